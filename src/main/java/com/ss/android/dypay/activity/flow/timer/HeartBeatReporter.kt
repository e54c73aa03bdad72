/*
 * Reports heartbeat analytics events for an outside cashier flow, tagging each with the current
 * link-node status. Incoming result codes from onCallback update that status and trigger a status
 * report, and a bundle flag can end the beat. stopBeat sends a final summary only while a timer is
 * held, then drops it, so it reports once. Interval and duration come from settings and fall back
 * to 500 and 10000.
 */
package com.ss.android.dypay.activity.flow.timer

import android.os.Bundle
import android.os.CountDownTimer
import com.ss.android.dypay.base.EventParams
import com.ss.android.dypay.base.config.SdkSettings
import com.ss.android.dypay.base.event.EventReporter
import org.json.JSONObject

class HeartBeatReporter(
    val config: SdkSettings?
) {
    var timer: CountDownTimer? = null
    var count: Int = 0
    var status: String = "CALLING" // 当前的链路节点
    var beatInterval: Long = 500
    var timeout: Long = 10000

    init {
        // Any exception while reading settings keeps the defaults, and a non-numeric string falls
        // back through toLongOrNull.
        kotlin.runCatching {
            beatInterval = config?.optSettingsConfig?.getHeartBeatInterval()?.toLongOrNull() ?: 500L
            timeout = config?.optSettingsConfig?.getHeartBeatDuration()?.toLongOrNull() ?: 10000L
        }
    }

    /**
     * With beats null this is a status-change report (beat_status 0); with beats given,
     * beat_duration is beats times beatInterval, e.g. 4 beats at 500 gives 2000.
     */
    fun reportBeat(from: String, beats: Int? = null, extraParams: String? = null) {
        EventReporter.reportEvent(
            "out_wallet_cashier_rd_heart_beat",
            JSONObject().apply {
                // Each put is guarded on its own so one failing key does not drop the rest of the
                // event.
                try {
                    put("out_link_node", status)
                } catch (e: Exception) {
                }
                try {
                    put("from", from)
                } catch (e: Exception) {
                }
                beats?.let {
                    try {
                        put("count", beats)
                    } catch (e: Exception) {
                    }
                    try {
                        put("beat_duration", it * beatInterval)
                    } catch (e: Exception) {
                    }
                }
                // extra_params is left out entirely when null or empty.
                if (!extraParams.isNullOrEmpty()) {
                    try {
                        put("extra_params", extraParams)
                    } catch (e: Exception) {
                    }
                }
                try {
                    put("beat_status", if (beats != null) 1 else 0)
                } catch (e: Exception) {
                }
            }
        )
    }

    fun onCallback(resultCode: Int, resultData: Bundle?) {
        val stopHeartBeat = resultData?.getBoolean("stopHeartBeat", false) ?: false
        // Bundle entries are flattened as key=value joined by underscores, e.g. a=1 and b=x give
        // "a=1_b=x"; no bundle gives an empty string.
        val params: String = resultData?.keySet()?.joinToString(separator = "_") {
            "$it=${resultData[it]}"
        } ?: ""
        //修改状态
        status = when (resultCode) {
            // Code 1000 also marks dy_start_success in the current event params and reports a
            // process description before becoming the status.
            1000 -> {
                "CALL_SUCCESS".apply {
                    EventParams.current?.params?.put("dy_start_success", "1")
                    EventReporter.reportProcessDesc(
                        "middle_page",
                        "dy_start_success_callback",
                        params,
                        JSONObject().apply {
                            try {
                                put("code", resultCode)
                            } catch (e: Exception) {
                            }
                        }
                    )
                }
            }
            1001 -> "PULL_START"
            1002 -> "PULL_END"
            1003 -> "CASHIER_IMP"
            else -> "$resultCode"
        }
        //每次状态修改后，进行上报
        reportBeat("", extraParams = params)
        // 需要停止心跳
        if (stopHeartBeat) {
            // Stopping comes after the status report, so the final event carries the updated
            // status.
            stopBeat("DY_NOTIFY_CANCEL", params)
        }
    }

    /**
     * Does nothing unless a timer is held; nulling it makes repeated calls report only once. Known
     * stages map to beat_status 2 to 5, anything else to -1.
     */
    fun stopBeat(stage: String, extraParams: String?) {
        timer?.run {
            cancel()
            timer = null
            val beatStatus = when (stage) {
                "DY_NOTIFY_CANCEL" -> 2
                "COUNTDOWN_CANCEL" -> 3
                "ON_ACTIVITY_RESULT_CANCEL" -> 4
                "ACTIVITY_DESTROY_CANCEL" -> 5
                else -> -1
            }

            EventReporter.reportEvent(
                "out_wallet_cashier_rd_heart_beat",
                JSONObject().apply {
                    try {
                        put("out_link_node", status)
                    } catch (e: Exception) {
                    }
                    try {
                        put("count", count)
                    } catch (e: Exception) {
                    }
                    try {
                        put("beat_status", beatStatus)
                    } catch (e: Exception) {
                    }
                    try {
                        // Duration uses the stored count, e.g. count 6 at interval 500 gives 3000.
                        put("beat_duration", count * beatInterval)
                    } catch (e: Exception) {
                    }
                    if (!extraParams.isNullOrEmpty()) {
                        try {
                            put("extra_params", extraParams)
                        } catch (e: Exception) {
                        }
                    }
                })
        }
    }
}
