// Stand-in for the TUIRoomEngine engine (not served here): the conference-invitation extension, invitations to the
// current conference. The invited users are not in this process: each accepts after a short delay and
// then enters the room (the room observers hear of it). Invitations to the local user come from receiveInvitation.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps invitations only in memory, under one lock. inviteUsers records a Pending per room and
 * invitee and posts its acceptance to the main thread. cancelInvitation removes the entry and
 * withdraws that posted answer. When the answer runs, onAccepted removes the entry, tells the
 * observers, and adds the invitee to the room through the shared TUIRoomEngineImpl. No message
 * reaches another client, and the timeout argument of inviteUsers is never read, so this stub
 * never raises onInvitationTimeout, onInvitationRejected or onInvitationCancelled, whereas the
 * engine's invitations expire once their timeout passes.
 */
public class TUIConferenceInvitationManager {

    public enum InvitationStatus {
        PENDING,
        ACCEPTED,
        REJECTED,
        TIMEOUT
    }

    public enum InvitationCode {
        SUCCESS,
        ALREADY_IN_INVITATION_LIST,
        ALREADY_IN_CONFERENCE
    }

    public enum RejectedReason {
        REJECT_TO_ENTER,
        IN_OTHER_CONFERENCE
    }

    public static class Invitation {
        public TUIRoomDefine.UserInfo inviter = new TUIRoomDefine.UserInfo();
        public TUIRoomDefine.UserInfo invitee = new TUIRoomDefine.UserInfo();
        public InvitationStatus status = InvitationStatus.PENDING;
    }

    public static class InvitationListResult {
        public String cursor = "";
        public List<Invitation> invitationList = new ArrayList<>();
    }

    public abstract static class Observer {
        public void onReceiveInvitation(TUIRoomDefine.RoomInfo roomInfo, Invitation invitation, String extensionInfo) {
        }

        public void onInvitationAccepted(TUIRoomDefine.RoomInfo roomInfo, Invitation invitation) {
        }

        public void onInvitationRejected(TUIRoomDefine.RoomInfo roomInfo, Invitation invitation, RejectedReason reason) {
        }

        public void onInvitationCancelled(TUIRoomDefine.RoomInfo roomInfo, Invitation invitation) {
        }

        public void onInvitationTimeout(TUIRoomDefine.RoomInfo roomInfo, Invitation invitation) {
        }
    }

    public interface InviteUsersCallback {
        void onSuccess(Map<String, InvitationCode> resultMap);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetInvitationListCallback {
        void onSuccess(InvitationListResult result);

        void onError(TUICommonDefine.Error error, String message);
    }

    private static final class Pending {
        final Invitation invitation;
        final Runnable answer;

        Pending(Invitation invitation, Runnable answer) {
            this.invitation = invitation;
            this.answer = answer;
        }
    }

    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();
    /** Invitations not answered yet, by room id and then invitee id. */
    private final Map<String, Map<String, Pending>> pending = new HashMap<>();
    /** Invitations that users outside this process sent to the local user, by room id. */
    private final Map<String, Invitation> received = new HashMap<>();

