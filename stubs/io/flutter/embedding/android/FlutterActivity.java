// Stand-in for the Flutter embedding's FlutterActivity (host program, not rebuilt): a plain
// Activity that makes its engine in onCreate and gives it through getFlutterEngine().
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine engine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
    }

    /** The engine of this activity, null before onCreate. */
    public FlutterEngine getFlutterEngine() {
        return engine;
    }
}
