// Stand-in for the TUIRoomEngine engine (not served here): the room engine itself. There is no media
// server: rooms, users, seats, requests, messages, metadata, live statistics, gifts, likes and battles
// are kept in memory in this process. Callbacks and observers are called on the main thread
// (android.os.Handler on the main Looper), callbacks before the events they cause. Parties that are
// not in this process (a live owner elsewhere, invited users, other hosts) answer requests sent to
// them by accepting after ANSWER_DELAY_MS. Users outside this process reach the local user through
// addRemoteUser, addRemoteRoom, receiveRequest and receiveText. Public members below that TUIRoomEngine
// does not declare are for the stand-in's extension managers only. Other phones may run in the same
// process (newDevice, runAs): each engine is one phone with its own user, current room and observers,
// while rooms and battles are one shared server state, so two hosts' rooms can connect and battle; each
// phone's observers are called with that phone as sharedInstance(). Room events (users, seats, streams,
// messages, gifts, likes, statistics, the room's end) reach every phone in the room, the sender's too.
// A request to users on phones here (a seat application to the owner and administrators, an
// invitation to its invitee) reaches their request observers and waits for responseRemoteRequest;
// refused, it is rejected, and unanswered it times out after the request's timeout (seconds, none when
// 0). A phone takes its user's name and avatar from the IM profile, at login and when it changes, as
// the SDK does. Ending a live here (liveStop) posts the room service's end-of-live callback to the
// app's backend.
package com.tencent.cloud.tuikit.engine.impl.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveLayoutManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.extension.TUIRoomDeviceManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.trtc.TRTCCloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Unlike the SDK, nothing here logs in to a server or captures, encodes, renders or plays media:
 * the device calls only set flags that syncSelfStreams turns into stream events, and video views,
 * the mute image, the video quality and remote audio mutes are only stored.
 */
public class TUIRoomEngineImpl extends TUIRoomEngine {

    /** How long a party that is not in this process takes to accept a request sent to it. */
    public static final long ANSWER_DELAY_MS = 1000L;

    private static final int DEFAULT_SEAT_COUNT = 9;
    private static final int USER_PAGE_SIZE = 100;
    private static final int CANVAS_WIDTH = 720;
    private static final int CANVAS_HEIGHT = 1280;
    private static final int TILE_WIDTH = 180;
    private static final int TILE_HEIGHT = 240;
    private static final int TILES_PER_COLUMN = 4;

    private static volatile TUIRoomEngineImpl instance;
    /** Every engine made here, one per phone. */
    private static final List<TUIRoomEngineImpl> devices = new CopyOnWriteArrayList<>();
    private static volatile Handler mainHandler;

    public final List<TUILiveListManager.Observer> liveListObservers = new CopyOnWriteArrayList<>();
    public final List<TUILiveGiftManager.Observer> giftObservers = new CopyOnWriteArrayList<>();
    public final List<TUILiveBattleManager.Observer> battleObservers = new CopyOnWriteArrayList<>();

    private static final Object lock = new Object();
    private final List<TUIRoomObserver> observers = new CopyOnWriteArrayList<>();
    private final TUIRoomDefine.UserInfo self = new TUIRoomDefine.UserInfo();
    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Requests this phone sent that wait for an answer, by request id. */
    private final Map<String, PendingRequest> requests = new HashMap<>();
    /** Requests sent from phones here that wait for phones here to answer them, by request id. */
    private static final Map<String, PendingRequest> asked = new HashMap<>();
    /** Requests that users outside this process sent to the local user, by request id. */
    private final Map<String, TUIRoomDefine.Request> received = new HashMap<>();
    private static final Map<String, Battle> battles = new LinkedHashMap<>();
    private final List<TUILiveGiftManager.GiftCategory> giftCatalogue = defaultGifts();
    private Room current;
    private static int counter;

    private boolean cameraOpen;
    private boolean microphoneOpen;
    private boolean microphoneMuted;
    private boolean screenSharing;
    private boolean reportedAudio;
    private boolean reportedVideo;
    private boolean reportedScreen;
    private TUIRoomDefine.VideoQuality videoQuality = TUIRoomDefine.VideoQuality.Q_1080P;
    private TUIVideoView localVideoView;
    private final Map<String, TUIVideoView> remoteVideoViews = new HashMap<>();
    private final Set<String> mutedRemoteAudio = new HashSet<>();
    private Bitmap localVideoMuteImage;

    private TUILiveListManager liveListManager;
    private TUILiveGiftManager liveGiftManager;
    private TUILiveLayoutManager liveLayoutManager;
    private TUILiveBattleManager liveBattleManager;
    private TUILiveConnectionManager liveConnectionManager;
    private TUIRoomDeviceManager deviceManager;
    private TUIConferenceListManager conferenceListManager;
    private TUIConferenceInvitationManager conferenceInvitationManager;

    private static final class Seat {
        final int index;
        String userId = "";
        boolean locked;
        boolean lockAudio;
        boolean lockVideo;

        Seat(int index) {
            this.index = index;
        }
    }

    private static final class Room {
        final TUIRoomDefine.RoomInfo info;
        final boolean live;
        final TUILiveListManager.LiveInfo liveInfo;
        final Map<String, TUIRoomDefine.UserInfo> users = new LinkedHashMap<>();
        final List<Seat> seats = new ArrayList<>();
        final Map<String, String> metadata = new HashMap<>();
        final TUILiveListManager.LiveStatisticsData statistics = new TUILiveListManager.LiveStatisticsData();
        final Set<String> viewers = new HashSet<>();
        final Set<String> giftSenders = new HashSet<>();
        long nextSequence = 1;
        long startTimeMs = System.currentTimeMillis();

        Room(TUIRoomDefine.RoomInfo info, TUILiveListManager.LiveInfo liveInfo) {
            this.info = info;
            this.liveInfo = liveInfo;
            this.live = liveInfo != null;
        }
    }

    /**
     * A request waiting for its answer: from parties outside this process (answer accepts it), or from
     * the answerers, phones here (answer times it out).
     */
    private static final class PendingRequest {
        final TUIRoomDefine.Request request;
        final TUIRoomDefine.RequestCallback callback;
        final TUIRoomEngineImpl sender;
        final Room room;
        final List<TUIRoomEngineImpl> answerers;
        final Acceptance acceptance;
        Runnable answer;

        PendingRequest(TUIRoomDefine.Request request, TUIRoomDefine.RequestCallback callback, TUIRoomEngineImpl sender,
                       Room room, List<TUIRoomEngineImpl> answerers, Acceptance acceptance) {
            this.request = request;
            this.callback = callback;
            this.sender = sender;
            this.room = room;
            this.answerers = answerers;
            this.acceptance = acceptance;
        }
    }

    private static final class Battle {
        final TUILiveBattleManager.BattleInfo info;
        final List<TUILiveBattleManager.BattleUser> members = new ArrayList<>();
        final Map<String, Runnable> pending = new LinkedHashMap<>();
        boolean started;
        Runnable end;

        Battle(TUILiveBattleManager.BattleInfo info) {
            this.info = info;
        }
    }

    /** Who sat where before a change, to tell the seat observers who took and who left a seat. */
    private static final class SeatSnapshot {
        final Map<Integer, TUIRoomDefine.SeatInfo> seats = new HashMap<>();
        final Map<Integer, TUIRoomDefine.UserInfo> users = new HashMap<>();
    }

    private interface RoomEvent {
        void call(TUIRoomObserver observer);
    }

    private TUIRoomEngineImpl() {
    }

    public static TUIRoomEngineImpl sharedInstance() {
        if (instance == null) {
            synchronized (TUIRoomEngineImpl.class) {
                if (instance == null) {
                    instance = new TUIRoomEngineImpl();
                    devices.add(instance);
                }
            }
        }
        return instance;
    }

    /** Another phone in this process, with its own user and room; runAs acts as it. */
    public static TUIRoomEngineImpl newDevice() {
        TUIRoomEngineImpl device = new TUIRoomEngineImpl();
        devices.add(device);
        return device;
    }

    /** Runs action with device as sharedInstance(), as that phone's app would. */
    public static void runAs(TUIRoomEngineImpl device, Runnable action) {
        TUIRoomEngineImpl previous = sharedInstance();
        instance = device;
        try {
            action.run();
        } finally {
            instance = previous;
        }
    }

    /** For the extension managers: runs action on the main thread as this phone. */
    public void post(Runnable action) {
        runOnMain(() -> runAs(this, action));
    }

    /** For the extension managers: the phone whose user hosts the live room roomId and is in it, null if none. */
    public static TUIRoomEngineImpl hostOf(String roomId) {
        synchronized (lock) {
            for (TUIRoomEngineImpl device : devices) {
                Room room = device.current;
                if (room != null && room.live && room.info.roomId.equals(roomId)
                        && !device.self.userId.isEmpty() && device.self.userId.equals(room.info.ownerId)) {
                    return device;
                }
            }
            return null;
        }
    }

    public static TUIRoomDefine.UserInfo getSelfInfo() {
        TUIRoomEngineImpl engine = sharedInstance();
        synchronized (lock) {
            Room room = engine.current;
            TUIRoomDefine.UserInfo inRoom = room == null ? null : room.users.get(engine.self.userId);
            return copy(inRoom != null ? inRoom : engine.self);
        }
    }

    // ---------------------------------------------------------------- threading and small helpers

