/*
 * Carries the merchant, app and prepay ids of one request, with an optional scene set after
 * construction.
 */
package com.ss.android.dypay.base.config

class PayRequestParams(
    val merchantId: String,
    val appId: String,
    val prepayId : String
) {
    /**
     * When null, scene is left out of the request body and adds an empty segment to the in-flight
     * key.
     */
    var scene: String? = null
}
