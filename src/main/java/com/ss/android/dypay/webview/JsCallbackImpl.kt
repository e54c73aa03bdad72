package com.ss.android.dypay.webview

import org.json.JSONObject

/**
 * The callback object JsBridge hands to its handlers. Handlers that need a specific message or
 * code call success/failure directly.
 */
abstract class JsCallbackImpl : BridgeCallback {
    fun success(msg: String, code: Int, data: JSONObject?) {
        onSuccess(msg, code, data)
    }

    fun failure(msg: String, code: Int, data: JSONObject?) {
        onFailure(msg, code, data)
    }
}
