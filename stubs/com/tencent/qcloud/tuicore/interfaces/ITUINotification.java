// Stand-in for the TUICore SDK (not served here): receiver of TUICore.notifyEvent.
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUINotification {
    void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}
