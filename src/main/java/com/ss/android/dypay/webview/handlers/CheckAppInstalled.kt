/*
 * Answers a page's bridge query about whether an app is present, given a non-null activity. If the
 * availability check for the fixed "123" identifier says it is present, the handler reports
 * success and finishes the activity with RESULT_OK and a "code" extra. If not, it reports success
 * with the not-installed message and 2.
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import android.content.Intent
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.utils.AppAvailability
import com.ss.android.dypay.webview.BridgeCallback
import com.ss.android.dypay.webview.JsBridgeHandler
import org.json.JSONObject

class CheckAppInstalled : JsBridgeHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: BridgeCallback) {
        if (activity == null) {
            MiscUtils.notifyFailure(callback, "context is null")
            return
        }

        // Any result other than UNAVAILABLE counts as present, so that result also closes the
        // page.
        if (AppAvailability.resolveAvailability(activity, "123")
            != AppAvailability.Availability.UNAVAILABLE
        ) {
            MiscUtils.notifySuccess(callback)
            val intent = Intent()
            intent.putExtra("code", 101)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        } else {
            MiscUtils.notifySuccess(callback, "dou yin not installed", 2)
        }
    }
}
