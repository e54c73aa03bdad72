// Stand-in for the TIMPush SDK (not served here): push events. No push arrives in the stand-in.
package com.tencent.qcloud.tim.push;

public abstract class TIMPushListener {
    public void onNotificationClicked(String ext) {
    }
}
