// Stand-in for the TUICore SDK (not served here): offline push ext JSON as parsed with Gson by the project.
package com.tencent.qcloud.tuicore.push;

public class OfflinePushExtInfo {
    private OfflinePushExtBusinessInfo businessInfo;

    public OfflinePushExtBusinessInfo getBusinessInfo() {
        return businessInfo;
    }
}
