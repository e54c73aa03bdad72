/*
 * Holds the guide overlay's strategy, timing and texts, parsed from a JSON string where each field
 * falls back to its default when absent, blank or invalid.
 */
package com.ss.android.dypay.base.config

import org.json.JSONException
import org.json.JSONObject

class GuideConfig(
    val strategy: Int = 0,
    val firstGuideDelayMs: Long = 0,
    val guideIntervalSeconds: Long = 24 * 60 * 60,
    val payTitle: String = "请确认打开抖音完成支付",
    val payDesc: String = "抖音支付，过亿人都在用",
    val signTitle: String = "请确认打开抖音完成签约",
    val signDesc: String = ""
) {
    companion object {
        fun parse(data: String?): GuideConfig {
            // Null, empty or malformed input gives an all-default config.
            if (data.isNullOrEmpty()) return GuideConfig()
            return try {
                val json = JSONObject(data)
                GuideConfig(
                    strategy = parseStrategy(json),
                    firstGuideDelayMs = parseFirstGuideDelay(json),
                    guideIntervalSeconds = parseGuideInterval(json),
                    payTitle = json.optText("pay_title", "请确认打开抖音完成支付"),
                    payDesc = json.optText("pay_desc", "抖音支付，过亿人都在用"),
                    signTitle = json.optText("sign_title", "请确认打开抖音完成签约"),
                    signDesc = json.optText("sign_desc", "")
                )
            } catch (e: JSONException) {
                GuideConfig()
            }
        }

        fun JSONObject.optText(key: String, default: String): String {
            // Trimming makes whitespace-only text count as missing, so the default is used.
            val value = optString(key).trim()
            return value.ifEmpty { default }
        }

        fun parseStrategy(json: JSONObject): Int {
            // Only 1 to 3 are kept; e.g. "5" or "abc" become 0.
            return json.optString("strategy").toIntOrNull()?.takeIf { it in 1..3 } ?: 0
        }

        fun parseFirstGuideDelay(json: JSONObject): Long {
            // Reading as a string first accepts both "1500" and 1500; a value like 1.5 fails
            // toLongOrNull and optLong truncates it to 1.
            return json.optString("first_guide_delay_ms").toLongOrNull()
                ?: json.optLong("first_guide_delay_ms", 0)
        }

        fun parseGuideInterval(json: JSONObject): Long {
            // Same two-step read; the default 86400 is one day in seconds.
            return json.optString("guide_interval_seconds").toLongOrNull()
                ?: json.optLong("guide_interval_seconds", 24 * 60 * 60)
        }
    }
}
