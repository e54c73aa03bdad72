package com.ss.android.dypay.webview

import org.json.JSONObject

/**
 * Answer channel of one JS bridge call: the handler reports success or failure with a message,
 * a code and optional data, and the bridge sends them back to the page.
 */
interface BridgeCallback {
    fun onSuccess(msg: String, code: Int, data: JSONObject?)

    fun onFailure(msg: String, code: Int, data: JSONObject?)
}
