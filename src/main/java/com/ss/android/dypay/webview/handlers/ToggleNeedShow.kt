package com.ss.android.dypay.webview.handlers

import android.app.Activity
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.webview.BridgeActivity
import com.ss.android.dypay.webview.JsBridge2
import com.ss.android.dypay.webview.JsBridgeHandler
import com.ss.android.dypay.webview.JsCallbackImpl
import org.json.JSONObject

class ToggleNeedShow : JsBridgeHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: JsBridge2) {
        val shouldShow = input.optBoolean("need_show", false)
        if (activity is BridgeActivity) {
            activity.setNeedShow(shouldShow)
            MiscUtils.callbackSuccess(callback)
        } else {
            (callback as JsCallbackImpl).failure("can not handle", 0, null)
        }
    }
}
