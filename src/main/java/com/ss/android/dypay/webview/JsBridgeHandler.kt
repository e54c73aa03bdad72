package com.ss.android.dypay.webview

import android.app.Activity
import org.json.JSONObject

/**
 * One JS bridge method. JsBridge creates a new instance by reflection for every call, so
 * subclasses keep a public no-argument constructor.
 */
abstract class JsBridgeHandler {
    abstract fun handle(activity: Activity?, input: JSONObject, callback: BridgeCallback)
}
