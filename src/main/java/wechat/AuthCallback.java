/*
 * Receives the fields of a WeChat SendAuth response when Dispatcher hands it over.
 */
package wechat;

/**
 * 微信登录授权回调
 */
public interface AuthCallback {

    void onAuthResult(int errCode, String code, String state, String country, String lang);
}
