/*
 * Drives one payment launch. It builds a PayInfo from the caller's map and fetches config on
 * construction. startPayment then records an EventParams for the order, reports the entrance
 * event, and under the OrderGuard lock either blocks a repeated launch or starts
 * DyPayEntranceActivity with a JSON payload. Results flow through resultListener, which is
 * registered globally before launch and also serves notifyResult on the blocked path. It forwards
 * to the caller, reports a result event tagged with currentOrder and may flush analytics.
 * currentOrder is set only by startPayment, so earlier results are reported without an order.
 */
package com.ss.android.dypay.core

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import com.ss.android.dypay.activity.DyPayEntranceActivity
import com.ss.android.dypay.api.IDyPayResultCallback
import com.ss.android.dypay.base.ActivityStack
import com.ss.android.dypay.base.DeviceInfo
import com.ss.android.dypay.base.EventListenerHolder
import com.ss.android.dypay.base.EventParams
import com.ss.android.dypay.base.config.ConfigManager
import com.ss.android.dypay.base.config.PayRequestParams
import com.ss.android.dypay.base.config.SdkSettings
import com.ss.android.dypay.base.event.EventReporter
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.model.MapValueLookup
import com.ss.android.dypay.model.PayInfo
import com.ss.android.dypay.utils.AppAvailability
import com.ss.android.dypay.utils.OrderGuard
import org.json.JSONObject
import java.security.SecureRandom

/**
 * 支付流程编排器：生成订单事件参数 [EventParams]，拦截重复订单，否则拉起 DyPayEntranceActivity。
 *
 * @property activity 宿主 Activity
 * @property payInfoMap 调用方传入的支付参数
 * @property callback 结果回调
 * @property showLoading 是否展示 loading
 * @property enableNewFlow 构建入口参数时使用的开关
 */
