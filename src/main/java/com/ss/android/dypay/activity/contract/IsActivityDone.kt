/*
 * True once the presenter's activity is finishing or the start has already succeeded.
 */
package com.ss.android.dypay.activity.contract

class IsActivityDone(private val outer: CashierPresenter) : () -> Boolean {
    override fun invoke(): Boolean {
        return outer.view.activity.isFinishing || outer.isStartSuccess
    }
}
