/*
 * Lets the page turn back-press blocking on the host on or off. Only a BridgeActivity can take the
 * setting, and any other activity gets a "can not handle" failure. A request without the
 * "disableNativeClose" key changes nothing and just reports success, so callers must send the key
 * to have an effect.
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.webview.BridgeActivity
import com.ss.android.dypay.webview.BridgeCallback
import com.ss.android.dypay.webview.JsBridgeHandler
import com.ss.android.dypay.webview.JsCallbackImpl
import org.json.JSONObject

class DisableNativeClose : JsBridgeHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: BridgeCallback) {
        if (activity == null) {
            MiscUtils.notifyFailure(callback, "context is null")
            return
        }

        // has() tells an absent key apart from an explicit false, since optBoolean alone would
        // read absence as false.
        if (input.has("disableNativeClose")) {
            val disableNativeClose = input.optBoolean("disableNativeClose")
            if (activity is BridgeActivity) {
                activity.setDisableBackPress(disableNativeClose)
                (callback as JsCallbackImpl).success(
                    "success",
                    1,
                    null
                )
            } else {
                (callback as JsCallbackImpl).failure("can not handle", 0, null)
            }
            return
        }
        MiscUtils.notifySuccess(callback)
    }
}
