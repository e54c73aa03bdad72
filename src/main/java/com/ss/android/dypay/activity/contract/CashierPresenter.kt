/*
 * Hands a payment off from this entrance activity to an external app and falls back to an H5
 * cashier page when that fails. startPayActivity builds an intent with setIntentData, wraps it
 * according to settings and device brand, and launches it through DyPayRouter; if that launch
 * fails, it retries with an explicit component. Events coming back through dispatchEvent and
 * handleEvent mark the start as successful and dismiss the guide and timeout UI. continuePay and
 * loadPayConfig pick a cached or freshly fetched config, and openCashierH5 or openFallbackH5 then
 * start DyPayH5Activity. finishWithResult delivers a result to AppInfo.resultCallback once, clears
 * it, and finishes the activity.
 */
package com.ss.android.dypay.activity.contract

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.ResultReceiver
import com.ss.android.dypay.activity.ContinuePayLaunchFailLogger
import com.ss.android.dypay.activity.DefaultH5LaunchFailLogger
import com.ss.android.dypay.activity.DyPayH5Activity
import com.ss.android.dypay.activity.flow.receiver.DismissingResultReceiver
import com.ss.android.dypay.activity.flow.receiver.PresenterResultReceiver
import com.ss.android.dypay.activity.flow.state.GuideOverlayController
import com.ss.android.dypay.activity.flow.state.GuidePresenterHolder
import com.ss.android.dypay.activity.flow.state.GuidePresenterRefs
import com.ss.android.dypay.activity.flow.state.GuideTimeoutController
import com.ss.android.dypay.activity.flow.state.GuideTimeoutTimer
import com.ss.android.dypay.activity.flow.state.UnexpectedPageDetector
import com.ss.android.dypay.activity.flow.state.UnexpectedPageReporter
import com.ss.android.dypay.activity.flow.timer.CallingCountDownTimer
import com.ss.android.dypay.base.EventParams
import com.ss.android.dypay.base.config.ConfigManager
import com.ss.android.dypay.base.config.PayRequestParams
import com.ss.android.dypay.base.config.UninstallHandleConfig
import com.ss.android.dypay.base.event.EventReporter
import com.ss.android.dypay.core.AppInfo
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.route.DyPayRouter
import com.ss.android.dypay.utils.AppAvailability
import com.ss.android.dypay.utils.DeepLinkHelper
import com.ss.android.dypay.utils.OemRomDetector

import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps the state of one payment hand-off, shared across its callbacks; every optional
 * collaborator is reached through ?. so a null reference skips that step instead of failing.
 */
