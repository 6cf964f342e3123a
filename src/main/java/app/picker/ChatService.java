/*
 * Keeps one lazily created ChatService and the application Context that init stores; context stays
 * null until init has run.
 */
package app.picker;

import android.app.Application;
import android.content.Context;

/**
 * 客服服务，保存应用的 Context
 */
public class ChatService {

    public static ChatService sInstance;
    public Context context;

    public static ChatService getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (ChatService.class) {
                if (sInstance == null) {
                    sInstance = new ChatService();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }
}
