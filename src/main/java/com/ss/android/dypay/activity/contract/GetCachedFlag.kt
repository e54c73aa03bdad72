package com.ss.android.dypay.activity.contract

/**
 * Returns the presenter's isStartSuccess flag.
 */
class GetCachedFlag(private val outer: CashierPresenter) : () -> Boolean {
    override fun invoke(): Boolean {
        return outer.isStartSuccess
    }
}
