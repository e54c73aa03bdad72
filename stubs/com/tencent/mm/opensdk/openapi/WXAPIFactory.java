// Stand-in for the WeChat OpenSDK (the WeChat app is a host that can't be had here; the served jar also fails bytecode verification under Robolectric):
// the factory; its API reports that WeChat is not installed and sends nothing. handleIntent reads a
// login response from the intent extras WeChat sends to <package>.wxapi.WXEntryActivity
// (_wxapi_command_type, _wxapi_baseresp_errcode/_errstr, _wxapi_sendauth_resp_token/_state) and hands
// it to the handler.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null
                        || intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_SENDAUTH) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
                resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
