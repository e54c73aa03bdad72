/*
 * Translates room engine error, device status and network quality types into the library's public
 * device types. It holds no state and is used by the device callbacks and the observer.
 */
package app.device

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceError

internal object DeviceMapper {
    /**
     * Several engine errors collapse into one public value: a missing camera and a missing
     * microphone both become NO_DEVICE_DETECTED, the three admin-permission errors become
     * NO_SYSTEM_PERMISSION, and every other code, including unlisted ones, becomes UNKNOWN_ERROR.
     */
    fun toDeviceError(error: TUICommonDefine.Error): DeviceError {
        return when (error) {
            TUICommonDefine.Error.SUCCESS -> DeviceError.NO_ERROR
            TUICommonDefine.Error.CAMERA_DEVICE_EMPTY -> DeviceError.NO_DEVICE_DETECTED
            TUICommonDefine.Error.MICROPHONE_DEVICE_EMPTY -> DeviceError.NO_DEVICE_DETECTED
            TUICommonDefine.Error.OPEN_CAMERA_NEED_PERMISSION_FROM_ADMIN,
            TUICommonDefine.Error.OPEN_MICROPHONE_NEED_PERMISSION_FROM_ADMIN,
            TUICommonDefine.Error.OPEN_SCREEN_SHARE_NEED_PERMISSION_FROM_ADMIN -> DeviceError.NO_SYSTEM_PERMISSION
            else -> DeviceError.UNKNOWN_ERROR
        }
    }

    /**
     * Only OPENED counts as ON; every other engine status reads as OFF.
     */
    fun toDeviceStatus(status: TUIRoomDefine.DeviceStatus): io.trtc.tuikit.atomicxcore.api.device.DeviceStatus {
        return when (status) {
            TUIRoomDefine.DeviceStatus.OPENED -> io.trtc.tuikit.atomicxcore.api.device.DeviceStatus.ON
            else -> io.trtc.tuikit.atomicxcore.api.device.DeviceStatus.OFF
        }
    }

    /**
     * A null userId becomes an empty string, and the loss and delay figures are copied without
     * conversion.
     */
    fun toNetworkInfo(networkInfo: TUICommonDefine.NetworkInfo): io.trtc.tuikit.atomicxcore.api.device.NetworkInfo {
        return io.trtc.tuikit.atomicxcore.api.device.NetworkInfo(
            userId = networkInfo.userId ?: "",
            quality = when (networkInfo.quality) {
                // This when has no else branch, so it compiles only while these seven cases cover
                // every engine quality value.
                TUICommonDefine.NetworkQuality.UNKNOWN -> io.trtc.tuikit.atomicxcore.api.device.NetworkQuality.UNKNOWN
                TUICommonDefine.NetworkQuality.EXCELLENT -> io.trtc.tuikit.atomicxcore.api.device.NetworkQuality.EXCELLENT
                TUICommonDefine.NetworkQuality.GOOD -> io.trtc.tuikit.atomicxcore.api.device.NetworkQuality.GOOD
                TUICommonDefine.NetworkQuality.POOR -> io.trtc.tuikit.atomicxcore.api.device.NetworkQuality.POOR
                TUICommonDefine.NetworkQuality.BAD -> io.trtc.tuikit.atomicxcore.api.device.NetworkQuality.BAD
                TUICommonDefine.NetworkQuality.VERY_BAD -> io.trtc.tuikit.atomicxcore.api.device.NetworkQuality.VERY_BAD
                TUICommonDefine.NetworkQuality.DOWN -> io.trtc.tuikit.atomicxcore.api.device.NetworkQuality.DOWN
            },
            upLoss = networkInfo.upLoss,
            downLoss = networkInfo.downLoss,
            delay = networkInfo.delay
        )
    }
}
