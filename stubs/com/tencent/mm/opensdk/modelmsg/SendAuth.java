// Stand-in for the WeChat OpenSDK (the WeChat app is a host that can't be had here; the served jar also fails bytecode verification under Robolectric):
// the login request and its response.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }
    }
}
