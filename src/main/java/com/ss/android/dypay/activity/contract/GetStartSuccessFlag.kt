/*
 * Exposes the presenter's isStartSuccess as a function with no arguments, reading it again on
 * every call.
 */
package com.ss.android.dypay.activity.contract

class GetStartSuccessFlag(private val outer: CashierPresenter) : () -> Boolean {
    override fun invoke(): Boolean {
        return outer.isStartSuccess
    }
}
