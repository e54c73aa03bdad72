/*
 * Returns the unexpectedPageConfig from the model's SDK settings. If settings, optSettingsConfig
 * or that field is null, it returns a newly built PageClassifier instead.
 */
package com.ss.android.dypay.activity.contract

import com.ss.android.dypay.base.config.PageClassifier

class GetUnexpectedPageConfigOrDefault(private val outer: CashierPresenter) : () -> com.ss.android.dypay.base.config.PageClassifier {
    override fun invoke(): com.ss.android.dypay.base.config.PageClassifier {
        val config = outer.model.getSdkSettings()?.optSettingsConfig
        return config?.unexpectedPageConfig ?: PageClassifier()
    }
}
