package com.ss.android.dypay.webview.handlers

import android.app.Activity
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.utils.DeepLinkHelper
import com.ss.android.dypay.utils.OemRomDetector
import com.ss.android.dypay.webview.JsBridge2
import com.ss.android.dypay.webview.JsBridgeHandler
import org.json.JSONObject

class OpenAppMarket : JsBridgeHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: JsBridge2) {
        if (activity == null) {
            MiscUtils.callbackFail(callback, "context is null")
            return
        }
        var URL: String
        // Probe once for the MIUI build class and cache the result
        if (!OemRomDetector.oplusRomDetected) {
            try {
                val device = Class.forName("miui.os.Build")
                val name = device.name
                OemRomDetector.isHonorDevice = name.isNotEmpty()
            } catch (e: Exception) {
            }
            OemRomDetector.oplusRomDetected = true
        }
        if (OemRomDetector.isHonorDevice) {
            URL = DeepLinkHelper.deepLink
            if (URL.isEmpty()) {
                DeepLinkHelper.prefetchDeepLink(activity, true)
                MiscUtils.callbackFail(callback, "open app market failed")
                return
            }
        } else {
            URL = "market://details?id=com.ss.android.ugc.aweme"
        }
        if (DeepLinkHelper.openUrlOrDownload(activity, URL)) {
            MiscUtils.callbackSuccess(callback)
        } else {
            MiscUtils.callbackFail(callback, "open app market failed")
        }
    }
}
