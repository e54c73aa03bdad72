/*
 * Supplies CashierPresenter.isCreditScene for this presenter as a Boolean function with no
 * arguments.
 */
package com.ss.android.dypay.activity.contract

class GetCreditSceneFlag(private val outer: CashierPresenter) : () -> Boolean {
    override fun invoke(): Boolean {
        return CashierPresenter.isCreditScene(outer)
    }
}
