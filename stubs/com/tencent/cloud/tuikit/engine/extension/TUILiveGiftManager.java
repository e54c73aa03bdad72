// Stand-in for the TUIRoomEngine engine (not served here): the gift extension, a small gift catalogue, gifts and
// likes sent in the current live room; the senders' own observers receive them too.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps nothing itself: each call goes to whichever engine sharedInstance() gives at that moment.
 * getGiftList ignores roomId and answers the engine's fixed three-gift catalogue, where the SDK
 * fetches the gift list from its server.
 */
public class TUILiveGiftManager {

    public static class GiftInfo {
        public String giftId = "";
        public String name = "";
        public String desc = "";
        public String iconUrl = "";
        public String resourceUrl = "";
        public int level;
        public int coins;
        public Map<String, String> extensionInfo = new HashMap<>();
    }

    public static class GiftCategory {
        public String categoryId = "";
        public String name = "";
        public String desc = "";
        public Map<String, String> extensionInfo = new HashMap<>();
        public List<GiftInfo> giftList = new ArrayList<>();
    }

    public abstract static class Observer {
        public void onReceiveGiftMessage(String roomId, GiftInfo giftInfo, long count, TUIRoomDefine.UserInfo sender) {
        }

        public void onReceiveLikesMessage(String roomId, long totalLikesReceived, TUIRoomDefine.UserInfo sender) {
        }
    }

    public interface GetGiftListCallback {
        void onSuccess(List<GiftCategory> giftList);

        void onError(TUICommonDefine.Error error, String message);
    }

    public void addObserver(Observer observer) {
        if (observer != null && !engine().giftObservers.contains(observer)) {
            engine().giftObservers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        engine().giftObservers.remove(observer);
    }

    public void getGiftList(String roomId, GetGiftListCallback callback) {
        engine().giftList(roomId, callback);
    }

    public void sendGift(String roomId, String giftId, int count, TUIRoomDefine.ActionCallback callback) {
        engine().giftSend(roomId, giftId, count, callback);
    }

    public void sendLike(String roomId, int count, TUIRoomDefine.ActionCallback callback) {
        engine().likeSend(roomId, count, callback);
    }

    private static TUIRoomEngineImpl engine() {
        return TUIRoomEngineImpl.sharedInstance();
    }
}
