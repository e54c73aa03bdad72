// Stand-in for the WeChat OpenSDK (the WeChat app is a host that can't be had here; the served jar also fails bytecode verification under Robolectric):
// the callback for requests and responses from WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
