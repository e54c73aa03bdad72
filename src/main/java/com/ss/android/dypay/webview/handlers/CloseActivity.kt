/*
 * Closes the host activity when the page asks, and hands the page's result code and message to the
 * caller through a RESULT_OK intent. The bridge callback gets success before finish() is called.
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import android.content.Intent
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.webview.BridgeCallback
import com.ss.android.dypay.webview.JsBridgeHandler
import org.json.JSONObject

class CloseActivity : JsBridgeHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: BridgeCallback) {
        if (activity == null) {
            MiscUtils.notifyFailure(callback, "context is null")
            return
        }

        MiscUtils.notifySuccess(callback)
        // A missing or non-numeric "code" falls back to 1. A missing "msg" becomes an empty string
        // through optString.
        val resultCode = input.optInt("code", 1)
        val msg = input.optString("msg")
        val intent = Intent()
        intent.putExtra("code", resultCode)
        intent.putExtra("msg", msg)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
