// Stand-in for the TUIRoomEngine engine (not served here): the co-host extension, connections between live rooms.
// A host on a phone in this process (TUIRoomEngineImpl.newDevice) receives the request and accepts or rejects
// it, or lets it time out; the host of a room elsewhere accepts after a short delay.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Both sides of a request run in this process, so every phone's manager shares one static lock,
 * and each side edits the other side's pending and received maps directly, where the SDK passes
 * requests through its service. A request to a room with no host here is never rejected and never
 * times out: it is only accepted after ANSWER_DELAY_MS, and its timeout is not used, while in the
 * SDK any invited host can reject or let the request time out. extensionInfo reaches only hosts on
 * phones here.
 */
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

    /** One lock for the managers of every phone here, as a request changes both sides. */
    private static final Object lock = new Object();

    private final TUIRoomEngineImpl engine;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    /** Connected rooms by room id, the local room first. */
    private final Map<String, ConnectionUser> connected = new LinkedHashMap<>();
    /** Requests sent and not answered yet, by invited room id: the answer or the timeout. */
    private final Map<String, Runnable> pending = new LinkedHashMap<>();
    /** Requests that hosts on other phones here sent, by their room id. */
    private final Map<String, ConnectionUser> received = new LinkedHashMap<>();

    /** The connection manager of the phone that engine stands for. */
    public TUILiveConnectionManager(TUIRoomEngineImpl engine) {
        this.engine = engine;
    }

    public void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    private interface Event {
        void call(Observer observer);
    }

    /** Tells this phone's observers, on the main thread, as this phone. */
    private void tell(Event event) {
        engine.post(() -> {
            for (Observer observer : observers) {
                event.call(observer);
            }
        });
    }

    private static TUILiveConnectionManager managerOf(TUIRoomEngineImpl phone) {
        return phone.getLiveConnectionManager();
    }

    /** Asks the hosts of roomIdList to connect; timeout is in seconds. */
    public void requestConnection(List<String> roomIdList, int timeout, String extensionInfo,
                                  ConnectionRequestCallback callback) {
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
        final List<Runnable> events = new ArrayList<>();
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
                    final TUIRoomEngineImpl host = TUIRoomEngineImpl.hostOf(roomId);
                    if (host == null) {
                        Runnable answer = () -> onAccepted(selfRoomId, roomId);
                        pending.put(roomId, answer);
                        TUIRoomEngineImpl.runOnMainDelayed(answer, TUIRoomEngineImpl.ANSWER_DELAY_MS);
                        continue;
                    }
                    final ConnectionUser inviter = userOf(selfRoomId);
                    final ConnectionUser invitee = userOf(roomId);
                    Runnable expire = () -> onTimeout(host, inviter, invitee);
                    pending.put(roomId, expire);
                    TUIRoomEngineImpl.runOnMainDelayed(expire, timeout * 1000L);
                    TUILiveConnectionManager other = managerOf(host);
                    other.received.put(selfRoomId, inviter);
                    final List<ConnectionUser> invitees = new ArrayList<>();
                    invitees.add(invitee);
                    final String info = extensionInfo == null ? "" : extensionInfo;
                    events.add(() -> other.tell(o -> o.onConnectionRequestReceived(copy(inviter), copy(invitees), info)));
                }
            }
        }
        TUIRoomEngineImpl.runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
        for (Runnable event : events) {
            event.run();
        }
    }

    public void cancelConnectionRequest(List<String> roomIdList, TUIRoomDefine.ActionCallback callback) {
        final String selfRoomId = engine.currentRoomId();
        final List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            for (String roomId : roomIdList == null ? new ArrayList<String>() : roomIdList) {
                Runnable answer = pending.remove(roomId);
                if (answer != null) {
                    TUIRoomEngineImpl.cancelOnMain(answer);
                }
                TUIRoomEngineImpl host = TUIRoomEngineImpl.hostOf(roomId);
                final ConnectionUser inviter = host == null ? null : managerOf(host).received.remove(selfRoomId);
                if (inviter != null) {
                    events.add(() -> managerOf(host).tell(o -> o.onConnectionRequestCancelled(copy(inviter))));
                }
            }
        }
        TUIRoomEngineImpl.succeed(callback);
        for (Runnable event : events) {
            event.run();
        }
    }

    /** Accepts the request that the host of roomId (on a phone here) sent. */
    public void accept(String roomId, TUIRoomDefine.ActionCallback callback) {
        answer(roomId, true, callback);
    }

    public void reject(String roomId, TUIRoomDefine.ActionCallback callback) {
        answer(roomId, false, callback);
    }

    private void answer(String roomId, boolean accept, TUIRoomDefine.ActionCallback callback) {
        final String selfRoomId = engine.currentRoomId();
        final List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            final ConnectionUser inviter = received.remove(roomId);
            final TUIRoomEngineImpl host = TUIRoomEngineImpl.hostOf(roomId);
            final Runnable expire = inviter == null || host == null ? null : managerOf(host).pending.remove(selfRoomId);
            if (expire == null) {
                TUIRoomEngineImpl.fail(callback, TUICommonDefine.Error.FAILED, "no connection request from " + roomId);
                return;
            }
            TUIRoomEngineImpl.cancelOnMain(expire);
            final TUILiveConnectionManager other = managerOf(host);
            final ConnectionUser invitee = userOf(selfRoomId);
            if (!accept) {
                events.add(() -> other.tell(o -> o.onConnectionRequestReject(copy(invitee))));
            } else {
                final List<ConnectionUser> theirJoined = other.join(inviter, invitee);
                final List<ConnectionUser> theirs = new ArrayList<>(other.connected.values());
                final List<ConnectionUser> ourJoined = join(invitee, inviter);
                final List<ConnectionUser> ours = new ArrayList<>(connected.values());
                events.add(() -> other.tell(o -> o.onConnectionRequestAccept(copy(invitee))));
                events.add(() -> other.tell(o -> o.onConnectionUserListChanged(copy(theirs), copy(theirJoined), new ArrayList<>())));
                events.add(() -> tell(o -> o.onConnectionUserListChanged(copy(ours), copy(ourJoined), new ArrayList<>())));
            }
        }
        TUIRoomEngineImpl.succeed(callback);
        for (Runnable event : events) {
            event.run();
        }
    }

    /** Adds self (first, when not connected yet) and the other room; returns who joined. */
    private List<ConnectionUser> join(ConnectionUser self, ConnectionUser other) {
        List<ConnectionUser> joined = new ArrayList<>();
        if (connected.isEmpty()) {
            connected.put(self.roomId, self);
            joined.add(self);
        }
        connected.put(other.roomId, other);
        joined.add(other);
        return joined;
    }

    /** The request to invitee's room was not answered in time: both hosts are told. */
    private void onTimeout(TUIRoomEngineImpl host, ConnectionUser inviter, ConnectionUser invitee) {
        synchronized (lock) {
            if (pending.remove(invitee.roomId) == null) {
                return;
            }
            managerOf(host).received.remove(inviter.roomId);
        }
        tell(o -> o.onConnectionRequestTimeout(copy(inviter), copy(invitee)));
        managerOf(host).tell(o -> o.onConnectionRequestTimeout(copy(inviter), copy(invitee)));
    }

    /** Leaves the connection: every connected room is reported as left, and told so if its host is here. */
    public void disconnect(TUIRoomDefine.ActionCallback callback) {
        final String selfRoomId = engine.currentRoomId();
        final List<ConnectionUser> left;
        final List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            for (Runnable answer : pending.values()) {
                TUIRoomEngineImpl.cancelOnMain(answer);
            }
            pending.clear();
            left = new ArrayList<>(connected.values());
            final ConnectionUser self = connected.get(selfRoomId);
            connected.clear();
            for (ConnectionUser user : left) {
                TUIRoomEngineImpl host = user.roomId.equals(selfRoomId) ? null : TUIRoomEngineImpl.hostOf(user.roomId);
                if (host == null || self == null) {
                    continue;
                }
                TUILiveConnectionManager other = managerOf(host);
                other.connected.remove(selfRoomId);
                if (other.connected.size() < 2) {
                    other.connected.clear();
                }
                final List<ConnectionUser> remaining = new ArrayList<>(other.connected.values());
                final List<ConnectionUser> gone = new ArrayList<>();
                gone.add(self);
                events.add(() -> other.tell(o -> o.onConnectionUserListChanged(copy(remaining), new ArrayList<>(), copy(gone))));
            }
        }
        TUIRoomEngineImpl.succeed(callback);
        if (!left.isEmpty()) {
            tell(o -> o.onConnectionUserListChanged(new ArrayList<>(), new ArrayList<>(), copy(left)));
        }
        for (Runnable event : events) {
            event.run();
        }
    }

    /** The host of a room elsewhere accepted. */
    private void onAccepted(String selfRoomId, String roomId) {
        final ConnectionUser invitee = userOf(roomId);
        final List<ConnectionUser> joined;
        final List<ConnectionUser> all;
        synchronized (lock) {
            if (pending.remove(roomId) == null) {
                return;
            }
            joined = join(userOf(selfRoomId), invitee);
            all = new ArrayList<>(connected.values());
        }
        tell(o -> o.onConnectionRequestAccept(copy(invitee)));
        tell(o -> o.onConnectionUserListChanged(copy(all), copy(joined), new ArrayList<>()));
    }

    private ConnectionUser userOf(String roomId) {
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
