package wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one listener per response type (2 share, 19 mini program, 1 login) until a response of
 * that type arrives from WXEntryActivity. A later register of the same type replaces the earlier.
 */
public final class Dispatcher {
    public static final Map<Integer, Object> listeners = new HashMap<>();

    public static synchronized void register(int type, ResponseListener listener) {
        listeners.put(type, listener);
    }

    public static synchronized void register(int type, AuthCallback callback) {
        listeners.put(type, callback);
    }

    /**
     * Hands the response to the listener of its type, once. A response nobody waits for is
     * dropped.
     */
    public static void dispatch(BaseResp resp) {
        Object listener;
        synchronized (Dispatcher.class) {
            listener = listeners.remove(resp.getType());
        }
        if (listener instanceof AuthCallback && resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            ((AuthCallback) listener).onAuthResult(auth.errCode, auth.code, auth.state, auth.country, auth.lang);
        } else if (listener instanceof ResponseListener) {
            ((ResponseListener) listener).onResponse(resp.errCode);
        }
    }
}
