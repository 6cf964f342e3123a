package com.wl.gzm.user;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.picker.ChatService;
import app.picker.ImagePickerPlugin;
import appcontext.AppProviderHolder;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsUpApplicationAndMainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(activity, MyApplication.getCurrentActivity());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ImagePickerPlugin plugin = ImagePickerPlugin.getInstance();
        assertSame(activity, plugin.activity);
        assertSame(activity.w().m(), plugin.flutterApi.binaryMessenger);
        assertSame(RuntimeEnvironment.getApplication(), AppProviderHolder.getInstance().getAppContext());
        assertSame(RuntimeEnvironment.getApplication(), ChatService.getInstance().context);
    }
}
