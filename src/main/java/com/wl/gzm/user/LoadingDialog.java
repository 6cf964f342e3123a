/*
 * Shows a translucent, non-cancellable loading dialog with a spinning image, either as a fresh
 * object or as one shared dialog held in a static field. The static factories build it, and
 * showWithTimeout also arms a 15 s auto-dismiss. dismissDelayed and showDelayed post work on a
 * main-thread handler, and dismiss cancels every such pending post and empties the shared slot.
 * onCreate sets up the window, hides the navigation bar and builds the rotation that onStart
 * plays.
 */
package com.wl.gzm.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.chaogujie.cgjec.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {
    public ImageView loadingImage;
    public RotateAnimation rotateAnimation;
    public AnimationSet rotateSet;
    /**
     * The handler is bound to the main looper, so delayed show and dismiss calls run on the UI
     * thread whichever thread posted them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context) {
        super(context);
        // The back key and taps outside cannot close a dialog made here. The themed constructor
        // leaves both at the Dialog defaults.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    public static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public static LoadingDialog showWithTimeout(Context context, String message) {
        LoadingDialog dialog = create(context);
        // The timer is posted before show, so the dialog closes 15000 ms after this call unless it
        // is dismissed earlier, and an earlier dismiss also cancels the timer.
        dialog.dismissDelayed(15000);
        dialog.show();
        return dialog;
    }



    @SuppressLint("StaticFieldLeak")
    public static LoadingDialog instance;

    public static void dismissInstance() {
        if (instance != null) {
            instance.dismiss();
        }
        instance = null;
    }

    /**
     * Keeps the first caller's context. Later context arguments are ignored until the shared
     * dialog is dismissed.
     */
    public static LoadingDialog getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    public static LoadingDialog showInstance(Context context) {
        LoadingDialog dialog = getInstance(context);
        dialog.show();
        return dialog;
    }

    public LoadingDialog closeDialog() {
        this.dismiss();
        return this;
    }

    public LoadingDialog dismissDelayed(long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs the dialog's own dismiss, which clears the handler. If dismissDelayed
                // was called several times, the first post to fire cancels the rest.
                dismiss();
            }
        }, delayMs);
        return this;
    }

    @Override
    public void dismiss() {
        // A closed shared dialog is dropped, so the next getInstance builds one on its caller's
        // context instead of reusing one that holds a possibly destroyed activity.
        if (instance == this) {
            instance = null;
        }
        try {
            // Removing callbacks with a null token drops every pending showDelayed or
            // dismissDelayed runnable, so a dialog closed early is neither reopened nor closed
            // again later. Exceptions from the base dismiss, such as a window that is already
            // gone, are printed instead of thrown.
            handler.removeCallbacksAndMessages(null);
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideSystemUiOnChange(Window window, int visibility) {
        // Each change applies the same immersive sticky flags again, hiding both the status bar
        // and the navigation bar.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void setupSystemUi(Window window) {
        // At first only the navigation bar is hidden. When the system shows the bars again, the
        // listener switches to the full immersive set.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUiOnChange(window, visibility);
            }
        });
    }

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title request, the window background and the dim are all set before setContentView,
        // and the title request would be rejected after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background leaves only the layout itself visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A value of 0.1 on Window's scale, where 0 is no dimming and 1 is fully dark, dims what
        // lies behind the dialog only slightly.
        setWindowDimAmount(0.1f);
        setContentView(R.layout.common_loading_dialog);
        loadingImage = findViewById(R.id.rx_iv_loading);
        setupSystemUi(getWindow());
        initAnimation();
    }

    public final void initAnimation() {
        // 初始化动画
        rotateSet = new AnimationSet(true);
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
        // This plays the rotation that onCreate built. Unlike the activity, onStop here does not
        // clear it.
        loadingImage.startAnimation(rotateSet);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public LoadingDialog setAnimationDuration(long duration) {
        // A zero or negative duration, or a call before onCreate has built the rotation, leaves
        // the speed unchanged. For example, 2000 slows it to one turn every 2 s, while 0 keeps the
        // 1000 ms turn.
        if (rotateAnimation != null && duration > 0) {
            rotateAnimation.setDuration(duration);
        }
        return this;
    }

    public LoadingDialog setMessage(String message) {
        return this;
    }

    public LoadingDialog showDelayed(long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Failures of show, such as a context whose window is gone, are swallowed. A
                // dismiss made before the delay passes cancels this post.
                try {
                    show();
                } catch (Exception ignored) {
                }
            }
        }, delayMs);
        return this;
    }
}
