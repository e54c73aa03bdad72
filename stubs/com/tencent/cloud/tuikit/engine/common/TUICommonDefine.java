// Stand-in for the TUIRoomEngine / TUICallEngine engine (not served here): the shared types (errors,
// callbacks, network quality, device enums) that the project's code reads, implements or passes.
package com.tencent.cloud.tuikit.engine.common;

public class TUICommonDefine {

    public enum Error {
        SUCCESS(0),
        FAILED(-1),
        INVALID_PARAMETER(-1001),
        CAMERA_DEVICE_EMPTY(-1104),
        MICROPHONE_DEVICE_EMPTY(-1105),
        OPEN_CAMERA_NEED_PERMISSION_FROM_ADMIN(-2360),
        OPEN_MICROPHONE_NEED_PERMISSION_FROM_ADMIN(-2361),
        OPEN_SCREEN_SHARE_NEED_PERMISSION_FROM_ADMIN(-2362);

        public final int value;

        Error(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Unknown codes read as FAILED. */
        public static Error fromInt(int value) {
            for (Error error : values()) {
                if (error.value == value) {
                    return error;
                }
            }
            return FAILED;
        }
    }

    public enum ExtensionType {
        LIVE_LIST_MANAGER,
        LIVE_GIFT_MANAGER,
        LIVE_LAYOUT_MANAGER,
        CONFERENCE_LIST_MANAGER,
        CONFERENCE_INVITATION_MANAGER
    }

    public enum NetworkQuality {
        UNKNOWN,
        EXCELLENT,
        GOOD,
        POOR,
        BAD,
        VERY_BAD,
        DOWN
    }

    public static class NetworkInfo {
        public String userId = "";
        public NetworkQuality quality = NetworkQuality.UNKNOWN;
        public int upLoss;
        public int downLoss;
        public int delay;
    }

    public static class NetworkQualityInfo {
        public String userId = "";
        public NetworkQuality quality = NetworkQuality.UNKNOWN;
    }

    public enum Camera {
        Front,
        Back
    }

    public enum AudioPlaybackDevice {
        Speakerphone,
        Earpiece
    }

    /** Render settings for one remote stream; the stand-in keeps no video pipeline, so it holds nothing. */
    public static class VideoRenderParams {
    }

    /** Room id of a call; the stand-in passes it through without reading it. */
    public static class RoomId {
    }

    public interface Callback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    public interface ValueCallback<T> {
        void onSuccess(T data);

        void onError(int errorCode, String errorMessage);
    }

    public interface PlayCallback {
        void onPlaying(String userId);

        void onLoading(String userId);

        void onError(String userId, int errorCode, String errorMessage);
    }
}
