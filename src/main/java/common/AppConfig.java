package common;

/**
 * App-wide settings. The values are placeholders to be replaced with the app's own.
 */
public class AppConfig {
    /** H5 页面根地址，以 "/" 结尾 */
    public static String baseUrl = "https://YOUR_H5_HOST/";

    /** 微信开放平台 AppID */
    public static String weChatAppId = "YOUR_WECHAT_APP_ID";

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getWeChatAppId() {
        return weChatAppId;
    }
}
