// Stand-in for the WeChat app (a host program these machines lack), as the open SDK's IWXAPI sees
// it when WeChat is installed: sendReq is accepted and kept, respond() is WeChat's answer, an
// Intent that starts the app's <package>.wxapi.WXEntryActivity with the response in a Bundle, and
// handleIntent turns that Bundle back into the SDK's Resp for onResp.
package wechatapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.SendReqCallback;
import com.tencent.mm.opensdk.utils.ILog;

public class InstalledWeChat implements IWXAPI {
    private static final String TYPE = "_wxapi_command_type";
    /** The last request the app sent. */
    public BaseReq request;

    /** WeChat's answer to the last request: the Intent that it starts in the app. */
    public Intent respond(Context app, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity").putExtras(bundle);
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle bundle = intent.getExtras();
        if (bundle == null || !bundle.containsKey(TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (bundle.getInt(TYPE)) {
            case 1:
                resp = new SendAuth.Resp(bundle);
                break;
            case 2:
                resp = new SendMessageToWX.Resp(bundle);
                break;
            case 19:
                resp = new WXLaunchMiniProgram.Resp(bundle);
                break;
            default:
                return false;
        }
        handler.onResp(resp);
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        request = req;
        return req.checkArgs();
    }

    @Override
    public boolean sendReq(BaseReq req, SendReqCallback callback) {
        return sendReq(req);
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean registerApp(String appId, long flags) {
        return registerApp(appId);
    }

    @Override
    public void unregisterApp() {
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean openWXApp() {
        return true;
    }

    @Override
    public boolean sendResp(BaseResp resp) {
        return false;
    }

    @Override
    public void detach() {
    }

    @Override
    public void setLogImpl(ILog log) {
    }
}
