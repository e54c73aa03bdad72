/*
 * Reads the model's optSettingsConfig on every call and gives null when SDK settings are
 * unavailable.
 */
package com.ss.android.dypay.activity.contract

import com.ss.android.dypay.base.config.OptSettingsConfig

class GetOptSettingsConfig(private val outer: CashierPresenter) : () -> OptSettingsConfig? {
    override fun invoke(): OptSettingsConfig? {
        return outer.model.getSdkSettings()?.optSettingsConfig
    }
}
