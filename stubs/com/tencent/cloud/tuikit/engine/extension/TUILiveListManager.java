// Stand-in for the TUIRoomEngine engine (not served here): the live-list extension, live rooms (start, join, leave,
// stop, list, info, statistics). The rooms live in memory in TUIRoomEngineImpl.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds nothing itself: every call goes to whichever engine sharedInstance() gives when it runs,
 * so lives and observers belong to the phone that runAs is acting as. The SDK fails a join to a
 * room id that does not exist, while joinLive here makes a fresh empty live with no owner for it
 * and enters it.
 */
public class TUILiveListManager {

    public enum LiveModifyFlag {
        NAME,
        NOTICE,
        DISABLE_MESSAGE,
        PUBLISH,
        TAKE_SEAT_MODE,
        SEAT_LAYOUT_TEMPLATE_ID,
        COVER_URL,
        BACKGROUND_URL,
        CATEGORY,
        ACTIVITY_STATUS
    }

    public enum LiveStatisticsModifyFlag {
        TOTAL_VIEWERS,
        TOTAL_GIFTS_SENT,
        TOTAL_GIFT_COINS,
        TOTAL_UNIQUE_GIFT_SENDERS,
        TOTAL_LIKES_RECEIVED,
        TOTAL_MESSAGE_COUNT
    }

    public static class LiveInfo {
        public String roomId = "";
        public String name = "";
        public String notice = "";
        public boolean isMessageDisableForAllUser;
        public boolean isPublicVisible = true;
        public boolean isSeatEnabled = true;
        public boolean keepOwnerOnSeat = true;
        public int maxSeatCount;
        public TUIRoomDefine.SeatMode seatMode = TUIRoomDefine.SeatMode.APPLY_TO_TAKE;
        public int seatLayoutTemplateId;
        public String coverUrl = "";
        public String backgroundUrl = "";
        public List<Integer> categoryList = new ArrayList<>();
        public int activityStatus;
        public String ownerId = "";
        public String ownerName = "";
        public String ownerAvatarUrl = "";
        public long createTime;
        public int viewCount;
        public TUIRoomDefine.RoomInfo roomInfo = new TUIRoomDefine.RoomInfo();
    }

    public static class LiveInfoListResult {
        public String cursor = "";
        public List<LiveInfo> liveInfoList = new ArrayList<>();
    }

    /** liveDuration is in milliseconds. */
    public static class LiveStatisticsData {
        public long liveDuration;
        public int totalViewers;
        public int totalGiftsSent;
        public int totalGiftCoins;
        public int totalUniqueGiftSenders;
        public int totalLikesReceived;
        public int totalMessageCount;
    }

    public abstract static class Observer {
        public void onLiveInfoChanged(LiveInfo liveInfo, List<LiveModifyFlag> modifyFlagList) {
        }

        public void onLiveStatisticsChanged(String roomId, LiveStatisticsData statistics,
                                            List<LiveStatisticsModifyFlag> modifyFlagList) {
        }
    }

    public interface LiveInfoCallback {
        void onSuccess(LiveInfo liveInfo);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface LiveInfoListCallback {
        void onSuccess(LiveInfoListResult result);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface StopLiveCallback {
        void onSuccess(LiveStatisticsData statistics);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface LiveStatisticsCallback {
        void onSuccess(LiveStatisticsData statistics);

        void onError(TUICommonDefine.Error error, String message);
    }

    public void addObserver(Observer observer) {
        if (observer != null && !engine().liveListObservers.contains(observer)) {
            engine().liveListObservers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        engine().liveListObservers.remove(observer);
    }

    /** Creates the live room with the local user as owner on seat 0, and enters it. */
    public void startLive(LiveInfo liveInfo, LiveInfoCallback callback) {
        engine().liveStart(liveInfo, callback);
    }

    /** Enters a live room; a room id not known here is opened as a room whose owner is elsewhere. */
    public void joinLive(String roomId, LiveInfoCallback callback) {
        engine().liveJoin(roomId, callback);
    }

    public void leaveLive(TUIRoomDefine.ActionCallback callback) {
        engine().exitRoom(true, callback);
    }

    /** Ends the live room the local user owns; the answer holds its statistics. */
    public void stopLive(StopLiveCallback callback) {
        engine().liveStop(callback);
    }

    /** Live rooms known here, a page of count from cursor (an index; "" is the first page). */
    public void fetchLiveList(String cursor, int count, LiveInfoListCallback callback) {
        engine().liveFetchList(cursor, count, callback);
    }

    public void setLiveInfo(LiveInfo liveInfo, List<LiveModifyFlag> modifyFlagList,
                            TUIRoomDefine.ActionCallback callback) {
        engine().liveSetInfo(liveInfo, modifyFlagList, callback);
    }

    public void getLiveStatistics(String roomId, LiveStatisticsCallback callback) {
        engine().liveGetStatistics(roomId, callback);
    }

    private static TUIRoomEngineImpl engine() {
        return TUIRoomEngineImpl.sharedInstance();
    }
}
