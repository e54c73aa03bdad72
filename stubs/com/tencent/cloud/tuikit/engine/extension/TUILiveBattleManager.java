// Stand-in for the TUIRoomEngine engine (not served here): the battle (PK) extension, battles between live rooms.
// An invited host on a phone in this process answers for themselves (or the request times out); a host
// elsewhere accepts after a short delay. The battle then runs for its duration, and gifts sent in a
// battling room add to that room's score.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TUILiveBattleManager {

    public enum BattleCode {
        SUCCESS(0);

        public final int value;

        BattleCode(int value) {
            this.value = value;
        }
    }

    public enum BattleStoppedReason {
        TIME_OVER,
        ALL_MEMBER_EXIT
    }

    /** duration is in seconds. */
    public static class BattleConfig {
        public int duration;
        public boolean needResponse = true;
        public String extensionInfo = "";
    }

    public static class BattleUser {
        public String roomId = "";
        public String userId = "";
        public String userName = "";
        public String avatarUrl = "";
        public int score;
    }

    /** A score entry; the stand-in reports scores as BattleUser lists. */
    public static class BattleScoreInfo {
    }

    /** startTime and endTime are in seconds since the epoch. */
    public static class BattleInfo {
        public String battleId = "";
        public BattleConfig config = new BattleConfig();
        public long startTime;
        public long endTime;
        public BattleUser inviter = new BattleUser();
        public List<BattleUser> inviteeList = new ArrayList<>();
    }

    public abstract static class Observer {
        public void onBattleStarted(BattleInfo battleInfo) {
        }

        public void onBattleEnded(BattleInfo battleInfo, BattleStoppedReason reason) {
        }

        public void onUserJoinBattle(String battleId, BattleUser battleUser) {
        }

        public void onUserExitBattle(String battleId, BattleUser battleUser) {
        }

        public void onBattleScoreChanged(String battleId, List<BattleUser> battleUserList) {
        }

        public void onBattleRequestReceived(BattleInfo battleInfo, BattleUser inviter, BattleUser invitee) {
        }

        public void onBattleRequestCancelled(BattleInfo battleInfo, BattleUser inviter, BattleUser invitee) {
        }

        public void onBattleRequestTimeout(BattleInfo battleInfo, BattleUser inviter, BattleUser invitee) {
        }

        public void onBattleRequestAccept(BattleInfo battleInfo, BattleUser inviter, BattleUser invitee) {
        }

        public void onBattleRequestReject(BattleInfo battleInfo, BattleUser inviter, BattleUser invitee) {
        }
    }

    public interface BattleRequestCallback {
        void onSuccess(BattleInfo battleInfo, Map<String, BattleCode> resultMap);

        void onError(TUICommonDefine.Error error, String message);
    }

    private final TUIRoomEngineImpl engine;

    /** The battle manager of the phone that engine stands for. */
    public TUILiveBattleManager(TUIRoomEngineImpl engine) {
        this.engine = engine;
    }

    public void addObserver(Observer observer) {
        if (observer != null && !engine().battleObservers.contains(observer)) {
            engine().battleObservers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        engine().battleObservers.remove(observer);
    }

    /** timeout is in seconds. */
    public void requestBattle(BattleConfig config, List<String> userIdList, int timeout,
                              BattleRequestCallback callback) {
        engine().battleRequest(config, userIdList, timeout, callback);
    }

    public void cancelBattleRequest(String battleId, List<String> userIdList, TUIRoomDefine.ActionCallback callback) {
        engine().battleCancel(battleId, userIdList, callback);
    }

    public void acceptBattle(String battleId, TUIRoomDefine.ActionCallback callback) {
        engine().battleRespond(battleId, true, callback);
    }

    public void rejectBattle(String battleId, TUIRoomDefine.ActionCallback callback) {
        engine().battleRespond(battleId, false, callback);
    }

    public void exitBattle(String battleId, TUIRoomDefine.ActionCallback callback) {
        engine().battleExit(battleId, callback);
    }

    private TUIRoomEngineImpl engine() {
        return engine;
    }
}
