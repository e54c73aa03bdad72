/*
 * Entrance activity for a pay flow. It parses the launch "payInfo" extra into a PayInfo, hands it
 * to a CashierPresenter's model, builds the timeout, heartbeat, app-status and guide-overlay
 * helpers, and then either posts an evoke-URL jump, loads a pay config, or starts the pay
 * activity. As the EntranceView it lets the presenter show or dismiss a LoadingView and read the
 * launch intent. Results come back through onActivityResult, which sends request codes 2000 and
 * 3000 to a retry, continue-pay or finishWithResult. Lifecycle callbacks report middle-page
 * events, and onDestroy cancels and drops every helper and resets the shared AppInfo and
 * DeepLinkHelper fields.
 */
package com.ss.android.dypay.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.ss.android.dypay.R
import com.ss.android.dypay.activity.contract.CashierPresenter
import com.ss.android.dypay.activity.contract.OpenFallbackH5Action
import com.ss.android.dypay.activity.contract.EntranceView
import com.ss.android.dypay.activity.contract.GetStartSuccessFlag
import com.ss.android.dypay.activity.contract.GetUnexpectedPageConfigOrDefault
import com.ss.android.dypay.activity.contract.GetOptSettingsConfig
import com.ss.android.dypay.activity.contract.GetCreditSceneFlag
import com.ss.android.dypay.activity.contract.PayInfoRepository
import com.ss.android.dypay.activity.contract.OpenCachedFallbackH5Action
import com.ss.android.dypay.activity.contract.RouteJumpTask
import com.ss.android.dypay.activity.contract.UnexpectedPageCallback
import com.ss.android.dypay.activity.flow.state.GuideOverlayController
import com.ss.android.dypay.activity.flow.state.GuideOverlayManager
import com.ss.android.dypay.activity.flow.state.GuidePresenterHolder
import com.ss.android.dypay.activity.flow.state.GuidePresenterRefs
import com.ss.android.dypay.activity.flow.state.GuideTimeoutController
import com.ss.android.dypay.activity.flow.state.UnexpectedPageDetector
import com.ss.android.dypay.base.AppContextHolder
import com.ss.android.dypay.base.cache.DrawableLoadTask
import com.ss.android.dypay.base.cache.ImageLoader
import com.ss.android.dypay.base.event.EventReporter
import com.ss.android.dypay.core.AppInfo
import com.ss.android.dypay.model.JsonValueLookup
import com.ss.android.dypay.model.PayInfo
import com.ss.android.dypay.utils.DeepLinkHelper
import com.ss.android.dypay.views.AnimatedImageCallback
import com.ss.android.dypay.views.LoadImageAction
import com.ss.android.dypay.views.LoadingView
import org.json.JSONObject

class DyPayEntranceActivity : BaseActivity(), EntranceView {
    /**
     * Assigned in onCreate before super.onCreate; every other callback reads it, and reading it
     * before that assignment throws.
     */
    lateinit var presenter: CashierPresenter
    /**
     * The overlay last built by updateInfo, or null when none exists; dismiss both hides it and
     * clears this field.
     */
    var loadingView: LoadingView? = null

    /**
     * Clearing the field after dismissing makes isLoading report false until updateInfo builds a
     * new overlay.
     */
    override fun dismiss() {
        val loadingView = this.loadingView
        if (loadingView != null) {
            loadingView.dismiss()
        }
        this.loadingView = null
    }

    /**
     * True only when an overlay exists, it has a dialog and that dialog is showing; any null along
     * the chain gives false.
     */
    override fun isLoading(): Boolean {
        return this.loadingView?.dialog?.isShowing == true
    }

