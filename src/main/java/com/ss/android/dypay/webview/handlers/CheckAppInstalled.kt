package com.ss.android.dypay.webview.handlers

import android.app.Activity
import android.content.Intent
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.utils.AppAvailability
import com.ss.android.dypay.webview.JsBridge2
import com.ss.android.dypay.webview.JsBridgeHandler
import org.json.JSONObject

class CheckAppInstalled : JsBridgeHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: JsBridge2) {
        if (activity == null) {
            MiscUtils.callbackFail(callback, "context is null")
            return
        }

        if (AppAvailability.instance.resolveAvailability(activity, "123")
            != AppAvailability.Availability.UNAVAILABLE
        ) {
            MiscUtils.callbackSuccess(callback)
            val intent = Intent()
            intent.putExtra("code", 101)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        } else {
            MiscUtils.callbackSuccess(callback, "dou yin not installed", 2)
        }
    }
}
