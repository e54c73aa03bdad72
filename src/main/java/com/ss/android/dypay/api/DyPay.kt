/*
 * Starts payments and checks whether a payment-capable app can be opened on the device. A DyPay
 * instance keeps the caller's activity and stores it weakly in AppContextHolder. It also creates
 * the shared analytics logger once, if none is set. Each pay call validates its input, turns it
 * into a string map and hands it to a new PayLauncher. The companion writes process-wide values
 * into AppInfo and returns itself so that calls can be chained. isDypayAppUsable repeats the
 * logger setup, tries three launch targets in turn and reports the outcome as an event.
 */
package com.ss.android.dypay.api

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.ss.android.dypay.base.AnalyticsLogger
import com.ss.android.dypay.base.AppContextHolder
import com.ss.android.dypay.base.DeviceInfo
import com.ss.android.dypay.base.EventListenerHolder
import com.ss.android.dypay.base.ToBAppLogImpl
import com.ss.android.dypay.base.event.EventReporter
import com.ss.android.dypay.core.AppInfo
import com.ss.android.dypay.core.PayLauncher
import com.ss.android.dypay.utils.AppAvailability
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * SDK入口，发起支付
 */
class DyPay(var activity: Activity?) {

    /**
     * The activity is held through a WeakReference, so the shared holder does not keep it alive; a
     * null activity leaves any earlier context in place.
     */
    init {
        if (activity != null) {
            AppContextHolder.contextRef = WeakReference(activity)
        }
        try {
            // The logger is created by reflection only when the shared slot is empty, so later
            // instances reuse it; a thrown error or a cast that yields null leaves the slot empty,
            // and initMiniAppLog below is then skipped.
            if (EventListenerHolder.analyticsLogger == null) {
                val loggerClass = ToBAppLogImpl::class.java
                EventListenerHolder.analyticsLogger = loggerClass.newInstance() as? AnalyticsLogger
            }
        } catch (t: Throwable) {
            // ignore
        }
        EventListenerHolder.analyticsLogger?.initMiniAppLog(activity)
    }

    /**
     * 构造支付参数，发起支付
     *
     * @param payInfo   支付信息
     * @param callback 支付回调接口
     * @param isShowLoading 是否显示loading ,默认 true
     */
    @Synchronized
    fun pay(payInfo: Map<String, String>?, callback: IDyPayResultCallback?, isShowLoading: Boolean = true) {
        // Null and empty maps are answered with an error result instead of starting a launcher;
        // with a null callback the error is dropped silently.
        if (payInfo.isNullOrEmpty()) {
            callback?.onResult(DyPayConstant.getErrorResult("payInfo is null or empty"))
            return
        }
        // A new launcher is built for every call; this overload passes enableNewFlow = true, while
        // the string overload passes false.
        val payLauncher = PayLauncher(activity, payInfo, callback, isShowLoading, enableNewFlow = true)
        payLauncher.startPayment()
    }

    /**
     * 构造支付参数，发起支付
     *
     * @param payInfo   json格式的支付信息
     * @param callback 支付回调接口
     * @param isShowLoading 是否显示loading ,默认 true
     */
    @Synchronized
    @Deprecated(
        message = "此方法已弃用，请使用 Map<String, String> 重载",
        replaceWith = ReplaceWith(
            "pay(safeInstance(payInfo ?: \"\").toMap(), callback, isShowLoading)"
        )
    )
    fun pay(payInfo: String?, callback: IDyPayResultCallback?, isShowLoading: Boolean = true) {
        // TextUtils.isEmpty covers both null and zero length, which is why the !! below cannot
        // throw.
        if (TextUtils.isEmpty(payInfo)) {
            callback?.onResult(DyPayConstant.getErrorResult("payInfo is null or empty"))
            return
        }
        val payInfoString = payInfo!!
        // 解析失败时返回错误结果
        val payInfoJson = try {
            JSONObject(payInfoString)
        } catch (e: Exception) {
            callback?.onResult(DyPayConstant.getErrorResult("payInfo is not valid json"))
            return
        }
        // LinkedHashMap keeps the JSON key order, and optString turns non-string values into their
        // string form, e.g. {"a":1} gives "a" -> "1". An empty object {} passes the earlier check
        // and reaches the launcher with an empty map, unlike in the map overload.
        val payInfoMap = LinkedHashMap<String, String>()
        try {
            payInfoJson.keys().forEach {
                payInfoMap[it] = payInfoJson.optString(it)
            }
        } catch (e: Exception) {
            // ignore
        }
        val payLauncher = PayLauncher(activity, payInfoMap, callback, isShowLoading,
        enableNewFlow = false)
        payLauncher.startPayment()
    }

