// Stand-in for the one-key (carrier number) login SDK, a sign-in service that is not rebuilt:
// init checks only that an app key is given, and the auth page (AuthPageActivity) answers a login
// with a token made for that login. Codes: 1022 init done, 1000 page opened / login done,
// 1011 the user went back, others failures, whose results are JSON with a "message".
package com.shlogin.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.shlogin.sdk.tool.LoginUIConfig;

import org.json.JSONObject;

public class OneKeyLoginManager {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_CANCEL = 1011;
    public static final int CODE_INIT_SUCCESS = 1022;
    public static final int CODE_INIT_FAILED = 1023;
    public static final int CODE_PRIVACY_UNCHECKED = 1014;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    /** Answers the SDK's calls with a code and a result text. */
    public interface ResultListener {
        void onResult(int code, String result);
    }

    public Context context;
    public LoginUIConfig portraitConfig;
    public ResultListener authListener;
    public ResultListener loginListener;
    public AuthPageActivity page;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void checkProcessesEnable(boolean enable) {
    }

    public void init(Context context, String appKey, ResultListener listener) {
        if (TextUtils.isEmpty(appKey)) {
            listener.onResult(CODE_INIT_FAILED, message("appKey 不能为空"));
        } else {
            this.context = context;
            listener.onResult(CODE_INIT_SUCCESS, message("初始化成功"));
        }
    }

    public void setAuthThemeConfig(LoginUIConfig portrait, LoginUIConfig landscape) {
        this.portraitConfig = portrait;
    }

    /** Opens the auth page; the page closes only through finishAuthActivity or back. */
    public void openLoginAuth(boolean finish, ResultListener authListener, ResultListener loginListener) {
        this.authListener = authListener;
        this.loginListener = loginListener;
        context.startActivity(new Intent(context, AuthPageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        authListener.onResult(CODE_SUCCESS, message("授权页拉起成功"));
    }

    public void finishAuthActivity() {
        if (page != null) {
            page.finish();
            page = null;
        }
    }

    public void removeAllListener() {
        authListener = null;
        loginListener = null;
    }

    public void setLoadingVisibility(boolean visible) {
        if (page != null) {
            page.setLoadingVisible(visible);
        }
    }

    /** Hands a page's answer to the login listener, if one is still set. */
    void answerLogin(int code, String result) {
        if (loginListener != null) {
            loginListener.onResult(code, result);
        }
    }

    static String message(String message) {
        try {
            return new JSONObject().put("message", message).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
