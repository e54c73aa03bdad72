/*
 * Passes each intent that reaches onCreate or onNewIntent, together with an event handler from
 * WeChatManager, to handleIntent on the API for this activity, then finishes.
 */
package com.valredex.aicon.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.wechat.WeChatManager;

//处理微信支付回调
public class WXPayEntryActivity extends Activity {
    public IWXAPIEventHandler wxApiHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApiHandler = WeChatManager.createEventHandler();
        WeChatManager.getOrCreateApi(this).handleIntent(getIntent(), wxApiHandler);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The handler is created only when it is missing, so repeated new intents share one
        // handler instance.
        if (wxApiHandler == null) {
            wxApiHandler = WeChatManager.createEventHandler();
        }
        WeChatManager.getOrCreateApi(this).handleIntent(intent, wxApiHandler);
        finish();
    }
}
