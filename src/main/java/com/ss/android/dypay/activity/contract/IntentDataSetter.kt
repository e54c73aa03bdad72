package com.ss.android.dypay.activity.contract

import android.content.Intent

/**
 * 收到 [Intent] 后交给 [CashierPresenter] 处理的回调
 */
internal class IntentDataSetter(private val manager: CashierPresenter) : (Intent) -> Unit {

    /**
     * @param intent 待处理的 [Intent]
     */
    override fun invoke(intent: Intent) {
        // Only forwards to the presenter; this handler keeps no state of its own.
        with(manager) { intent.setIntentData() }
    }

}
