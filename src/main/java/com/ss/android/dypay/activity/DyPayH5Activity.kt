/*
 * Hosts a payment web page in an in-app WebView: it builds the page URL from the launching Intent,
 * shows a spinner while loading and reports how long startup takes. setupWindow binds the views,
 * the spinning loader and a JS bridge named DyPayJsBridge. initData checks the "url" extra,
 * applies title-bar and status-bar flags read from its query, appends SDK and device parameters,
 * and loads the page. Stage timestamps collect in perfStageTsMap through markPerfStage and are
 * reported once, when onH5LoadFinished runs. Back presses go to the page if it has disabled them,
 * otherwise to web history, a one-time retain dialog, or closing.
 */
package com.ss.android.dypay.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.webkit.WebViewClient
import android.widget.Toast
import com.ss.android.dypay.R
import com.ss.android.dypay.activity.permission.VideoPermissionHandler
import com.ss.android.dypay.base.DeviceInfo
import com.ss.android.dypay.base.EventParams
import com.ss.android.dypay.base.event.EventReporter
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.views.ConfirmDialog
import com.ss.android.dypay.webview.BridgeActivity
import com.ss.android.dypay.webview.DyJsWebView
import com.ss.android.dypay.webview.JsBridge
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class DyPayH5Activity : BaseActivity(), BridgeActivity {
    private var mCustomWebView: DyJsWebView? = null
    val webView get() = mCustomWebView?.webView
    private var titleBarView: View? = null
    private var backView: View? = null
    var loadingLayout: View? = null
    private var loadingIv: View? = null
    var loadingAnimator: ObjectAnimator? = null
    private var scene: String? = null
    /**
     * failReason and monitorReason are set only in the "try_continue_pay" scene, and are forwarded
     * to the page only when non-empty.
     */
    private var failReason: String? = null
    private var monitorReason: String? = null

    var isReport = false
    private var disableBackPress = false
    var isH5LoadFinished = false
    /**
     * Keeps the retain dialog to at most one showing per activity instance.
     */
    private var hasShowRetain = false
    /**
     * Set only when the URL has trans_status_bar=1; setTitleBarVisible reads it to decide whether
     * to adjust the title bar's top margin.
     */
    private var transStatusBar = false

    companion object {
        fun markPerfStage(act: DyPayH5Activity, stage: String, ts: Long = System.currentTimeMillis()) {
            // putIfAbsent keeps the first timestamp recorded for a stage, so later marks of the
            // same stage do not move it.
            act.perfStageTsMap.putIfAbsent(stage, ts)
        }

        fun reportH5Event(act: DyPayH5Activity, event: String, desc: String = "", extra: JSONObject? = null) {
            val params = JSONObject()
            // Duration is measured from startTime, which onCreate records. Every event therefore
            // carries the time since launch.
            val duration = System.currentTimeMillis() - act.startTime
            try {
                params.put("duration", duration)
            } catch (e: Exception) {
                // no-op
            }
            EventReporter.reportProcessDesc("h5", event, desc, params)
        }

        fun finishWithTracking(act: DyPayH5Activity) {
            // The activity is finished first, so the reported duration covers the time up to the
            // close.
            act.finish()
            reportH5Event(act, "close")
        }

        /** Returns the "token" field for outer_bdpay pay info, otherwise the input itself. */
        fun extractToken(input: String): String {
            // Examples: {"pay_source":"outer_bdpay","token":"abc"} gives "abc". The same object
            // with an empty or missing token gives the whole input back. Input that is not valid
            // JSON also comes back unchanged.
            return try {
                val obj = JSONObject(input)
                if (obj.optString("pay_source") == "outer_bdpay") {
                    val fromJson = obj.optString("token")
                    if (fromJson.isNotEmpty()) fromJson else input
                } else {
                    input
                }
            } catch (e: JSONException) {
                input
            }
        }
    }

    override fun setupWindow() {
        super.setupWindow()

        mCustomWebView = findViewById(R.id.dy_pay_webview)
        titleBarView = findViewById(R.id.dy_pay_webview_title_bar)
        backView = findViewById(R.id.dy_pay_back_view)
        loadingLayout = findViewById(R.id.dy_pay_loading_view)
        loadingIv = findViewById(R.id.dy_pay_iv_loading)
        // Local copies shadow the nullable fields, so the null checks below smart-cast.
        val backView = backView
        backView?.setOnClickListener { onBackPressed() }
        val loadingIv = loadingIv
        if (loadingIv != null) {
            // Turns the loader once per 1000 ms, at constant speed and without end. It stops only
            // when cancelled, which onDestroy does.
            loadingAnimator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
        mCustomWebView?.setBackgroundColor(Color.parseColor("#ffffff"))
        mCustomWebView?.webView?.apply {
            setBackgroundColor(Color.parseColor("#ffffff"))
            setWebViewClient(WebViewClient())
            setWebChromeClient(CameraPermissionChromeClient(this@DyPayH5Activity))
        }

        // The interface name must match the global that sendMessageToWeb calls,
        // DyPayJsBridge.getMessageFromNative.
        mCustomWebView?.addJavaScriptInterface(JsBridge(this, this), "DyPayJsBridge")
        mCustomWebView?.setWebViewClient(DyPayWebViewClient(this))
    }

    /** 输出性能分段耗时 + 相邻阶段间隔。 */
    private fun reportPerfStages() {
        // compareAndSet lets the perf event go out once, even if onH5LoadFinished runs again.
        if (!perfReported.compareAndSet(false, true)) return
        val stageCostObj = JSONObject()
        perfStageOrder.forEach { stage ->
            val ts = perfStageTsMap[stage] ?: return@forEach
            // Each cost is relative to startTime, and unmarked stages are skipped. Example:
            // on_create at startTime and load_url 40 ms later give {"on_create":0,"load_url":40}.
            val costMs = ts - startTime
            try { stageCostObj.put(stage, costMs) } catch (_: Exception) {}
        }
        val intervalObj = JSONObject()
        // Intervals are computed only between neighbours in perfStageOrder that are both marked.
        // If a stage is missing, both pairs touching it are dropped rather than bridged. Example:
        // load_url at 40 and intercept_request at 90 give "load_url_to_intercept_request":50.
        for (i in 1 until perfStageOrder.size) {
            val a = perfStageOrder[i - 1]
            val b = perfStageOrder[i]
            val tsA = perfStageTsMap[a] ?: continue
            val tsB = perfStageTsMap[b] ?: continue
            try { intervalObj.put("${a}_to_${b}", tsB - tsA) } catch (_: Exception) {}
        }
        // total_ms uses page_ready when it was marked and falls back to the current time
        // otherwise.
        val totalMs = (perfStageTsMap["page_ready"] ?: System.currentTimeMillis()) - startTime
        EventReporter.dispatchEvent(
            EventParams.current,
            "out_wallet_cashier_rd_client_perf_stage",
            JSONObject().apply {
                put("scene", "h5_startup")
                put("total_ms", totalMs)
                put("stage_cost", stageCostObj)
                // stage_interval is left out entirely when no adjacent pair had both timestamps.
                if (intervalObj.length() > 0) put("stage_interval", intervalObj)
            },
            -1L
        )
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Created lazily on first access. onDestroy reads it, so it is built at teardown even if no
     * permission request ever came.
     */
    val webPermissionHandler by lazy { VideoPermissionHandler(this, VideoPermissionDialogCheck) }

    private var startTime: Long = 0L

    /** 各阶段时间戳（perf 耗时上报用）。 */
    private val perfStageTsMap = ConcurrentHashMap<String, Long>()
    /**
     * This order decides which stage pairs count as adjacent when intervals are computed.
     */
    private val perfStageOrder = arrayOf(
        "on_create", "load_url", "intercept_request",
        "page_started", "commit_visible", "page_finished", "page_ready"
    )
    private val perfReported = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // startTime is recorded before super.onCreate. on_create therefore costs 0, and later
        // stages measure from this point.
        startTime = System.currentTimeMillis()
        // on_create 阶段打点
        perfStageTsMap.putIfAbsent("on_create", startTime)

        reportH5Event(this, "launch")
        // 调用父类的 onCreate 方法
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        val customWebView = mCustomWebView
        if (customWebView != null) {
            // Pauses the WebView together with the activity. onResume resumes it.
            customWebView.webView.onPause()
        }
    }

    override fun onStop() {
        super.onStop()
        reportH5Event(this, "on_stop")
    }

    override fun onResume() {
        super.onResume()
        val customWebView = mCustomWebView
        if (customWebView != null) {
            customWebView.webView.onResume()
        }
    }

    override fun onDestroy() {
        // Teardown order: deny any pending permission request so the page is not left waiting,
        // dismiss its dialog, hide and stop the spinner, then detach the WebView from its parent
        // before stopping and destroying it.
        super.onDestroy()
        val handler = webPermissionHandler
        val request = handler.videoRequest
        if (request != null) {
            request.deny()
        }
        handler.videoRequest = null
        handler.dismissDialog()
        val loadingLayout = loadingLayout
        if (loadingLayout != null) {
            loadingLayout.visibility = View.GONE
        }
        val animator = loadingAnimator
        if (animator != null) {
            animator.cancel()
        }
        val customWebView = mCustomWebView
        if (customWebView != null) {
            val webView = customWebView.webView
            val parent = webView.parent
            if (parent != null) {
                // The cast assumes the WebView's parent is a ViewGroup.
                val parentViewGroup = parent as ViewGroup
                parentViewGroup.removeView(webView)
            }
            webView.stopLoading()
            val settings = webView.settings
            settings.javaScriptEnabled = false
            webView.clearHistory()
            webView.clearView()
            webView.removeAllViews()
            webView.destroy()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val handler = webPermissionHandler
        // Only request code 1001 is handled. The stored request is cleared before it is answered,
        // so neither this path nor onDestroy can answer it twice. An empty grantResults, as from a
        // cancelled dialog, counts as a denial.
        if (requestCode == 1001) {
            val request = handler.videoRequest
            handler.videoRequest = null
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (request != null) {
                    handler.handleRequest(request, false)
                }
            } else {
                if (request != null) {
                    request.deny()
                }
            }
        }
    }

    override fun sendMessageToWeb(result: String?) {
        // evaluateJavascript must run on the UI thread, so callers on other threads are marshalled
        // here.
        runOnUiThread(Runnable {
            // The message is passed as a quoted JS string literal so its content cannot break out of the call.
            val formattedScript = String.format(
                "javascript:DyPayJsBridge.getMessageFromNative(%s)",
                JSONObject.quote(result.toString())
            )
            mCustomWebView?.webView?.evaluateJavascript(formattedScript) { }
        })
    }

    /**
     * Sets the title bar visible or gone.
     * @param show - Controls the visible or gone of title bar.
     */
    override fun setTitleBarVisible(show: Boolean) {
        runOnUiThread {
            val titleBarView = this.titleBarView
            if (titleBarView != null) {
                if (show) {
                    titleBarView.visibility = View.VISIBLE
                    // Without a transparent status bar, the title bar's margin is left as it is.
                    if (!this.transStatusBar) return@runOnUiThread
                    val layoutParams = titleBarView.layoutParams
                    val params =
                        if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams
                        else null
                    if (params != null) {
                        val root = contentRoot
                        // The margin is 0 when there is no content root or the root already fits
                        // system windows. Otherwise it equals the status bar height, so the bar
                        // sits just below the status bar.
                        params.topMargin =
                            if (root == null || root.fitsSystemWindows) 0
                            else MiscUtils.getStatusBarHeight(this)
                        titleBarView.layoutParams = params
                    }
                } else {
                    titleBarView.visibility = View.GONE
                }
            }
        }
    }

    override fun onBackPressed() {
        // While disabled, back presses do not close the activity. Each press goes to the page as a
        // containerOnBackPressed message with a callback id built from the current millisecond.
        if (disableBackPress) {
            val timestamp = System.currentTimeMillis()
            val callbackId = "dypay_callback_id_$timestamp"
            try {
                val json = JSONObject().apply {
                    put("method", "containerOnBackPressed")
                    put("callback_id", callbackId)
                    put("timestamp", timestamp)
                    put("params", JSONObject())
                }
                sendMessageToWeb(json.toString())
            } catch (_: Throwable) {}
            return
        }
        val wv = mCustomWebView
        // Order: web history first. Then the retain dialog, only before the page has finished
        // loading and only once. Otherwise the activity closes.
        if (wv != null && wv.webView.canGoBack()) {
            wv.webView.goBack()
        } else if (!isH5LoadFinished && !hasShowRetain) {
            val listener = RetainDialogListener(this)
            ConfirmDialog(
                this,
                listener,
                getString(R.string.dypay_retain_title),
                getString(R.string.dypay_cancel),
                getString(R.string.dypay_continue)
            ).show()
            reportH5Event(this, "retain_show")
            hasShowRetain = true
        } else {
            // Does the same as finishWithTracking: finish, then report the close.
            finish()
            reportH5Event(this, "close")
        }
    }

    override fun onH5LoadFinished() {
        isH5LoadFinished = true
        // page_ready
        markPerfStage(this, "page_ready")
        reportPerfStages()
        reportH5Event(this, "load_finished", "h5_load_finished")
    }

    override fun getLayoutId(): Int {
        return R.layout.dypay_activity_h5_layout
    }

    override fun setDisableBackPress(disable: Boolean) {
        disableBackPress = disable
    }

    override fun initData(savedInstanceState: Bundle?) {
        val intent = intent
        val url = intent.getStringExtra("url")
        this.scene = intent.getStringExtra("scene")
        // A missing or empty url returns RESULT_OK with "code" 2 and closes without loading
        // anything.
        if (url == null || url.length == 0) {
            val intent = Intent().apply {
                putExtra("code", 2)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
            return
        }
        if (this.scene == "try_continue_pay") {
            this.failReason = intent.getStringExtra("fail_reason")
            this.monitorReason = intent.getStringExtra("monitor_reason")
            // The toast is shown unless the caller passes show_toast=false.
            val needToast = intent.getBooleanExtra("show_toast", true)
            if (needToast) {
                Toast.makeText(this, "唤起抖音APP失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }
        val uri = Uri.parse(url)
        try {
            // Flags are read from the caller's original URL, before any parameters are appended.
            val paramHideTitle = uri.getQueryParameter("hide_title_bar")
            if (paramHideTitle == "1") {
                titleBarView?.visibility = View.GONE
            }
            val paramTransStatusBar = uri.getQueryParameter("trans_status_bar")
            if (paramTransStatusBar == "1") {
                this.transStatusBar = true

                // The content draws under the status bar only when the title bar is also hidden.
                if (paramHideTitle == "1") {
                    contentRoot?.fitsSystemWindows = false
                }

                if (MiscUtils.isStatusBarPaddingEnabled()) {
                    getWindow()?.let { window ->
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        window.statusBarColor = Color.TRANSPARENT
                        val decorView = window.decorView
                        // This branch runs only when the outer isStatusBarPaddingEnabled check
                        // passed, so the inner check picks LAYOUT_FULLSCREEN together with
                        // LAYOUT_STABLE here.
                        decorView.systemUiVisibility = decorView.systemUiVisibility or
                                (if (MiscUtils.isStatusBarPaddingEnabled())
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                else View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                    }
                } else {
                    MiscUtils.addSystemUiFlags(this, View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                }

                MiscUtils.setStatusBarStyle(this, contentRoot, true, false)
            }
            uri.getQueryParameter("disable_animation")
        } catch (th: Exception) {
            // A failure while applying the window flags is reported, and the page still loads.
            EventReporter.reportException("DyPayH5Activity_exception: ${th.message}")
        }

        EventReporter.reportBtmEvent("btm_page_show", "a24331.b53008.c0.d0")

        markPerfStage(this, "load_url")
        val payInfo = intent.getStringExtra("payInfo")
        val sdk_ext = intent.getStringExtra("sdk_ext")
        val urlBuilder: Uri.Builder = Uri.parse(url).buildUpon()
        urlBuilder.appendQueryParameter("sdk_version", "1.1.0.9")
        urlBuilder.appendQueryParameter("user_unique_id", DeviceInfo.instance.uniqueId)
        urlBuilder.appendQueryParameter("out_pay_info_param", payInfo)
        val statusBarH5 = MiscUtils.getStatusBarHeight(this)
        // Converts the status bar height from pixels to dp, truncating the result. Example: 72 px
        // at density 2.75 gives 26.18, sent as "26".
        urlBuilder.appendQueryParameter("status_bar_height", (statusBarH5.toFloat().toDouble() / resources.displayMetrics.density).toInt().toString())
        urlBuilder.appendQueryParameter("sdk_ext", sdk_ext)
        if (scene == "try_continue_pay") {
            // In the retry scene the page gets try_continue_pay=1, plus the failure reasons only
            // when they are non-empty.
            urlBuilder.appendQueryParameter("try_continue_pay", "1")
            if (!failReason.isNullOrEmpty()) {
                urlBuilder.appendQueryParameter("fail_reason", failReason)
            }
            if (!monitorReason.isNullOrEmpty()) {
                urlBuilder.appendQueryParameter("monitor_reason", monitorReason)
            }
        }

        val finalUrl = urlBuilder.toString()

        mCustomWebView?.loadUrl(finalUrl)
        // The spinner is shown after loading starts. In this class, only onDestroy hides it and
        // cancels its animator.
        loadingLayout?.visibility = View.VISIBLE
        loadingAnimator?.start()
    }
}
