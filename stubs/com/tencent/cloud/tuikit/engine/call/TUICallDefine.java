// Stand-in for the TUICallEngine engine (not served here): the call types, enums and parameters the
// project's code reads, fills or passes.
package com.tencent.cloud.tuikit.engine.call;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import java.util.ArrayList;
import java.util.List;

public class TUICallDefine {

    public static final int ERROR_PARAM_INVALID = -1001;

    public enum MediaType {
        Unknown,
        Audio,
        Video
    }

    public enum Role {
        None,
        Caller,
        Called
    }

    public enum Status {
        None,
        Waiting,
        Accept
    }

    /** HANGUP is what the stand-in reports for a call someone hung up after it was answered. */
    public enum CallEndReason {
        HANGUP,
        REJECT,
        NO_RESPONSE,
        OFFLINE,
        LINE_BUSY,
        CANCELED,
        OTHER_DEVICE_ACCEPTED,
        OTHER_DEVICE_REJECT
    }

    public static class OfflinePushInfo {
        public String title = "";
        public String desc = "";
        public boolean enableIOSBackgroundNotification;
    }

    /** timeout is in seconds. */
    public static class CallParams {
        public TUICommonDefine.RoomId roomId;
        public int timeout = 30;
        public String chatGroupId = "";
        public OfflinePushInfo offlinePushInfo;
    }

    public static class CallObserverExtraInfo {
        public TUICommonDefine.RoomId roomId = new TUICommonDefine.RoomId();
        public String chatGroupId = "";
    }

    /** beginTime is in milliseconds since the epoch, totalTime in seconds. */
    public static class CallRecords {
        public enum Result {
            Unknown
        }

        public String callId = "";
        public String inviter = "";
        public List<String> inviteList = new ArrayList<>();
        public String groupId = "";
        public MediaType mediaType = MediaType.Unknown;
        public Result result = Result.Unknown;
        public long beginTime;
        public long totalTime;
    }

    /** Filter of queryRecentCalls; the stand-in lists every call. */
    public static class RecentCallsFilter {
    }
}
