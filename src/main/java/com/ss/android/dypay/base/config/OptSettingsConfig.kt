package com.ss.android.dypay.base.config

import org.json.JSONObject

class OptSettingsConfig(
    val enableFlagA: Boolean = true,
    val enableFlagB: Boolean = false,
    val enableOptCall: String = "1",
    val enableFlagD: Boolean = true,
    val enableFlagE: Boolean = true,
    val enableFlagF: Boolean = true,
    flagG: Boolean = false,
    flagH: Boolean = false,
    private val heartBeatInterval: String = "",
    private val heartBeatDuration: String = "",
    val flagI: Boolean = true,
    val flagJ: Boolean = false,
    val invokeOrder: String = "",
    val flagL: Boolean = false,
    val loadingStyleType: String = "0",
    val guideOverlayConfig: GuideConfig = GuideConfig(),
    val unexpectedPageConfig: PageClassifier = PageClassifier(),
    val flagP: Boolean? = null
) {
    companion object {
        // 字段存在时以 "1" 表示开启，否则取默认值
        fun optFlag(json: JSONObject, key: String, defValue: Boolean): Boolean {
            // A present key is true only for exactly "1". Any other value, including "true", gives
            // false rather than the default.
            return if (json.has(key)) json.optString(key) == "1" else defValue
        }
    }

    fun isOptCallEnabled(): Boolean {
        // Only "1", "2" and "3" count as enabled. The default "1" is enabled.
        return arrayOf("1", "2", "3").contains(enableOptCall)
    }

    fun getHeartBeatDuration(): String {
        return heartBeatDuration
    }

    fun getHeartBeatInterval(): String {
        return heartBeatInterval
    }
}