    public void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Invites users into roomId (the room the local user is in); timeout is in seconds. */
    public void inviteUsers(String roomId, List<String> userIdList, int timeout, String extensionInfo,
                            InviteUsersCallback callback) {
        final TUIRoomEngineImpl engine = TUIRoomEngineImpl.sharedInstance();
        if (roomId == null || !roomId.equals(engine.currentRoomId())) {
            TUIRoomEngineImpl.runOnMain(() -> {
                if (callback != null) {
                    callback.onError(TUICommonDefine.Error.FAILED, "not in room " + roomId);
                }
            });
            return;
        }
        final Map<String, InvitationCode> result = new LinkedHashMap<>();
        final TUIRoomDefine.UserInfo self = TUIRoomEngine.getSelfInfo();
        synchronized (lock) {
            Map<String, Pending> room = pending.get(roomId);
            if (room == null) {
                room = new LinkedHashMap<>();
                pending.put(roomId, room);
            }
            for (String userId : userIdList == null ? new ArrayList<String>() : userIdList) {
                if (userId == null || userId.isEmpty()) {
                    continue;
                }
                if (engine.isUserInRoom(roomId, userId)) {
                    result.put(userId, InvitationCode.ALREADY_IN_CONFERENCE);
                } else if (room.containsKey(userId)) {
                    result.put(userId, InvitationCode.ALREADY_IN_INVITATION_LIST);
                } else {
                    result.put(userId, InvitationCode.SUCCESS);
                    Invitation invitation = new Invitation();
                    invitation.inviter = self;
                    invitation.invitee.userId = userId;
                    Runnable answer = () -> onAccepted(roomId, userId);
                    room.put(userId, new Pending(invitation, answer));
                    TUIRoomEngineImpl.runOnMainDelayed(answer, TUIRoomEngineImpl.ANSWER_DELAY_MS);
                }
            }
        }
        TUIRoomEngineImpl.runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    public void cancelInvitation(String roomId, List<String> userIdList, TUIRoomDefine.ActionCallback callback) {
        synchronized (lock) {
            Map<String, Pending> room = pending.get(roomId);
            if (room != null) {
                for (String userId : userIdList == null ? new ArrayList<String>() : userIdList) {
                    Pending removed = room.remove(userId);
                    if (removed != null) {
                        TUIRoomEngineImpl.cancelOnMain(removed.answer);
                    }
                }
            }
        }
        TUIRoomEngineImpl.succeed(callback);
    }

    /** For parties outside this process: the owner of roomInfo's room invites the local user into it. */
    public void receiveInvitation(TUIRoomDefine.RoomInfo roomInfo, String extensionInfo) {
        final Invitation invitation = new Invitation();
        invitation.inviter.userId = roomInfo.ownerId;
        invitation.inviter.userName = roomInfo.ownerName;
        invitation.invitee = TUIRoomEngine.getSelfInfo();
        TUIRoomEngineImpl engine = TUIRoomEngineImpl.sharedInstance();
        engine.addRemoteRoom(roomInfo);
        final TUIRoomDefine.RoomInfo info = engine.roomInfoOf(roomInfo.roomId);
        synchronized (lock) {
            received.put(roomInfo.roomId, invitation);
        }
        TUIRoomEngineImpl.runOnMain(() -> {
            for (Observer observer : observers) {
                observer.onReceiveInvitation(info, copy(invitation), extensionInfo == null ? "" : extensionInfo);
            }
        });
    }

    /** Accepting leaves the local user to enter the room; both answers end the invitation. */
    public void accept(String roomId, TUIRoomDefine.ActionCallback callback) {
        answer(roomId, callback);
    }

    /**
     * In this stub, reason is ignored and no observer hears of the answer, while the engine passes
     * the rejection and its reason on to the inviter.
     */
    public void reject(String roomId, RejectedReason reason, TUIRoomDefine.ActionCallback callback) {
        answer(roomId, callback);
    }

    private void answer(String roomId, TUIRoomDefine.ActionCallback callback) {
        final Invitation invitation;
        synchronized (lock) {
            invitation = received.remove(roomId);
        }
        if (invitation == null) {
            TUIRoomEngineImpl.fail(callback, TUICommonDefine.Error.FAILED, "no invitation to room " + roomId);
        } else {
            TUIRoomEngineImpl.succeed(callback);
        }
    }

    /** Pending invitations of roomId, a page of count from cursor (an index; "" is the first page). */
    public void getInvitationList(String roomId, String cursor, int count, GetInvitationListCallback callback) {
        final List<Invitation> all = new ArrayList<>();
        synchronized (lock) {
            Map<String, Pending> room = pending.get(roomId);
            if (room != null) {
                for (Pending entry : room.values()) {
                    all.add(copy(entry.invitation));
                }
            }
        }
        final InvitationListResult result = new InvitationListResult();
        result.cursor = TUIRoomEngineImpl.page(all, cursor, count, result.invitationList);
        TUIRoomEngineImpl.runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    private void onAccepted(String roomId, String userId) {
        final Invitation invitation;
        synchronized (lock) {
            Map<String, Pending> room = pending.get(roomId);
            Pending entry = room == null ? null : room.remove(userId);
            if (entry == null) {
                return;
            }
            invitation = copy(entry.invitation);
        }
        TUIRoomEngineImpl engine = TUIRoomEngineImpl.sharedInstance();
        TUIRoomDefine.RoomInfo roomInfo = engine.roomInfoOf(roomId);
        if (roomInfo == null) {
            return;
        }
        invitation.status = InvitationStatus.ACCEPTED;
        for (Observer observer : observers) {
            observer.onInvitationAccepted(roomInfo, invitation);
        }
        engine.addRemoteUser(roomId, invitation.invitee);
    }

    private static Invitation copy(Invitation invitation) {
        Invitation result = new Invitation();
        result.inviter = TUIRoomEngineImpl.copy(invitation.inviter);
        result.invitee = TUIRoomEngineImpl.copy(invitation.invitee);
        result.status = invitation.status;
        return result;
    }
}
