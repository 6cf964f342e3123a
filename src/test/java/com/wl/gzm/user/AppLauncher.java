/*
 * Boots the Application and MainActivity under Robolectric, prints the wiring the app makes at
 * start and then asserts it: current-activity tracking, the keep-screen-on flag, the picker
 * plugin's activity and channel client, and the shared application context.
 */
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

/**
 * Starts the app under Robolectric as its host would (the Application from the manifest, then
 * MainActivity), prints what the app set up and checks it. README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        // setup() drives the activity through create, start and resume, and the manifest's
        // Application exists before that.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImagePickerPlugin plugin = ImagePickerPlugin.getInstance();
        // True only if FLAG_KEEP_SCREEN_ON is among the window's flag bits.
        boolean keepScreenOn = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("current activity: " + MyApplication.getCurrentActivity());
        System.out.println("keep screen on: " + keepScreenOn);
        System.out.println("picker activity: " + plugin.activity);
        System.out.println("picker channel client: " + plugin.flutterApi
                + " on messenger " + plugin.flutterApi.binaryMessenger);
        System.out.println("app context: " + AppProviderHolder.getInstance().getAppContext());

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(activity, MyApplication.getCurrentActivity());
        assertTrue(keepScreenOn);
        assertSame(activity, plugin.activity);
        // The picker's channel client must send over this engine's DartExecutor, the same
        // messenger FlutterChannelTest registers its handlers on.
        assertSame(activity.getFlutterEngine().getDartExecutor(), plugin.flutterApi.binaryMessenger);
        assertSame(RuntimeEnvironment.getApplication(), AppProviderHolder.getInstance().getAppContext());
        // The same Application object is expected in the provider holder and in the chat service.
        assertSame(RuntimeEnvironment.getApplication(), ChatService.getInstance().context);
    }
}
