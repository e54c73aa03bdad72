/*
 * Shows or hides the title bar of a BridgeActivity based on the page's "need_show" flag, then
 * reports success. A missing flag means hide, because it defaults to false. Any other activity, or
 * null, gets a "can not handle" failure.
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.webview.BridgeActivity
import com.ss.android.dypay.webview.BridgeCallback
import com.ss.android.dypay.webview.JsBridgeHandler
import com.ss.android.dypay.webview.JsCallbackImpl
import org.json.JSONObject

class ToggleNeedShow : JsBridgeHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: BridgeCallback) {
        val shouldShow = input.optBoolean("need_show", false)
        if (activity is BridgeActivity) {
            activity.setTitleBarVisible(shouldShow)
            MiscUtils.notifySuccess(callback)
        } else {
            (callback as JsCallbackImpl).failure("can not handle", 0, null)
        }
    }
}
