// Stand-in for the TUIRoomEngine engine (not served here): the room data types, enums and callback
// interfaces the project's code reads, fills, implements or passes.
package com.tencent.cloud.tuikit.engine.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares the room enums, some carrying an int value, along with public-field data holders and
 * callback interfaces for success, failure, request outcomes and playback. In this stub every
 * String field starts as an empty string, every map or list starts as a new empty one, and nested
 * UserInfo senders start as fresh objects, so a freshly built holder has no null fields. Nothing
 * here runs logic or calls a server.
 */
public class TUIRoomDefine {

    public enum RoomType {
        CONFERENCE
    }

    public enum Role {
        ROOM_OWNER,
        MANAGER,
        GENERAL_USER
    }

    public enum SeatMode {
        FREE_TO_TAKE,
        APPLY_TO_TAKE
    }

    public enum MediaDevice {
        MICROPHONE,
        CAMERA,
        SCREEN_SHARING
    }

    public enum DeviceStatus {
        OPENED(0),
        CLOSED_BY_SELF(1),
        CLOSED_BY_ADMIN(2);

        public final int value;

        DeviceStatus(int value) {
            this.value = value;
        }
    }

    public enum SuspendStatus {
        NONE(0);

        public final int value;

        SuspendStatus(int value) {
            this.value = value;
        }
    }

    /** BY_SELF is what the stand-in reports when users change their own devices. */
    public enum ChangeReason {
        BY_SELF,
        BY_ADMIN
    }

    public enum VideoStreamType {
        CAMERA_STREAM,
        CAMERA_STREAM_LOW,
        SCREEN_STREAM
    }

    public enum VideoQuality {
        Q_360P,
        Q_540P,
        Q_720P,
        Q_1080P
    }

    public enum AudioQuality {
        DEFAULT
    }

    public enum MoveSeatPolicy {
        ABORT_WHEN_OCCUPIED,
        FORCE_REPLACE,
        SWAP_POSITION
    }

    /** REMOTE_USER_ON_SEAT is the action of the request takeUserOnSeatByAdmin returns. */
    public enum RequestAction {
        REQUEST_TO_TAKE_SEAT,
        REMOTE_USER_ON_SEAT,
        REQUEST_TO_OPEN_REMOTE_CAMERA,
        REQUEST_TO_OPEN_REMOTE_MICROPHONE,
        REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA,
        REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE,
        REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_SCREEN_SHARE,
        INVITE_TO_OPEN_CAMERA,
        INVITE_TO_OPEN_MICROPHONE
    }

    public enum RoomDismissedReason {
        BY_OWNER,
        BY_SERVER
    }

    public enum KickedOutOfRoomReason {
        BY_ADMIN,
        BY_LOGGED_ON_OTHER_DEVICE,
        BY_SERVER,
        NETWORK_DISCONNECTED,
        JOIN_ROOM_STATUS_INVALID_DURING_OFFLINE,
        COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT
    }

    public enum UserInfoModifyFlag {
        USER_ROLE
    }

    public static class RoomInfo {
        public String roomId = "";
        public String name = "";
        public String password = "";
        public String ownerId = "";
        public String ownerName = "";
        public String ownerAvatarUrl = "";
        public int memberCount;
        public long createTime;
        public boolean isMicrophoneDisableForAllUser;
        public boolean isCameraDisableForAllUser;
        public boolean isScreenShareDisableForAllUser;
        public boolean isMessageDisableForAllUser;
        public boolean isSeatEnabled;
        public boolean keepOwnerOnSeat;
        public int maxSeatCount;
        public SeatMode seatMode = SeatMode.FREE_TO_TAKE;
    }

    public static class EnterRoomOptions {
        public String password = "";
    }

    public static class UserInfo {
        public String userId = "";
        public String userName = "";
        public String avatarUrl = "";
        public String nameCard = "";
        public Role userRole = Role.GENERAL_USER;
        public boolean hasAudioStream;
        public boolean hasVideoStream;
        public boolean hasScreenStream;
        public boolean isMessageDisabled;
        public Map<String, String> roomCustomInfo = new HashMap<>();
    }

    public static class UserListResult {
        public long nextSequence;
        public List<UserInfo> userInfoList = new ArrayList<>();
    }

    public static class SeatInfo {
        public int index;
        public String roomId = "";
        public String userId = "";
        public String userName = "";
        public String nameCard = "";
        public String avatarUrl = "";
        public boolean isLocked;
        public boolean isVideoLocked;
        public boolean isAudioLocked;
    }

    public static class SeatFullInfo {
        public String roomId = "";
        public int seatIndex;
        public boolean isSeatLocked;
        public String userId = "";
        public String userName = "";
        public String userAvatar = "";
        public DeviceStatus userMicrophoneStatus = DeviceStatus.CLOSED_BY_SELF;
        public DeviceStatus userCameraStatus = DeviceStatus.CLOSED_BY_SELF;
        public SuspendStatus userSuspendStatus = SuspendStatus.NONE;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zorder;
    }

    public static class SeatLockParams {
        public boolean lockSeat;
        public boolean lockVideo;
        public boolean lockAudio;
    }

    public static class Request {
        public String requestId = "";
        public RequestAction requestAction = RequestAction.REQUEST_TO_TAKE_SEAT;
        public String userId = "";
        public String userName = "";
        public String nameCard = "";
        public String avatarUrl = "";
        public String content = "";
        public long timestamp;
    }

    public static class RoomTextMessage {
        public String roomId = "";
        public UserInfo sender = new UserInfo();
        public long sequence;
        public long timestampInSecond;
        public String textContent = "";
        public Map<String, String> extensionInfo = new HashMap<>();
    }

    public static class RoomCustomMessage {
        public String roomId = "";
        public UserInfo sender = new UserInfo();
        public long sequence;
        public long timestampInSecond;
        public String businessId = "";
        public String data = "";
    }

    public interface ActionCallback {
        void onSuccess();

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetRoomInfoCallback {
        void onSuccess(RoomInfo roomInfo);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetUserInfoCallback {
        void onSuccess(UserInfo userInfo);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetUserListCallback {
        void onSuccess(UserListResult result);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetRoomMetadataCallback {
        void onSuccess(Map<String, String> metadata);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface RequestCallback {
        void onAccepted(String requestId, String userId);

        void onRejected(String requestId, String userId, String message);

        void onCancelled(String requestId, String userId);

        void onTimeout(String requestId, String userId);

        void onError(String requestId, String userId, TUICommonDefine.Error error, String message);
    }

    public interface RequestListCallback {
        void onSuccess(List<Request> list);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface SendTextMessageCallback {
        void onSuccess(RoomTextMessage message);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface SendCustomMessageCallback {
        void onSuccess(RoomCustomMessage message);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface PlayCallback {
        void onPlaying(String userId);

        void onLoading(String userId);

        void onPlayError(String userId, TUICommonDefine.Error error, String message);
    }

    /** Answer of callExperimentalAPI. */
    public interface ExperimentalAPIResponseCallback {
        void onResponse(String jsonData);
    }
}
