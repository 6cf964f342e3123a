package common;

/**
 * 一键登录结果监听
 */
public interface LoginListener {

    /** 登录成功，拿到 token */
    void onToken(String token);

    /** 初始化、拉起授权页或登录失败 */
    void onFailure(int code, String message);

    /** 授权页拉起成功 */
    void onAuthSuccess();

    /** 点击了“其他方式登录” */
    void onOtherLoginClick();
}
