/*
 * Opens whatever URL the page passes by firing an ACTION_VIEW intent. First, on devices where the
 * OEM build class loads, a market details URL is swapped for the deep link cached in
 * DeepLinkHelper. If no link is cached yet, a fetch is started and the call fails with "deep link
 * not ready". The probe flags in OemRomDetector are shared with OpenAppMarket, so the class lookup
 * happens once per process state.
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.utils.DeepLinkHelper
import com.ss.android.dypay.utils.OemRomDetector
import com.ss.android.dypay.webview.BridgeCallback
import com.ss.android.dypay.webview.JsBridgeHandler
import org.json.JSONObject

class OpenUrlScheme : JsBridgeHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: BridgeCallback) {
        if (activity == null) {
            MiscUtils.notifyFailure(callback, "context is null")
            return
        }
        var url = input.optString("url")
        // Probe once for the MIUI build class and cache the result
        if (!OemRomDetector.miuiProbed) {
            try {
                val device = Class.forName("miui.os.Build")
                val name = device.name
                OemRomDetector.miuiDetected = name.isNotEmpty()
            } catch (e: Exception) {
            }
            OemRomDetector.miuiProbed = true
        }
        if (OemRomDetector.miuiDetected && url.startsWith("market://details")) {
            if (DeepLinkHelper.deepLink.isNotEmpty()) {
                url = DeepLinkHelper.deepLink
            } else {
                DeepLinkHelper.prefetchDeepLink(activity, true)
                MiscUtils.notifyFailure(callback, "deep link not ready")
                return
            }
        }
        openUrl(activity, url, callback)
    }

    /**
     * Reports success only if startActivity returns without throwing. Any exception, such as
     * ActivityNotFoundException when no app handles the URI, goes back to the page as its full
     * stack trace text.
     */
    fun openUrl(activity: Activity, url: String, callback: BridgeCallback) {
        try {
            val dest = Intent()
            dest.data = Uri.parse(url)
            dest.action = Intent.ACTION_VIEW
            activity.startActivity(dest)
            MiscUtils.notifySuccess(callback)
        } catch (e: Exception) {
            val exception = Log.getStackTraceString(e)
            MiscUtils.notifyFailure(callback, exception)
        }
    }
}
