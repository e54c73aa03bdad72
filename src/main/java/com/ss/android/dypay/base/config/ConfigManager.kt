/*
 * Keeps SDK settings per merchant and app. It reads JSON stored in shared preferences into a
 * memory cache, and refreshes it by posting device and request details to a config endpoint on a
 * new thread. fetchConfig skips the network while the stored timestamp and SDK version are still
 * fresh. Otherwise it merges identical concurrent requests into one callback list, keyed by
 * merchant, app, prepay id and scene. ConfigRequestCallback writes the response into preferences,
 * the cache and sdkEnabled, then notifyCallbacks drains that list. Preferences need
 * AppContextHolder to hold a live Context.
 */
package com.ss.android.dypay.base.config

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import com.ss.android.dypay.base.AppContextHolder
import com.ss.android.dypay.base.DeviceInfo
import com.ss.android.dypay.base.event.EventReporter
import com.ss.android.dypay.base.net.HttpPostTask
import com.ss.android.dypay.base.net.HttpResultCallback
import com.ss.android.dypay.utils.Md5Util
import com.ss.android.dypay.utils.OemRomDetector
import com.ss.android.dypay.utils.RomDetector
import org.json.JSONException
import org.json.JSONObject

/**
 * 配置管理器
 * 负责缓存检查、网络请求获取配置、本地持久化
 */
internal object ConfigManager {
    
    /**
     * Opened lazily by getPrefs; while no Context is available it stays null, and every read falls
     * back to its default.
     */
    private var prefs: SharedPreferences? = null
    
    /**
     * Keyed by merchantId and appId joined with no separator, so "ab"+"c" and "a"+"bc" share one
     * entry.
     */
    private var configCache: MutableMap<String, SdkSettings?> = mutableMapOf()
    
    /**
     * True until a successful fetch that carries config data sets it from useVersionControl.
     */
    var sdkEnabled = true
    
    /**
     * Requests in flight, keyed like cacheKey in fetchConfig: a present key means a request is
     * running, and its list collects every caller waiting on it; only touched inside
     * synchronized(this).
     */
    private val pendingCallbacks: MutableMap<String, MutableList<(Boolean) -> Unit>> = mutableMapOf()

    /**
     * Retries the Context lookup on each call until one is found, then keeps the instance.
     */
    fun getPrefs(): SharedPreferences? {
        if (prefs == null) {
            prefs = (AppContextHolder.contextRef?.get() as? Context)?.getSharedPreferences("dy_pay_settings", 0)
        }
        return prefs
    }

    fun getConfig(
        merchantId: String,
        appId: String
    ): SdkSettings? {
        // getOrPut treats a stored null as missing, so when nothing parsable is stored,
        // preferences are read and parsed again on every call.
        return configCache.getOrPut("$merchantId$appId") {
            val confInfo = getConfigInfo(merchantId, appId)
            // Malformed stored JSON yields null settings rather than an exception.
            val json = try {
                if (confInfo.isNotEmpty()) JSONObject(confInfo) else null
            } catch (e: JSONException) {
                null
            }
            json?.let { SdkSettings.parse(it) }
        }
    }

    /**
     * 请求配置接口缓存
     */
    fun fetchConfig(
        context: Context,
        reqParams: PayRequestParams,
        needCheckOldConfig: Boolean,
        callback: ((Boolean) -> Unit)?
    ) {
        if (needCheckOldConfig) {
            val lastUpdateTime = getPrefs()?.getLong("${reqParams.merchantId}${reqParams.appId}last_update_time", 0) ?: 0L
            val lastSdkVersion = getPrefs()?.getString("${reqParams.merchantId}${reqParams.appId}last_sdk_version", "") ?: ""
            val settings = getConfig(reqParams.merchantId, reqParams.appId)
            // Timeout is in seconds, 3600 when no settings exist; e.g. a timeout of 600 gives
            // 600000 ms, and a fetch 400000 ms ago is reused.
            val cacheValidTime = (settings?.settingsCacheTimeout ?: 3600) * 1000L
            // Reuse needs both the same hard-coded SDK version as the last fetch and an age under
            // the timeout; the callback then gets true at once and no request is made.
            if (lastSdkVersion == "1.1.0.9" && System.currentTimeMillis() - lastUpdateTime < cacheValidTime) {
                callback?.invoke(true)
                return
            }
        }

        // A null scene becomes empty, so a missing scene and an empty scene share a key.
        val cacheKey = "${reqParams.merchantId}_${reqParams.appId}_${reqParams.prepayId}_${reqParams.scene ?: ""}"
        // 相同请求只发起一次，回调合并
        synchronized(this) {
            val callbacks = pendingCallbacks[cacheKey]
            // Another identical request is already running, so this caller only queues its
            // callback; a null callback adds nothing but still sends no request.
            if (callbacks != null) {
                if (callback != null) callbacks.add(callback)
                return
            }
            // The first caller registers the list before leaving the lock, so later callers see
            // it; only notifyCallbacks removes it.
            pendingCallbacks[cacheKey] = mutableListOf<((Boolean) -> Unit)>().apply {
                if (callback != null) add(callback)
            }
        }

        // In seconds; the same value feeds both the signature and the timestamp field, so they
        // must stay in step.
        val timestamp = System.currentTimeMillis() / 1000
        // MD5 over merchantId, the timestamp and a fixed suffix, in that order.
        val signInfo = Md5Util.md5("${reqParams.merchantId}$timestamp${"SIGN_SALT_PLACEHOLDER"}")

        val reqJson = JSONObject()
        val oemRomDetector = OemRomDetector

        val deviceInfo = JSONObject().apply {
            // A JSONException drops the remaining device fields but keeps those already put.
            try {
                put("platform", "android")
                put("device_type", Build.MODEL ?: "")
                put("os_version", Build.VERSION.SDK_INT.toString())
                put("brand", Build.BRAND ?: "")
                // Without display metrics the resolution is sent as "0 x 0".
                val screenSize = context.resources?.displayMetrics?.let { dm ->
                    Point(dm.widthPixels, dm.heightPixels)
                } ?: Point(0, 0)
                put("resolution", "${screenSize.x} x ${screenSize.y}")
                put("device_id", DeviceInfo.instance.deviceId)

                // The first matching detector supplies the version; other devices send an empty
                // string.
                val romOsVersion = when {
                    oemRomDetector.isHonorMagicOs() -> oemRomDetector.magicOsVersion ?: ""
                    oemRomDetector.isBrand("oppo") || oemRomDetector.isOnePlus() -> oemRomDetector.getColorOsVersion() ?: ""
                    else -> ""
                }
                put("rom_os_version", romOsVersion)
                put("rom_version", RomDetector.getRomVersion())
            } catch (e: JSONException) {
            }
        }

        reqJson.put("device_info", deviceInfo)
        reqJson.put("merchant_id", reqParams.merchantId)
        reqJson.put("app_id", reqParams.appId)
        val packageName = (AppContextHolder.contextRef?.get() as? Context)?.packageName ?: ""
        reqJson.put("package_name", packageName)
        reqJson.put("sdk_version", "1.1.0.9")
        reqJson.put("timestamp", timestamp.toString())
        reqJson.put("sign", signInfo)
        reqJson.put("prepayid", reqParams.prepayId)
        reqParams.scene?.let { reqJson.put("scene", it) }

        val startTs = System.currentTimeMillis()
        
        val task = HttpPostTask(
            "https://config.example/cashdesk_conf/v1/open_sdk_conf_query",
            null,
            reqJson.toString(),
            ConfigRequestCallback(reqParams, cacheKey, startTs)
        )
        // fetchConfig returns without waiting for the response.
        Thread(task).start()
    }

