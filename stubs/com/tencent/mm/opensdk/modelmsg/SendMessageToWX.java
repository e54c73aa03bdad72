// Stand-in for the WeChat OpenSDK (the WeChat app is a host that can't be had here; the served jar also fails bytecode verification under Robolectric):
// the share request.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public WXMediaMessage message;
        public int scene;
    }
}
