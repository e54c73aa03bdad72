/*
 * Returns the stored configuration for a merchant and app pair to the page as a JSON object. No
 * activity is needed.
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import com.ss.android.dypay.base.config.ConfigManager
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.webview.BridgeCallback
import com.ss.android.dypay.webview.JsBridgeHandler
import com.ss.android.dypay.webview.JsCallbackImpl
import org.json.JSONObject

class GetMerchantSettings : JsBridgeHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: BridgeCallback) {
        // Missing ids become empty strings, not null, so the lookup still runs with them.
        val appId = input.optString("app_id")
        val merchantId = input.optString("merchant_id")
        val configInfo = ConfigManager.getConfigInfo(merchantId, appId)

        try {
            // An empty config gives a success with "settings is empty" and code 0. Text that does
            // not parse as a JSON object throws and ends in the "data parse error" failure.
            if (configInfo.isNotEmpty()) {
                MiscUtils.notifySuccess(callback, data = JSONObject(configInfo))
            } else {
                (callback as JsCallbackImpl).success("settings is empty", 0, null)
            }
        } catch (e: Exception) {
            (callback as JsCallbackImpl).failure("data parse error", 0, null)
        }
    }
}
