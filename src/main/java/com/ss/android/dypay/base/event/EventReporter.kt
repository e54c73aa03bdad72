/*
 * Builds analytics events as JSON and hands each one to two optional listeners. Every report
 * method ends in dispatchEvent, which puts session fields, then common device and SDK fields, then
 * cached app-availability fields, then the duration, and finally the event's own fields into a
 * fresh object, so later layers overwrite earlier keys with the same name. collectAppInfo fills
 * the shared commonParams cache, so availability fields appear only in events sent after it has
 * run. Each put has its own try, so one failing field does not drop the rest.
 */
package com.ss.android.dypay.base.event

import android.content.Context
import com.ss.android.dypay.base.EventListenerHolder
import com.ss.android.dypay.base.EventParams
import com.ss.android.dypay.base.config.ConfigManager
import com.ss.android.dypay.core.AppInfo
import com.ss.android.dypay.utils.AppAvailability
import com.ss.android.dypay.utils.RomDetector
import org.json.JSONObject

object EventReporter {
    /**
     * Availability and package fields from the last collectAppInfo call; while it is null,
     * mergeParams adds nothing.
     */
    private var commonParams: JSONObject? = null
    /**
     * Read once when the object is first initialized and reused for every event.
     */
    private var romVersion: String = RomDetector.getRomVersion()

    /**
     * The given params object is changed in place; putting a null ExtParams removes that key
     * instead of storing null. The default timestamp of -1 makes dispatchEvent use the current
     * time.
     */
    fun reportProcessDesc(node: String, process: String, detailDesc: String = "", params: JSONObject? = null, ExtParams: JSONObject? = null, timestamp: Long = -1){
        val params = params ?: JSONObject()
        try {
            params.put("process_node", node)
        } catch (e: Exception) {
        }
        try {
            params.put("process_desc", process)
        } catch (e: Exception) {
        }
        try {
            params.put("detail_desc", detailDesc)
        } catch (e: Exception) {
        }
        try {
            params.put("ext_params", ExtParams)
        } catch (e: Exception) {
        }
        dispatchEvent(EventParams.current, "out_wallet_rd_process_desc", params, timestamp)
    }

    fun reportEvent(eventName: String, evtParams: JSONObject, timestamp: Long = -1) {
        dispatchEvent(EventParams.current, eventName, evtParams, timestamp)
    }

    /**
     * If apiParams holds a msg key, it overwrites the message put here.
     */
    fun reportException(msg: String, apiParams: JSONObject? = null, timestamp: Long = -1) {
        val evtParams = JSONObject()
        try {
            evtParams.put("msg", msg)
        } catch (e: Exception) {
        }
        mergeParams(evtParams, apiParams)
        dispatchEvent(EventParams.current, "out_wallet_rd_dy_pay_exception", evtParams, timestamp)
    }

