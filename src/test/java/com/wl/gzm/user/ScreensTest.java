/*
 * Tests three screens under Robolectric with real view animations. For LoadingActivity it checks
 * the turning image, the ignored back press, the dim amount and the animation cleared on stop. For
 * LoadingDialog it checks the 15-second auto-close, the shared instance, recovery after its
 * activity is destroyed, a cancelled delayed show, a cancelable themed dialog and restored
 * immersive flags. For PrivacyDetailActivity it checks the loaded URL, the WebView settings, the
 * status bar look and a title that follows the page.
 */
package com.wl.gzm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chaogujie.cgjec.R;
import com.wl.gzm.user.alimobile.PrivacyDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Real view animations run only as views draw, so the endless turn cannot spin the looper. */
    @Before
    public void useRealViewAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    @Test
    public void loadingActivityTurnsItsImageAndIgnoresBack() {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class,
                new Intent()).setup();
        LoadingActivity activity = controller.get();
        // The rotation set is already attached to the image once setup returns.
        assertSame(activity.rotateSet, activity.loadingImage.getAnimation());

        // Back is swallowed, so the activity stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.setWindowDimAmount(0.3f);
        assertEquals(0.3f, activity.getWindow().getAttributes().dimAmount, 0f);

        controller.stop();
        assertNull(activity.loadingImage.getAnimation());
    }

    @Test
    public void loadingDialogShowsSharesAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Read before the dialog is shown so the wait is measured from when its timeout was
        // posted: if 10 ms have passed, the looper idles 14,989 ms, stopping 1 ms short of 15,000.
        long posted = SystemClock.uptimeMillis();
        LoadingDialog timed = LoadingDialog.showWithTimeout(activity, "加载中");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(posted + 14999 - SystemClock.uptimeMillis()));
        assertTrue(timed.isShowing());
        // One more millisecond reaches 15,000 ms and the dialog closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(timed.isShowing());

        LoadingDialog shared = LoadingDialog.showInstance(activity);
        assertTrue(shared.isShowing());
        // While one is showing, showInstance returns that same dialog.
        assertSame(shared, LoadingDialog.showInstance(activity));
        assertSame(shared.rotateSet, shared.loadingImage.getAnimation());
        // The shared dialog cannot be cancelled, unlike the themed one built below.
        assertFalse(shadowOf(shared).isCancelable());
        LoadingDialog.dismissInstance();
        assertFalse(shared.isShowing());
        // After dismissInstance the next call builds a new dialog.
        assertNotSame(shared, LoadingDialog.showInstance(activity));
        LoadingDialog.dismissInstance();

        // A shared dialog closed without dismissInstance is not shown again on its destroyed activity.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        LoadingDialog.showInstance(first.get()).closeDialog();
        first.destroy();
        LoadingDialog next = LoadingDialog.showInstance(activity);
        assertTrue(next.isShowing());
        // The new dialog's context wraps the live activity, not the destroyed one.
        assertSame(activity, ((ContextWrapper) next.getContext()).getBaseContext());
        LoadingDialog.dismissInstance();

        // Dismissed before its 100 ms delay ends; idling 200 ms shows the pending show was
        // dropped.
        LoadingDialog delayed = LoadingDialog.create(activity).showDelayed(100);
        delayed.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(delayed.isShowing());

        LoadingDialog themed = new LoadingDialog(activity, android.R.style.Theme_Dialog);
        themed.show();
        assertTrue(shadowOf(themed).isCancelable());
        assertSame(themed, ShadowDialog.getLatestDialog());

        View decor = themed.getWindow().getDecorView();
        // At first only navigation hiding is set; a visibility change, here to 0, makes the dialog
        // apply the full immersive, fullscreen and stable-layout set.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility());
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility());
    }

    @Test
    public void privacyPageLoadsUrlAndFollowsTitle() {
        PrivacyDetailActivity activity = Robolectric.buildActivity(PrivacyDetailActivity.class,
                new Intent().putExtra("url", "https://h5.test/agreement")).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        TextView title = activity.findViewById(R.id.tvTitle);

        // The page comes from the url extra, with JavaScript on and file access off.
        assertEquals("https://h5.test/agreement", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertFalse(webView.getSettings().getAllowFileAccess());
        // A white status bar is paired with the light-status-bar flag so dark icons show on it.
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals("用户协议", title.getText().toString());
        // The title starts as fixed text and then takes each title the WebChromeClient reports.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "隐私政策");
        assertEquals("隐私政策", title.getText().toString());
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());

        // Without a url extra nothing is loaded, yet the page stays open.
        PrivacyDetailActivity noUrl = Robolectric.buildActivity(PrivacyDetailActivity.class).setup().get();
        assertNull(shadowOf((WebView) noUrl.findViewById(R.id.webView)).getLastLoadedUrl());
        assertFalse(noUrl.isFinishing());
    }
}
