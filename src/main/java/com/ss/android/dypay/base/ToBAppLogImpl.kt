package com.ss.android.dypay.base

import android.content.Context
import android.util.Log
import org.json.JSONObject

/**
 * The SDK's analytics logger. Events go to logcat under the tag "DyPayAppLog"; there is no
 * remote collector, so flush has nothing to send.
 */
class ToBAppLogImpl : AnalyticsLogger {

    override fun initMiniAppLog(context: Context?) {
    }

    override fun onEventV3(eventName: String, params: JSONObject) {
        Log.i(TAG, "$eventName $params")
    }

    override fun flush() {
    }

    companion object {
        const val TAG = "DyPayAppLog"
    }
}