    companion object {

        /**
         * 初始化
         *
         * @param appId 开发者APPID
         */
        @JvmStatic
        fun setAppId(appId: String?): Companion {
            // The value is stored process-wide; returning the companion allows chaining, e.g.
            // DyPay.setAppId(id).setDyPayCallback(cb).
            AppInfo.appId = appId
            return this
        }

        /**
         * 设置事件回调接口
         */
        @JvmStatic
        fun setDyPayCallback(eventCallback: IDyPayEventCallback?): Companion {
            AppInfo.eventCallback = eventCallback
            return this
        }

        /**
         * 设置动画资源id表
         */
        @Deprecated("此方法已弃用")
        fun setAnimationResourceMap(animationResourceMap: Map<String, Int>?): Companion {
            // The map is ignored; only the companion is returned, for chaining.
            return this
        }

        /**
         * 获取SDK版本号
         *
         * @return SDK版本号
         */
        @JvmStatic
        fun getSdkVersion(): String {
            return "1"
        }

        /**
         * 判断当前机器是否安装了抖音app
         *
         * @return boolean
         */
        @Deprecated("此方法已弃用,推荐使用isDypayAppUsable方法来判断抖音支付是否可用",
            replaceWith = ReplaceWith("DyPay.isDypayAppUsable(context)", "com.ss.android.dypay.api.DyPay")
        )
        @JvmStatic
        fun isDyInstalled(context: Context?): Boolean {
            // This checks one target with no URI, while isDypayAppUsable also tries two further
            // packages with their own URIs.
            return AppAvailability.isAwemeAvailable(context, null)
        }

        /**
         * 判断当前机器能否进行抖音支付
         *
         * @return boolean
         */
        @JvmStatic
        fun isDypayAppUsable(context: Context?): Boolean {
            // This repeats the context and logger setup from the constructor, so the check works
            // even before any DyPay instance exists.
            if (context != null) {
                AppContextHolder.contextRef = WeakReference(context)
            }
            try {
                if (EventListenerHolder.analyticsLogger == null) {
                    val loggerClass = ToBAppLogImpl::class.java
                    EventListenerHolder.analyticsLogger = loggerClass.newInstance() as? AnalyticsLogger
                }
            } catch (t: Throwable) {
                // ignore
            }
            EventListenerHolder.analyticsLogger?.initMiniAppLog(context)
            // The when tries the targets in order and stops at the first one that can be launched;
            // a null context skips every check and yields false.
            var ret = context?.run {
                with(AppAvailability) {
                    when {
                        isAwemeAvailable(context, "dypay://aweme") -> true
                        canLaunchApp(
                            context,
                            "com.ss.android.ugc.aweme.lite",
                            "ttcjpay://dypay/awemelite",
                            null
                        ) -> true
                        canLaunchApp(
                            context,
                            "com.ss.android.ugc.live",
                            "dypay8663://dypay/cashier",
                            null
                        ) -> true
                        else -> false
                    }
                }
            } ?: false
            // The event is sent on every call, including with a null context, so both true and
            // false results are reported.
            EventReporter.collectAppInfo(context)
            EventReporter.dispatchEvent(
                null,
                "out_wallet_cashier_isdypayusable",
                JSONObject().apply {
                    // Each put is wrapped on its own, so one failing field does not drop the rest
                    // of the payload.
                    try {
                        put("result", if (ret) "1" else "0")
                    } catch (e: Exception) {
                        //ignore
                    }
                    // appName stays empty unless the context is an Activity, so an application
                    // context reports an empty name.
                    var appName = ""
                    try {
                        put("outer_pkg_name", context?.packageName?.orEmpty() ?: "")
                    } catch (e: Exception) {
                        //ignore
                    }
                    try {
                        (context as? Activity)?.run {
                            packageManager?.run {
                                appName = this.getApplicationLabel(this.getApplicationInfo(packageName ?: "", PackageManager.GET_META_DATA)).toString()
                            }
                        }
                    } catch (e: Exception) {
                        //ignore
                    }
                    try {
                        put("outer_app_name", appName)
                    } catch (e: Exception) {
                        //ignore
                    }
                    try {
                        put("outer_sdk_version", "1.1.0.9")
                    } catch (e: Exception) {
                        //ignore
                    }
                    val deviceId = DeviceInfo.deviceId
                    try {
                        put("outer_did", deviceId)
                    } catch (e: Exception) {
                        //ignore
                    }
                },
                -1L
            )
            // The dispatched event does not change ret, which is returned exactly as computed by
            // the when above.
            return ret
        }
    }
}
