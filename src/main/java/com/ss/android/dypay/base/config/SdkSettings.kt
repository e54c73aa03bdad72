/*
 * Builds SdkSettings from a settings JSON object, using optInt and optString defaults for missing
 * fields. The raw opt_settings object is kept and turned into an OptSettingsConfig only on first
 * read of optSettingsConfig. buildCacheKey flattens the opt_settings keys into a single string,
 * which forces that lazy parse. The key is stored in cacheKey and reused on later calls.
 */
package com.ss.android.dypay.base.config

import org.json.JSONException
import org.json.JSONObject

/**
 * SDK 设置参数
 */
class SdkSettings(
    val settingsCacheTimeout: Int,
    val localCacheTimeout: Int,
    val loginOpt: Int,
    val interceptConfig: InterceptConfig?,
    val loadingStyle: LoadingStyleConfig?,
    val uninstallConfig: UninstallHandleConfig?,
    private val optSettings: JSONObject?
) {
    /**
     * 设置缓存Key
     */
    var cacheKey: String? = null

    companion object {
        /**
         * 解析设置
         */
        fun parse(obj: JSONObject?): SdkSettings? {
            // A null input gives null rather than default settings.
            if (null == obj) return null
            // optInt falls back to 60 * 60 = 3600 when the key is missing or its value can't be
            // read as a number.
            val settingsCacheTimeout = obj.optInt("settings_cache_timeout", 60 * 60)

            val localCacheTimeout = obj.optInt("local_cache_timeout", 60 * 60)

            var loginOpt = obj.optInt("login_opt", 1)

            var interceptConfig: InterceptConfig? = null
            obj.optJSONObject("intercept_conf")?.let {
                try {
                    // Without a fallback, optInt gives 0 when duplicated_order_time is missing.
                    val interceptDuplicatedInSeconds = it.optInt("duplicated_order_time")
                    interceptConfig = InterceptConfig(interceptDuplicatedInSeconds)
                } catch (e: JSONException) {
                }
            }

            var loadingStyle:LoadingStyleConfig? = null
            obj.optJSONObject("sdk_loading_style")?.let {
                try {
                    // optLong gives 0 and optString gives "" for each missing field.
                    val timeout = it.optLong("loading_timeout")
                    val loadingIcon = it.optString("loading_icon_url")
                    val loadingIconGif = it.optString("loading_icon_gif_url")
                    val loadingMainTitle = it.optString("loading_main_title")
                    val loadingSubTitle = it.optString("loading_sub_title")
                    loadingStyle = LoadingStyleConfig(timeout,loadingIcon,loadingIconGif,loadingMainTitle,loadingSubTitle)
                } catch (e: JSONException) {
                }
            }

            var unInstallConfig:UninstallHandleConfig? = null
            obj.optJSONObject("app_uninstalled_handle")?.let {
                try {
                    // need_handle defaults to 1 and h5_fallback_url to "" when absent.
                    val uninstallNeedHandle = it.optInt("need_handle", 1)
                    val uninstallH5FallbackUrl = it.optString("h5_fallback_url")
                    unInstallConfig = UninstallHandleConfig(uninstallNeedHandle,uninstallH5FallbackUrl)
                } catch (e: JSONException) {
                }
            }

            // Kept raw and parsed into OptSettingsConfig only on first access of optSettingsConfig.
            val optSettings = obj.optJSONObject("opt_settings")
            // The nested configs are null when their sub-objects are absent, but the result itself
            // is non-null here.
            return SdkSettings(settingsCacheTimeout, localCacheTimeout, loginOpt, interceptConfig,loadingStyle, unInstallConfig,optSettings)
        }
    }

    // 设置参数缓存
    private val optSettingsLazy = lazy {
        // Kotlin's default lazy mode runs this block at most once, even under concurrent first
        // access.
        val data = optSettings
        val settingsConfig: OptSettingsConfig? = if (data != null) {
            try {
                val useExplicitIntent = OptSettingsConfig.optFlag(data, "ues_explicit_intent", true)
                val disableBackPressed = OptSettingsConfig.optFlag(data, "disable_back_pressed", false)
                // A present key keeps its value as a string, so {"enable_opt_call": 0} gives "0".
                // An absent key gives "1".
                val enableOptCall = if (data.has("enable_opt_call")) data.optString("enable_opt_call") else "1"
                val tryContinuePay = OptSettingsConfig.optFlag(data, "try_continue_pay", true)
                val startActivityContinuePay = OptSettingsConfig.optFlag(data, "start_activity_continue_pay", true)
                val enableNoResultRetry = OptSettingsConfig.optFlag(data, "enable_no_result_retry", true)
                val enableActivityMonitor = OptSettingsConfig.optFlag(data, "enable_activity_monitor", false)
                val enableFailCheck = OptSettingsConfig.optFlag(data, "enable_fail_check", false)
                // optString gives "" when either heart-beat key is absent.
                val heartBeatInterval = data.optString("heart_beat_interval")
                val heartBeatDuration = data.optString("heart_beat_duration")
                val useVersionControl = OptSettingsConfig.optFlag(data, "use_version_control", true)
                val applogRealTimeReport = OptSettingsConfig.optFlag(data, "applog_real_time_report", false)
                val invokeOrder = data.optString("invoke_order")
                val enableInstallingCheck = OptSettingsConfig.optFlag(data, "enable_installing_check", false)
                // As with enable_opt_call, a present value becomes a string and an absent one
                // gives "0".
                val loadingStyleType = if (data.has("loading_style_type")) data.optString("loading_style_type") else "0"
                // GuideConfig.parse receives "" when guide_overlay_config is absent.
                val guideOverlayConfig = GuideConfig.parse(data.optString("guide_overlay_config"))
                val pageConfigJson: String? = data.optString("unexpected_page_config")
                val unexpectedPageConfig = if (!pageConfigJson.isNullOrEmpty()) {
                    try {
                        // The value is a JSON object encoded as a string. Malformed text or an
                        // empty rule list both give the default PageClassifier.
                        val rules = PageClassifier.parseRules(JSONObject(pageConfigJson).optJSONArray("page_rules"))
                        if (rules.isEmpty()) PageClassifier() else PageClassifier(rules)
                    } catch (e: JSONException) {
                        PageClassifier()
                    }
                } else {
                    PageClassifier()
                }
                // The value has three states: null when the key is absent, and true only when the
                // value reads as the string "1". So 1 and "1" give true, while true reads as
                // "true" and gives false.
                val enableH5VideoCapturePermissionDialog: Boolean? =
                    if (data.has("enable_h5_video_capture_permission_dialog")) {
                        data.optString("enable_h5_video_capture_permission_dialog") == "1"
                    } else {
                        null
                    }
                OptSettingsConfig(
                    useExplicitIntent, disableBackPressed, enableOptCall, tryContinuePay, startActivityContinuePay,
                    enableNoResultRetry, enableActivityMonitor, enableFailCheck, heartBeatInterval, heartBeatDuration,
                    useVersionControl, applogRealTimeReport, invokeOrder, enableInstallingCheck, loadingStyleType,
                    guideOverlayConfig, unexpectedPageConfig, enableH5VideoCapturePermissionDialog
                )
            } catch (e: JSONException) {
                null
            }
        } else {
            null
        }
        // optSettingsConfig is never null: a missing opt_settings or a JSONException gives the
        // OptSettingsConfig defaults.
        settingsConfig ?: OptSettingsConfig()
    }

    val optSettingsConfig: OptSettingsConfig
        get() = optSettingsLazy.value

    /**
     * 生成设置缓存Key
     */
    fun buildCacheKey(): String {
        // Once a key is stored, it is returned as is and opt_settings is not read again.
        cacheKey?.let { return it }
        val settings = optSettings
        val settingsConfig = optSettingsConfig
        val cacheKeyBuilder = java.lang.StringBuilder()
        // Keys are appended in the order the keys() iterator gives them.
        settings?.keys()?.let {
            while (it.hasNext()) {
                val key = it.next()
                when (key) {
                    "guide_overlay_config" -> {
                        val config = settingsConfig.guideOverlayConfig
                        val strategy = config.strategy
                        val firstGuideDelayMs = config.firstGuideDelayMs
                        val guideIntervalSeconds = config.guideIntervalSeconds
                        cacheKeyBuilder.append("guide_overlay_strategy").append("_").append(strategy).append("#")
                        cacheKeyBuilder.append("guide_overlay_first_guide_delay_ms").append("_").append(firstGuideDelayMs).append("#")
                        cacheKeyBuilder.append("guide_overlay_interval_seconds").append("_").append(guideIntervalSeconds).append("#")
                        continue
                    }
                    "unexpected_page_config" -> {
                        continue
                    }
                }
                val value = settings.opt(key)
                // For example, {"try_continue_pay":1,"invoke_order":"a"} builds
                // "try_continue_pay_1#invoke_order_a#".
                cacheKeyBuilder.append(key).append("_").append(value).append("#")
            }
        }
        // Drops the trailing "#" from the example above. A missing or empty opt_settings leaves
        // the key as "".
        if (cacheKeyBuilder.isNotEmpty()) {
            cacheKeyBuilder.deleteCharAt(cacheKeyBuilder.length - 1)
        }

        return cacheKeyBuilder.toString().also {
            cacheKey = it
        }
    }
}