    /**
     * A null context leaves commonParams as it was. Otherwise commonParams is replaced as a whole,
     * so fields from an earlier call are dropped.
     */
    fun collectAppInfo(context: Context?) {
        if (context == null)
            return
        val tmpParams = JSONObject()
        val isDouyinAvailable = AppAvailability.isAwemeAvailable(context, "dypay://aweme")
        try {
            tmpParams.put("dy_available", isDouyinAvailable)
        } catch (e: Exception) {
        }
        val isLiteAvailable = AppAvailability.canLaunchApp(context, "com.ss.android.ugc.aweme.lite", "ttcjpay://dypay/awemelite", null)
        try {
            tmpParams.put("dy_lite_available", isLiteAvailable)
        } catch (e: Exception) {
        }
        val isHotsoonAvailable =AppAvailability.canLaunchApp(context, "com.ss.android.ugc.live", "dypay8663://dypay/cashier", null)
        try {
            tmpParams.put("dy_hotsoon_available", isHotsoonAvailable)
        } catch (e: Exception) {
        }
        // Each package field is copied with a per-app prefix, so a key k becomes dy_pkg_k, and the
        // three apps' fields can't collide.
        AppAvailability.getPackageInfoJson(context, "com.ss.android.ugc.aweme")?.let {
            for (key in it.keys()) {
                val prefixedKey = "dy_pkg_$key"
                val value = it.opt(key)
                try {
                    if (prefixedKey != null) {
                        tmpParams.put(prefixedKey, value)
                    }
                } catch (e: Exception) {
                }
            }
        }
        AppAvailability.getPackageInfoJson(context, "com.ss.android.ugc.aweme.lite")?.let {
            for (key in it.keys()) {
                val prefixedKey = "dy_lite_pkg_$key"
                val value = it.opt(key)
                try {
                    if (prefixedKey != null) {
                        tmpParams.put(prefixedKey, value)
                    }
                } catch (e: Exception) {
                }
            }
        }
        AppAvailability.getPackageInfoJson(context, "com.ss.android.ugc.live")?.let {
            for (key in it.keys()) {
                val prefixedKey = "dy_hotsoon_pkg_$key"
                val value = it.opt(key)
                try {
                    if (prefixedKey != null) {
                        tmpParams.put(prefixedKey, value)
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Assigned only once every field is collected, so events see either the old object or the
        // complete new one.
        commonParams = tmpParams
    }

    fun dispatchEvent(sessionParams: EventParams?, eventName: String, evtParams: JSONObject, timestamp: Long) {
        val tmpParams = JSONObject()
        try {
            fillSessionParams(sessionParams, tmpParams)
            // Duration is measured from the session's base time; for example, timestamp 5000 with
            // session timestamp 2000 gives 3000. Without a session the base is 0, so the duration
            // equals the absolute time.
            val currentTime = if (timestamp >= 0) timestamp else System.currentTimeMillis()
            val duration = currentTime - (sessionParams?.timestamp ?: 0L)
            try {
                tmpParams.put("client_duration", duration)
            } catch (e: Exception) {
            }
            // Event fields are copied last, so they override any session or common field with the
            // same name.
            evtParams?.keys()?.let { evtKeys ->
                for (key in evtKeys) {
                    val propParams = evtParams.opt(key)
                    try {
                        if (key != null) {
                            tmpParams.put(key, propParams)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Throwable) {
        }
        // Each listener is called in its own try, so a failure in the first does not stop the
        // second.
        try {
            AppInfo.eventCallback?.onEvent(eventName, tmpParams)
        } catch (e: Throwable) {
        }
        try {
            EventListenerHolder.analyticsLogger?.onEventV3(eventName, tmpParams)
        } catch (e: Throwable) {
        }
        try {
            tmpParams.toString()
        } catch (e: Throwable) {
        }
    }

    /**
     * Session fields are filled only when a session exists, but common fields and the cached app
     * info are added either way. Keys are mapped as written: userId goes to merchant_id, sessionId
     * to app_id, deviceId to cj_source and appId to client_session_id.
     */
    fun fillSessionParams(sessionParams: EventParams?, jsonObj: JSONObject) {
        sessionParams?.let {
            val merchantId = sessionParams.userId
            try {
                jsonObj.put("merchant_id", merchantId)
            } catch (e: Exception) {
            }
            val appId = sessionParams.sessionId
            try {
                jsonObj.put("app_id", appId)
            } catch (e: Exception) {
            }
            val cjSource = sessionParams.deviceId
            try {
                jsonObj.put("cj_source", cjSource)
            } catch (e: Exception) {
            }
            val clientSessionId = sessionParams.appId
            try {
                jsonObj.put("client_session_id", clientSessionId)
            } catch (e: Exception) {
            }
            val clientBaseTime = sessionParams.timestamp
            try {
                jsonObj.put("client_base_time", clientBaseTime)
            } catch (e: Exception) {
            }
            // A missing config yields a null bizTag, and putting null leaves cj_biz_tag out.
            val sdkConfig = ConfigManager.getConfig(sessionParams.userId, sessionParams.sessionId)
            val bizTag = sdkConfig?.buildCacheKey()
            try {
                jsonObj.put("cj_biz_tag", bizTag)
            } catch (e: Exception) {
            }
            // extras are merged before params, so params win on duplicate keys.
            sessionParams.extras?.let {
                for ((key, propParams) in it) {
                    try {
                        if (key != null) {
                            jsonObj.put(key, propParams)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            sessionParams.params?.let {
                for ((key, propParams) in it) {
                    try {
                        if (key != null) {
                            jsonObj.put(key, propParams)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
        fillCommonParams(jsonObj)
        mergeParams(jsonObj, commonParams)
    }

    fun reportBtmEvent(eventName: String, btmCode: String){
        val eventParams = JSONObject()
        try {
            eventParams.put("btm", btmCode)
        } catch (e: Exception) {
        }
        // launch_id falls back to an empty string when there is no current session.
        val launchId = EventParams.current?.appId ?: ""
        try {
            eventParams.put("launch_id", launchId)
        } catch (e: Exception) {
        }
        reportEvent(eventName, eventParams)
    }

    /**
     * Adds fixed platform and SDK fields, plus the outer aid both as the raw string outer_aid and
     * parsed as an integer aid.
     */
    fun fillCommonParams(jsonObj: JSONObject) {
        val outerAid = AppInfo.outerAid
        try {
            jsonObj.put("outer_aid", outerAid)
        } catch (e: Exception) {
        }
        try {
            jsonObj.put("os_name", "android")
        } catch (e: Exception) {
        }
        try {
            jsonObj.put("app_platform", "native")
        } catch (e: Exception) {
        }
        try {
            jsonObj.put("sdk_verison", "1.1.0.9")
        } catch (e: Exception) {
        }
        try {
            jsonObj.put("params_for_special", "tppp")
        } catch (e: Exception) {
        }
        try {
            jsonObj.put("is_chaselight", 1)
        } catch (e: Exception) {
        }
        // aid stays null, and so is left out, when outerAid is null, blank or not a valid Int; for
        // example, "42" gives 42 and "abc" gives null.
        var aid: Int? = null
        AppInfo.outerAid?.let {outerAid ->
            outerAid.takeIf { it.isNotBlank() }?.let {
                aid = it.toIntOrNull()
            }
        }
        try {
            jsonObj.put("aid", aid)
        } catch (e: Exception) {
        }
        val romVer = romVersion
        try {
            jsonObj.put("rom_version", romVer)
        } catch (e: Exception) {
        }
    }

    /**
     * Copies every key of params into jsonObj, overwriting existing keys; a null params does
     * nothing.
     */
    fun mergeParams(jsonObj: JSONObject, params: JSONObject?) {
        params?.keys()?.let { keys ->
            for (key in keys) {
                val value = params.opt(key)
                try {
                    if (key != null) {
                        jsonObj.put(key, value)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
