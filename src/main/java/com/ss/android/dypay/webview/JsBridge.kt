/*
 * Exposes jsbCall to page JavaScript, which passes JSON with method, params and callback_id. The
 * method name selects a handler class from the handlers map, and a fresh instance receives the
 * activity, the parsed params and a callback. Every reply returns through
 * BridgeActivity.sendMessageToWeb as a JSON envelope whose response_id lets the page match it to
 * its call.
 */
package com.ss.android.dypay.webview

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface
import com.ss.android.dypay.webview.handlers.CheckAppInstalled
import com.ss.android.dypay.webview.handlers.CloseActivity
import com.ss.android.dypay.webview.handlers.DisableNativeClose
import com.ss.android.dypay.webview.handlers.EnableNativeClose
import com.ss.android.dypay.webview.handlers.GetMerchantSettings
import com.ss.android.dypay.webview.handlers.OpenAppMarket
import com.ss.android.dypay.webview.handlers.OpenUrlScheme
import com.ss.android.dypay.webview.handlers.SecureScreen
import com.ss.android.dypay.webview.handlers.ToggleNeedShow
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

class JsBridge(activity: Activity, private val callback: BridgeActivity) {

    /**
     * Weak reference: handlers may receive null once the activity has been collected.
     */
    private val activity: WeakReference<Activity> = WeakReference(activity)

    /**
     * Public and mutable, so entries can be added or replaced. Each dispatch creates a new
     * instance through the class's no-argument constructor.
     */
    val handlers: MutableMap<String, Class<out JsBridgeHandler>> = mutableMapOf(
        "closeCallback" to CloseActivity::class.java,
        "continuePay" to CheckAppInstalled::class.java,
        "downloadDouyin" to OpenAppMarket::class.java,
        "openAppSchema" to OpenUrlScheme::class.java,
        "setContainer" to DisableNativeClose::class.java,
        "setScreenShotEnable" to SecureScreen::class.java,
        "setPageReady" to EnableNativeClose::class.java,
        "getSettings" to GetMerchantSettings::class.java,
        "showNav" to ToggleNeedShow::class.java
    )

    /**
     * Outer code is always 1 and msg is "success"; the handler's own code, msg and data are nested
     * under params. For example, a handler's onFailure with code 2 still arrives with outer code 1
     * and params.code 2.
     */
    private fun sendResult(
        code: Int,
        msg: String,
        data: JSONObject?,
        responseId: String
    ) {
        val msgObj = JSONObject()
        try {
            msgObj.put("code", code)
        } catch (ignore: Exception) {
        }
        try {
            msgObj.put("msg", msg)
        } catch (ignore: Exception) {
        }
        try {
            msgObj.put("data", data)
        } catch (ignore: Exception) {
        }

        val resultObj = JSONObject()
        try {
            resultObj.put("code", 1)
            resultObj.put("msg", "success")
            resultObj.put("timestamp", System.currentTimeMillis())
            resultObj.put("response_id", responseId)
            resultObj.put("params", msgObj)
        } catch (ignore: JSONException) {
        }
        callback.sendMessageToWeb(resultObj.toString())
    }

    @JavascriptInterface
    fun jsbCall(params: String) {
        try {
            val eventObj = JSONObject(params)
            val eventName = eventObj.optString("method")
            // optString returns "" for a missing key and the JSON text for a nested object, which
            // dispatch then parses again; empty params become an empty object.
            val message = eventObj.optString("params")
            val responseId = eventObj.optString("callback_id")

            dispatch(eventName, message, responseId)
        } catch (e: Throwable) {
            val stackTrackString = Log.getStackTraceString(e)

            // Malformed JSON, or anything that throws during dispatch, including a handler's
            // synchronous throw, is reported with the stack trace as msg and an empty response_id.
            sendFailure(stackTrackString, JSONObject(), "")
        }
    }

    private fun dispatch(
        handlerName: String,
        params: String,
        callbackId: String
    ) {
        val callback = object : JsCallbackImpl() {
            override fun onSuccess(msg: String, code: Int, data: JSONObject?) {
                sendResult(code, msg, data ?: JSONObject(), callbackId)
            }

            override fun onFailure(msg: String, code: Int, data: JSONObject?) {
                sendResult(code, msg, data ?: JSONObject(), callbackId)
            }
        }

        val paramsObj = if (params.isEmpty()) JSONObject() else JSONObject(params)
        val handler = handlers?.get(handlerName)?.newInstance()
        if (handler != null) {
            handler.handle(activity.get(), paramsObj, callback)
        } else {
            // An unknown method name is answered with outer code 0 and the original callback id.
            sendFailure("jsb方法未注册", JSONObject(), callbackId)
        }
    }

    /**
     * Failure envelope: outer code 0, msg placed directly in the envelope, and data under params.
     */
    private fun sendFailure(msg: String, data: JSONObject, responseId: String) {
        val resultObj = JSONObject()
        try {
            resultObj.put("code", 0)
            resultObj.put("msg", msg)
            resultObj.put("timestamp", System.currentTimeMillis())
            resultObj.put("response_id", responseId)
            resultObj.put("params", data)
        } catch (ignore: JSONException) {
        }
        callback.sendMessageToWeb(resultObj.toString())
    }
}