    /**
     * Every result first stops the heartbeat, dismisses the guide and sets isStarted, which
     * onDestroy checks to report a destroy that never saw a result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val presenter = this.presenter
        try {
            val heartBeatRefs = presenter.heartBeatRefs
            if (heartBeatRefs != null) {
                heartBeatRefs.heartBeatReporter?.stopBeat("ON_ACTIVITY_RESULT_CANCEL", null)
            }
            presenter.guideController?.dismissGuide("unexpected_gone", true)
            presenter.isStarted = true
            // Request 2000 with RESULT_CANCELED (0) tries a retry or a continue-pay before falling
            // through to the common handling below.
            if (requestCode == 2000 && resultCode == 0) {
                // A pending launchFailed flag is consumed here. The method then returns early, so
                // the timeout is not dismissed and nothing is finished.
                if (presenter.launchFailed) {
                    presenter.launchFailed = false
                    return
                }
                val selfObj = JSONObject()
                val isScStarted = presenter.isStartSuccess
                try {
                    selfObj.put("dy_start_success", isScStarted)
                } catch (e: Exception) {
                }
                EventReporter.reportEvent("out_wallet_cashier_pop_cancel", selfObj)
                val settings = presenter.model.getSdkSettings()
                val knob = settings?.optSettingsConfig
                // Missing settings or a missing config count as retry enabled.
                val noResultRetryEnabled = knob?.enableNoResultRetry ?: true
                // isFinished is checked again after reporting and then set, so while it stays true
                // later cancels cannot take this retry branch again.
                if (!presenter.isFinished && presenter.isStartSuccess && noResultRetryEnabled) {
                    presenter.reportMiddlePage("cancel_try_continue_pay", "dy_start_success")
                    if (presenter.isFinished) {
                        return
                    }
                    presenter.isFinished = true
                    presenter.startPayActivity(PayInfoRepository.LaunchMode.NO_RESULT_RETRY, presenter.resolveAppStatus())
                    return
                }
                val sdkSettings = presenter.model.getSdkSettings()
                val optSettings = sdkSettings?.optSettingsConfig
                // With no opt settings, or tryContinuePay set, continue-pay runs. Otherwise
                // control falls through, and because resultCode is 0 it ends in finishWithResult
                // with status "1".
                if (optSettings == null || optSettings.tryContinuePay) {
                    presenter.reportMiddlePage("cancel_try_continue_pay")
                    presenter.continuePay()
                    return
                }
            }
            // The timeout keeps running when the pay activity reports result code 201 or 202
            val appStatusRefs = presenter.appStatusRefs
            // The extra is read only for request 2000 with RESULT_OK, a non-null intent and
            // existing appStatusRefs; every other case yields null.
            val resultCodeExtra = if (appStatusRefs != null && requestCode == 2000 && resultCode == -1 && data != null) {
                data.getStringExtra("resultCode")
            } else {
                null
            }
            // A null extra or any other value, for example "200", dismisses the timeout. Only
            // "201" or "202" leaves it running.
            if (resultCodeExtra == null || (resultCodeExtra != 201.toString() && resultCodeExtra != 202.toString())) {
                presenter.timeoutController?.dismissTimeout()
            }
            // Holds the "extra" string of a request 3000 result and stays empty otherwise.
            var str = ""
            // -1 is RESULT_OK. Any other result code, for any request, goes to the else branch.
            if (resultCode == -1) {
                if (requestCode == 2000) {
                    presenter.onActivityPayResult(data)
                } else if (requestCode == 3000 && data != null) {
                    // A missing "code" reads as -1. That is neither 100, 101 nor 0 to 3, so the
                    // method returns without finishing.
                    val resultStatus = data.getIntExtra("code", -1)
                    // Codes 100 and 0 to 3 finish with that code as a string. Code 101 relaunches
                    // the pay activity in H5 mode.
                    if (resultStatus != 100) {
                        if (resultStatus == 101) {
                            presenter.reportMiddlePage("onActivityH5Result_continue_pay")
                            presenter.startPayActivity(PayInfoRepository.LaunchMode.H5, presenter.resolveAppStatus())
                            return
                        }
                        if (resultStatus != 0 && resultStatus != 1 && resultStatus != 2 && resultStatus != 3) {
                            return
                        }
                    }
                    // A missing message is reported as "unknown".
                    val resultMsg = data.getStringExtra("msg") ?: "unknown"
                    val resultExtra = data.getStringExtra("extra")
                    if (resultExtra != null) {
                        str = resultExtra
                    }
                    presenter.finishWithResult(resultStatus.toString(), resultMsg, str)
                }
            } else {
                // Non-OK results finish with status "1" and an empty extra. This includes a 2000
                // cancel that took neither the retry nor the continue-pay branch.
                presenter.finishWithResult(1.toString(), "用户取消支付", "")
            }
        } catch (th: Throwable) {
            th.message
        }
    }

    /**
     * The press is reported only when no loading dialog is showing. While one shows, it goes
     * straight to super with no report.
     */
    override fun onBackPressed() {
        val presenter = this.presenter
        var blockBack = false
        try {
            if (!presenter.view.isLoading()) {
                var pageEvent = "close"
                val backKeyConfig = presenter.model.getSdkSettings()?.optSettingsConfig
                // Within the timeout window the press is reported as disable_backpress. For
                // example, with startTime 12 000 ms ago and the default 30 000 ms, 12 000 < 30
                // 000. In that case super.onBackPressed is not called.
                if (backKeyConfig != null && backKeyConfig.disableBackPressed) {
                    // With no timeout controller, the window defaults to 30 000 ms.
                    val timeoutValue = presenter.timeoutController?.getTimeoutMillis() ?: 30000L
                    if (System.currentTimeMillis() - presenter.startTime < timeoutValue) {
                        pageEvent = "disable_backpress"
                        blockBack = true
                    }
                }
                presenter.reportMiddlePage(pageEvent)
            }
        } catch (th: Throwable) {
            th.message
        }
        // If anything above throws, blockBack stays false and the back press goes through.
        if (!blockBack) {
            super.onBackPressed()
        }
    }