internal class PayLauncher(
    private val activity: Activity?,
    private val payInfoMap: Map<String, String>?,
    private val callback: IDyPayResultCallback?,
    private val showLoading: Boolean,
    private val enableNewFlow: Boolean
) {

    /** 由 payInfoMap 填充的 [PayInfo]。 */
    private val payInfo: PayInfo = if (payInfoMap != null && payInfoMap.isNotEmpty()) {
        // PayInfo.populate fills the new instance from the map through MapValueLookup; a null or
        // empty map leaves a default PayInfo.
        PayInfo().also { info ->
            PayInfo.populate(info, MapValueLookup(payInfoMap))
        }
    } else {
        PayInfo()
    }

    /** 当前订单的事件参数。 */
    private var currentOrder: EventParams? = null

    /** 缓存的 SDK 配置，避免重复查询配置中心。 */
    private var cachedConfig: SdkSettings? = null

    /**
     * Runs after payInfo is assigned because initializers run in declaration order; currentOrder
     * is still null here, so only the config fetch happens.
     */
    init {
        updateLoginOption()
    }

    private val resultListener = object : IDyPayResultCallback {
        override fun onResult(map: Map<String, String>) {
            // The caller is notified first; the event below uses currentOrder, which is null if
            // startPayment has not run yet.
            callback?.onResult(map)

            // 上报支付结果回调事件，extras 携带 code/msg
            val reporter = EventReporter
            val order = currentOrder
            val extrasJson = JSONObject()
            // Each put is guarded on its own so one failure does not drop the other key; a missing
            // map entry passes null, which leaves that key out.
            try { extrasJson.put("code", map["resultCode"]) } catch (e: Exception) {}
            try { extrasJson.put("msg", map["errorMsg"]) } catch (e: Exception) {}
            reporter.dispatchEvent(
                order,
                "out_wallet_rd_dy_pay_result_callback",
                extrasJson,
                -1L
            )

            // 配置开启 flush 时立即发送已缓存的事件
            var config = cachedConfig
            // Config is looked up once and cached; a null lookup leaves the cache empty, so the
            // next result retries it.
            if (config == null) {
                config = ConfigManager.getConfig(payInfo.partnerId, payInfo.appId)
                cachedConfig = config
            }
            if (config != null && config.optSettingsConfig.applogRealTimeReport) {
                EventListenerHolder.analyticsLogger?.flush()
            }
        }
    }

    /**
     * 拉取配置；已有订单事件参数时把配置中的 login_opt 写入其 extras。
     */
    fun updateLoginOption() {
        // Without an activity neither the fetch nor the login_opt update takes place.
        val hostActivity = activity ?: return

        val init = PayRequestParams(payInfo.partnerId, payInfo.appId, payInfo.prepayId)
        val configManager = ConfigManager
        configManager.fetchConfig(hostActivity, init, true, null)

        // During construction currentOrder is null, so login_opt is only written when this is
        // called again after startPayment and the order's extras are non-null.
        val order = this@PayLauncher.currentOrder ?: return
        val params = order.extras ?: return
        var config = this@PayLauncher.cachedConfig
        if (config == null) {
            config = configManager.getConfig(payInfo.partnerId, payInfo.appId)
            this@PayLauncher.cachedConfig = config
        }
        // Falls back to 1 when no config is available.
        params["login_opt"] = config?.loginOpt ?: 1
    }

    /**
     * 通知支付结果。
     *
     * @param status 结果码
     * @param statusDescription 结果描述
     * @param extra 扩展参数
     */
    fun notifyResult(status: String, statusDescription: String, extra: String) {
        // The keys here are the ones resultListener reads back for the reported code and msg.
        val resultMap = LinkedHashMap<String, String>()
        resultMap["resultCode"] = status
        resultMap["errorMsg"] = statusDescription
        resultMap["extraParams"] = extra

        resultListener.onResult(resultMap)
    }

    /**
     * 发起支付：上报入口事件，拦截重复订单，否则拉起 DyPayEntranceActivity。
     */
    fun startPayment() {
        val cashierParams = CashierParams(activity, payInfoMap, payInfo)

        // These come from the raw map keys, while the duplicate check below keys on the PayInfo
        // fields.
        val partnerId = payInfoMap?.get("partnerid") ?: ""
        val appId = payInfoMap?.get("appid") ?: ""

        // 入口事件的 outer_* 扩展字段
        val outerExtras = mutableMapOf<String, Any>()
        // The outer_* fields are filled only when the params map is non-null; otherwise the
        // entrance event carries an empty extras map.
        cashierParams.params?.let { data ->
            val prepayIdVal = data["prepayid"] ?: ""
            val isAutoMateXVal = data["is_auto_mate_x"] ?: ""

            outerExtras["outer_pkg_name"] = cashierParams.activity?.packageName ?: ""
            outerExtras["outer_app_name"] = cashierParams.activity?.let {
                // Any failure in the label lookup, such as an unknown package, yields an empty
                // label.
                try {
                    val pm = it.packageManager
                    if (pm == null) {
                        ""
                    } else {
                        pm.getApplicationLabel(
                            pm.getApplicationInfo(
                                it.packageName ?: "",
                                PackageManager.GET_META_DATA
                            )
                        ).toString()
                    }
                } catch (e: Exception) {
                    ""
                }
            } ?: ""
            outerExtras["prepay_id"] = prepayIdVal
            outerExtras["is_auto_mate_x"] = isAutoMateXVal
            outerExtras["outer_sdk_version"] = "1.1.0.9"
            outerExtras["outer_did"] = DeviceInfo.instance.deviceId
            // 宿主窗口当前的屏幕旋转值，取不到时为 0
            outerExtras["window_rotation"] = try {
                // A null anywhere in the chain or any exception gives 0.
                cashierParams.activity?.windowManager?.defaultDisplay?.rotation ?: 0
            } catch (e: Exception) {
                0
            }
        }

        // 业务参数原样透传，剔除敏感键
        val bizParams = LinkedHashMap<String, String>()
        // Drops noncestr, sign and epccdata and copies the other values unchanged.
        CashierParams.copyParamsInto(cashierParams, bizParams, CashierParams.SENSITIVE_KEYS, IdentityTransform)

        // 订单标识：依次取 prepayId、payscoreApplyToken、preEntrustwebId，均为空时用时间戳加随机数
        val payInfoBean = cashierParams.payInfoBean
        // For example, an empty prepayId with payscoreApplyToken "t1" gives orderId "t1".
        val orderId = when {
            payInfoBean.prepayId.isNotEmpty() -> payInfoBean.prepayId
            payInfoBean.payscoreApplyToken.isNotEmpty() -> payInfoBean.payscoreApplyToken
            payInfoBean.preEntrustwebId.isNotEmpty() -> payInfoBean.preEntrustwebId
            else -> ""
        }
        // The random part (0 to 9999) is appended without padding, so millis 1000 and random 42
        // give "100042" and the length varies.
        val traceId = orderId.ifEmpty { null }
            ?: ("" + System.currentTimeMillis() + SecureRandom().nextInt(10000))
        currentOrder = EventParams(
            traceId,
            partnerId,
            appId,
            "outer_pay",
            System.currentTimeMillis(),
            bizParams,
            outerExtras
        )

        val reporter = EventReporter
        reporter.collectAppInfo(activity)
        reporter.dispatchEvent(currentOrder, "out_wallet_cashier_client_entrance_in", JSONObject(), -1L)

        // 重复订单判定：同一订单在间隔内再次发起，或入口页仍存活且距上次不足 8 秒时拦截
        var shouldBlock: Boolean
        // Holding the OrderGuard lock keeps the read, check and write of lastOrderTimeMap together
        // across concurrent launches.
        synchronized(OrderGuard) {
            shouldBlock = try {
                // 间隔取配置的秒数，未配置时为 1 秒
                val stableDownTime = ConfigManager
                    .getConfig(payInfo.partnerId, payInfo.appId)
                    ?.interceptConfig?.throttleSeconds ?: 0
                // throttleSeconds 3 gives 3000 ms; 0, a negative value or a missing config gives
                // 1000 ms.
                val intervalMs = if (stableDownTime > 0) stableDownTime * 1000L else 1000L
                // The key is partnerId followed by appId, so every launch for that pair shares one
                // window whatever its prepayId.
                val orderKey = payInfo.partnerId + payInfo.appId
                val now = SystemClock.elapsedRealtime()
                // On the first launch last is 0, so delta is the time since boot.
                val last = OrderGuard.lastOrderTimeMap[orderKey] ?: 0L
                val delta = now - last
                val deltaWithin = delta < intervalMs
                val entranceAlive = ActivityStack.activities
                    .any { it.javaClass == DyPayEntranceActivity::class.java }
                // && binds tighter than ||. With a 1000 ms interval and a live entrance page, a
                // delta of 5000 is blocked and 9000 is allowed.
                val block = deltaWithin || entranceAlive && delta < 8000L
                // Only allowed launches record their time, so blocked attempts do not extend the
                // window.
                if (!block) OrderGuard.lastOrderTimeMap[orderKey] = now
                block
            } catch (t: Throwable) {
                t.message
                false
            }
        }
        if (shouldBlock) {
            reporter.dispatchEvent(
                currentOrder, "out_wallet_cashier_client_duplicated_block",
                JSONObject().apply {
                    try {
                        // Time between this order and the order published earlier in
                        // EventParams.current; with none the value is null and the key is omitted.
                        put("invoke_duration", EventParams.current?.let { outer ->
                            currentOrder?.timestamp?.minus(outer.timestamp)
                        })
                    } catch (e: Exception) {}
                }, -1L
            )
            activity?.let { it.runOnUiThread(DuplicateOrderRunnable(it)) }
            // The blocked path reports code "103" through resultListener, so the caller gets it
            // right away and the result event is sent too.
            notifyResult(status = "103", statusDescription = "重复订单，取消唤起", extra = "")
            return
        }

        // 结果回调须在拉起入口页之前注册
        AppInfo.resultCallback = resultListener

        // Publishing the order here lets a later blocked launch compute invoke_duration against
        // it.
        currentOrder.let { paramsRef ->
            EventParams.current = paramsRef
        }

        reporter.reportBtmEvent("btm_page_show", "a24331.b28747.c0.d0")
        val newPayInfoMap = RiskParamsBuilder(
            activity,
            payInfoMap,
            enableNewFlow
        ).buildParams()
        val notifyJson = MiscUtils.toJsonObject(newPayInfoMap).toString()
        // 记录本次支付来源
        val payScene = newPayInfoMap["pay_source"]
        // scene becomes null when the built params have no pay_source.
        AppAvailability.scene = payScene
        activity?.let { a ->
            val startTime = System.currentTimeMillis()
            val intent = Intent(a, DyPayEntranceActivity::class.java)
            intent.putExtra("payInfo", notifyJson)
            intent.putExtra("showLoading", showLoading)
            intent.putExtra("startTime", startTime)
            a.startActivity(intent)
            // The return skips the exception report, which is reached only when activity is null;
            // in that case no page starts, although the result callback was already registered.
            return
        }
        reporter.reportException("传入的activity为null")
    }

}
