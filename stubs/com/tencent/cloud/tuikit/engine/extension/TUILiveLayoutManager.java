// Stand-in for the TUIRoomEngine engine (not served here): the layout extension; there is no mixing server, so the
// stream layout of a room is only kept.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TUILiveLayoutManager {

    private final Map<String, String> layouts = new ConcurrentHashMap<>();

    public void setLiveStreamLayoutInfo(String roomId, String layoutInfo, TUIRoomDefine.ActionCallback callback) {
        if (roomId == null || roomId.isEmpty()) {
            TUIRoomEngineImpl.fail(callback, TUICommonDefine.Error.INVALID_PARAMETER, "roomId is empty");
            return;
        }
        layouts.put(roomId, layoutInfo == null ? "" : layoutInfo);
        TUIRoomEngineImpl.succeed(callback);
    }
}