    private static Handler handler() {
        if (mainHandler == null) {
            synchronized (TUIRoomEngineImpl.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void runOnMain(Runnable runnable) {
        handler().post(runnable);
    }

    public static void runOnMainDelayed(Runnable runnable, long delayMs) {
        handler().postDelayed(runnable, Math.max(0L, delayMs));
    }

    public static void cancelOnMain(Runnable runnable) {
        if (runnable != null) {
            handler().removeCallbacks(runnable);
        }
    }

    public static void succeed(TUIRoomDefine.ActionCallback callback) {
        if (callback != null) {
            runOnMain(callback::onSuccess);
        }
    }

    public static void fail(TUIRoomDefine.ActionCallback callback, TUICommonDefine.Error error, String message) {
        if (callback != null) {
            runOnMain(() -> callback.onError(error, message));
        }
    }

    /** Answers a failed call on the main thread through onError (a callback's; none when null). */
    private static void failOnMain(BiConsumer<TUICommonDefine.Error, String> onError, TUICommonDefine.Error error,
                                   String message) {
        if (onError != null) {
            runOnMain(() -> onError.accept(error, message));
        }
    }

    /**
     * Copies the page of all that starts at cursor (an index; "" or anything else that is not a
     * number is the first page) into out, count at most (all when count is not positive), and returns
     * the cursor of the next page, "" after the last.
     */
    public static <T> String page(List<T> all, String cursor, int count, List<T> out) {
        int start = 0;
        try {
            start = cursor == null || cursor.isEmpty() ? 0 : Math.max(0, Integer.parseInt(cursor));
        } catch (NumberFormatException ignored) {
            start = 0;
        }
        int end = count > 0 ? Math.min(all.size(), start + count) : all.size();
        if (start < end) {
            out.addAll(all.subList(start, end));
        }
        return end < all.size() ? String.valueOf(end) : "";
    }

    private static void runAll(List<Runnable> events) {
        for (Runnable event : events) {
            event.run();
        }
    }

    private void dispatch(List<Runnable> events) {
        if (!events.isEmpty()) {
            final List<Runnable> copy = new ArrayList<>(events);
            post(() -> runAll(copy));
        }
    }

    /** The phones here that are in room. */
    private static List<TUIRoomEngineImpl> phonesIn(Room room) {
        List<TUIRoomEngineImpl> phones = new ArrayList<>();
        for (TUIRoomEngineImpl device : devices) {
            if (room != null && device.current == room) {
                phones.add(device);
            }
        }
        return phones;
    }

    /** The phones here in room whose user is userId; for null, the owner's and administrators' but this one. */
    private List<TUIRoomEngineImpl> phonesOf(Room room, String userId) {
        List<TUIRoomEngineImpl> phones = phonesIn(room);
        phones.removeIf(d -> userId == null ? d == this || !isAdmin(room, d.self.userId) : !d.self.userId.equals(userId));
        return phones;
    }

    /** An event for the listeners (of listeners' kind) of each of phones, called as that phone. */
    private static <T> Runnable toPhones(List<TUIRoomEngineImpl> phones, Function<TUIRoomEngineImpl, List<T>> listeners,
                                         Consumer<T> event) {
        return () -> {
            for (TUIRoomEngineImpl device : phones) {
                runAs(device, () -> listeners.apply(device).forEach(event));
            }
        };
    }

    /** This phone (which may just have left room) and every phone here in room. */
    private List<TUIRoomEngineImpl> withSelf(Room room) {
        List<TUIRoomEngineImpl> phones = phonesIn(room);
        phones.remove(this);
        phones.add(0, this);
        return phones;
    }

    /** An event for the room observers of this phone and of every phone here in room. */
    private Runnable roomEvent(Room room, RoomEvent event) {
        return toPhones(withSelf(room), d -> d.observers, event::call);
    }

    /** An event for the room observers of the phones here in room (from a party outside this process). */
    private static Runnable memberEvent(Room room, RoomEvent event) {
        return toPhones(phonesIn(room), d -> d.observers, event::call);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private String nextId(String prefix) {
        counter++;
        return prefix + "_" + counter + "_" + System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- copies handed to callers

    public static TUIRoomDefine.UserInfo copy(TUIRoomDefine.UserInfo user) {
        TUIRoomDefine.UserInfo result = new TUIRoomDefine.UserInfo();
        if (user == null) {
            return result;
        }
        result.userId = text(user.userId);
        result.userName = text(user.userName);
        result.avatarUrl = text(user.avatarUrl);
        result.nameCard = text(user.nameCard);
        result.userRole = user.userRole == null ? TUIRoomDefine.Role.GENERAL_USER : user.userRole;
        result.hasAudioStream = user.hasAudioStream;
        result.hasVideoStream = user.hasVideoStream;
        result.hasScreenStream = user.hasScreenStream;
        result.isMessageDisabled = user.isMessageDisabled;
        result.roomCustomInfo = user.roomCustomInfo == null
                ? new HashMap<String, String>() : new HashMap<>(user.roomCustomInfo);
        return result;
    }

    public static TUIRoomDefine.RoomInfo copy(TUIRoomDefine.RoomInfo info) {
        TUIRoomDefine.RoomInfo result = new TUIRoomDefine.RoomInfo();
        if (info == null) {
            return result;
        }
        result.roomId = text(info.roomId);
        result.name = text(info.name);
        result.password = text(info.password);
        result.ownerId = text(info.ownerId);
        result.ownerName = text(info.ownerName);
        result.ownerAvatarUrl = text(info.ownerAvatarUrl);
        result.memberCount = info.memberCount;
        result.createTime = info.createTime;
        result.isMicrophoneDisableForAllUser = info.isMicrophoneDisableForAllUser;
        result.isCameraDisableForAllUser = info.isCameraDisableForAllUser;
        result.isScreenShareDisableForAllUser = info.isScreenShareDisableForAllUser;
        result.isMessageDisableForAllUser = info.isMessageDisableForAllUser;
        result.isSeatEnabled = info.isSeatEnabled;
        result.keepOwnerOnSeat = info.keepOwnerOnSeat;
        result.maxSeatCount = info.maxSeatCount;
        result.seatMode = info.seatMode == null ? TUIRoomDefine.SeatMode.FREE_TO_TAKE : info.seatMode;
        return result;
    }

    private static TUILiveListManager.LiveInfo copy(TUILiveListManager.LiveInfo info) {
        TUILiveListManager.LiveInfo result = new TUILiveListManager.LiveInfo();
        result.roomId = text(info.roomId);
        result.name = text(info.name);
        result.notice = text(info.notice);
        result.isMessageDisableForAllUser = info.isMessageDisableForAllUser;
        result.isPublicVisible = info.isPublicVisible;
        result.isSeatEnabled = info.isSeatEnabled;
        result.keepOwnerOnSeat = info.keepOwnerOnSeat;
        result.maxSeatCount = info.maxSeatCount;
        result.seatMode = info.seatMode == null ? TUIRoomDefine.SeatMode.APPLY_TO_TAKE : info.seatMode;
        result.seatLayoutTemplateId = info.seatLayoutTemplateId;
        result.coverUrl = text(info.coverUrl);
        result.backgroundUrl = text(info.backgroundUrl);
        result.categoryList = info.categoryList == null ? new ArrayList<Integer>() : new ArrayList<>(info.categoryList);
        result.activityStatus = info.activityStatus;
        result.ownerId = text(info.ownerId);
        result.ownerName = text(info.ownerName);
        result.ownerAvatarUrl = text(info.ownerAvatarUrl);
        result.createTime = info.createTime;
        result.viewCount = info.viewCount;
        result.roomInfo = copy(info.roomInfo);
        return result;
    }

    private static TUILiveListManager.LiveStatisticsData copy(TUILiveListManager.LiveStatisticsData data) {
        TUILiveListManager.LiveStatisticsData result = new TUILiveListManager.LiveStatisticsData();
        result.liveDuration = data.liveDuration;
        result.totalViewers = data.totalViewers;
        result.totalGiftsSent = data.totalGiftsSent;
        result.totalGiftCoins = data.totalGiftCoins;
        result.totalUniqueGiftSenders = data.totalUniqueGiftSenders;
        result.totalLikesReceived = data.totalLikesReceived;
        result.totalMessageCount = data.totalMessageCount;
        return result;
    }

    private static TUILiveGiftManager.GiftInfo copy(TUILiveGiftManager.GiftInfo gift) {
        TUILiveGiftManager.GiftInfo result = new TUILiveGiftManager.GiftInfo();
        result.giftId = gift.giftId;
        result.name = gift.name;
        result.desc = gift.desc;
        result.iconUrl = gift.iconUrl;
        result.resourceUrl = gift.resourceUrl;
        result.level = gift.level;
        result.coins = gift.coins;
        result.extensionInfo = new HashMap<>(gift.extensionInfo);
        return result;
    }

    private static TUILiveBattleManager.BattleUser copy(TUILiveBattleManager.BattleUser user) {
        TUILiveBattleManager.BattleUser result = new TUILiveBattleManager.BattleUser();
        result.roomId = user.roomId;
        result.userId = user.userId;
        result.userName = user.userName;
        result.avatarUrl = user.avatarUrl;
        result.score = user.score;
        return result;
    }

    private static List<TUILiveBattleManager.BattleUser> copyBattleUsers(List<TUILiveBattleManager.BattleUser> users) {
        List<TUILiveBattleManager.BattleUser> result = new ArrayList<>();
        for (TUILiveBattleManager.BattleUser user : users) {
            result.add(copy(user));
        }
        return result;
    }

    private static TUILiveBattleManager.BattleInfo copy(TUILiveBattleManager.BattleInfo info) {
        TUILiveBattleManager.BattleInfo result = new TUILiveBattleManager.BattleInfo();
        result.battleId = info.battleId;
        result.config.duration = info.config.duration;
        result.config.needResponse = info.config.needResponse;
        result.config.extensionInfo = info.config.extensionInfo;
        result.startTime = info.startTime;
        result.endTime = info.endTime;
        result.inviter = copy(info.inviter);
        result.inviteeList = copyBattleUsers(info.inviteeList);
        return result;
    }

    private TUIRoomDefine.RoomInfo snapshot(Room room) {
        TUIRoomDefine.RoomInfo info = copy(room.info);
        info.memberCount = room.users.size();
        return info;
    }

    private TUILiveListManager.LiveInfo liveSnapshot(Room room) {
        TUILiveListManager.LiveInfo info = copy(room.liveInfo);
        info.viewCount = room.viewers.size();
        info.roomInfo = snapshot(room);
        return info;
    }

    private TUILiveListManager.LiveStatisticsData statistics(Room room) {
        TUILiveListManager.LiveStatisticsData data = copy(room.statistics);
        data.liveDuration = System.currentTimeMillis() - room.startTimeMs;
        data.totalViewers = room.viewers.size();
        data.totalUniqueGiftSenders = room.giftSenders.size();
        return data;
    }

    private static TUIRoomDefine.UserInfo userOnly(String userId) {
        TUIRoomDefine.UserInfo user = new TUIRoomDefine.UserInfo();
        user.userId = text(userId);
        return user;
    }

    // ---------------------------------------------------------------- rooms, users and seats

    private TUIRoomDefine.UserInfo selfIn(Room room) {
        return room == null ? null : room.users.get(self.userId);
    }

    private static boolean isAdmin(Room room, String userId) {
        TUIRoomDefine.UserInfo user = room.users.get(userId);
        return (user != null && user.userRole != TUIRoomDefine.Role.GENERAL_USER)
                || (!room.info.ownerId.isEmpty() && room.info.ownerId.equals(userId));
    }

    private static Seat seatOf(Room room, String userId) {
        for (Seat seat : room.seats) {
            if (!seat.userId.isEmpty() && seat.userId.equals(userId)) {
                return seat;
            }
        }
        return null;
    }

    /** The seat at index; for -1 the first free seat, leaving seat 0 of a live room to its owner. */
    private static Seat seatAt(Room room, int index) {
        if (index < 0) {
            for (Seat seat : room.seats) {
                if (seat.userId.isEmpty() && !seat.locked && !(room.live && seat.index == 0 && room.seats.size() > 1)) {
                    return seat;
                }
            }
            return null;
        }
        return index < room.seats.size() ? room.seats.get(index) : null;
    }

    private static void fillRegion(TUIRoomDefine.SeatFullInfo info, int index) {
        if (index == 0) {
            info.width = CANVAS_WIDTH;
            info.height = CANVAS_HEIGHT;
            return;
        }
        int column = (index - 1) / TILES_PER_COLUMN;
        int row = (index - 1) % TILES_PER_COLUMN;
        info.x = CANVAS_WIDTH - (column + 1) * (TILE_WIDTH + 10);
        info.y = 200 + row * (TILE_HEIGHT + 10);
        info.width = TILE_WIDTH;
        info.height = TILE_HEIGHT;
        info.zorder = 1;
    }

    private static TUIRoomDefine.SeatFullInfo fullInfo(Room room, Seat seat) {
        TUIRoomDefine.SeatFullInfo info = new TUIRoomDefine.SeatFullInfo();
        info.roomId = room.info.roomId;
        info.seatIndex = seat.index;
        info.isSeatLocked = seat.locked;
        TUIRoomDefine.UserInfo user = seat.userId.isEmpty() ? null : room.users.get(seat.userId);
        if (user != null) {
            info.userId = user.userId;
            info.userName = user.userName;
            info.userAvatar = user.avatarUrl;
        }
        info.userMicrophoneStatus = user != null && user.hasAudioStream ? TUIRoomDefine.DeviceStatus.OPENED
                : seat.lockAudio ? TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN : TUIRoomDefine.DeviceStatus.CLOSED_BY_SELF;
        info.userCameraStatus = user != null && user.hasVideoStream ? TUIRoomDefine.DeviceStatus.OPENED
                : seat.lockVideo ? TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN : TUIRoomDefine.DeviceStatus.CLOSED_BY_SELF;
        fillRegion(info, seat.index);
        return info;
    }

    private static TUIRoomDefine.SeatInfo seatInfo(Room room, Seat seat, TUIRoomDefine.UserInfo user) {
        TUIRoomDefine.SeatInfo info = new TUIRoomDefine.SeatInfo();
        info.index = seat.index;
        info.roomId = room.info.roomId;
        if (user != null) {
            info.userId = user.userId;
            info.userName = user.userName;
            info.nameCard = user.nameCard;
            info.avatarUrl = user.avatarUrl;
        }
        info.isLocked = seat.locked;
        info.isVideoLocked = seat.lockVideo;
        info.isAudioLocked = seat.lockAudio;
        return info;
    }

    private SeatSnapshot seats(Room room) {
        SeatSnapshot snapshot = new SeatSnapshot();
        for (Seat seat : room.seats) {
            TUIRoomDefine.UserInfo user = seat.userId.isEmpty() ? null : room.users.get(seat.userId);
            snapshot.seats.put(seat.index, seatInfo(room, seat, user));
            if (user != null) {
                snapshot.users.put(seat.index, copy(user));
            }
        }
        return snapshot;
    }

    /** Both seat-list events, for the change from before to now. */
    private Runnable seatEvent(Room room, SeatSnapshot before) {
        final String roomId = room.info.roomId;
        final List<TUIRoomDefine.SeatFullInfo> fullList = new ArrayList<>();
        final List<TUIRoomDefine.SeatInfo> seatList = new ArrayList<>();
        final List<TUIRoomDefine.UserInfo> seatedUsers = new ArrayList<>();
        final List<TUIRoomDefine.UserInfo> leftUsers = new ArrayList<>();
        final List<TUIRoomDefine.SeatInfo> seatedSeats = new ArrayList<>();
        final List<TUIRoomDefine.SeatInfo> leftSeats = new ArrayList<>();
        for (Seat seat : room.seats) {
            TUIRoomDefine.UserInfo user = seat.userId.isEmpty() ? null : room.users.get(seat.userId);
            TUIRoomDefine.SeatInfo info = seatInfo(room, seat, user);
            fullList.add(fullInfo(room, seat));
            seatList.add(info);
            TUIRoomDefine.UserInfo was = before.users.get(seat.index);
            String wasId = was == null ? "" : was.userId;
            if (!wasId.equals(seat.userId)) {
                if (was != null) {
                    leftUsers.add(was);
                    leftSeats.add(before.seats.get(seat.index));
                }
                if (user != null) {
                    seatedUsers.add(copy(user));
                    seatedSeats.add(info);
                }
            }
        }
        return roomEvent(room, observer -> {
            observer.onSeatListChanged(roomId, fullList, seatedUsers, leftUsers);
            observer.onSeatListChanged(seatList, seatedSeats, leftSeats);
        });
    }

    /** Keeps the local user's entry in the room in step with the local devices, with one event per change. */
    private void syncSelfStreams(List<Runnable> events, TUIRoomDefine.ChangeReason reason) {
        final boolean audio = microphoneOpen && !microphoneMuted;
        final boolean video = cameraOpen;
        final boolean screen = screenSharing;
        final String userId = self.userId;
        TUIRoomDefine.UserInfo inRoom = selfIn(current);
        if (inRoom != null) {
            inRoom.hasAudioStream = audio;
            inRoom.hasVideoStream = video;
            inRoom.hasScreenStream = screen;
        }
        if (audio != reportedAudio) {
            reportedAudio = audio;
            events.add(roomEvent(current, o -> o.onUserAudioStateChanged(userId, audio, reason)));
        }
        if (video != reportedVideo) {
            reportedVideo = video;
            events.add(roomEvent(current, o -> o.onUserVideoStateChanged(userId,
                    TUIRoomDefine.VideoStreamType.CAMERA_STREAM, video, reason)));
        }
        if (screen != reportedScreen) {
            reportedScreen = screen;
            events.add(roomEvent(current, o -> o.onUserVideoStateChanged(userId,
                    TUIRoomDefine.VideoStreamType.SCREEN_STREAM, screen, reason)));
        }
    }

    /** Opens or closes a device of a user in room (the local devices too when the user is local). */
    private void setUserDevice(Room room, String userId, TUIRoomDefine.MediaDevice device, boolean open,
                               TUIRoomDefine.ChangeReason reason, List<Runnable> events) {
        if (userId.equals(self.userId) && room == current) {
            if (device == TUIRoomDefine.MediaDevice.MICROPHONE) {
                microphoneOpen = open;
                if (open) {
                    microphoneMuted = false;
                }
            } else if (device == TUIRoomDefine.MediaDevice.CAMERA) {
                cameraOpen = open;
            } else {
                screenSharing = open;
            }
            syncSelfStreams(events, reason);
            return;
        }
        TUIRoomDefine.UserInfo user = room.users.get(userId);
        if (user == null || room != current) {
            return;
        }
        if (device == TUIRoomDefine.MediaDevice.MICROPHONE) {
            if (user.hasAudioStream != open) {
                user.hasAudioStream = open;
                events.add(roomEvent(room, o -> o.onUserAudioStateChanged(userId, open, reason)));
            }
        } else {
            final TUIRoomDefine.VideoStreamType type = device == TUIRoomDefine.MediaDevice.CAMERA
                    ? TUIRoomDefine.VideoStreamType.CAMERA_STREAM : TUIRoomDefine.VideoStreamType.SCREEN_STREAM;
            boolean was = device == TUIRoomDefine.MediaDevice.CAMERA ? user.hasVideoStream : user.hasScreenStream;
            if (was != open) {
                if (device == TUIRoomDefine.MediaDevice.CAMERA) {
                    user.hasVideoStream = open;
                } else {
                    user.hasScreenStream = open;
                }
                events.add(roomEvent(room, o -> o.onUserVideoStateChanged(userId, type, open, reason)));
            }
        }
    }

    /** Puts the local user into room as its current room; the events go to events. */
    private void enter(Room room, List<Runnable> events) {
        TUIRoomDefine.UserInfo user = copy(self);
        user.userRole = self.userId.equals(room.info.ownerId)
                ? TUIRoomDefine.Role.ROOM_OWNER : TUIRoomDefine.Role.GENERAL_USER;
        user.hasAudioStream = reportedAudio;
        user.hasVideoStream = reportedVideo;
        user.hasScreenStream = reportedScreen;
        room.users.put(user.userId, user);
        current = room;
        final String roomId = room.info.roomId;
        final TUIRoomDefine.UserInfo event = copy(user);
        final int count = room.users.size();
        // The entering phone's own observers get onRemoteUserEnterRoom for the local user too,
        // where the SDK reports it only for other users; leaveCurrent does the same with
        // onRemoteUserLeaveRoom.
        events.add(roomEvent(room, o -> o.onRemoteUserEnterRoom(roomId, event)));
        events.add(roomEvent(room, o -> o.onRoomUserCountChanged(roomId, count)));
        if (room.live && user.userRole == TUIRoomDefine.Role.ROOM_OWNER) {
            Seat first = room.seats.isEmpty() ? null : room.seats.get(0);
            if (first != null && first.userId.isEmpty()) {
                SeatSnapshot before = seats(room);
                first.userId = user.userId;
                events.add(seatEvent(room, before));
            }
        } else if (room.live && room.viewers.add(user.userId)) {
            events.add(statisticsEvent(room, TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_VIEWERS));
        }
    }

    /** Takes the local user out of the current room, if any; the events go to events. */
    private void leaveCurrent(List<Runnable> events) {
        Room room = current;
        if (room == null) {
            return;
        }
        for (PendingRequest pending : new ArrayList<>(requests.values())) {
            withdraw(pending, events);
        }
        Seat seat = seatOf(room, self.userId);
        if (seat != null) {
            SeatSnapshot before = seats(room);
            seat.userId = "";
            events.add(seatEvent(room, before));
        }
        TUIRoomDefine.UserInfo user = room.users.remove(self.userId);
        current = null;
        final String roomId = room.info.roomId;
        final TUIRoomDefine.UserInfo event = user != null ? copy(user) : copy(self);
        final int count = room.users.size();
        events.add(roomEvent(room, o -> o.onRemoteUserLeaveRoom(roomId, event)));
        events.add(roomEvent(room, o -> o.onRoomUserCountChanged(roomId, count)));
    }

    private Runnable statisticsEvent(Room room, TUILiveListManager.LiveStatisticsModifyFlag... flags) {
        final String roomId = room.info.roomId;
        final TUILiveListManager.LiveStatisticsData data = statistics(room);
        final List<TUILiveListManager.LiveStatisticsModifyFlag> flagList = new ArrayList<>();
        Collections.addAll(flagList, flags);
        return toPhones(withSelf(room), d -> d.liveListObservers,
                o -> o.onLiveStatisticsChanged(roomId, copy(data), new ArrayList<>(flagList)));
    }

    /** Returns the current room, or answers callback with an error and returns null. */
    private Room requireRoom(TUIRoomDefine.ActionCallback callback, boolean admin) {
        Room room = current;
        if (room == null) {
            fail(callback, TUICommonDefine.Error.FAILED, "not in a room");
            return null;
        }
        if (admin && !isAdmin(room, self.userId)) {
            fail(callback, TUICommonDefine.Error.FAILED, "only the room owner or an administrator can do this");
            return null;
        }
        return room;
    }

    /** What an action does under the lock: adds its events; false when it has answered the callback itself. */
    private interface Change {
        boolean apply(List<Runnable> events);
    }

    /** Runs change under the lock, then (unless it answered callback itself) answers callback and hands out the events. */
    private void change(TUIRoomDefine.ActionCallback callback, Change change) {
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            if (!change.apply(events)) {
                return;
            }
        }
        succeed(callback);
        dispatch(events);
    }

    /** What an action does in the current room under the lock, as a {@link Change}. */
    private interface RoomChange {
        boolean apply(Room room, List<Runnable> events);
    }

    /** Runs change in the current room (for its owner or an administrator only, when admin), as {@link #change}. */
    private void changeRoom(TUIRoomDefine.ActionCallback callback, boolean admin, RoomChange change) {
        change(callback, events -> {
            Room room = requireRoom(callback, admin);
            return room != null && change.apply(room, events);
        });
    }

    /** For the extension managers: the id of the current room, "" when there is none. */
    public String currentRoomId() {
        synchronized (lock) {
            return current == null ? "" : current.info.roomId;
        }
    }

    /** For the extension managers: whether the local user owns the current room. */
    public boolean isSelfOwnerOfCurrentRoom() {
        synchronized (lock) {
            return current != null && !self.userId.isEmpty() && self.userId.equals(current.info.ownerId);
        }
    }

    /** For the extension managers: a copy of a room's info, null for a room not known here. */
    public TUIRoomDefine.RoomInfo roomInfoOf(String roomId) {
        synchronized (lock) {
            Room room = rooms.get(roomId);
            return room == null ? null : snapshot(room);
        }
    }

    /** For the extension managers: whether the user is in the room. */
    public boolean isUserInRoom(String roomId, String userId) {
        synchronized (lock) {
            Room room = rooms.get(roomId);
            return room != null && room.users.containsKey(userId);
        }
    }

    /** For the extension managers: a user from outside this process enters the room. */
    public void addRemoteUser(String roomId, TUIRoomDefine.UserInfo user) {
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            Room room = rooms.get(roomId);
            if (room == null || user == null || text(user.userId).isEmpty() || room.users.containsKey(user.userId)) {
                return;
            }
            TUIRoomDefine.UserInfo entry = copy(user);
            entry.userRole = entry.userId.equals(room.info.ownerId)
                    ? TUIRoomDefine.Role.ROOM_OWNER : TUIRoomDefine.Role.GENERAL_USER;
            room.users.put(entry.userId, entry);
            final TUIRoomDefine.UserInfo event = copy(entry);
            final int count = room.users.size();
            events.add(memberEvent(room, o -> o.onRemoteUserEnterRoom(roomId, event)));
            events.add(memberEvent(room, o -> o.onRoomUserCountChanged(roomId, count)));
        }
        dispatch(events);
    }

    /** The owner of a live run elsewhere ends it: the room goes, and whoever is in it here is told. */
    public void endRemoteLive(String roomId) {
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return;
            }
            dismiss(room, events);
        }
        dispatch(events);
    }

    /** Takes the phone device out of room (it is told elsewhere): its requests are withdrawn. */
    private static void putOut(Room room, TUIRoomEngineImpl device, List<Runnable> events) {
        for (PendingRequest pending : new ArrayList<>(device.requests.values())) {
            withdraw(pending, events);
        }
        room.users.remove(device.self.userId);
        device.current = null;
    }

    /** The room ends: it goes, and every phone still in it is told and is out of it. */
    private static void dismiss(Room room, List<Runnable> events) {
        rooms.remove(room.info.roomId);
        final String roomId = room.info.roomId;
        List<TUIRoomEngineImpl> phones = phonesIn(room);
        for (TUIRoomEngineImpl device : phones) {
            putOut(room, device, events);
        }
        events.add(toPhones(phones, d -> d.observers, o -> o.onRoomDismissed(roomId, TUIRoomDefine.RoomDismissedReason.BY_OWNER)));
    }

    /** For the extension managers: a room that a user outside this process owns becomes known here. */
    public void addRemoteRoom(TUIRoomDefine.RoomInfo info) {
        synchronized (lock) {
            if (info == null || text(info.roomId).isEmpty() || rooms.containsKey(info.roomId)) {
                return;
            }
            Room room = new Room(copy(info), null);
            TUIRoomDefine.UserInfo owner = userOnly(info.ownerId);
            owner.userName = text(info.ownerName);
            owner.userRole = TUIRoomDefine.Role.ROOM_OWNER;
            room.users.put(owner.userId, owner);
            rooms.put(info.roomId, room);
        }
    }

    /**
     * For parties outside this process: a user in the current room sends the local user a request
     * (an application to open a device, or an invitation to open one), answered by responseRemoteRequest.
     */
    public TUIRoomDefine.Request receiveRequest(String userId, TUIRoomDefine.RequestAction action) {
        final TUIRoomDefine.Request request;
        synchronized (lock) {
            TUIRoomDefine.UserInfo user = current == null ? null : current.users.get(userId);
            if (user == null) {
                return null;
            }
            request = newRequest(action, user);
            received.put(request.requestId, request);
        }
        runOnMain(() -> {
            for (TUIRoomObserver observer : observers) {
                observer.onRequestReceived(request);
            }
        });
        return request;
    }

    /** For parties outside this process: a user in the current room comments on its public screen. */
    public void receiveText(String userId, String text) {
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            TUIRoomDefine.UserInfo user = current == null ? null : current.users.get(userId);
            if (user == null) {
                return;
            }
            final TUIRoomDefine.RoomTextMessage sent = new TUIRoomDefine.RoomTextMessage();
            sent.roomId = current.info.roomId;
            sent.sender = copy(user);
            sent.sequence = current.nextSequence++;
            sent.timestampInSecond = System.currentTimeMillis() / 1000L;
            sent.textContent = text(text);
            events.add(roomEvent(current, o -> o.onReceiveTextMessage(sent)));
        }
        dispatch(events);
    }

