/*
 * Turns the window's FLAG_SECURE on or off at the page's request, and turns it on when "enable" is
 * missing. The flag change and the success reply both run later on the UI thread through
 * SecureScreenRunnable, so the page hears back only after the flag is applied.
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.webview.BridgeCallback
import com.ss.android.dypay.webview.JsBridgeHandler
import org.json.JSONObject

class SecureScreen : JsBridgeHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: BridgeCallback) {
        val enable = input.optBoolean("enable", true)
        if (activity != null) {
            activity.runOnUiThread(
                SecureScreenRunnable(
                    enable,
                    activity,
                    callback
                )
            )
        } else {
            MiscUtils.notifyFailure(callback, "context is null")
        }
    }
}