    /**
     * Forwards the new configuration to the guide overlay manager, if a guide controller exists.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val guideController = this.presenter.guideController
        if (guideController != null) {
            guideController.guideOverlayManager.onConfigurationChanged(newConfig)
        }
    }

    /**
     * The presenter is built before super.onCreate so that it exists before any base-class
     * creation code runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.presenter = CashierPresenter(this, PayInfoRepository())
        super.onCreate(savedInstanceState)
        this.presenter.reportMiddlePage("launch")
    }

    /**
     * Teardown order per helper: dismiss or cancel what is active, then clear its weak references,
     * then null the presenter field.
     */
    override fun onDestroy() {
        super.onDestroy()
        val presenter = this.presenter
        if (!presenter.isStarted) {
            EventReporter.reportException("destroy without trigger result")
        }
        val guideController = presenter.guideController
        if (guideController != null) {
            // The overlay is dismissed while its activity reference still exists, and only then is
            // that reference cleared.
            val overlayManager = guideController.guideOverlayManager
            overlayManager.dismiss("activity_destroy")
            overlayManager.activityRef.clear()
            val detector = guideController.unexpectedPageDetector
            // The pending detector task is cancelled and nulled, then cancelAll and release run,
            // so no detector callback should reach the destroyed activity.
            detector.pendingTask?.cancel()
            detector.pendingTask = null
            detector.cancelAll()
            guideController.release()
        }
        presenter.guideController = null
        presenter.detector = null
        val beatRefs = presenter.heartBeatRefs
        if (beatRefs != null) {
            beatRefs.heartBeatReporter?.stopBeat("ACTIVITY_DESTROY_CANCEL", null)
        }
        // These fields live outside the activity, so they are reset here to keep a later entrance
        // from seeing this payment's id, data or deep link.
        AppInfo.currentId = ""
        AppInfo.currentData = null
        DeepLinkHelper.deepLink = ""
        val timeoutController = presenter.timeoutController
        if (timeoutController != null) {
            // The timeout view is dismissed through its weak reference and the timer is cancelled
            // before both references are cleared.
            timeoutController.viewRef?.get()?.dismiss()
            timeoutController.timer?.cancel()
            timeoutController.timer = null
            timeoutController.viewRef?.clear()
            timeoutController.modelRef?.clear()
        }
        presenter.timeoutController = null
        val heartBeatRefs = presenter.heartBeatRefs
        if (heartBeatRefs != null) {
            heartBeatRefs.heartBeatReporter = null
            heartBeatRefs.viewRef?.clear()
            heartBeatRefs.modelRef?.clear()
        }
        presenter.heartBeatRefs = null
        val appStatusRefs = presenter.appStatusRefs
        if (appStatusRefs != null) {
            appStatusRefs.viewRef?.clear()
            appStatusRefs.modelRef?.clear()
        }
        presenter.appStatusRefs = null
    }

