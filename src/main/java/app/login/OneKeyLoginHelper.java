/*
 * Wraps a one-tap login SDK behind a lazily created shared helper. init2 starts SDK
 * initialisation. On code 1022, handleInitResult installs the UI from LoginUiFactory and opens the
 * authorization page. Results then reach the LoginListener through static handlers:
 * onOtherLoginClick for the custom button, onAuthSuccess or onFailure when the page opens, and
 * onToken or onFailure after the login attempt. After a token, the page is closed and SDK
 * listeners are removed, the same teardown release performs.
 */
package app.login;

import common.LoginListener;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.shlogin.sdk.OneKeyLoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录统一封装（单例）
 */
public class OneKeyLoginHelper {

    public static final String TAG = "f";
    public static OneKeyLoginHelper instance;

    /**
     * Each construction switches off SDK debug mode and the process check on the shared manager.
     */
    public OneKeyLoginHelper() {
        OneKeyLoginManager.getInstance().setDebug(false);
        OneKeyLoginManager.getInstance().checkProcessesEnable(false);
    }

    /**
     * Returns the cached instance without locking. Otherwise it re-checks under the class lock, so
     * concurrent first calls create only one helper.
     */
    public static OneKeyLoginHelper getInstance() {
        if (instance != null) return instance;
        synchronized (OneKeyLoginHelper.class) {
            if (instance == null) {
                instance = new OneKeyLoginHelper();
            }
            return instance;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
    }

    /**
     * 初始化
     *
     * @param context                 上下文
     * @param key                     appkey
     * @param listener                登录监听
     */
    public void init2(Context context, final String key, final LoginListener listener) {
        // The SDK gets the application context, but the lambda keeps the caller's context, which
        // is later used for Toasts in handleLoginResult.
        OneKeyLoginManager.getInstance().init(context.getApplicationContext(), key, (code, result) -> handleInitResult(context, listener, code, result));
    }

    public static void handleInitResult(Context context, LoginListener loginListener, int code, String result) {
        Log.d(TAG, "初始化： code==" + code + "   result==" + result);
        // 1022：初始化成功
        if (code == 1022) {
            // The custom-button callback ignores the page context and view and only notifies the
            // listener. Null is passed as the second theme argument.
            OneKeyLoginManager.getInstance().setAuthThemeConfig(LoginUiFactory.buildLoginUiConfig(context.getApplicationContext(), (pageContext, view) -> onAuthViewClick(loginListener, pageContext, view)), null);
            // The first callback reports whether the authorization page opened. The second reports
            // the login outcome.
            OneKeyLoginManager.getInstance().openLoginAuth(true,
                    (authCode, authResult) -> handleAuthResult(loginListener, authCode, authResult),
                    (loginCode, loginResult) -> handleLoginResult(loginListener, context, loginCode, loginResult));
        } else {
            if (null != loginListener) {
                // If result is not JSON, parsing fails quietly and the raw string is reported.
                // Otherwise the "message" field is used, and optString yields an empty string when
                // that field is absent.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException ignored) {
                }
                loginListener.onFailure(code, jsonObject != null ? jsonObject.optString("message") : result);
            }
        }
    }

    /**
     * Any click on the custom view is treated as choosing another login method.
     */
    public static void onAuthViewClick(LoginListener loginListener, Context pageContext, View clickView) {
        loginListener.onOtherLoginClick();
    }

    /**
     * Exceptions thrown by the listener are caught and reported through onFailure with the
     * exception message.
     */
    public static void handleAuthResult(LoginListener loginListener, int code, String result) {
        try {
            Log.d(TAG, "auth：code=" + code + ",result=" + result);
            // 1000：授权页拉起成功
            if (code != 1000) {
                loginListener.onFailure(code, result);
            } else {
                loginListener.onAuthSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loginListener.onFailure(code, e.getMessage());
        }
    }

    public static void handleLoginResult(LoginListener loginListener, Context context, int code, String result) {
        try {
            // 成功结果中含有token，不写入日志
            Log.d(TAG, "login：code=" + code + (code == 1000 ? "" : ",result=" + result));
            // 1000：登录成功
            if (code == 1000) {
                // A result that is not JSON throws here and goes to the catch block. A missing
                // "token" key gives an empty string. The listener receives the token before the
                // page is closed.
                JSONObject jsonObject = new JSONObject(result);
                loginListener.onToken(jsonObject.optString("token"));
                OneKeyLoginManager.getInstance().finishAuthActivity();
                OneKeyLoginManager.getInstance().removeAllListener();
            } else {
                // For a cancel, there is no toast and the loading indicator is left alone, and the
                // raw result goes to the listener.
                if (code == 1011) {
                    // 用户取消登录
                    loginListener.onFailure(code, result);
                } else {
                    // The loading indicator is hidden and the page stays open. The toast shows the
                    // message, a colon, then the code.
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                    JSONObject jsonObject = new JSONObject(result);
                    String error = jsonObject.optString("message");
                    Toast.makeText(context, error + ":" + code, Toast.LENGTH_SHORT).show();
                    loginListener.onFailure(code, error);
                }
            }
        } catch (Exception e) {
            // This also catches exceptions from listener callbacks. If onToken throws, the page is
            // not finished and listeners are not removed.
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            loginListener.onFailure(code, result);
        }
    }
}
