package app.picker;

import android.app.Activity;

import app.pigeon.PigeonUtils;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * 图片选择插件：持有当前 Activity 和调用 Flutter 侧的客户端
 */
public class ImagePickerPlugin {

    public static ImagePickerPlugin sInstance;
    public Activity activity;
    public PigeonUtils.FlutterCommonApiClient flutterApi;

    public static ImagePickerPlugin getInstance() {
        if (sInstance == null) {
            synchronized (ImagePickerPlugin.class) {
                if (sInstance == null) {
                    sInstance = new ImagePickerPlugin();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces any earlier activity, with a client made on that activity's engine messenger.
     */
    public void attachActivity(Activity activity, BinaryMessenger messenger) {
        this.activity = activity;
        this.flutterApi = new PigeonUtils.FlutterCommonApiClient(messenger);
    }
}
