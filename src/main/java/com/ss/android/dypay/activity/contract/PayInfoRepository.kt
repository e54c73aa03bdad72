/*
 * Holds the pay info and SDK settings for one cashier session. setPayInfo stores the context and
 * parsed PayInfoData, then refreshSettings loads settings from ConfigManager by partnerId and
 * appId and resolves app availability using the config's invokeOrder. fetchConfig asks
 * ConfigManager for fresh config and refreshes before calling the caller's callback.
 * getSdkSettings reloads lazily while settings is null, so it can still return null.
 */
package com.ss.android.dypay.activity.contract

import android.content.Context
import com.ss.android.dypay.base.config.ConfigManager
import com.ss.android.dypay.base.config.PayRequestParams
import com.ss.android.dypay.base.config.SdkSettings
import com.ss.android.dypay.model.PayInfo
import com.ss.android.dypay.utils.AppAvailability
import org.json.JSONObject

class PayInfoRepository : ActivityHost {

    data class PayInfoData(
        val payInfoStr: String,
        val payInfoObj: JSONObject,
        val payInfoBean: PayInfo
    )

    enum class LaunchMode(val label: String) {
        NORMAL(""),
        LOGIN_OPT("login_opt"),
        H5("h5"),
        NO_RESULT_RETRY("no_result_retry");
    }

    enum class LoginOptApp {
        AWEME_LOGIN_OPT,
        AWEME_LITE_LOGIN_OPT,
        AWEME_HOTSOON_LOGIN_OPT
    }

    enum class ConfigSource(val label: String) {
        CACHE("cache"),
        SYNC_NET("sync_net"),
        REVEAL("reveal"),
        UNKNOWN("unknown")
    }

    /**
     * context, appStatus and payInfoData are set by setPayInfo. Using them earlier throws
     * UninitializedPropertyAccessException, and getSdkSettings does so as well.
     */
    lateinit var context: Context

    lateinit var appStatus: AppAvailability.Availability

    lateinit var payInfoData: PayInfoData

    @JvmField
    var settings: SdkSettings? = null

    override fun setPayInfo(context: Context, payInfoData: PayInfoData) {
        this.context = context
        this.payInfoData = payInfoData
        refreshSettings()
    }

    fun refreshSettings() {
        settings = ConfigManager.getConfig(payInfoData.payInfoBean.partnerId, payInfoData.payInfoBean.appId)
        // appStatus is recomputed even when settings is null, in which case invokeOrder is passed
        // as null.
        appStatus = AppAvailability.resolveAvailability(
            context,
            settings?.optSettingsConfig?.invokeOrder
        )
    }

    override fun fetchConfig(
        context: Context,
        reqParams: PayRequestParams,
        needCheckOldConfig: Boolean,
        callback: ((Boolean) -> Unit)?
    ) {
        ConfigManager.fetchConfig(
            context,
            reqParams,
            needCheckOldConfig,
            { success ->
                if (success) {
                    // Settings reload only on success, and a failure keeps the earlier settings.
                    // The callback receives the flag either way.
                    refreshSettings()
                }
                callback?.invoke(success)
            }
        )
    }

    override fun getSdkSettings(): SdkSettings? {
        // Each call made while settings is null reloads from ConfigManager and recomputes
        // appStatus.
        return settings ?: run {
            refreshSettings()
            settings
        }
    }

    override fun getModel(): PayInfo {
        return payInfoData.payInfoBean
    }

    override fun getPayInfoString(): String {
        // Returns the raw pay info string as passed to setPayInfo.
        return payInfoData.payInfoStr
    }

    override fun getAppAvailability(): AppAvailability.Availability {
        return appStatus
    }

    /**
     * A missing key gives an empty string rather than null, as JSONObject.optString does.
     */
    override fun resolveString(key: String): String {
        return payInfoData.payInfoObj.optString(key)
    }

}
