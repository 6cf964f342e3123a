package wechat;

/**
 * 微信回应监听（分享、打开小程序）
 */
public abstract class ResponseListener {

    /**
     * @param errCode 微信返回的错误码，0 为成功
     */
    public abstract void onResponse(int errCode);
}
