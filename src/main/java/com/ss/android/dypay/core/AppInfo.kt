package com.ss.android.dypay.core

import com.ss.android.dypay.api.IDyPayEventCallback
import com.ss.android.dypay.api.IDyPayResultCallback

/**
 * Process-wide SDK state: the merchant app id, the merchant's event and result callbacks, the
 * outer aid reported with events, and the payment in progress (reset when the entrance page
 * closes).
 */
object AppInfo {
    @JvmField
    var appId: String? = null

    @JvmField
    var eventCallback: IDyPayEventCallback? = null

    @JvmField
    var resultCallback: IDyPayResultCallback? = null

    @JvmField
    var outerAid: String? = null

    @JvmField
    var currentId: String = ""

    @JvmField
    var currentData: Any? = null
}