    /**
     * Each lifecycle callback calls super first and then reports its own middle-page event name.
     */
    override fun onPause() {
        super.onPause()
        this.presenter.reportMiddlePage("on_pause")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        this.presenter.reportMiddlePage("restore_instance_state")
    }

    override fun onResume() {
        super.onResume()
        this.presenter.reportMiddlePage("on_resume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.presenter.reportMiddlePage("save_instance_state")
    }

    override fun onStop() {
        super.onStop()
        this.presenter.reportMiddlePage("on_stop")
    }

    override fun initData(savedInstanceState: Bundle?) {
        val presenter = this.presenter
        // startTime is set first: it is written into the payload below, and onBackPressed measures
        // its window from it.
        presenter.startTime = System.currentTimeMillis()
        val rawIntent = presenter.view.getLaunchIntent()
        // A missing extra becomes "", which JSONObject rejects, so parsing falls back to an empty
        // object instead of failing.
        val rawPayload = rawIntent?.getStringExtra("payInfo") ?: ""
        var parsedJson: JSONObject
        try {
            parsedJson = JSONObject(rawPayload)
        } catch (e: Exception) {
            parsedJson = JSONObject()
        }
        val markStart = presenter.startTime
        try {
            // start_time is added before serialising, so both the string and the object handed to
            // the model carry it.
            parsedJson.put("start_time", markStart)
        } catch (e: Exception) {
        }
        val serializedJson = parsedJson.toString()
        val infoMapper = PayInfo()
        val jsonReader = JsonValueLookup(parsedJson)
        // PayInfo is filled from the same parsed object through JsonValueLookup, so all three
        // views of the payload agree.
        PayInfo.populate(infoMapper, jsonReader)
        val resolvedPayData = PayInfoRepository.PayInfoData(serializedJson, parsedJson, infoMapper)
        presenter.model.setPayInfo(presenter.view.getActivity(), resolvedPayData)
        // The helpers are created after setPayInfo, and each receives the same view and model.
        presenter.timeoutController = GuideTimeoutController(presenter.view, presenter.model)
        presenter.heartBeatRefs = GuidePresenterRefs(presenter.view, presenter.model)
        presenter.appStatusRefs = GuidePresenterHolder(presenter.view, presenter.model)
        val hostActivity = presenter.view.getActivity()
        val guideOverlayManager = GuideOverlayManager(hostActivity)
        val appContext = presenter.view.getActivity().applicationContext
        val awemePackages = CashierPresenter.AWEME_PACKAGES
        val pageCallback = UnexpectedPageCallback(presenter)
        val unexpectedPageConfig = GetUnexpectedPageConfigOrDefault(presenter)
        val wrappedDetector = UnexpectedPageDetector(appContext, awemePackages, pageCallback, unexpectedPageConfig)
        // The detector is stored on the presenter and also passed to the guide controller;
        // onDestroy cancels it through the controller and clears both references.
        presenter.detector = wrappedDetector
        presenter.guideController = GuideOverlayController(
            presenter.view.getActivity(),
            wrappedDetector,
            guideOverlayManager,
            GetOptSettingsConfig(presenter),
            GetStartSuccessFlag(presenter),
            GetCreditSceneFlag(presenter)
        )
        // After a restore, the helpers are rebuilt but no launch is attempted; the restore is only
        // reported.
        if (savedInstanceState != null) {
            presenter.reportMiddlePage("launch_from_restore_instance_state")
            return
        }
        try {
            // Ordinals 0, 1 and 2 go on to the evoke-URL or normal launch. Any other ordinal
            // refreshes the guide info and loads the pay config with the cached and plain H5
            // fallback actions.
            val appStatusOrdinal = presenter.resolveAppStatus().ordinal
            if (appStatusOrdinal != 0 && appStatusOrdinal != 1 && appStatusOrdinal != 2) {
                val timeoutController = presenter.timeoutController
                if (timeoutController != null) {
                    timeoutController.updateGuideInfo()
                }
                presenter.loadPayConfig("", OpenCachedFallbackH5Action(presenter), OpenFallbackH5Action(presenter))
                return
            }
            val evokeUrl = presenter.model.resolveString("evoke_url")
            if (evokeUrl.length > 0) {
                presenter.reportMiddlePage("try_open_evoke_url")
                // Handler() binds to the current thread's looper, so the jump runs after initData
                // returns rather than inside it.
                Handler().post(RouteJumpTask(presenter, evokeUrl))
                return
            }
            // With no evoke URL, the pay activity starts in NORMAL mode.
            presenter.startPayActivity(PayInfoRepository.LaunchMode.NORMAL, presenter.resolveAppStatus())
        } catch (th: Throwable) {
            th.message
        }
    }

    override fun updateInfo(mainTitle: String?, subTitle: String?, iconUrl: String?, iconGifUrl: String?, loadingStyleType: String?) {
        // Any previous overlay is dismissed first, so at most one overlay is tracked at a time.
        dismiss()
        // A context held by AppContextHolder is preferred; this activity is used only when that
        // reference is absent or cleared.
        val loadingContext: Context = AppContextHolder.contextRef?.get() ?: this
        val loadingOverlay = LoadingView(loadingContext, loadingStyleType)
        // Title, subtitle and icon are applied only when the overlay is not in its standard
        // layout.
        if (!loadingOverlay.isStandardLayout()) {
            val messageLabel = loadingOverlay.messageView
            if (messageLabel != null) {
                var resolvedLabel = mainTitle
                // An empty title is treated as missing and replaced by the dypay_dy_pay string. If
                // the overlay's context is gone, the label is set to null.
                if (resolvedLabel != null && resolvedLabel.length <= 0) {
                    resolvedLabel = null
                }
                if (resolvedLabel == null) {
                    val sourceContext = loadingOverlay.context.get()
                    val resPack = sourceContext?.resources
                    resolvedLabel = resPack?.getString(R.string.dypay_dy_pay)
                }
                messageLabel.text = resolvedLabel
            }
            // A non-empty subtitle switches the style and shows the sub-message view; otherwise
            // that view is hidden and takes no space.
            if (subTitle != null && subTitle.length != 0) {
                loadingOverlay.applyStyle(true)
                loadingOverlay.subMessageView?.visibility = View.VISIBLE
                loadingOverlay.subMessageView?.text = subTitle
            } else {
                loadingOverlay.applyStyle(false)
                loadingOverlay.subMessageView?.visibility = View.GONE
            }
        }
        if (!loadingOverlay.isStandardLayout()) {
            val staticIconAction = LoadImageAction(loadingOverlay, iconUrl)
            val sdkInt = Build.VERSION.SDK_INT
            // The GIF path needs API 28 (P) or higher and a non-empty GIF URL; otherwise the
            // static icon action runs directly. The GIF callback is built with the static action
            // and is invoked with null if posting the load fails.
            if (sdkInt >= Build.VERSION_CODES.P && iconGifUrl != null && iconGifUrl.length != 0) {
                val gifAction = AnimatedImageCallback(loadingOverlay, staticIconAction)
                val loadSource: String? = iconGifUrl
                if (sdkInt >= Build.VERSION_CODES.P && loadSource != null && loadSource.length != 0) {
                    try {
                        ImageLoader.workHandler.post(DrawableLoadTask(loadSource, gifAction))
                    } catch (th: Throwable) {
                        gifAction.invoke(null)
                    }
                } else {
                    gifAction.invoke(null)
                }
            } else {
                staticIconAction.invoke()
            }
        }
        // The dialog is shown only when the overlay's context is an Activity that is not
        // finishing, and only if it is not already showing. With an application context it is
        // built but never shown.
        if (loadingOverlay.context.get() != null && loadingOverlay.context.get() is Activity) {
            val activityWindow = loadingOverlay.context.get() as Activity
            if (!activityWindow.isFinishing) {
                val popupDialog = loadingOverlay.dialog
                if (popupDialog != null && !popupDialog.isShowing) {
                    loadingOverlay.dialog?.show()
                }
            }
        }
        // The overlay is kept even when its dialog was not shown, so a later dismiss still reaches
        // it.
        this.loadingView = loadingOverlay
    }

    override fun getActivity(): DyPayEntranceActivity {
        return this
    }

    override fun getLaunchIntent(): Intent? {
        // The presenter reads the "payInfo" extra from this intent in initData.
        return intent
    }

    override fun getLayoutId(): Int {
        return R.layout.dypay_activity_entrance_layout
    }

    companion object
}