    /**
     * Carries cacheKey so the response releases the right waiting callbacks, and startTs for the
     * duration metric.
     */
    private class ConfigRequestCallback(
        private val reqParams: PayRequestParams,
        private val cacheKey: String,
        private val startTs: Long
    ) : HttpResultCallback {
        /**
         * Waiting callbacks get false first, then a settings_monitor event records the elapsed ms
         * with is_success "0".
         */
        override fun onFailure(msg: String) {
            notifyCallbacks(cacheKey, false)
            
            val durationData = JSONObject()
            val netDuration = System.currentTimeMillis() - startTs
            try {
                durationData.put("net_duration", netDuration)
            } catch (ignored: Exception) {
            }
            try {
                durationData.put("is_success", "0")
            } catch (ignored: Exception) {
            }
            EventReporter.reportProcessDesc("api","settings_monitor",params = durationData)
        }

        override fun onSuccess(response: String) {
            val mId = reqParams.merchantId
            val aId = reqParams.appId

            try {
                val root = org.json.JSONObject(response)
                val retCode = root.optString("ret_code")
                // Only ret_code CC000000 changes stored state; timestamp and version are saved
                // even without sdk_conf_data, so later checks skip the network until the timeout
                // passes.
                if (retCode == "CC000000") {
                    val confData = root.optJSONObject("sdk_conf_data")
                    getPrefs()?.edit()?.putLong("$mId$aId" + "last_update_time", System.currentTimeMillis())?.apply()
                    getPrefs()?.edit()?.putString("$mId$aId" + "last_sdk_version", "1.1.0.9")?.apply()
                    if (confData != null) {
                        getPrefs()?.edit()?.putString("$mId$aId" + "sdk_conf_info", confData.toString())?.apply()
                        val parsed = SdkSettings.parse(confData)
                        configCache["$mId$aId"] = parsed
                        // Null parsed settings or a missing opt block leave sdkEnabled true.
                        sdkEnabled = parsed?.optSettingsConfig?.useVersionControl ?: true
                    }
                }
            } catch (e: Exception) {
            }

            // Reached for any response body, including other ret_codes and parse failures, so
            // callbacks get true whenever the request completed.
            notifyCallbacks(cacheKey, true)
            
            val durationData = JSONObject()
            val netDuration = System.currentTimeMillis() - startTs
            try {
                durationData.put("net_duration", netDuration)
            } catch (ignored: Exception) {
            }
            try {
                durationData.put("is_success", "1")
            } catch (ignored: Exception) {
            }
            EventReporter.reportProcessDesc("api","settings_monitor",params = durationData)
        }
    }

    /**
     * Removes the list under the lock and runs callbacks outside it, so a callback may start a new
     * fetch for the same key; one callback throwing does not stop the rest.
     */
    fun notifyCallbacks(cacheKey: String, success: Boolean) {
        val callbacks = synchronized(this) {
            pendingCallbacks.remove(cacheKey)?.toList()
        }
        callbacks?.forEach { cb ->
            try {
                cb.invoke(success)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Empty string when nothing is stored or no Context exists.
     */
    fun getConfigInfo(merchantId: String, appId: String): String {
        return getPrefs()?.getString("$merchantId$appId" + "sdk_conf_info", "") ?: ""
    }

    /**
     * Checks only the first cached entry, which in this insertion-ordered map is the first
     * merchant and app loaded; a null entry gives false.
     */
    fun hasEnabledConfig(): Boolean {
        if (configCache.isEmpty()) return false
        val sdk = configCache.values.firstOrNull() ?: return false
        return sdk.optSettingsConfig?.enableInstallingCheck ?: false
    }
}
