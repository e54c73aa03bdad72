/*
 * The defaults give an open room: empty name and password, and nothing disabled.
 */
package io.trtc.tuikit.atomicxcore.api.room

/**
 * Settings for createAndJoinRoom and updateRoomInfo.
 */
data class RoomOptions(
    var roomName: String = "",
    var password: String = "",
    var isAllMicrophoneDisabled: Boolean = false,
    var isAllCameraDisabled: Boolean = false,
    var isAllScreenShareDisabled: Boolean = false,
    var isAllMessageDisabled: Boolean = false,
) {
    /**
     * One value per RoomOptions property, in declaration order, so each flag names exactly one
     * field.
     */
    enum class ModifyFlag {
        ROOM_NAME,
        PASSWORD,
        IS_ALL_MICROPHONE_DISABLED,
        IS_ALL_CAMERA_DISABLED,
        IS_ALL_SCREEN_SHARE_DISABLED,
        IS_ALL_MESSAGE_DISABLED
    }
}
