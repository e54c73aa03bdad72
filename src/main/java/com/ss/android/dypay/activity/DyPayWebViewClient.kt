/*
 * Drives the H5 activity's loading UI and telemetry from WebView callbacks. Page start, request
 * interception, commit-visible and page finish each mark a perf stage on DyPayH5Activity. Page
 * finish and load errors hide the loading layout and cancel its animator. The load-finished event
 * is reported once per activity through isReport, and errors are reported only while
 * isH5LoadFinished is false.
 */
package com.ss.android.dypay.activity

import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ss.android.dypay.base.event.EventReporter

class DyPayWebViewClient(
    val activity: DyPayH5Activity
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        DyPayH5Activity.markPerfStage(activity, "page_finished")
        super.onPageFinished(view, url)
        // The overlay is hidden only when progress is above 80, so at 75 it stays up after this
        // callback. webView must be non-null here.
        if (activity.webView!!.progress > 80) {
            activity.loadingLayout?.setVisibility(View.GONE)
            if (activity.loadingAnimator != null) {
                activity.loadingAnimator!!.cancel()
            }
        }
        // isReport stops a second report, because onPageFinished can fire more than once for one
        // activity.
        if (!activity.isReport) {
            activity.isReport = true
            DyPayH5Activity.reportH5Event(activity, "load_finished", "webview_page_load_finished")
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        activity.loadingLayout?.setVisibility(View.GONE)
        if (activity.loadingAnimator != null) {
            activity.loadingAnimator!!.cancel()
        }

        // After the H5 load has finished, errors still hide the loading UI but are not reported.
        if (activity.isH5LoadFinished) {
            return
        }

        // The description is read only on API 23 and up, and other versions send an empty detail.
        // A null error gives the text "null".
        val detail: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                error?.description.toString()
            else
                ""

        EventReporter.reportException(
            msg = "DyPayH5Activity_onReceivedError, $detail"
        )
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        DyPayH5Activity.markPerfStage(activity, "intercept_request")
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * This older URL-based overload marks the same stage, so both interception paths are recorded.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        url: String?
    ): WebResourceResponse? {
        DyPayH5Activity.markPerfStage(activity, "intercept_request")
        return super.shouldInterceptRequest(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        DyPayH5Activity.markPerfStage(activity, "commit_visible")
        super.onPageCommitVisible(view, url)
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        DyPayH5Activity.markPerfStage(activity, "page_started")
        super.onPageStarted(view, url, favicon)
    }

}
