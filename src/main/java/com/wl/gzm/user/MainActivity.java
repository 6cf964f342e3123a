package com.wl.gzm.user;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.picker.ImagePickerPlugin;

import io.flutter.embedding.android.FlutterActivity;

public class MainActivity extends FlutterActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The picker is attached only when getFlutterEngine() is non-null. Otherwise onCreate
        // finishes without it.
        if (getFlutterEngine() != null) {
            ImagePickerPlugin.getInstance().attachActivity(this, getFlutterEngine().getDartExecutor());
        }
    }
}
