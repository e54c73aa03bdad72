/*
 * Hands each launching or new intent, with an event handler from WeChatManager, to the API
 * instance obtained for this activity, then finishes. onCreate always makes a fresh handler, while
 * onNewIntent reuses the existing one.
 */
package com.valredex.aicon.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.wechat.WeChatManager;

/**
 * 接收微信回调并交给事件处理器
 */
public class WXEntryActivity extends Activity {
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
        // setIntent makes getIntent() return the newest intent rather than the one that first
        // launched the activity.
        setIntent(intent);

        if (wxApiHandler == null) {
            wxApiHandler = WeChatManager.createEventHandler();
        }
        WeChatManager.getOrCreateApi(this).handleIntent(intent, wxApiHandler);
        finish();
    }
}
