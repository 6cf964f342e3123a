/*
 * Runs the app's start-up initializers once per process and keeps a static reference to the most
 * recently resumed activity. Code that has no context of its own can reach the current screen
 * through getCurrentActivity.
 */
package com.wl.gzm.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.picker.ChatService;

import startup.AppInit;

public class MyApplication extends Application {
    /**
     * This field is written only through setCurrentActivity. The callbacks below update it on each
     * resume and never clear it, so after the last screen closes it still holds that activity.
     */
    public static Activity currentActivity;

    public static Activity setCurrentActivity(Activity activity) {
        currentActivity = activity;
        return currentActivity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化操作
        AppInit.init(this);
        // AppInit runs first and the chat service second, both with the application as their
        // context, before the lifecycle callbacks are registered.
        ChatService.getInstance().init(this);
        //注册activity生命周期监听
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Resume is the only event that updates the reference, and the other callbacks are
                // left empty.
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
}
