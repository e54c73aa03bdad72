package com.ss.android.dypay.activity

import com.ss.android.dypay.base.EventParams
import com.ss.android.dypay.base.config.ConfigManager

object VideoPermissionDialogCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val params = EventParams.current
        val config = params?.let { dypayParams ->
            ConfigManager.getConfig(
                dypayParams.userId,
                dypayParams.sessionId
            )
        }

        // Returns true when there is no environment or no config. Otherwise it returns true only
        // if enableH5VideoCapturePermissionDialog is true, so a null value counts as false.
        return params == null || config == null || config.optSettingsConfig.enableH5VideoCapturePermissionDialog == true
    }
}