class CashierPresenter(
    val view: EntranceView,
    val model: ActivityHost
) : ActionDispatcher {

    var isStarted: Boolean = false
    /**
     * Raised by continuePay; from the second call on, the config load is skipped and H5 opens at
     * once.
     */
    var retryCount: Int = 0
    var launchFailed: Boolean = false
    var isFinished: Boolean = false
    /**
     * Set by event 1000 while heartBeatRefs is set, cleared at every startPayActivity;
     * openCashierH5 sends its negation as show_toast.
     */
    var isStartSuccess: Boolean = false
    var startTime: Long = 0
    /**
     * When set, each startPayActivity cancels its pending task and starts a new detection.
     */
    var detector: UnexpectedPageDetector? = null
    /**
     * Cleared at each startPayActivity so a previous attempt's page data never reaches
     * fail_reason.
     */
    var pageInfo: UnexpectedPageDetector.DetectionResult? = null
    var payFlowStarted: Boolean = false
    /**
     * Its timer is restarted by startPayActivity and dismissed by handleEvent event 0 and by
     * continuePay.
     */
    var timeoutController: GuideTimeoutController? = null
    /**
     * Gates the start-success handling of event 1000 and provides the heartBeatReporter that all
     * events and the calling timer use.
     */
    var heartBeatRefs: GuidePresenterRefs? = null
    /**
     * While null, resolveAppStatus returns the model's status unchanged.
     */
    var appStatusRefs: GuidePresenterHolder? = null
    var guideController: GuideOverlayController? = null

    /**
     * This returns the model's status unless appStatusRefs is set. It can then upgrade
     * AWEME_AVAILABLE to the lite or hotsoon app chosen by login opt or login state.
     */
    fun resolveAppStatus(): AppAvailability.Availability {
        val app = model.appAvailability
        val state = appStatusRefs ?: return app
        // The lite check runs first. When defaultLoginOpt asks for lite but lite is unavailable,
        // the hotsoon check fails on the opt mismatch and control falls through to the settings
        // rule. Only AWEME_AVAILABLE is ever upgraded.
        if (app == AppAvailability.Availability.AWEME_AVAILABLE &&
            GuidePresenterHolder.defaultLoginOpt == PayInfoRepository.LoginOptApp.AWEME_LITE_LOGIN_OPT &&
            AppAvailability.isAwemeLiteAvailable(state.viewRef?.get()?.activity)
        ) {
            return AppAvailability.Availability.AWEME_LITE_AVAILABLE
        }
        if (app == AppAvailability.Availability.AWEME_AVAILABLE &&
            GuidePresenterHolder.defaultLoginOpt == PayInfoRepository.LoginOptApp.AWEME_HOTSOON_LOGIN_OPT &&
            AppAvailability.isHotsoonAvailable(state.viewRef?.get()?.activity)
        ) {
            return AppAvailability.Availability.AWEME_HOTSOON_AVAILABLE
        }
        val settings = state.modelRef?.get()?.sdkSettings
        // Example: loginOpt 2, the main app's flag reads false and the lite flag reads true, so
        // lite is chosen; a null flag matches neither comparison.
        if (settings != null && settings.loginOpt == 2 && app == AppAvailability.Availability.AWEME_AVAILABLE) {
            val avail = AppAvailability
            // Prefer the lite app only when it is logged in and the main app is not
            if (avail.isAwemeLiteAvailable(state.viewRef?.get()?.activity) &&
                avail.queryBooleanFlag(state.viewRef?.get()?.activity, "com.ss.android.ugc.aweme.cjpay.loginstatus.provider") == false &&
                avail.queryBooleanFlag(state.viewRef?.get()?.activity, "com.ss.android.ugc.aweme.lite.cjpay.loginstatus.provider") == true
            ) {
                return AppAvailability.Availability.AWEME_LITE_AVAILABLE
            }
        }
        return app
    }

    /**
     * The request comes from the model's partnerId, appId and prepayId. An empty scene leaves
     * req.scene at its default, and a null callback is still wrapped in a BooleanForwarder.
     */
    fun fetchConfig(
        scene: String = "",
        fromCache: Boolean = false,
        callback: ((Boolean) -> Unit)? = null
    ) {
        val cfg = model.model
        val req = PayRequestParams(cfg.partnerId, cfg.appId, cfg.prepayId)
        if (scene.isNotEmpty()) {
            req.scene = scene
        }
        model.fetchConfig(view.activity, req, fromCache, BooleanForwarder(callback))
    }

    /**
     * Always returns true, so the caller treats every event as consumed.
     */
    override fun dispatchEvent(eventId: Int, data: Bundle?): Boolean {
        try {
            // Event 1000 marks a successful start only while heartBeatRefs is set. Every event is
            // still forwarded to heartBeatReporter below.
            if (heartBeatRefs != null && eventId == 1000) {
                isStartSuccess = true
                val ep = EventParams.current
                ep?.extras?.put("dy_start_success", "1")
                // Hides the guide overlay once the external app reports that it started.
                guideController?.dismissGuide("dy_start_success", false)
            }
            heartBeatRefs?.heartBeatReporter?.onCallback(eventId, data)
        } catch (e: Throwable) {
            // Any throwable from the reporter or the guide is swallowed.
            e.message
        }
        return true
    }

    override fun handleEvent(eventId: Int, data: Bundle?): Boolean {
        // Only event 0 is handled; false tells the caller that other ids were not consumed.
        if (eventId != 0) return false
        return try {
            // The dismissal is posted to the UI thread, and true is returned before it runs.
            view.activity.runOnUiThread {
                timeoutController?.dismissTimeout()
            }
            true
        } catch (e: Throwable) {
            e.message
            true
        }
    }

    fun loadPayConfig(
        scene: String,
        onCache: () -> Unit,
        onResult: (PayInfoRepository.ConfigSource, UninstallHandleConfig?) -> Unit
    ) {
        val cfg = model.model
        val req = PayRequestParams(cfg.partnerId, cfg.appId, cfg.prepayId)
        if (scene.isNotEmpty()) {
            req.scene = scene
        }

        val mgr = ConfigManager
        // The timestamp key is merchantId + appId + "last_update_time". Missing prefs give 0,
        // which makes any cached config count as stale.
        val lastUpdate = mgr.getPrefs()?.getLong(req.merchantId + req.appId + "last_update_time", 0L) ?: 0L
        val cached = mgr.getConfig(req.merchantId, req.appId)
        // localCacheTimeout is in seconds, with a default of 3600. For example, 600 gives 600000
        // ms, so a config stored 5 minutes ago is still fresh.
        val timeout = (cached?.localCacheTimeout ?: 3600) * 1000L

        if (cached != null && System.currentTimeMillis() - lastUpdate < timeout) {
            // Cached config is still fresh: use it now and refresh it without waiting
            onCache()
            fetchConfig(scene)
            return
        }

        // A server result gives SYNC_NET and the settings' uninstall config, which may be null. A
        // failure gives REVEAL and a built-in config with needHandle 1, so the H5 page still
        // opens.
        fetchConfig(scene, fromCache = false) { resultFromServer ->
            val src = if (resultFromServer) PayInfoRepository.ConfigSource.SYNC_NET else PayInfoRepository.ConfigSource.REVEAL
            val cfg = if (resultFromServer) model.sdkSettings?.uninstallConfig else
                UninstallHandleConfig(1, "https://cashier.example/cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1")
            onResult(src, cfg)
        }
    }

    fun openFallbackH5(source: PayInfoRepository.ConfigSource, cfg: UninstallHandleConfig?) {
        // A null config, or needHandle 1, opens H5; any other needHandle ends the flow with code
        // "2" and reports the uninstalled event.
        if (cfg != null && cfg.needHandle != 1) {
            finishWithResult("2", "未安装抖音", "")
            EventReporter.reportEvent("out_wallet_cashier_uninstalled", JSONObject())
            return
        }

        DeepLinkHelper.prefetchDeepLink(view.activity, false)

        // A null config or a blank URL falls back to the built-in cashier URL.
        val h5Url = with(MiscUtils) { cfg?.h5FallbackUrl.defaultIfBlank(
            "https://cashier.example/cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1"
        ) }
        val token = DyPayH5Activity.extractToken(model.payInfoString)
        // sdk_ext is read from the payInfo JSON; malformed JSON or a missing key gives an empty
        // string.
        val sdkExt = try {
            JSONObject(model.payInfoString).optString("sdk_ext")
        } catch (_: JSONException) {
            ""
        }

        // With no activity nothing is launched, but the open_h5 event below is still reported.
        view.activity?.let {
            val intent = Intent(it, DyPayH5Activity::class.java).apply {
                putExtra("url", h5Url)
                putExtra("payInfo", token)
                putExtra("sdk_ext", sdkExt)
            }
            // Started with request code 3000; a launch failure goes to DefaultH5LaunchFailLogger.
            with(MiscUtils) { it.safeStartActivityForResult(intent, 3000, null, DefaultH5LaunchFailLogger) }
        }

        // Each put is guarded on its own, so one failure does not drop the other field.
        val extras = JSONObject().apply {
            try { put("config_source", source.label) } catch (_: Exception) {}
            try { put("from_source", "uninstall") } catch (_: Exception) {}
        }
        reportMiddlePage("open_h5", params = extras)
    }

    fun continuePay() {
        // First call: 0 becomes 1 and the config is loaded. Second call: 1 becomes 2, so H5 opens
        // at once with source UNKNOWN and the settings' current uninstall config.
        if (++retryCount > 1) {
            openCashierH5("try_continue_pay", PayInfoRepository.ConfigSource.UNKNOWN, model.sdkSettings?.uninstallConfig)
            timeoutController?.dismissTimeout()
            return
        }

        // Refreshes the guide before the config load; both load callbacks later dismiss the
        // timeout.
        timeoutController?.updateGuideInfo()
        loadPayConfig("try_continue_pay", {
            openCashierH5("try_continue_pay", PayInfoRepository.ConfigSource.CACHE, model.sdkSettings?.uninstallConfig)
            timeoutController?.dismissTimeout()
        }) { source, cfg ->
            openCashierH5("try_continue_pay", source, cfg)
            timeoutController?.dismissTimeout()
        }
    }

    /**
     * Unlike openFallbackH5, this ignores needHandle and always opens H5, adding scene, show_toast
     * and fail_reason, with from_source "cancel".
     */
    fun openCashierH5(scene: String, source: PayInfoRepository.ConfigSource, cfg: UninstallHandleConfig?) {
        val h5Url = with(MiscUtils) { cfg?.h5FallbackUrl.defaultIfBlank(
            "https://cashier.example/cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1"
        ) }
        // fail_reason exists only when pageInfo is set; blank fields are left out, so pageInfo
        // with both blank still sends "{}".
        val failReason: Map<String, String>? = pageInfo
            ?.let { mutableMapOf<String, String>().apply {
                it.className.takeIf { s -> s.isNotBlank() }?.let { v -> put("unexpected_page_info", v) }
                it.unexpectedPageType.takeIf { s -> s.isNotBlank() }?.let { v -> put("unexpected_page_type", v) }
            } }

        // The toast is shown only when the external app never reported a successful start.
        val showToast = !isStartSuccess
        val token = DyPayH5Activity.extractToken(model.payInfoString)
        val sdkExt = try {
            JSONObject(model.payInfoString).optString("sdk_ext")
        } catch (_: JSONException) {
            ""
        }

        // Uses request code 3000 like openFallbackH5, but logs failures with
        // ContinuePayLaunchFailLogger.
        view.activity?.let {
            val intent = Intent(it, DyPayH5Activity::class.java).apply {
                putExtra("url", h5Url)
                putExtra("payInfo", token)
                putExtra("scene", scene)
                putExtra("show_toast", showToast)
                failReason?.let { r -> putExtra("fail_reason", MiscUtils.toJsonObject(r).toString()) }
                putExtra("sdk_ext", sdkExt)
            }
            with(MiscUtils) { it.safeStartActivityForResult(intent, 3000, null, ContinuePayLaunchFailLogger) }
        }

        val extras = JSONObject().apply {
            try { put("config_source", source.label) } catch (_: Exception) {}
            try { put("from_source", "cancel") } catch (_: Exception) {}
        }
        reportMiddlePage("open_h5", params = extras)
    }

    fun onActivityPayResult(intent: Intent?) {
        // A null intent is only reported; the activity stays open and no result is delivered.
        if (intent == null) {
            EventReporter.reportException("onActivityPayResult_intent_null")
            return
        }

        // A missing resultCode is treated as "2".
        val code = intent.getStringExtra("resultCode") ?: "2"
        if (code == "202") {
            // Code 202 switches the shared login opt to hotsoon and relaunches in LOGIN_OPT mode;
            // resolveAppStatus reads the same defaultLoginOpt on later launches.
            GuidePresenterHolder.defaultLoginOpt = PayInfoRepository.LoginOptApp.AWEME_HOTSOON_LOGIN_OPT
            startPayActivity(PayInfoRepository.LaunchMode.LOGIN_OPT, AppAvailability.Availability.AWEME_HOTSOON_AVAILABLE)
            return
        }
        if (code == "201") {
            // Code 201 does the same for the lite app.
            GuidePresenterHolder.defaultLoginOpt = PayInfoRepository.LoginOptApp.AWEME_LITE_LOGIN_OPT
            startPayActivity(PayInfoRepository.LaunchMode.LOGIN_OPT, AppAvailability.Availability.AWEME_LITE_AVAILABLE)
            return
        }

        // Every other code ends the flow, with "unknown" as the default errorMsg.
        finishWithResult(code, intent.getStringExtra("errorMsg") ?: "unknown", intent.getStringExtra("extraParams") ?: "")
    }

    fun reportMiddlePage(
        event: String,
        label: String = "",
        params: JSONObject? = null,
        extraParams: JSONObject? = null
    ) {
        // Sent under the "middle_page" process with the event, label and params given.
        EventReporter.reportProcessDesc(
            "middle_page",
            event,
            label,
            params,
            null
        )
    }

    fun finishWithResult(resultCode: String, errorMsg: String, extraParams: String = "") {
        // The callback fires at most once: it is cleared below, so a later call only reports
        // dypay_result_callback_null.
        if (AppInfo.resultCallback != null) {
            AppInfo.resultCallback?.onResult(
                mapOf("resultCode" to resultCode, "errorMsg" to errorMsg, "extraParams" to extraParams)
            )
        } else {
            EventReporter.reportException("dypay_result_callback_null")
        }
        AppInfo.resultCallback = null
        // Errors from finish are ignored, so clearing the callback has already happened either
        // way.
        try { view.activity.finish() } catch (_: Throwable) {}
    }

    fun startPayActivity(launchMode: PayInfoRepository.LaunchMode, status: AppAvailability.Availability) {
        val loading = timeoutController
        // The loading timer restarts only when the controller, its view and its activity all
        // exist, and the launch intent is missing or its showLoading extra is not false.
        if (loading != null) {
            val host = loading.viewRef?.get()?.activity
            if (host != null) {
                val intent = loading.viewRef?.get()?.launchIntent
                if (intent == null || intent.getBooleanExtra("showLoading", true)) {
                    // The old timer is cancelled first, so two timeout timers never run at once.
                    loading.timer?.cancel()
                    val timer = GuideTimeoutTimer(loading, loading.getTimeoutMillis(), 500L)
                    loading.timer = timer
                    timer.start()
                    // LOGIN_OPT relaunches keep the current guide info.
                    if (launchMode != PayInfoRepository.LaunchMode.LOGIN_OPT) {
                        loading.updateGuideInfo()
                    }
                }
            }
        }

        EventReporter.reportEvent("out_wallet_cashier_out_to_in", JSONObject().apply {
            try { put("trigger_from", launchMode.label) } catch (_: Exception) {}
        })
        // Reset so that only an event 1000 from this launch counts as a start success.
        isStartSuccess = false

        val router = DyPayRouter
        val settings = model.sdkSettings
        val decorator: (Intent) -> Unit = { it.setIntentData() }
        // Missing settings default to the router-built intent.
        val useRouterIntent = settings?.optSettingsConfig?.useExplicitIntent ?: true

        val optSettings = settings?.optSettingsConfig
        // intent_type codes: 2 is the router intent and 3 a bare VIEW intent, both used when opt
        // calls are disabled; 1 is the opt-call path; onError later overwrites the code with 4.
        val (typeCode, routedIntent) = if (optSettings != null && !optSettings.isOptCallEnabled()) {
            if (useRouterIntent) {
                2 to router.buildIntent(status, decorator)
            } else {
                3 to Intent("android.intent.action.VIEW").also { decorator(it) }
            }
        } else {
            val base = router.buildIntent(status, decorator)
            // A missing enableOptCall defaults to "1", which picks the wrapping by brand.
            val optCallEnable = settings?.optSettingsConfig?.enableOptCall ?: "1"
            val handled = when (optCallEnable) {
                "2" -> base.setAction("android.intent.action.SEND") to optCallEnable
                "3" -> Intent.createChooser(base, "") to optCallEnable
                "1" -> {
                    val rom = OemRomDetector
                    when {
                        // Examples of opt_call_type: "1" on an oppo device gives "1_2" (SEND
                        // action), on xiaomi "1_3" (chooser), elsewhere "1_0"; "2" gives "2_2"; an
                        // unknown "5" gives "5_0".
                        rom.isHonorMagicOs() || rom.isBrand("oppo") || rom.isOnePlus() -> base.setAction("android.intent.action.SEND") to "2"
                        rom.isBrand("xiaomi") || rom.isBrand("redmi") || rom.isManufacturerStartsWith("huawei") || rom.isBrand("huawei") || rom.isManufacturerStartsWith("samsung") || rom.isBrand("samsung") || rom.isManufacturerStartsWith("realme") || rom.isBrand("realme") ->
                            Intent.createChooser(base, "") to "3"
                        else -> base to "0"
                    }
                }
                else -> base to "0"
            }
            val callType = "${optCallEnable}_${handled.second}"
            EventParams.current?.extras?.put("opt_call_type", callType)
            1 to handled.first
        }

        EventParams.current?.extras?.put("intent_type", typeCode)

        // Request code 2000; a successful route starts the calling timer.
        router.launchRouter(view.activity, routedIntent, 2000, object : DyPayRouter.RouteCallback {
            override fun onSuccess() {
                CashierPresenter.startCallingTimer(this@CashierPresenter, launchMode)
            }

            override fun onError(failMsg: String) {
                launchFailed = true
                // The fallback package follows the same lite or hotsoon upgrade as the scheme in
                // setIntentData.
                val st = resolveAppStatus()
                val pkg = when (st) {
                    AppAvailability.Availability.AWEME_LITE_AVAILABLE -> "com.ss.android.ugc.aweme.lite"
                    AppAvailability.Availability.AWEME_HOTSOON_AVAILABLE -> "com.ss.android.ugc.live"
                    else -> "com.ss.android.ugc.aweme"
                }

                // Fall back to launching the app's router activity explicitly
                val newIntent = Intent().also {
                    it.setComponent(ComponentName(pkg, "com.ss.android.ugc.aweme.cjpay.DyPayRooterActivity"))
                }
                // The fallback intent gets a new URI, new receivers and a fresh snapshot of the
                // event params.
                newIntent.setIntentData()
                val routeCallback = PayRouteCallback(this@CashierPresenter, launchMode)
                with(MiscUtils) { view.activity?.safeStartActivityForResult(
                    newIntent,
                    2000,
                    { routeCallback.onSuccess() },
                    { msg -> routeCallback.onError(msg) },
                    { routeCallback.onDismiss() }
                ) }

                // Written after the start call, so the fallback intent's copied event params do
                // not carry 4.
                EventParams.current?.extras?.put("intent_type", 4)
                EventReporter.reportException(
                    "start_activity_exception_first_launch: $failMsg"
                )
            }

            override fun onDismiss() {}
        })

        pageInfo = null
        // Passed on so the detection result can relate to this launch's start time.
        val startMillis = System.currentTimeMillis()
        detector?.let {
            val detectResult = OptResultHandler(this, launchMode, startMillis)
            // Cancelling first keeps only one detection running per presenter.
            it.pendingTask?.cancel()
            it.pendingTask = it.startDetection(5, 200L, UnexpectedPageReporter(it, detectResult))
        }
    }

    internal fun Intent.setIntentData() {
        // Lite and hotsoon get their own schemes; otherwise AppAvailability.scene chooses:
        // "sign_and_pay" gives the sign URI, an empty scene the cashier URI, and any other value
        // the generic one.
        val scheme = when (resolveAppStatus()) {
            AppAvailability.Availability.AWEME_LITE_AVAILABLE -> "ttcjpay://dypay/awemelite"
            AppAvailability.Availability.AWEME_HOTSOON_AVAILABLE -> "dypay8663://dypay/cashier"
            else -> when (AppAvailability.scene) {
                "sign_and_pay" -> "ttcjpay://dypay/sign"
                "" -> "ttcjpay://dypay/cashier"
                else -> "dypay://aweme"
            }
        }
        // Uri.Builder encodes payInfo as a single query parameter.
        data = Uri.parse(scheme).buildUpon()
            .appendQueryParameter("payInfo", model.payInfoString)
            .build()

        // Receivers are round-tripped through a Parcel so that only a plain ResultReceiver is sent along
        val dismissCallback = DismissingResultReceiver(this@CashierPresenter)
        val dismissParcel = Parcel.obtain()
        dismissCallback.writeToParcel(dismissParcel, 0)
        // Rewinds the parcel so that createFromParcel reads from the start; the parcel is recycled
        // only after reading.
        dismissParcel.setDataPosition(0)
        val dismissParcelable = ResultReceiver.CREATOR.createFromParcel(dismissParcel)
        dismissParcel.recycle()
        putExtra("hide_loading_callback", dismissParcelable)

        val openCallback = PresenterResultReceiver(this@CashierPresenter)
        val openParcel = Parcel.obtain()
        openCallback.writeToParcel(openParcel, 0)
        openParcel.setDataPosition(0)
        val openParcelable = ResultReceiver.CREATOR.createFromParcel(openParcel)
        openParcel.recycle()
        putExtra("open_dy_callback", openParcelable)

        // This is "1" only when loginOpt is exactly 1. Null settings give "0".
        putExtra("support_login_opt", if (model.sdkSettings?.loginOpt == 1) "1" else "0")
        // Null settings put a null tag.
        putExtra("cj_biz_tag", model.sdkSettings?.buildCacheKey())

        // Each key takes the field it is paired with here, for example clientSessionId carries
        // appId. Nothing is added when EventParams.current is null.
        EventParams.current?.let {
            val bundle = Bundle().apply {
                putString("clientSessionId", it.appId)
                putString("cjAppId", it.sessionId)
                putString("cjSource", it.deviceId)
                putString("merchantId", it.userId)
                putLong("baselineTime", it.timestamp)
                // The extras are copied when this runs, so keys added afterwards are missing from
                // this intent.
                it.extras?.let { map ->
                    val typed = Bundle()
                    // Null values are dropped and unsupported types become strings; for example, a
                    // list value is stored as "Type not supported: java.util.ArrayList".
                    for ((k, v) in map) {
                        when {
                            v == null -> {}
                            v is Boolean -> typed.putBoolean(k, v)
                            v is String -> typed.putString(k, v)
                            v is Int -> typed.putInt(k, v)
                            v is Long -> typed.putLong(k, v)
                            v is Double -> typed.putDouble(k, v)
                            v is Float -> typed.putFloat(k, v)
                            else -> typed.putString(k, "Type not supported: ${v::class.java.name}")
                        }
                    }
                    putBundle("eventParams", typed)
                }
            }
            putExtras(bundle)
        }
    }

    companion object {
        /**
         * The same three packages that onError can target.
         */
        val AWEME_PACKAGES = setOf(
            "com.ss.android.ugc.aweme",
            "com.ss.android.ugc.aweme.lite",
            "com.ss.android.ugc.live"
        )

        fun isCreditScene(presenter: CashierPresenter): Boolean {
            val scene = presenter.model.model.packageValue
            // Exact, case-sensitive match: "Sign" matches but "sign" does not.
            return scene == "credit_sign" || scene == "Sign" || scene == "credit_order_confirm"
        }

        fun startCallingTimer(presenter: CashierPresenter, launchMode: PayInfoRepository.LaunchMode) {
            // Success is reported even when there is no heartBeatRefs and no timer is started.
            presenter.reportMiddlePage("start_activity_success")
            val helper = presenter.heartBeatRefs?.heartBeatReporter ?: return
            val modeName = launchMode.label
            // The previous timer is cancelled and the status and count reset before the new
            // countdown starts, using the helper's own timeout and beat interval.
            helper.timer?.cancel()
            helper.status = "CALLING"
            helper.count = 0
            val timer = CallingCountDownTimer(helper, modeName, helper.timeout, helper.beatInterval)
            helper.timer = timer
            timer.start()
        }
    }
}
