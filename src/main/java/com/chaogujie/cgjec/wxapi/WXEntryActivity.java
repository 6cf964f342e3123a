/*
 * Receives the intents WeChat sends back and hands them to the API from WeChatShare, which calls
 * onResp with the result. onResp forwards each response to Dispatcher, and the activity finishes
 * at once.
 */
package com.chaogujie.cgjec.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.picker.WeChatShare;
import wechat.Dispatcher;

/**
 * 微信回调页：把微信返回的结果交给 Dispatcher，然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatShare.getInstance().getApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when an existing instance is
        // reused.
        setIntent(intent);
        WeChatShare.getInstance().getApi(this).handleIntent(intent, this);
        finish();
    }

    /**
     * Requests that WeChat starts are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Dispatcher.dispatch(resp);
    }
}
