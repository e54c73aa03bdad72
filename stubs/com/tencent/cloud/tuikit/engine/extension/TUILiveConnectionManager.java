// Stand-in for the TUIRoomEngine engine (not served here): the co-host extension, connections between live rooms.
// The hosts of the other rooms are not in this process: each accepts a request after a short delay.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUILiveConnectionManager {

    private static final int MAX_CONNECTED_ROOMS = 9;

    public enum ConnectionCode {
        SUCCESS(0),
        ROOM_NOT_EXISTS(1),
        CONNECTING(2),
        CONNECTING_OTHER_ROOM(3),
        CONNECTION_FULL(4),
        RETRY(5);

        public final int value;

        ConnectionCode(int value) {
            this.value = value;
        }
    }

    public static class ConnectionUser {
        public String roomId = "";
        public String userId = "";
        public String userName = "";
        public String avatarUrl = "";
    }

    public abstract static class Observer {
        public void onConnectionUserListChanged(List<ConnectionUser> connectedList, List<ConnectionUser> joinedList,
                                                List<ConnectionUser> leavedList) {
        }

        public void onConnectionRequestReceived(ConnectionUser inviter, List<ConnectionUser> inviteeList,
                                                String extensionInfo) {
        }

        public void onConnectionRequestCancelled(ConnectionUser inviter) {
        }

        public void onConnectionRequestAccept(ConnectionUser invitee) {
        }

        public void onConnectionRequestReject(ConnectionUser invitee) {
        }

        public void onConnectionRequestTimeout(ConnectionUser inviter, ConnectionUser invitee) {
        }
    }

    public interface ConnectionRequestCallback {
        void onSuccess(Map<String, ConnectionCode> resultMap);

        void onError(TUICommonDefine.Error error, String message);
    }

    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();
    /** Connected rooms by room id, the local room first. */
    private final Map<String, ConnectionUser> connected = new LinkedHashMap<>();
    /** Requests sent and not answered yet, by invited room id. */
    private final Map<String, Runnable> pending = new LinkedHashMap<>();

    public void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** Asks the hosts of roomIdList to connect; timeout is in seconds. */
    public void requestConnection(List<String> roomIdList, int timeout, String extensionInfo,
                                  ConnectionRequestCallback callback) {
        final TUIRoomEngineImpl engine = TUIRoomEngineImpl.sharedInstance();
        final String selfRoomId = engine.currentRoomId();
        if (selfRoomId.isEmpty() || !engine.isSelfOwnerOfCurrentRoom()) {
            TUIRoomEngineImpl.runOnMain(() -> {
                if (callback != null) {
                    callback.onError(TUICommonDefine.Error.FAILED, "not hosting a live room");
                }
            });
            return;
        }
        final Map<String, ConnectionCode> result = new LinkedHashMap<>();
        synchronized (lock) {
            for (String roomId : roomIdList == null ? new ArrayList<String>() : roomIdList) {
                if (roomId == null || roomId.isEmpty() || roomId.equals(selfRoomId)) {
                    result.put(roomId == null ? "" : roomId, ConnectionCode.ROOM_NOT_EXISTS);
                } else if (pending.containsKey(roomId) || connected.containsKey(roomId)) {
                    result.put(roomId, ConnectionCode.CONNECTING);
                } else if (connected.size() + pending.size() >= MAX_CONNECTED_ROOMS) {
                    result.put(roomId, ConnectionCode.CONNECTION_FULL);
                } else {
                    result.put(roomId, ConnectionCode.SUCCESS);
                    Runnable answer = () -> onAccepted(selfRoomId, roomId);
                    pending.put(roomId, answer);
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

    public void cancelConnectionRequest(List<String> roomIdList, TUIRoomDefine.ActionCallback callback) {
        synchronized (lock) {
            for (String roomId : roomIdList == null ? new ArrayList<String>() : roomIdList) {
                Runnable answer = pending.remove(roomId);
                if (answer != null) {
                    TUIRoomEngineImpl.cancelOnMain(answer);
                }
            }
        }
        TUIRoomEngineImpl.succeed(callback);
    }

    /** Requests from other rooms never reach this process, so there is none to accept. */
    public void accept(String roomId, TUIRoomDefine.ActionCallback callback) {
        TUIRoomEngineImpl.fail(callback, TUICommonDefine.Error.FAILED, "no connection request from " + roomId);
    }

    public void reject(String roomId, TUIRoomDefine.ActionCallback callback) {
        TUIRoomEngineImpl.fail(callback, TUICommonDefine.Error.FAILED, "no connection request from " + roomId);
    }

    /** Leaves the connection: every connected room is reported as left. */
    public void disconnect(TUIRoomDefine.ActionCallback callback) {
        final List<ConnectionUser> left;
        synchronized (lock) {
            for (Runnable answer : pending.values()) {
                TUIRoomEngineImpl.cancelOnMain(answer);
            }
            pending.clear();
            left = new ArrayList<>(connected.values());
            connected.clear();
        }
        TUIRoomEngineImpl.succeed(callback);
        if (!left.isEmpty()) {
            TUIRoomEngineImpl.runOnMain(() -> {
                for (Observer observer : observers) {
                    observer.onConnectionUserListChanged(new ArrayList<>(), new ArrayList<>(), copy(left));
                }
            });
        }
    }

    private void onAccepted(String selfRoomId, String roomId) {
        final TUIRoomEngineImpl engine = TUIRoomEngineImpl.sharedInstance();
        final ConnectionUser invitee = userOf(engine, roomId);
        final List<ConnectionUser> joined = new ArrayList<>();
        final List<ConnectionUser> all;
        synchronized (lock) {
            if (pending.remove(roomId) == null) {
                return;
            }
            if (connected.isEmpty()) {
                ConnectionUser self = userOf(engine, selfRoomId);
                connected.put(selfRoomId, self);
                joined.add(self);
            }
            connected.put(roomId, invitee);
            joined.add(invitee);
            all = new ArrayList<>(connected.values());
        }
        for (Observer observer : observers) {
            observer.onConnectionRequestAccept(copy(invitee));
        }
        for (Observer observer : observers) {
            observer.onConnectionUserListChanged(copy(all), copy(joined), new ArrayList<>());
        }
    }

    private static ConnectionUser userOf(TUIRoomEngineImpl engine, String roomId) {
        ConnectionUser user = new ConnectionUser();
        user.roomId = roomId;
        TUIRoomDefine.RoomInfo info = engine.roomInfoOf(roomId);
        if (info != null) {
            user.userId = info.ownerId;
            user.userName = info.ownerName;
            user.avatarUrl = info.ownerAvatarUrl;
        }
        return user;
    }

    private static ConnectionUser copy(ConnectionUser user) {
        ConnectionUser result = new ConnectionUser();
        result.roomId = user.roomId;
        result.userId = user.userId;
        result.userName = user.userName;
        result.avatarUrl = user.avatarUrl;
        return result;
    }

    private static List<ConnectionUser> copy(List<ConnectionUser> users) {
        List<ConnectionUser> result = new ArrayList<>();
        for (ConnectionUser user : users) {
            result.add(copy(user));
        }
        return result;
    }
}
