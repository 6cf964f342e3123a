/*
 * Shows a full-screen loading page whose image spins without end while the page is visible, and
 * ignores the back key so only code can close it. onCreate finds the image and builds the
 * rotation, onStart plays it on the image and onStop clears it, so the spin stops while the page
 * is hidden.
 */
package com.wl.gzm.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chaogujie.cgjec.R;

/**
 * 加载activuty
 */
public class LoadingActivity extends Activity {
    public ImageView loadingImage;
    public RotateAnimation rotateAnimation;
    public AnimationSet rotateSet;

    /**
     * 设置透明度
     *
     * @param percent
     */
    public void setWindowDimAmount(float percent) {
        Window window = getWindow();
        window.setDimAmount(percent);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because Android rejects the
        // request once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_loading);
        loadingImage = findViewById(R.id.rx_iv_loading);
        initAnimation();
    }

    public final void initAnimation() {
        // 初始化动画
        rotateSet = new AnimationSet(true);
        // One turn runs from 0 to 359 degrees about the image's centre, at half its width and half
        // its height, and repeats forever at 1000 ms a turn. The set passes its linear
        // interpolator down to the rotation, so the speed stays even through each turn.
        rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setDuration(1000);
        rotateSet.setInterpolator(new LinearInterpolator());
        rotateSet.addAnimation(rotateAnimation);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadingImage.startAnimation(rotateSet);
    }

    @Override
    public void onStop() {
        super.onStop();
        loadingImage.clearAnimation();
    }

}
