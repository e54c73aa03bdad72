package com.ss.android.dypay.activity.guide.detect

/**
 * A running detection that can be stopped; stopping twice is harmless.
 */
interface Cancellable {
    fun cancel()
}