    // ---------------------------------------------------------------- login

    public void loginUser(Context context, int sdkAppId, String userId, String userSig,
                          TUIRoomDefine.ActionCallback callback) {
        // sdkAppId and userSig are never read, so any signature logs in, and the callback succeeds
        // even when the IM profile cannot be fetched; the SDK logs in to its service with them and
        // fails on an invalid signature.
        if (userId == null || userId.isEmpty()) {
            fail(callback, TUICommonDefine.Error.INVALID_PARAMETER, "userId is empty");
            return;
        }
        ContextProvider.setApplicationContext(context);
        V2TIMManager.getInstance().addIMSDKListener(profileListener);
        change(null, events -> {
            if (!userId.equals(self.userId)) {
                leaveCurrent(events);
                self.userId = userId;
                self.userName = "";
                self.avatarUrl = "";
            }
            return true;
        });
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId),
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> profiles) {
                        takeProfile(profiles.get(0));
                        succeed(callback);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        succeed(callback);
                    }
                });
    }

    /** Follows the IM profile of the local user when it changes. */
    private final V2TIMSDKListener profileListener = new V2TIMSDKListener() {
        @Override
        public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
            takeProfile(info);
        }
    };

    /** The local user's IM profile: its nickname and avatar become the user's in rooms (empty ones change nothing). */
    private void takeProfile(V2TIMUserFullInfo profile) {
        String name = text(profile.getNickName());
        String avatar = text(profile.getFaceUrl());
        if (self.userId.equals(profile.getUserID()) && !(name.isEmpty() && avatar.isEmpty())) {
            updateSelfInfo(name.isEmpty() ? self.userName : name, avatar.isEmpty() ? self.avatarUrl : avatar, null);
        }
    }

    public void logoutUser(TUIRoomDefine.ActionCallback callback) {
        change(callback, events -> {
            leaveCurrent(events);
            self.userId = "";
            self.userName = "";
            self.avatarUrl = "";
            return true;
        });
    }

    /**
     * Only the in-memory user and the rooms it owns change, with no room event; the SDK also saves
     * the new name and avatar to the user's IM profile on its server.
     */
    public void updateSelfInfo(String userName, String avatarUrl, TUIRoomDefine.ActionCallback callback) {
        synchronized (lock) {
            self.userName = text(userName);
            self.avatarUrl = text(avatarUrl);
            for (Room room : rooms.values()) {
                TUIRoomDefine.UserInfo user = room.users.get(self.userId);
                if (user != null) {
                    user.userName = self.userName;
                    user.avatarUrl = self.avatarUrl;
                }
                if (!self.userId.isEmpty() && self.userId.equals(room.info.ownerId)) {
                    room.info.ownerName = self.userName;
                    room.info.ownerAvatarUrl = self.avatarUrl;
                    if (room.liveInfo != null) {
                        room.liveInfo.ownerName = self.userName;
                        room.liveInfo.ownerAvatarUrl = self.avatarUrl;
                    }
                }
            }
        }
        succeed(callback);
    }

    // ---------------------------------------------------------------- TUIRoomEngine: observers, extensions

    @Override
    public void addObserver(TUIRoomObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(TUIRoomObserver observer) {
        observers.remove(observer);
    }

    @Override
    public Object getExtension(TUICommonDefine.ExtensionType extensionType) {
        if (extensionType == null) {
            return null;
        }
        synchronized (lock) {
            switch (extensionType) {
                case LIVE_LIST_MANAGER:
                    if (liveListManager == null) {
                        liveListManager = new TUILiveListManager();
                    }
                    return liveListManager;
                case LIVE_GIFT_MANAGER:
                    if (liveGiftManager == null) {
                        liveGiftManager = new TUILiveGiftManager();
                    }
                    return liveGiftManager;
                case LIVE_LAYOUT_MANAGER:
                    if (liveLayoutManager == null) {
                        liveLayoutManager = new TUILiveLayoutManager();
                    }
                    return liveLayoutManager;
                case CONFERENCE_LIST_MANAGER:
                    if (conferenceListManager == null) {
                        conferenceListManager = new TUIConferenceListManager();
                    }
                    return conferenceListManager;
                case CONFERENCE_INVITATION_MANAGER:
                    if (conferenceInvitationManager == null) {
                        conferenceInvitationManager = new TUIConferenceInvitationManager();
                    }
                    return conferenceInvitationManager;
                default:
                    return null;
            }
        }
    }

    @Override
    public TUILiveBattleManager getLiveBattleManager() {
        synchronized (lock) {
            if (liveBattleManager == null) {
                liveBattleManager = new TUILiveBattleManager(this);
            }
            return liveBattleManager;
        }
    }

    @Override
    public TUILiveConnectionManager getLiveConnectionManager() {
        synchronized (lock) {
            if (liveConnectionManager == null) {
                liveConnectionManager = new TUILiveConnectionManager(this);
            }
            return liveConnectionManager;
        }
    }

    @Override
    public TUIRoomDeviceManager getMediaDeviceManager() {
        synchronized (lock) {
            if (deviceManager == null) {
                deviceManager = new TUIRoomDeviceManager();
            }
            return deviceManager;
        }
    }

    /** The TRTC cloud of the application context (whatever TRTCCloud is on the class path). */
    @Override
    public TRTCCloud getTRTCCloud() {
        return TRTCCloud.sharedInstance(ContextProvider.getApplicationContext());
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return getTRTCCloud().getBeautyManager();
    }

    /**
     * Answers {"api":"querySeatLayout","params":{"roomId":...}} with the canvas the seat regions are
     * laid out on (fillRegion) and the live's layout template, in the return value and the callback;
     * other calls answer null.
     */
    @Override
    public Object callExperimentalAPI(String jsonStr, TUIRoomDefine.ExperimentalAPIResponseCallback callback) {
        String result = null;
        try {
            JSONObject api = new JSONObject(jsonStr);
            JSONObject params = api.optJSONObject("params");
            if ("querySeatLayout".equals(api.optString("api")) && params != null) {
                Room room;
                synchronized (lock) {
                    room = rooms.get(params.optString("roomId"));
                }
                result = new JSONObject().put("canvasWidth", CANVAS_WIDTH).put("canvasHeight", CANVAS_HEIGHT)
                        .put("templateId", room == null || !room.live ? 0 : room.liveInfo.seatLayoutTemplateId).toString();
            }
        } catch (JSONException notJson) {
            // answered null, as any call this stand-in does not know
        }
        if (callback != null) {
            final String response = result;
            runOnMain(() -> callback.onResponse(response));
        }
        return result;
    }

    // ---------------------------------------------------------------- TUIRoomEngine: rooms

    @Override
    public void createRoom(TUIRoomDefine.RoomInfo roomInfo, TUIRoomDefine.ActionCallback callback) {
        if (roomInfo == null || text(roomInfo.roomId).isEmpty()) {
            fail(callback, TUICommonDefine.Error.INVALID_PARAMETER, "roomId is empty");
            return;
        }
        synchronized (lock) {
            if (self.userId.isEmpty()) {
                fail(callback, TUICommonDefine.Error.FAILED, "not logged in");
                return;
            }
            if (rooms.containsKey(roomInfo.roomId)) {
                fail(callback, TUICommonDefine.Error.FAILED, "room " + roomInfo.roomId + " already exists");
                return;
            }
            TUIRoomDefine.RoomInfo info = copy(roomInfo);
            info.ownerId = self.userId;
            info.ownerName = self.userName;
            info.ownerAvatarUrl = self.avatarUrl;
            info.createTime = System.currentTimeMillis();
            rooms.put(info.roomId, new Room(info, null));
        }
        succeed(callback);
    }

    @Override
    public void destroyRoom(TUIRoomDefine.ActionCallback callback) {
        change(callback, events -> {
            Room room = current;
            if (room == null) {
                fail(callback, TUICommonDefine.Error.FAILED, "not in a room");
                return false;
            }
            if (!self.userId.equals(room.info.ownerId)) {
                fail(callback, TUICommonDefine.Error.FAILED, "only the room owner can end the room");
                return false;
            }
            leaveCurrent(events);
            dismiss(room, events);
            return true;
        });
    }

    @Override
    public void enterRoom(String roomId, TUIRoomDefine.RoomType roomType, TUIRoomDefine.EnterRoomOptions options,
                          TUIRoomDefine.GetRoomInfoCallback callback) {
        final List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            Room room = rooms.get(roomId);
            String error = null;
            if (self.userId.isEmpty()) {
                error = "not logged in";
            } else if (room == null) {
                error = "room " + roomId + " does not exist";
            } else if (!room.info.password.isEmpty() && !self.userId.equals(room.info.ownerId)
                    && (options == null || !room.info.password.equals(options.password))) {
                error = "wrong room password";
            }
            if (error != null) {
                final String message = error;
                failOnMain(callback == null ? null : callback::onError, TUICommonDefine.Error.FAILED, message);
                return;
            }
            if (current != room) {
                leaveCurrent(events);
                List<Runnable> entered = new ArrayList<>();
                enter(room, entered);
                final TUIRoomDefine.RoomInfo info = snapshot(room);
                events.add(() -> {
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                });
                events.addAll(entered);
            } else {
                final TUIRoomDefine.RoomInfo info = snapshot(room);
                events.add(() -> {
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                });
            }
        }
        dispatch(events);
    }

    @Override
    public void exitRoom(boolean syncWaiting, TUIRoomDefine.ActionCallback callback) {
        change(callback, events -> {
            leaveCurrent(events);
            return true;
        });
    }

    @Override
    public void updateRoomNameByAdmin(String roomName, TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, true, (room, events) -> {
            final String name = text(roomName);
            final String roomId = room.info.roomId;
            room.info.name = name;
            if (room.liveInfo != null) {
                room.liveInfo.name = name;
            }
            events.add(roomEvent(room, o -> o.onRoomNameChanged(roomId, name)));
            return true;
        });
    }

    @Override
    public void updateRoomPasswordByAdmin(String password, TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, true, (room, events) -> {
            room.info.password = text(password);
            return true;
        });
    }

    @Override
    public void getRoomMetadata(List<String> keys, TUIRoomDefine.GetRoomMetadataCallback callback) {
        final Map<String, String> result = new HashMap<>();
        synchronized (lock) {
            Room room = current;
            if (room == null) {
                failOnMain(callback == null ? null : callback::onError, TUICommonDefine.Error.FAILED, "not in a room");
                return;
            }
            if (keys == null || keys.isEmpty()) {
                result.putAll(room.metadata);
            } else {
                for (String key : keys) {
                    if (room.metadata.containsKey(key)) {
                        result.put(key, room.metadata.get(key));
                    }
                }
            }
        }
        runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void setRoomMetadataByAdmin(Map<String, String> metadata, TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, true, (room, events) -> {
            if (metadata != null) {
                for (Map.Entry<String, String> entry : metadata.entrySet()) {
                    if (entry.getKey() == null) {
                        continue;
                    }
                    final String key = entry.getKey();
                    final String value = text(entry.getValue());
                    room.metadata.put(key, value);
                    events.add(memberEvent(room, o -> o.onRoomMetadataChanged(key, value)));
                }
            }
            return true;
        });
    }

    @Override
    public void disableDeviceForAllUserByAdmin(TUIRoomDefine.MediaDevice device, boolean isDisable,
                                               TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, true, (room, events) -> {
            final String roomId = room.info.roomId;
            if (device == TUIRoomDefine.MediaDevice.MICROPHONE) {
                room.info.isMicrophoneDisableForAllUser = isDisable;
                events.add(roomEvent(room, o -> o.onAllUserMicrophoneDisableChanged(roomId, isDisable)));
            } else if (device == TUIRoomDefine.MediaDevice.CAMERA) {
                room.info.isCameraDisableForAllUser = isDisable;
                events.add(roomEvent(room, o -> o.onAllUserCameraDisableChanged(roomId, isDisable)));
            } else {
                room.info.isScreenShareDisableForAllUser = isDisable;
                events.add(roomEvent(room, o -> o.onScreenShareForAllUserDisableChanged(roomId, isDisable)));
            }
            return true;
        });
    }

    @Override
    public void disableSendingMessageForAllUser(boolean isDisable, TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, true, (room, events) -> {
            final String roomId = room.info.roomId;
            room.info.isMessageDisableForAllUser = isDisable;
            if (room.liveInfo != null) {
                room.liveInfo.isMessageDisableForAllUser = isDisable;
            }
            events.add(roomEvent(room, o -> o.onSendMessageForAllUserDisableChanged(roomId, isDisable)));
            return true;
        });
    }

    @Override
    public void disableSendingMessageByAdmin(String userId, boolean isDisable, TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, true, (room, events) -> {
            TUIRoomDefine.UserInfo user = room.users.get(userId);
            if (user == null) {
                fail(callback, TUICommonDefine.Error.FAILED, "user " + userId + " is not in the room");
                return false;
            }
            user.isMessageDisabled = isDisable;
            final String roomId = room.info.roomId;
            events.add(roomEvent(room, o -> o.onSendMessageForUserDisableChanged(roomId, userId, isDisable)));
            return true;
        });
    }

    // ---------------------------------------------------------------- TUIRoomEngine: users

    @Override
    public void getUserList(long nextSequence, TUIRoomDefine.GetUserListCallback callback) {
        final TUIRoomDefine.UserListResult result = new TUIRoomDefine.UserListResult();
        synchronized (lock) {
            Room room = current;
            if (room == null) {
                failOnMain(callback == null ? null : callback::onError, TUICommonDefine.Error.FAILED, "not in a room");
                return;
            }
            List<TUIRoomDefine.UserInfo> all = new ArrayList<>();
            for (TUIRoomDefine.UserInfo user : room.users.values()) {
                all.add(copy(user));
            }
            String next = page(all, String.valueOf(nextSequence), USER_PAGE_SIZE, result.userInfoList);
            result.nextSequence = next.isEmpty() ? 0 : Long.parseLong(next);
        }
        runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void getUserInfo(String userId, TUIRoomDefine.GetUserInfoCallback callback) {
        final TUIRoomDefine.UserInfo result;
        synchronized (lock) {
            TUIRoomDefine.UserInfo found = current == null ? null : current.users.get(userId);
            if (found == null && !self.userId.isEmpty() && self.userId.equals(userId)) {
                found = self;
            }
            result = found == null ? null : copy(found);
        }
        runOnMain(() -> {
            if (callback == null) {
                return;
            }
            if (result == null) {
                callback.onError(TUICommonDefine.Error.FAILED, "user " + userId + " not found");
            } else {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void changeUserRole(String userId, TUIRoomDefine.Role role, TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, false, (room, events) -> {
            if (!self.userId.equals(room.info.ownerId)) {
                fail(callback, TUICommonDefine.Error.FAILED, "only the room owner can change roles");
                return false;
            }
            TUIRoomDefine.UserInfo user = room.users.get(userId);
            if (user == null || role == null) {
                fail(callback, TUICommonDefine.Error.FAILED, "user " + userId + " is not in the room");
                return false;
            }
            final List<TUIRoomDefine.UserInfoModifyFlag> flags =
                    Collections.singletonList(TUIRoomDefine.UserInfoModifyFlag.USER_ROLE);
            if (role == TUIRoomDefine.Role.ROOM_OWNER && !userId.equals(self.userId)) {
                TUIRoomDefine.UserInfo owner = room.users.get(self.userId);
                if (owner != null) {
                    owner.userRole = TUIRoomDefine.Role.GENERAL_USER;
                    final TUIRoomDefine.UserInfo ownerEvent = copy(owner);
                    events.add(roomEvent(room, o -> o.onUserInfoChanged(ownerEvent, new ArrayList<>(flags))));
                }
                room.info.ownerId = user.userId;
                room.info.ownerName = user.userName;
                room.info.ownerAvatarUrl = user.avatarUrl;
                if (room.liveInfo != null) {
                    room.liveInfo.ownerId = user.userId;
                    room.liveInfo.ownerName = user.userName;
                    room.liveInfo.ownerAvatarUrl = user.avatarUrl;
                }
            }
            user.userRole = role;
            final TUIRoomDefine.UserInfo event = copy(user);
            events.add(roomEvent(room, o -> o.onUserInfoChanged(event, new ArrayList<>(flags))));
            return true;
        });
    }

    @Override
    public void changeUserNameCard(String userId, String nameCard, TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, !self.userId.equals(userId), (room, events) -> {
            TUIRoomDefine.UserInfo user = room.users.get(userId);
            if (user == null) {
                fail(callback, TUICommonDefine.Error.FAILED, "user " + userId + " is not in the room");
                return false;
            }
            user.nameCard = text(nameCard);
            return true;
        });
    }

    @Override
    public void setCustomInfoForUser(String userId, Map<String, String> customInfo,
                                     TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, !self.userId.equals(userId), (room, events) -> {
            TUIRoomDefine.UserInfo user = room.users.get(userId);
            if (user == null) {
                fail(callback, TUICommonDefine.Error.FAILED, "user " + userId + " is not in the room");
                return false;
            }
            if (customInfo != null) {
                user.roomCustomInfo.putAll(customInfo);
            }
            return true;
        });
    }

    @Override
    public void kickRemoteUserOutOfRoom(String userId, TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, true, (room, events) -> {
            TUIRoomDefine.UserInfo user = room.users.get(userId);
            if (user == null || userId.equals(self.userId) || userId.equals(room.info.ownerId)) {
                fail(callback, TUICommonDefine.Error.FAILED, "user " + userId + " cannot be removed");
                return false;
            }
            Seat seat = seatOf(room, userId);
            if (seat != null) {
                SeatSnapshot before = seats(room);
                seat.userId = "";
                events.add(seatEvent(room, before));
            }
            room.users.remove(userId);
            final String roomId = room.info.roomId;
            final TUIRoomDefine.UserInfo event = copy(user);
            final int count = room.users.size();
            List<TUIRoomEngineImpl> kicked = phonesOf(room, userId);
            for (TUIRoomEngineImpl device : kicked) {
                putOut(room, device, events);
            }
            events.add(toPhones(kicked, d -> d.observers,
                    o -> o.onKickedOutOfRoom(roomId, TUIRoomDefine.KickedOutOfRoomReason.BY_ADMIN, "")));
            events.add(roomEvent(room, o -> o.onRemoteUserLeaveRoom(roomId, event)));
            events.add(roomEvent(room, o -> o.onRoomUserCountChanged(roomId, count)));
            return true;
        });
    }

    // ---------------------------------------------------------------- TUIRoomEngine: requests

    private TUIRoomDefine.Request newRequest(TUIRoomDefine.RequestAction action, TUIRoomDefine.UserInfo user) {
        TUIRoomDefine.Request request = new TUIRoomDefine.Request();
        request.requestId = nextId("request");
        request.requestAction = action;
        request.userId = text(user.userId);
        request.userName = text(user.userName);
        request.nameCard = text(user.nameCard);
        request.avatarUrl = text(user.avatarUrl);
        request.timestamp = System.currentTimeMillis();
        return request;
    }

    private static void requestError(TUIRoomDefine.RequestCallback callback, TUIRoomDefine.Request request,
                                     TUICommonDefine.Error error, String message) {
        if (callback != null) {
            runOnMain(() -> callback.onError(request.requestId, request.userId, error, message));
        }
    }

    private static Runnable accepted(TUIRoomDefine.RequestCallback callback, String requestId, String userId) {
        return () -> {
            if (callback != null) {
                callback.onAccepted(requestId, text(userId));
            }
        };
    }

    /** What accepting a request does: returns its events. */
    private interface Acceptance {
        List<Runnable> accept(Room room);
    }

    /**
     * Leaves request to answerers, the phones here it reaches, until they answer or timeout (seconds)
     * passes; with no answerers here, it is accepted after ANSWER_DELAY_MS.
     */
    private void awaitAnswer(Room room, TUIRoomDefine.Request request, TUIRoomDefine.RequestCallback callback,
                             int timeout, List<TUIRoomEngineImpl> answerers, Acceptance acceptance) {
        final PendingRequest pending = new PendingRequest(request, callback, this, room, answerers, acceptance);
        requests.put(request.requestId, pending);
        if (!answerers.isEmpty()) {
            asked.put(request.requestId, pending);
            dispatch(Collections.singletonList(toPhones(answerers, d -> d.observers, o -> o.onRequestReceived(request))));
            if (timeout > 0) {
                pending.answer = () -> {
                    List<Runnable> events = new ArrayList<>();
                    synchronized (lock) {
                        if (!withdraw(pending, events)) {
                            return;
                        }
                    }
                    if (callback != null) {
                        runAs(this, () -> callback.onTimeout(request.requestId, request.userId));
                    }
                    runAll(events);
                };
                runOnMainDelayed(pending.answer, timeout * 1000L);
            }
            return;
        }
        pending.answer = () -> {
            List<Runnable> events;
            synchronized (lock) {
                if (requests.remove(request.requestId) == null) {
                    return;
                }
                if (current != room) {
                    requestError(callback, request, TUICommonDefine.Error.FAILED, "left the room");
                    return;
                }
                events = acceptance.accept(room);
            }
            runAll(events);
        };
        runOnMainDelayed(pending.answer, ANSWER_DELAY_MS);
    }

    /** Takes pending out of the waiting requests; the phones it reached are told (events). False when it was not waiting. */
    private static boolean withdraw(PendingRequest pending, List<Runnable> events) {
        if (pending.sender.requests.remove(pending.request.requestId) == null) {
            return false;
        }
        cancelOnMain(pending.answer);
        if (asked.remove(pending.request.requestId) != null) {
            final TUIRoomDefine.UserInfo sender = copy(pending.sender.self);
            events.add(toPhones(pending.answerers, d -> d.observers, o -> o.onRequestCancelled(pending.request, sender)));
        }
        return true;
    }

    @Override
    public TUIRoomDefine.Request openRemoteDeviceByAdmin(String userId, TUIRoomDefine.MediaDevice device, int timeout,
                                                         TUIRoomDefine.RequestCallback callback) {
        synchronized (lock) {
            Room room = current;
            TUIRoomDefine.UserInfo target = room == null ? null : room.users.get(userId);
            TUIRoomDefine.Request request = newRequest(device == TUIRoomDefine.MediaDevice.CAMERA
                            ? TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA
                            : TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE,
                    target != null ? target : userOnly(userId));
            if (room == null) {
                requestError(callback, request, TUICommonDefine.Error.FAILED, "not in a room");
            } else if (!isAdmin(room, self.userId)) {
                requestError(callback, request, TUICommonDefine.Error.FAILED, "only the room owner or an administrator can do this");
            } else if (target == null) {
                requestError(callback, request, TUICommonDefine.Error.FAILED, "user " + userId + " is not in the room");
            } else if (device == TUIRoomDefine.MediaDevice.SCREEN_SHARING) {
                requestError(callback, request, TUICommonDefine.Error.INVALID_PARAMETER, "screen sharing cannot be opened remotely");
            } else {
                final String requestId = request.requestId;
                final List<TUIRoomEngineImpl> answerers = phonesOf(room, userId);
                awaitAnswer(room, request, callback, timeout, answerers, r -> {
                    List<Runnable> events = new ArrayList<>();
                    events.add(accepted(callback, requestId, userId));
                    // A user on a phone here opens the device there.
                    (answerers.isEmpty() ? this : answerers.get(0))
                            .setUserDevice(r, userId, device, true, TUIRoomDefine.ChangeReason.BY_ADMIN, events);
                    return events;
                });
            }
            return request;
        }
    }

    @Override
    public void closeRemoteDeviceByAdmin(String userId, TUIRoomDefine.MediaDevice device,
                                         TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, true, (room, events) -> {
            if (!room.users.containsKey(userId)) {
                fail(callback, TUICommonDefine.Error.FAILED, "user " + userId + " is not in the room");
                return false;
            }
            setUserDevice(room, userId, device, false, TUIRoomDefine.ChangeReason.BY_ADMIN, events);
            return true;
        });
    }

    @Override
    public TUIRoomDefine.Request applyToAdminToOpenLocalDevice(TUIRoomDefine.MediaDevice device, int timeout,
                                                               TUIRoomDefine.RequestCallback callback) {
        List<Runnable> events = new ArrayList<>();
        TUIRoomDefine.Request request;
        synchronized (lock) {
            TUIRoomDefine.RequestAction action = device == TUIRoomDefine.MediaDevice.CAMERA
                    ? TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA
                    : device == TUIRoomDefine.MediaDevice.MICROPHONE
                    ? TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE
                    : TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_SCREEN_SHARE;
            request = newRequest(action, self);
            Room room = current;
            if (room == null) {
                requestError(callback, request, TUICommonDefine.Error.FAILED, "not in a room");
            } else if (isAdmin(room, self.userId)) {
                events.add(accepted(callback, request.requestId, self.userId));
            } else {
                final String requestId = request.requestId;
                awaitAnswer(room, request, callback, timeout, phonesOf(room, null), r -> {
                    List<Runnable> answer = new ArrayList<>();
                    answer.add(accepted(callback, requestId, r.info.ownerId));
                    return answer;
                });
            }
        }
        dispatch(events);
        return request;
    }

    @Override
    public void cancelRequest(String requestId, TUIRoomDefine.ActionCallback callback) {
        final PendingRequest pending;
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            pending = requests.get(requestId);
            if (pending != null) {
                withdraw(pending, events);
            }
        }
        if (pending == null) {
            fail(callback, TUICommonDefine.Error.FAILED, "no pending request " + requestId);
            return;
        }
        runOnMain(() -> {
            if (pending.callback != null) {
                pending.callback.onCancelled(pending.request.requestId, pending.request.userId);
            }
        });
        succeed(callback);
        dispatch(events);
    }

    /**
     * Answers a request that a phone here sent this one (agreeing does what the request asks; the other
     * phones it reached are told), or one from receiveRequest (agreeing opens the asked device, the
     * sender's or the local one).
     */
    @Override
    public void responseRemoteRequest(String requestId, boolean agree, TUIRoomDefine.ActionCallback callback) {
        change(callback, events -> {
            PendingRequest pending = asked.get(requestId);
            if (pending != null && pending.answerers.contains(this) && current == pending.room) {
                final TUIRoomDefine.Request sent = pending.request;
                final TUIRoomDefine.RequestCallback answered = pending.callback;
                final TUIRoomDefine.UserInfo operator = copy(selfIn(current));
                asked.remove(requestId);
                withdraw(pending, events);
                List<Runnable> answer = agree ? pending.acceptance.accept(current) : Collections.singletonList(() -> {
                    if (answered != null) {
                        answered.onRejected(sent.requestId, operator.userId, "");
                    }
                });
                events.add(() -> runAs(pending.sender, () -> runAll(answer)));
                List<TUIRoomEngineImpl> others = new ArrayList<>(pending.answerers);
                others.remove(this);
                events.add(toPhones(others, d -> d.observers, o -> o.onRequestProcessed(sent, operator)));
                return true;
            }
            TUIRoomDefine.Request request = received.get(requestId);
            if (request == null || current == null) {
                fail(callback, TUICommonDefine.Error.FAILED, "no request " + requestId + " to answer");
                return false;
            }
            TUIRoomDefine.RequestAction action = request.requestAction;
            boolean invitation = action == TUIRoomDefine.RequestAction.INVITE_TO_OPEN_CAMERA
                    || action == TUIRoomDefine.RequestAction.INVITE_TO_OPEN_MICROPHONE;
            if (!invitation && !isAdmin(current, self.userId)) {
                fail(callback, TUICommonDefine.Error.FAILED, "only the room owner or an administrator can do this");
                return false;
            }
            received.remove(requestId);
            if (agree) {
                TUIRoomDefine.MediaDevice device = action == TUIRoomDefine.RequestAction.INVITE_TO_OPEN_CAMERA
                        || action == TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA
                        ? TUIRoomDefine.MediaDevice.CAMERA : TUIRoomDefine.MediaDevice.MICROPHONE;
                setUserDevice(current, invitation ? self.userId : request.userId, device, true,
                        TUIRoomDefine.ChangeReason.BY_SELF, events);
            }
            return true;
        });
    }

    // ---------------------------------------------------------------- TUIRoomEngine: seats

    @Override
    public List<TUIRoomDefine.SeatFullInfo> querySeatList() {
        List<TUIRoomDefine.SeatFullInfo> result = new ArrayList<>();
        synchronized (lock) {
            if (current != null) {
                for (Seat seat : current.seats) {
                    result.add(fullInfo(current, seat));
                }
            }
        }
        return result;
    }

    /** The seat applications from phones here that wait for this phone's answer. */
    @Override
    public void getSeatApplicationList(TUIRoomDefine.RequestListCallback callback) {
        final List<TUIRoomDefine.Request> result = new ArrayList<>();
        synchronized (lock) {
            for (PendingRequest pending : asked.values()) {
                if (pending.answerers.contains(this)
                        && pending.request.requestAction == TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT) {
                    result.add(pending.request);
                }
            }
        }
        runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    /** Why userId cannot take the seat at index (-1: any free seat), or null when it can. */
    private static String seatProblem(Room room, String userId, int index) {
        if (!room.live || room.seats.isEmpty()) {
            return "the room has no seats";
        }
        if (seatOf(room, userId) != null) {
            return "already on a seat";
        }
        Seat seat = seatAt(room, index);
        if (seat == null) {
            return index < 0 ? "all seats are taken" : "no seat " + index;
        }
        if (seat.locked) {
            return "seat " + index + " is locked";
        }
        if (!seat.userId.isEmpty()) {
            return "seat " + index + " is taken";
        }
        return null;
    }

    private Runnable occupy(Room room, int index, String userId) {
        SeatSnapshot before = seats(room);
        Seat seat = seatAt(room, index);
        if (seat != null) {
            seat.userId = userId;
        }
        return seatEvent(room, before);
    }

    @Override
    public TUIRoomDefine.Request takeSeat(int seatIndex, int timeout, TUIRoomDefine.RequestCallback callback) {
        List<Runnable> events = new ArrayList<>();
        TUIRoomDefine.Request request;
        synchronized (lock) {
            request = newRequest(TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT, self);
            Room room = current;
            String problem = room == null ? "not in a room" : seatProblem(room, self.userId, seatIndex);
            if (problem != null) {
                requestError(callback, request, TUICommonDefine.Error.FAILED, problem);
            } else if (room.info.seatMode == TUIRoomDefine.SeatMode.FREE_TO_TAKE || isAdmin(room, self.userId)) {
                events.add(accepted(callback, request.requestId, room.info.ownerId));
                events.add(occupy(room, seatIndex, self.userId));
            } else {
                final String requestId = request.requestId;
                awaitAnswer(room, request, callback, timeout, phonesOf(room, null), r -> {
                    List<Runnable> answer = new ArrayList<>();
                    String late = seatProblem(r, self.userId, seatIndex);
                    if (late != null) {
                        answer.add(() -> {
                            if (callback != null) {
                                callback.onRejected(requestId, r.info.ownerId, late);
                            }
                        });
                    } else {
                        answer.add(accepted(callback, requestId, r.info.ownerId));
                        answer.add(occupy(r, seatIndex, self.userId));
                    }
                    return answer;
                });
            }
        }
        dispatch(events);
        return request;
    }

    @Override
    public void leaveSeat(TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, false, (room, events) -> {
            Seat seat = seatOf(room, self.userId);
            if (seat != null) {
                SeatSnapshot before = seats(room);
                seat.userId = "";
                events.add(seatEvent(room, before));
            }
            return true;
        });
    }

    @Override
    public void moveToSeat(int targetSeatIndex, TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, false, (room, events) -> {
            Seat from = seatOf(room, self.userId);
            Seat to = seatAt(room, targetSeatIndex);
            if (from == null || to == null || to.locked || !to.userId.isEmpty()) {
                fail(callback, TUICommonDefine.Error.FAILED, "cannot move to seat " + targetSeatIndex);
                return false;
            }
            SeatSnapshot before = seats(room);
            from.userId = "";
            to.userId = self.userId;
            events.add(seatEvent(room, before));
            return true;
        });
    }

    @Override
    public void moveUserToSeatByAdmin(String userId, int targetSeatIndex, TUIRoomDefine.MoveSeatPolicy policy,
                                      TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, true, (room, events) -> {
            Seat from = seatOf(room, userId);
            Seat to = seatAt(room, targetSeatIndex);
            if (from == null || to == null) {
                fail(callback, TUICommonDefine.Error.FAILED, "cannot move " + userId + " to seat " + targetSeatIndex);
                return false;
            }
            if (from != to) {
                if (to.userId.isEmpty() && to.locked) {
                    fail(callback, TUICommonDefine.Error.FAILED, "seat " + targetSeatIndex + " is locked");
                    return false;
                }
                if (!to.userId.isEmpty() && (policy == null || policy == TUIRoomDefine.MoveSeatPolicy.ABORT_WHEN_OCCUPIED)) {
                    fail(callback, TUICommonDefine.Error.FAILED, "seat " + targetSeatIndex + " is taken");
                    return false;
                }
                SeatSnapshot before = seats(room);
                String occupant = to.userId;
                to.userId = userId;
                from.userId = policy == TUIRoomDefine.MoveSeatPolicy.SWAP_POSITION ? occupant : "";
                events.add(seatEvent(room, before));
            }
            return true;
        });
    }

    @Override
    public void kickUserOffSeatByAdmin(int seatIndex, String userId, TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, true, (room, events) -> {
            Seat seat = userId == null || userId.isEmpty() ? seatAt(room, seatIndex) : seatOf(room, userId);
            if (seat == null || seat.userId.isEmpty()) {
                fail(callback, TUICommonDefine.Error.FAILED, "user " + userId + " is not on a seat");
                return false;
            }
            SeatSnapshot before = seats(room);
            final String kicked = seat.userId;
            final int index = seat.index;
            seat.userId = "";
            events.add(seatEvent(room, before));
            final TUIRoomDefine.UserInfo operator = copy(selfIn(room));
            events.add(toPhones(phonesOf(room, kicked), d -> d.observers, o -> {
                o.onKickedOffSeat(index, operator);
                o.onKickedOffSeat(index, operator, "");
            }));
            return true;
        });
    }

    @Override
    public TUIRoomDefine.Request takeUserOnSeatByAdmin(int seatIndex, String userId, int timeout,
                                                       TUIRoomDefine.RequestCallback callback) {
        List<Runnable> events = new ArrayList<>();
        TUIRoomDefine.Request request;
        synchronized (lock) {
            Room room = current;
            TUIRoomDefine.UserInfo target = room == null ? null : room.users.get(userId);
            request = newRequest(TUIRoomDefine.RequestAction.REMOTE_USER_ON_SEAT,
                    target != null ? target : userOnly(userId));
            String problem = room == null ? "not in a room"
                    : !isAdmin(room, self.userId) ? "only the room owner or an administrator can do this"
                    : target == null ? "user " + userId + " is not in the room"
                    : seatProblem(room, userId, seatIndex);
            if (problem != null) {
                requestError(callback, request, TUICommonDefine.Error.FAILED, problem);
            } else if (userId.equals(self.userId)) {
                events.add(accepted(callback, request.requestId, userId));
                events.add(occupy(room, seatIndex, userId));
            } else {
                final String requestId = request.requestId;
                awaitAnswer(room, request, callback, timeout, phonesOf(room, userId), r -> {
                    List<Runnable> answer = new ArrayList<>();
                    String late = r.users.containsKey(userId) ? seatProblem(r, userId, seatIndex) : "left the room";
                    if (late != null) {
                        answer.add(() -> {
                            if (callback != null) {
                                callback.onRejected(requestId, userId, late);
                            }
                        });
                    } else {
                        answer.add(accepted(callback, requestId, userId));
                        answer.add(occupy(r, seatIndex, userId));
                    }
                    return answer;
                });
            }
        }
        dispatch(events);
        return request;
    }

    @Override
    public void lockSeatByAdmin(int seatIndex, TUIRoomDefine.SeatLockParams lockParams,
                                TUIRoomDefine.ActionCallback callback) {
        changeRoom(callback, true, (room, events) -> {
            Seat seat = seatIndex >= 0 && seatIndex < room.seats.size() ? room.seats.get(seatIndex) : null;
            if (seat == null || lockParams == null) {
                fail(callback, TUICommonDefine.Error.INVALID_PARAMETER, "no seat " + seatIndex);
                return false;
            }
            SeatSnapshot before = seats(room);
            seat.locked = lockParams.lockSeat;
            seat.lockAudio = lockParams.lockAudio;
            seat.lockVideo = lockParams.lockVideo;
            List<Runnable> deviceEvents = new ArrayList<>();
            if (!seat.userId.isEmpty()) {
                if (seat.lockAudio) {
                    setUserDevice(room, seat.userId, TUIRoomDefine.MediaDevice.MICROPHONE, false,
                            TUIRoomDefine.ChangeReason.BY_ADMIN, deviceEvents);
                }
                if (seat.lockVideo) {
                    setUserDevice(room, seat.userId, TUIRoomDefine.MediaDevice.CAMERA, false,
                            TUIRoomDefine.ChangeReason.BY_ADMIN, deviceEvents);
                }
            }
            events.add(seatEvent(room, before));
            events.addAll(deviceEvents);
            return true;
        });
    }

    // ---------------------------------------------------------------- TUIRoomEngine: local devices

    /** Whether the room keeps the local user from opening device (locked seat or disabled for all). */
    private boolean blocked(TUIRoomDefine.MediaDevice device) {
        Room room = current;
        if (room == null || isAdmin(room, self.userId)) {
            return false;
        }
        Seat seat = seatOf(room, self.userId);
        if (device == TUIRoomDefine.MediaDevice.CAMERA) {
            return room.info.isCameraDisableForAllUser || (seat != null && seat.lockVideo);
        }
        return room.info.isMicrophoneDisableForAllUser || (seat != null && seat.lockAudio);
    }

    /**
     * Changes the local devices, as {@link #change}, with their stream events; with a device to check,
     * fails callback instead when the room keeps it closed.
     */
    private void changeLocalDevices(TUIRoomDefine.MediaDevice checked, TUIRoomDefine.ActionCallback callback,
                                    Runnable change) {
        change(callback, events -> {
            if (checked != null && blocked(checked)) {
                if (checked == TUIRoomDefine.MediaDevice.CAMERA) {
                    fail(callback, TUICommonDefine.Error.OPEN_CAMERA_NEED_PERMISSION_FROM_ADMIN,
                            "the camera is locked by an administrator");
                } else {
                    fail(callback, TUICommonDefine.Error.OPEN_MICROPHONE_NEED_PERMISSION_FROM_ADMIN,
                            "the microphone is locked by an administrator");
                }
                return false;
            }
            change.run();
            syncSelfStreams(events, TUIRoomDefine.ChangeReason.BY_SELF);
            return true;
        });
    }

    /**
     * isFront is ignored and no camera opens: only the kept quality and cameraOpen change, where
     * the SDK starts capture from the front or back camera as asked.
     */
    @Override
    public void openLocalCamera(boolean isFront, TUIRoomDefine.VideoQuality quality,
                                TUIRoomDefine.ActionCallback callback) {
        changeLocalDevices(TUIRoomDefine.MediaDevice.CAMERA, callback, () -> {
            if (quality != null) {
                videoQuality = quality;
            }
            cameraOpen = true;
        });
    }

    @Override
    public void closeLocalCamera() {
        changeLocalDevices(null, null, () -> cameraOpen = false);
    }

    /**
     * Only stored; no stream is encoded here, where the SDK changes the encoding of the camera
     * stream.
     */
    @Override
    public void updateVideoQuality(TUIRoomDefine.VideoQuality quality) {
        synchronized (lock) {
            if (quality != null) {
                videoQuality = quality;
            }
        }
    }

    /**
     * quality is ignored and no audio is captured, where the SDK starts capture with that audio
     * quality.
     */
    @Override
    public void openLocalMicrophone(TUIRoomDefine.AudioQuality quality, TUIRoomDefine.ActionCallback callback) {
        changeLocalDevices(TUIRoomDefine.MediaDevice.MICROPHONE, callback, () -> microphoneOpen = true);
    }

    @Override
    public void closeLocalMicrophone() {
        changeLocalDevices(null, null, () -> microphoneOpen = false);
    }

    @Override
    public void muteLocalAudio() {
        changeLocalDevices(null, null, () -> microphoneMuted = true);
    }

    @Override
    public void unmuteLocalAudio(TUIRoomDefine.ActionCallback callback) {
        changeLocalDevices(TUIRoomDefine.MediaDevice.MICROPHONE, callback, () -> microphoneMuted = false);
    }

    /**
     * Only screenSharing is set and reported; no screen is captured or sent, as the SDK does.
     */
    @Override
    public void startScreenSharing() {
        changeLocalDevices(null, null, () -> screenSharing = true);
    }

    @Override
    public void stopScreenSharing() {
        changeLocalDevices(null, null, () -> screenSharing = false);
    }

    // ---------------------------------------------------------------- TUIRoomEngine: video views

    @Override
    public void setLocalVideoView(TUIVideoView view) {
        // The view is only kept; nothing renders into it, where the SDK draws the local camera
        // preview there.
        synchronized (lock) {
            localVideoView = view;
        }
    }

    /**
     * streamType is ignored, so one view is kept per user and a screen view replaces the camera
     * view, where the SDK binds the view to the stream of that type.
     */
    @Override
    public void setRemoteVideoView(String userId, TUIRoomDefine.VideoStreamType streamType, TUIVideoView view) {
        synchronized (lock) {
            if (view == null) {
                remoteVideoViews.remove(userId);
            } else {
                remoteVideoViews.put(userId, view);
            }
        }
    }

    /** No stream is decoded here: playing starts at once. */
    @Override
    public void startPlayRemoteVideo(String userId, TUIRoomDefine.VideoStreamType streamType,
                                     TUIRoomDefine.PlayCallback callback) {
        if (callback != null) {
            runOnMain(() -> {
                callback.onLoading(userId);
                callback.onPlaying(userId);
            });
        }
    }

    /**
     * Does nothing, as nothing plays here; the SDK stops rendering that stream.
     */
    @Override
    public void stopPlayRemoteVideo(String userId, TUIRoomDefine.VideoStreamType streamType) {
    }

    /**
     * Only recorded in mutedRemoteAudio; no audio plays here, where the SDK stops playing that
     * user's audio.
     */
    @Override
    public void muteRemoteAudioStream(String userId, boolean isMute) {
        synchronized (lock) {
            if (isMute) {
                mutedRemoteAudio.add(userId);
            } else {
                mutedRemoteAudio.remove(userId);
            }
        }
    }

    /**
     * Only kept; the SDK shows this image to others in place of the camera picture while the local
     * video is off.
     */
    @Override
    public void setLocalVideoMuteImage(Bitmap image) {
        synchronized (lock) {
            localVideoMuteImage = image;
        }
    }

    // ---------------------------------------------------------------- TUIRoomEngine: messages

    /** Why the local user may not send a message in room, or null when they may. */
    private String messageProblem(Room room) {
        if (room == null) {
            return "not in a room";
        }
        TUIRoomDefine.UserInfo user = selfIn(room);
        if (!isAdmin(room, self.userId)
                && (room.info.isMessageDisableForAllUser || (user != null && user.isMessageDisabled))) {
            return "sending messages is disabled in this room";
        }
        return null;
    }

    @Override
    public void sendTextMessage(TUIRoomDefine.RoomTextMessage message, TUIRoomDefine.SendTextMessageCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            Room room = current;
            final String problem = messageProblem(room);
            if (problem != null) {
                failOnMain(callback == null ? null : callback::onError, TUICommonDefine.Error.FAILED, problem);
                return;
            }
            final TUIRoomDefine.RoomTextMessage sent = new TUIRoomDefine.RoomTextMessage();
            sent.roomId = room.info.roomId;
            sent.sender = copy(selfIn(room));
            sent.sequence = room.nextSequence++;
            sent.timestampInSecond = System.currentTimeMillis() / 1000L;
            sent.textContent = message == null ? "" : text(message.textContent);
            if (message != null && message.extensionInfo != null) {
                sent.extensionInfo = new HashMap<>(message.extensionInfo);
            }
            events.add(() -> {
                if (callback != null) {
                    callback.onSuccess(sent);
                }
            });
            // The sender's own observers get onReceiveTextMessage for their own message too, which
            // the SDK does not deliver to the sending device.
            events.add(roomEvent(room, o -> o.onReceiveTextMessage(sent)));
            if (room.live) {
                room.statistics.totalMessageCount++;
                events.add(statisticsEvent(room, TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_MESSAGE_COUNT));
            }
        }
        dispatch(events);
    }

    @Override
    public void sendCustomMessage(TUIRoomDefine.RoomCustomMessage message,
                                  TUIRoomDefine.SendCustomMessageCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            Room room = current;
            final String problem = messageProblem(room);
            if (problem != null) {
                failOnMain(callback == null ? null : callback::onError, TUICommonDefine.Error.FAILED, problem);
                return;
            }
            final TUIRoomDefine.RoomCustomMessage sent = new TUIRoomDefine.RoomCustomMessage();
            sent.roomId = room.info.roomId;
            sent.sender = copy(selfIn(room));
            sent.sequence = room.nextSequence++;
            sent.timestampInSecond = System.currentTimeMillis() / 1000L;
            sent.businessId = message == null ? "" : text(message.businessId);
            sent.data = message == null ? "" : text(message.data);
            events.add(() -> {
                if (callback != null) {
                    callback.onSuccess(sent);
                }
            });
            // As with text messages, the sender's own observers get onReceiveCustomMessage for
            // their own message, unlike the SDK.
            events.add(roomEvent(room, o -> o.onReceiveCustomMessage(sent)));
        }
        dispatch(events);
    }

    // ---------------------------------------------------------------- live rooms (TUILiveListManager)

    private static TUIRoomDefine.RoomInfo roomInfoOf(TUILiveListManager.LiveInfo live) {
        TUIRoomDefine.RoomInfo info = copy(live.roomInfo);
        info.roomId = live.roomId;
        info.name = live.name;
        info.ownerId = live.ownerId;
        info.ownerName = live.ownerName;
        info.ownerAvatarUrl = live.ownerAvatarUrl;
        info.createTime = live.createTime;
        info.isMessageDisableForAllUser = live.isMessageDisableForAllUser;
        info.isSeatEnabled = live.isSeatEnabled;
        info.keepOwnerOnSeat = live.keepOwnerOnSeat;
        info.maxSeatCount = live.maxSeatCount;
        info.seatMode = live.seatMode;
        return info;
    }

    private Room newLiveRoom(TUILiveListManager.LiveInfo live) {
        if (live.maxSeatCount <= 0) {
            live.maxSeatCount = DEFAULT_SEAT_COUNT;
        }
        if (live.createTime == 0) {
            live.createTime = System.currentTimeMillis();
        }
        Room room = new Room(roomInfoOf(live), live);
        for (int i = 0; i < live.maxSeatCount; i++) {
            room.seats.add(new Seat(i));
        }
        rooms.put(live.roomId, room);
        return room;
    }

    private static void answer(TUILiveListManager.LiveInfoCallback callback, TUICommonDefine.Error error, String message) {
        failOnMain(callback == null ? null : callback::onError, error, message);
    }

    public void liveStart(TUILiveListManager.LiveInfo liveInfo, TUILiveListManager.LiveInfoCallback callback) {
        if (liveInfo == null || text(liveInfo.roomId).isEmpty()) {
            answer(callback, TUICommonDefine.Error.INVALID_PARAMETER, "roomId is empty");
            return;
        }
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            if (self.userId.isEmpty()) {
                answer(callback, TUICommonDefine.Error.FAILED, "not logged in");
                return;
            }
            Room existing = rooms.get(liveInfo.roomId);
            // A live joined here before its owner started it in this process stands for a live
            // run elsewhere; once nobody is in it, its owner may start it here.
            if (existing != null && text(existing.info.ownerId).isEmpty() && existing.users.isEmpty()) {
                rooms.remove(liveInfo.roomId);
            }
            if (rooms.containsKey(liveInfo.roomId)) {
                answer(callback, TUICommonDefine.Error.FAILED, "room " + liveInfo.roomId + " already exists");
                return;
            }
            leaveCurrent(events);
            TUILiveListManager.LiveInfo live = copy(liveInfo);
            live.ownerId = self.userId;
            live.ownerName = self.userName;
            live.ownerAvatarUrl = self.avatarUrl;
            live.createTime = System.currentTimeMillis();
            Room room = newLiveRoom(live);
            List<Runnable> entered = new ArrayList<>();
            enter(room, entered);
            final TUILiveListManager.LiveInfo result = liveSnapshot(room);
            events.add(() -> {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            });
            events.addAll(entered);
        }
        dispatch(events);
    }

    public void liveJoin(String roomId, TUILiveListManager.LiveInfoCallback callback) {
        if (roomId == null || roomId.isEmpty()) {
            answer(callback, TUICommonDefine.Error.INVALID_PARAMETER, "roomId is empty");
            return;
        }
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            if (self.userId.isEmpty()) {
                answer(callback, TUICommonDefine.Error.FAILED, "not logged in");
                return;
            }
            Room room = rooms.get(roomId);
            if (room != null && !room.live) {
                answer(callback, TUICommonDefine.Error.FAILED, "room " + roomId + " is not a live room");
                return;
            }
            if (room == null) {
                TUILiveListManager.LiveInfo live = new TUILiveListManager.LiveInfo();
                live.roomId = roomId;
                room = newLiveRoom(live);
            }
            List<Runnable> entered = new ArrayList<>();
            if (current != room) {
                leaveCurrent(events);
                enter(room, entered);
            }
            final TUILiveListManager.LiveInfo result = liveSnapshot(room);
            events.add(() -> {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            });
            events.addAll(entered);
        }
        dispatch(events);
    }

    public void liveStop(TUILiveListManager.StopLiveCallback callback) {
        if (liveConnectionManager != null && isSelfOwnerOfCurrentRoom()) {
            // Connections to other rooms end with the live.
            liveConnectionManager.disconnect(null);
        }
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            Room room = current;
            String problem = room == null || !room.live ? "not in a live room"
                    : !self.userId.equals(room.info.ownerId) ? "only the owner can end the live" : null;
            if (problem != null) {
                failOnMain(callback == null ? null : callback::onError, TUICommonDefine.Error.FAILED, problem);
                return;
            }
            final TUILiveListManager.LiveStatisticsData result = statistics(room);
            postLiveEnded(room.info.roomId, result.totalViewers);
            leaveCurrent(events);
            dismiss(room, events);
            for (Battle battle : new ArrayList<>(battles.values())) {
                if (battle.info.inviter.roomId.equals(room.info.roomId)) {
                    events.addAll(endBattle(battle, TUILiveBattleManager.BattleStoppedReason.ALL_MEMBER_EXIT));
                }
            }
            events.add(0, () -> {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            });
        }
        dispatch(events);
    }

    /**
     * The room service's end-of-live callback to the app's backend (its API host, sent where the
     * app's backend setting points), posted off the main thread; a failure is only logged.
     */
    private static void postLiveEnded(String roomId, int totalViewers) {
        new Thread(() -> {
            try {
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(app.network.BackendHost
                        .rewrite("https://api.shop.example/api/live/callback/liveEnded")).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.getOutputStream().write(("{\"roomId\":\"" + roomId + "\",\"destroyType\":\"OWNER_STOP\",\"totalViewers\":"
                        + totalViewers + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                System.err.println("live ended callback failed: " + e);
            }
        }, "live-ended-callback").start();
    }

    public void liveFetchList(String cursor, int count, TUILiveListManager.LiveInfoListCallback callback) {
        final TUILiveListManager.LiveInfoListResult result = new TUILiveListManager.LiveInfoListResult();
        synchronized (lock) {
            List<TUILiveListManager.LiveInfo> all = new ArrayList<>();
            for (Room room : rooms.values()) {
                if (room.live && room.liveInfo.isPublicVisible) {
                    all.add(liveSnapshot(room));
                }
            }
            result.cursor = page(all, cursor, count, result.liveInfoList);
        }
        runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    public void liveGetStatistics(String roomId, TUILiveListManager.LiveStatisticsCallback callback) {
        final TUILiveListManager.LiveStatisticsData result;
        synchronized (lock) {
            Room room = rooms.get(roomId);
            result = room == null || !room.live ? null : statistics(room);
        }
        runOnMain(() -> {
            if (callback == null) {
                return;
            }
            if (result == null) {
                callback.onError(TUICommonDefine.Error.FAILED, "no live room " + roomId);
            } else {
                callback.onSuccess(result);
            }
        });
    }

    public void liveSetInfo(TUILiveListManager.LiveInfo liveInfo, List<TUILiveListManager.LiveModifyFlag> modifyFlagList,
                            TUIRoomDefine.ActionCallback callback) {
        change(callback, events -> {
            Room room = liveInfo == null ? null
                    : text(liveInfo.roomId).isEmpty() ? current : rooms.get(liveInfo.roomId);
            if (room == null || !room.live) {
                fail(callback, TUICommonDefine.Error.FAILED, "no live room");
                return false;
            }
            if (!isAdmin(room, self.userId)) {
                fail(callback, TUICommonDefine.Error.FAILED, "only the room owner or an administrator can do this");
                return false;
            }
            final List<TUILiveListManager.LiveModifyFlag> flags = modifyFlagList == null
                    ? new ArrayList<TUILiveListManager.LiveModifyFlag>() : new ArrayList<>(modifyFlagList);
            final String roomId = room.info.roomId;
            TUILiveListManager.LiveInfo live = room.liveInfo;
            for (TUILiveListManager.LiveModifyFlag flag : flags) {
                switch (flag) {
                    case NAME:
                        live.name = text(liveInfo.name);
                        room.info.name = live.name;
                        final String name = live.name;
                        events.add(roomEvent(room, o -> o.onRoomNameChanged(roomId, name)));
                        break;
                    case NOTICE:
                        live.notice = text(liveInfo.notice);
                        break;
                    case DISABLE_MESSAGE:
                        live.isMessageDisableForAllUser = liveInfo.isMessageDisableForAllUser;
                        room.info.isMessageDisableForAllUser = live.isMessageDisableForAllUser;
                        final boolean disable = live.isMessageDisableForAllUser;
                        events.add(roomEvent(room, o -> o.onSendMessageForAllUserDisableChanged(roomId, disable)));
                        break;
                    case PUBLISH:
                        live.isPublicVisible = liveInfo.isPublicVisible;
                        break;
                    case TAKE_SEAT_MODE:
                        if (liveInfo.seatMode != null) {
                            live.seatMode = liveInfo.seatMode;
                            room.info.seatMode = live.seatMode;
                        }
                        break;
                    case SEAT_LAYOUT_TEMPLATE_ID:
                        live.seatLayoutTemplateId = liveInfo.seatLayoutTemplateId;
                        break;
                    case COVER_URL:
                        live.coverUrl = text(liveInfo.coverUrl);
                        break;
                    case BACKGROUND_URL:
                        live.backgroundUrl = text(liveInfo.backgroundUrl);
                        break;
                    case CATEGORY:
                        live.categoryList = liveInfo.categoryList == null
                                ? new ArrayList<Integer>() : new ArrayList<>(liveInfo.categoryList);
                        break;
                    case ACTIVITY_STATUS:
                        live.activityStatus = liveInfo.activityStatus;
                        break;
                    default:
                        break;
                }
            }
            final TUILiveListManager.LiveInfo changed = liveSnapshot(room);
            events.add(0, toPhones(withSelf(room), d -> d.liveListObservers,
                    o -> o.onLiveInfoChanged(copy(changed), new ArrayList<>(flags))));
            return true;
        });
    }

    // ---------------------------------------------------------------- gifts and likes (TUILiveGiftManager)

    private static TUILiveGiftManager.GiftInfo gift(String id, String name, int coins, int level) {
        TUILiveGiftManager.GiftInfo gift = new TUILiveGiftManager.GiftInfo();
        gift.giftId = id;
        gift.name = name;
        gift.desc = name;
        gift.coins = coins;
        gift.level = level;
        return gift;
    }

    private static List<TUILiveGiftManager.GiftCategory> defaultGifts() {
        TUILiveGiftManager.GiftCategory category = new TUILiveGiftManager.GiftCategory();
        category.categoryId = "default";
        category.name = "Gifts";
        category.giftList.add(gift("rose", "Rose", 1, 1));
        category.giftList.add(gift("heart", "Heart", 10, 1));
        category.giftList.add(gift("rocket", "Rocket", 100, 2));
        List<TUILiveGiftManager.GiftCategory> result = new ArrayList<>();
        result.add(category);
        return result;
    }

    /**
     * roomId is never read: every room gets this engine's fixed catalogue, where the SDK fetches
     * the gift list from its server.
     */
    public void giftList(String roomId, TUILiveGiftManager.GetGiftListCallback callback) {
        final List<TUILiveGiftManager.GiftCategory> result = new ArrayList<>();
        synchronized (lock) {
            for (TUILiveGiftManager.GiftCategory category : giftCatalogue) {
                TUILiveGiftManager.GiftCategory copy = new TUILiveGiftManager.GiftCategory();
                copy.categoryId = category.categoryId;
                copy.name = category.name;
                copy.desc = category.desc;
                copy.extensionInfo = new HashMap<>(category.extensionInfo);
                for (TUILiveGiftManager.GiftInfo gift : category.giftList) {
                    copy.giftList.add(copy(gift));
                }
                result.add(copy);
            }
        }
        runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    /** Returns the current room when it is roomId, or answers callback with an error and returns null. */
    private Room requireLiveRoom(String roomId, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        if (room == null || !room.live || !room.info.roomId.equals(roomId)) {
            fail(callback, TUICommonDefine.Error.FAILED, "not in live room " + roomId);
            return null;
        }
        return room;
    }

    public void giftSend(String roomId, String giftId, int count, TUIRoomDefine.ActionCallback callback) {
        change(callback, events -> {
            Room room = requireLiveRoom(roomId, callback);
            if (room == null) {
                return false;
            }
            TUILiveGiftManager.GiftInfo found = null;
            for (TUILiveGiftManager.GiftCategory category : giftCatalogue) {
                for (TUILiveGiftManager.GiftInfo gift : category.giftList) {
                    if (gift.giftId.equals(giftId)) {
                        found = gift;
                    }
                }
            }
            if (found == null || count <= 0) {
                fail(callback, TUICommonDefine.Error.INVALID_PARAMETER,
                        found == null ? "unknown gift " + giftId : "count must be positive");
                return false;
            }
            final int coins = found.coins * count;
            room.statistics.totalGiftsSent += count;
            room.statistics.totalGiftCoins += coins;
            room.giftSenders.add(self.userId);
            final TUILiveGiftManager.GiftInfo sent = copy(found);
            final TUIRoomDefine.UserInfo sender = copy(selfIn(room));
            final long amount = count;
            events.add(toPhones(withSelf(room), d -> d.giftObservers,
                    o -> o.onReceiveGiftMessage(roomId, sent, amount, sender)));
            events.add(statisticsEvent(room, TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_GIFTS_SENT,
                    TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_GIFT_COINS,
                    TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_UNIQUE_GIFT_SENDERS));
            for (Battle battle : battles.values()) {
                if (!battle.started) {
                    continue;
                }
                for (TUILiveBattleManager.BattleUser member : battle.members) {
                    if (member.roomId.equals(roomId)) {
                        member.score += coins;
                        final String battleId = battle.info.battleId;
                        final List<TUILiveBattleManager.BattleUser> scores = copyBattleUsers(battle.members);
                        events.add(battleEvent(battle, o -> o.onBattleScoreChanged(battleId, copyBattleUsers(scores))));
                        break;
                    }
                }
            }
            return true;
        });
    }

    public void likeSend(String roomId, int count, TUIRoomDefine.ActionCallback callback) {
        change(callback, events -> {
            Room room = requireLiveRoom(roomId, callback);
            if (room == null) {
                return false;
            }
            if (count <= 0) {
                fail(callback, TUICommonDefine.Error.INVALID_PARAMETER, "count must be positive");
                return false;
            }
            room.statistics.totalLikesReceived += count;
            final long total = room.statistics.totalLikesReceived;
            final TUIRoomDefine.UserInfo sender = copy(selfIn(room));
            events.add(toPhones(withSelf(room), d -> d.giftObservers,
                    o -> o.onReceiveLikesMessage(roomId, total, sender)));
            events.add(statisticsEvent(room, TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_LIKES_RECEIVED));
            return true;
        });
    }

    // ---------------------------------------------------------------- battles (TUILiveBattleManager)

    private interface BattleEvent {
        void call(TUILiveBattleManager.Observer observer);
    }

    /** An event for the battle observers of every phone here whose user is in the battle. */
    private static Runnable battleEvent(Battle battle, BattleEvent event) {
        final List<TUIRoomEngineImpl> phones = new ArrayList<>();
        for (TUIRoomEngineImpl device : devices) {
            String userId = device.self.userId;
            boolean member = !userId.isEmpty() && userId.equals(battle.info.inviter.userId);
            for (TUILiveBattleManager.BattleUser invitee : battle.info.inviteeList) {
                member |= !userId.isEmpty() && userId.equals(invitee.userId);
            }
            if (member) {
                phones.add(device);
            }
        }
        return () -> {
            for (TUIRoomEngineImpl device : phones) {
                runAs(device, () -> {
                    for (TUILiveBattleManager.Observer observer : device.battleObservers) {
                        event.call(observer);
                    }
                });
            }
        };
    }

    private TUILiveBattleManager.BattleUser battleUser(String roomId, TUIRoomDefine.UserInfo user) {
        TUILiveBattleManager.BattleUser result = new TUILiveBattleManager.BattleUser();
        result.roomId = text(roomId);
        result.userId = text(user.userId);
        result.userName = text(user.userName);
        result.avatarUrl = text(user.avatarUrl);
        return result;
    }

    /** The battle user for userId: the host of the live room they own here, if any. */
    private TUILiveBattleManager.BattleUser battleUserOf(String userId) {
        for (Room room : rooms.values()) {
            if (room.live && room.info.ownerId.equals(userId)) {
                TUIRoomDefine.UserInfo owner = userOnly(userId);
                owner.userName = room.info.ownerName;
                owner.avatarUrl = room.info.ownerAvatarUrl;
                return battleUser(room.info.roomId, owner);
            }
        }
        return battleUser("", userOnly(userId));
    }

    private List<Runnable> endBattle(Battle battle, TUILiveBattleManager.BattleStoppedReason reason) {
        List<Runnable> events = new ArrayList<>();
        battles.remove(battle.info.battleId);
        for (Runnable answer : battle.pending.values()) {
            cancelOnMain(answer);
        }
        battle.pending.clear();
        if (battle.end != null) {
            cancelOnMain(battle.end);
        }
        if (battle.started) {
            final TUILiveBattleManager.BattleInfo info = copy(battle.info);
            events.add(battleEvent(battle, o -> o.onBattleEnded(copy(info), reason)));
        }
        return events;
    }

    public void battleRequest(TUILiveBattleManager.BattleConfig config, List<String> userIdList, int timeout,
                              TUILiveBattleManager.BattleRequestCallback callback) {
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            Room room = current;
            String problem = room == null || !room.live || !self.userId.equals(room.info.ownerId)
                    ? "not hosting a live room"
                    : userIdList == null || userIdList.isEmpty() ? "userIdList is empty" : null;
            if (problem != null) {
                final TUICommonDefine.Error error = room == null || !room.live
                        ? TUICommonDefine.Error.FAILED : TUICommonDefine.Error.INVALID_PARAMETER;
                failOnMain(callback == null ? null : callback::onError, error, problem);
                return;
            }
            TUILiveBattleManager.BattleInfo info = new TUILiveBattleManager.BattleInfo();
            info.battleId = nextId("battle");
            if (config != null) {
                info.config.duration = config.duration;
                // needResponse is copied but never read: invitees are still asked, or accepted
                // after a delay, as if it were true, whereas in the SDK a battle that needs no
                // response starts without the invitees answering.
                info.config.needResponse = config.needResponse;
                info.config.extensionInfo = text(config.extensionInfo);
            }
            info.inviter = battleUser(room.info.roomId, selfIn(room));
            final Map<String, TUILiveBattleManager.BattleCode> result = new LinkedHashMap<>();
            Battle battle = new Battle(info);
            battle.members.add(copy(info.inviter));
            final String battleId = info.battleId;
            List<TUILiveBattleManager.BattleUser> asked = new ArrayList<>();
            for (String userId : userIdList) {
                if (userId == null || userId.isEmpty() || result.containsKey(userId)) {
                    continue;
                }
                TUILiveBattleManager.BattleUser invitee = battleUserOf(userId);
                info.inviteeList.add(invitee);
                result.put(userId, TUILiveBattleManager.BattleCode.SUCCESS);
                // A host on a phone here answers for themselves, until the request times out;
                // a host elsewhere accepts after a while.
                boolean here = hostOf(invitee.roomId) != null;
                Runnable answer = here ? () -> onBattleTimeout(battleId, userId) : () -> onBattleAccepted(battleId, userId);
                if (here) {
                    asked.add(invitee);
                }
                battle.pending.put(userId, answer);
                // A host elsewhere always accepts after ANSWER_DELAY_MS and the timeout is not
                // used for it; in the SDK any invitee may reject or let the request time out.
                runOnMainDelayed(answer, here ? timeout * 1000L : ANSWER_DELAY_MS);
            }
            battles.put(info.battleId, battle);
            final TUILiveBattleManager.BattleInfo answerInfo = copy(info);
            events.add(() -> {
                if (callback != null) {
                    callback.onSuccess(answerInfo, result);
                }
            });
            for (TUILiveBattleManager.BattleUser invitee : asked) {
                final TUIRoomEngineImpl phone = hostOf(invitee.roomId);
                final TUILiveBattleManager.BattleUser inviter = copy(info.inviter);
                final TUILiveBattleManager.BattleUser user = copy(invitee);
                events.add(() -> runAs(phone, () -> {
                    for (TUILiveBattleManager.Observer observer : phone.battleObservers) {
                        observer.onBattleRequestReceived(copy(answerInfo), copy(inviter), copy(user));
                    }
                }));
            }
        }
        dispatch(events);
    }

    private TUILiveBattleManager.BattleUser inviteeOf(Battle battle, String userId) {
        for (TUILiveBattleManager.BattleUser user : battle.info.inviteeList) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private void onBattleAccepted(String battleId, String userId) {
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            final Battle battle = battles.get(battleId);
            if (battle == null || battle.pending.remove(userId) == null) {
                return;
            }
            TUILiveBattleManager.BattleUser invitee = inviteeOf(battle, userId);
            if (invitee == null) {
                return;
            }
            final TUILiveBattleManager.BattleInfo info = copy(battle.info);
            final TUILiveBattleManager.BattleUser inviter = copy(battle.info.inviter);
            final TUILiveBattleManager.BattleUser joined = copy(invitee);
            events.add(battleEvent(battle, o -> o.onBattleRequestAccept(info, inviter, joined)));
            battle.members.add(copy(invitee));
            if (!battle.started) {
                battle.started = true;
                battle.info.startTime = System.currentTimeMillis() / 1000L;
                battle.info.endTime = battle.info.startTime + Math.max(0, battle.info.config.duration);
                final TUILiveBattleManager.BattleInfo started = copy(battle.info);
                events.add(battleEvent(battle, o -> o.onBattleStarted(copy(started))));
                if (battle.info.config.duration > 0) {
                    battle.end = () -> {
                        List<Runnable> ended;
                        synchronized (lock) {
                            if (battles.get(battleId) != battle) {
                                return;
                            }
                            battle.end = null;
                            ended = endBattle(battle, TUILiveBattleManager.BattleStoppedReason.TIME_OVER);
                        }
                        runAll(ended);
                    };
                    runOnMainDelayed(battle.end, battle.info.config.duration * 1000L);
                }
            } else {
                events.add(battleEvent(battle, o -> o.onUserJoinBattle(battleId, copy(joined))));
            }
        }
        runAll(events);
    }

    /** A host here left a battle request unanswered for its timeout. */
    private void onBattleTimeout(String battleId, String userId) {
        List<Runnable> events = new ArrayList<>();
        synchronized (lock) {
            Battle battle = battles.get(battleId);
            if (battle == null || battle.pending.remove(userId) == null) {
                return;
            }
            final TUILiveBattleManager.BattleInfo info = copy(battle.info);
            final TUILiveBattleManager.BattleUser invitee = copy(inviteeOf(battle, userId));
            events.add(battleEvent(battle, o -> o.onBattleRequestTimeout(info, copy(info.inviter), invitee)));
            if (!battle.started && battle.pending.isEmpty()) {
                battles.remove(battleId);
            }
        }
        runAll(events);
    }

    public void battleCancel(String battleId, List<String> userIdList, TUIRoomDefine.ActionCallback callback) {
        change(callback, events -> {
            Battle battle = battles.get(battleId);
            if (battle == null) {
                fail(callback, TUICommonDefine.Error.FAILED, "no battle " + battleId);
                return false;
            }
            final TUILiveBattleManager.BattleInfo info = copy(battle.info);
            for (String userId : userIdList == null ? new ArrayList<String>() : userIdList) {
                Runnable answer = battle.pending.remove(userId);
                if (answer != null) {
                    cancelOnMain(answer);
                    final TUILiveBattleManager.BattleUser invitee = copy(inviteeOf(battle, userId));
                    events.add(battleEvent(battle, o -> o.onBattleRequestCancelled(info, copy(info.inviter), invitee)));
                }
            }
            if (!battle.started && battle.pending.isEmpty()) {
                battles.remove(battleId);
            }
            return true;
        });
    }

    /** The local host answers a battle request that a host on another phone here sent them. */
    public void battleRespond(String battleId, boolean accept, TUIRoomDefine.ActionCallback callback) {
        change(callback, events -> {
            Battle battle = battles.get(battleId);
            Runnable expire = battle == null ? null : battle.pending.get(self.userId);
            if (expire == null) {
                fail(callback, TUICommonDefine.Error.FAILED, "no battle request " + battleId + " to answer");
                return false;
            }
            cancelOnMain(expire);
            if (accept) {
                final String userId = self.userId;
                events.add(() -> onBattleAccepted(battleId, userId));
            } else {
                battle.pending.remove(self.userId);
                final TUILiveBattleManager.BattleInfo info = copy(battle.info);
                final TUILiveBattleManager.BattleUser invitee = copy(inviteeOf(battle, self.userId));
                events.add(battleEvent(battle, o -> o.onBattleRequestReject(info, copy(info.inviter), invitee)));
                if (!battle.started && battle.pending.isEmpty()) {
                    battles.remove(battleId);
                }
            }
            return true;
        });
    }

    public void battleExit(String battleId, TUIRoomDefine.ActionCallback callback) {
        change(callback, events -> {
            Battle battle = battles.get(battleId);
            if (battle == null) {
                fail(callback, TUICommonDefine.Error.FAILED, "no battle " + battleId);
                return false;
            }
            if (battle.started) {
                TUILiveBattleManager.BattleUser leaving = battle.info.inviter;
                for (TUILiveBattleManager.BattleUser member : battle.members) {
                    if (member.userId.equals(self.userId)) {
                        leaving = member;
                    }
                }
                final TUILiveBattleManager.BattleUser left = copy(leaving);
                events.add(battleEvent(battle, o -> o.onUserExitBattle(battleId, copy(left))));
            }
            events.addAll(endBattle(battle, TUILiveBattleManager.BattleStoppedReason.ALL_MEMBER_EXIT));
            return true;
        });
    }
}
