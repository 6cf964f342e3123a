/*
 * Maps a WeChat SDK error code to a short Chinese message. Codes outside the listed constants get
 * a generic message that includes the number.
 */
package wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信错误码对应的提示，可接在“分享”等动作之后
 */
public final class ErrorCodes {

    public static String getMessage(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return "成功";
            case BaseResp.ErrCode.ERR_COMM:
                return "失败";
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return "已取消";
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                return "发送失败";
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return "被拒绝授权";
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                return "不被支持";
            case BaseResp.ErrCode.ERR_BAN:
                return "被禁止";
            default:
                // For example, an unlisted code 42 gives the generic text with "(42)" appended.
                return "出现未知错误(" + errCode + ")";
        }
    }
}
