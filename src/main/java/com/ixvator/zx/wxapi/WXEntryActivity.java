/*
 * Entry point for WeChat's answer: each intent that starts or reaches the activity goes to
 * WechatHelper.handleIntent with this activity as the handler, whose onResp passes the answer on,
 * and the activity then closes because it has nothing to show.
 */
package com.ixvator.zx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvator.zx.wechat.WechatHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The activity WeChat starts with its answer (the SDK looks for <package>.wxapi.WXEntryActivity).
 * It hands the answer to WechatHelper and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The answer reaches onResp on this activity while handleIntent runs, so finish can follow
        // right away.
        WechatHelper.getInstance().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest answer when the activity was already running.
        setIntent(intent);
        WechatHelper.getInstance().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WechatHelper.getInstance().onResp(resp);
    }
}
