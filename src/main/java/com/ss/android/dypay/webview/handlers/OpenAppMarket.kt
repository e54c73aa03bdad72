package com.ss.android.dypay.webview.handlers

import android.app.Activity
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.utils.DeepLinkHelper
import com.ss.android.dypay.utils.OemRomDetector
import com.ss.android.dypay.webview.BridgeCallback
import com.ss.android.dypay.webview.JsBridgeHandler
import org.json.JSONObject

class OpenAppMarket : JsBridgeHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: BridgeCallback) {
        if (activity == null) {
            MiscUtils.notifyFailure(callback, "context is null")
            return
        }
        var URL: String
        // Probe once for the MIUI build class and cache the result
        if (!OemRomDetector.miuiProbed) {
            // A missing class throws ClassNotFoundException, which is swallowed and leaves
            // miuiDetected as it was. miuiProbed is still set, so the lookup is never retried.
            try {
                val device = Class.forName("miui.os.Build")
                val name = device.name
                OemRomDetector.miuiDetected = name.isNotEmpty()
            } catch (e: Exception) {
            }
            OemRomDetector.miuiProbed = true
        }
        if (OemRomDetector.miuiDetected) {
            URL = DeepLinkHelper.deepLink
            // With no cached link, a fetch is started and this call reports failure at once
            // instead of waiting for it.
            if (URL.isEmpty()) {
                DeepLinkHelper.prefetchDeepLink(activity, true)
                MiscUtils.notifyFailure(callback, "open app market failed")
                return
            }
        } else {
            URL = "market://details?id=com.ss.android.ugc.aweme"
        }
        // Success or failure follows the Boolean that openUrlOrDownload returns.
        if (DeepLinkHelper.openUrlOrDownload(activity, URL)) {
            MiscUtils.notifySuccess(callback)
        } else {
            MiscUtils.notifyFailure(callback, "open app market failed")
        }
    }
}
