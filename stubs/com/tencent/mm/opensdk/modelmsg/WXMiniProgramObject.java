// Stand-in for the WeChat OpenSDK (the WeChat app is a host that can't be had here; the served jar also fails bytecode verification under Robolectric):
// the shared mini-program card.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
    public String userName;
    public String path;
    public int miniprogramType;
}
