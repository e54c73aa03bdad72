/*
 * Wraps a single web view that fills this frame, turns on JavaScript and DOM storage at
 * construction, and passes interface registration, the page client and URL loads straight to it.
 */
package com.ss.android.dypay.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.FrameLayout

/**
 * The cashier page's web container: a frame holding one WebView with JavaScript and DOM storage
 * on.
 */
class DyJsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val webView: CustomWebView = CustomWebView(context)

    /**
     * The view is added and configured during construction, so its settings are in place before
     * any loadUrl call.
     */
    init {
        addView(webView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setupSettings()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupSettings() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }

    @SuppressLint("JavascriptInterface")
    fun addJavaScriptInterface(obj: Any, name: String) {
        webView.addJavascriptInterface(obj, name)
    }

    /**
     * Sets the client on the inner web view, replacing any client set before.
     */
    fun setWebViewClient(client: WebViewClient) {
        webView.webViewClient = client
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }
}
