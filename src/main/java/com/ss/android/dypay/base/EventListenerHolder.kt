package com.ss.android.dypay.base

/**
 * The analytics logger events are sent to; created on the first SDK entry.
 */
object EventListenerHolder {
    @JvmField
    var analyticsLogger: AnalyticsLogger? = null
}
