/*
 * Turns a room engine error into a toast of localized text: integer codes are converted to the
 * enum and take the same path, null and SUCCESS are skipped, and messageRes picks a string,
 * falling back to a generic failure text.
 */
package com.callanex.uikit.livekit.common

import com.callanex.tuikit.common.system.ContextProvider
import com.callanex.uikit.livekit.R
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import toast.ToastUtil

/**
 * Shows the localized text of a room engine error as a toast. Success shows nothing.
 */
object ErrorLocalized {

    @JvmStatic
    fun onError(code: Int) {
        // Integer codes from store callbacks, such as LiveKitLogger.reportErrors, come in here, so
        // both overloads share one filter and one mapping.
        onError(TUICommonDefine.Error.fromInt(code))
    }

    @JvmStatic
    fun onError(error: TUICommonDefine.Error?) {
        if (error == null || error == TUICommonDefine.Error.SUCCESS) return
        // When no application context can be found, the error is dropped instead of throwing into
        // the caller's callback.
        val context = runCatching { ContextProvider.getApplicationContext() }.getOrNull() ?: return
        ToastUtil.show(context.getString(messageRes(error)))
    }

    private fun messageRes(error: TUICommonDefine.Error): Int = when (error) {
        TUICommonDefine.Error.INVALID_PARAMETER -> R.string.common_error_invalid_parameter
        TUICommonDefine.Error.CAMERA_DEVICE_EMPTY -> R.string.common_error_camera_device_empty
        TUICommonDefine.Error.MICROPHONE_DEVICE_EMPTY -> R.string.common_error_microphone_device_empty
        // The three admin-permission errors share one message; any other error takes the else
        // branch.
        TUICommonDefine.Error.OPEN_CAMERA_NEED_PERMISSION_FROM_ADMIN,
        TUICommonDefine.Error.OPEN_MICROPHONE_NEED_PERMISSION_FROM_ADMIN,
        TUICommonDefine.Error.OPEN_SCREEN_SHARE_NEED_PERMISSION_FROM_ADMIN,
        -> R.string.common_error_need_permission_from_admin
        else -> R.string.common_error_failed
    }
}
