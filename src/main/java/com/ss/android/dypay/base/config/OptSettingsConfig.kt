/*
 * Immutable feature flags and settings, mostly booleans with defaults, with string-coded options
 * checked through small helpers. optFlag turns a JSON key into a boolean for callers building this
 * object.
 */
package com.ss.android.dypay.base.config

import org.json.JSONObject

class OptSettingsConfig(
    val useExplicitIntent: Boolean = true,
    val disableBackPressed: Boolean = false,
    val enableOptCall: String = "1",
    val tryContinuePay: Boolean = true,
    val startActivityContinuePay: Boolean = true,
    val enableNoResultRetry: Boolean = true,
    enableActivityMonitor: Boolean = false,
    enableFailCheck: Boolean = false,
    private val heartBeatInterval: String = "",
    private val heartBeatDuration: String = "",
    val useVersionControl: Boolean = true,
    val applogRealTimeReport: Boolean = false,
    val invokeOrder: String = "",
    val enableInstallingCheck: Boolean = false,
    val loadingStyleType: String = "0",
    val guideOverlayConfig: GuideConfig = GuideConfig(),
    val unexpectedPageConfig: PageClassifier = PageClassifier(),
    val enableH5VideoCapturePermissionDialog: Boolean? = null
) {
    companion object {
        // 字段存在时以 "1" 表示开启，否则取默认值
        fun optFlag(json: JSONObject, key: String, defValue: Boolean): Boolean {
            // A present key with "0", "true" or any other value gives false; only an absent key
            // uses defValue.
            return if (json.has(key)) json.optString(key) == "1" else defValue
        }
    }

    fun isOptCallEnabled(): Boolean {
        // Only "1", "2" or "3" count; the default "1" is enabled, "" or "0" is not.
        return arrayOf("1", "2", "3").contains(enableOptCall)
    }

    fun getHeartBeatDuration(): String {
        return heartBeatDuration
    }

    fun getHeartBeatInterval(): String {
        return heartBeatInterval
    }
}
