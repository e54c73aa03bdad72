/*
 * Forwards a success flag to an optional callback and does nothing when the callback is null.
 */
package com.ss.android.dypay.activity.contract

class BooleanForwarder(private val callback: ((Boolean) -> Unit)?) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        callback?.invoke(success)
    }
}
