/*
 * A WebView subclass whose loadUrl override only forwards to the standard implementation.
 */
package com.ss.android.dypay.webview

import android.content.Context
import android.webkit.WebView

class CustomWebView(context: Context) : WebView(context) {

    override fun loadUrl(url: String) {
        super.loadUrl(url)
    }
}
