/*
 * Opens the fallback H5 page from the given config source and uninstall config. It then dismisses
 * the presenter's timeout when a timeout controller exists.
 */
package com.ss.android.dypay.activity.contract

import com.ss.android.dypay.base.config.UninstallHandleConfig

class OpenFallbackH5Action(private val outer: CashierPresenter) : (PayInfoRepository.ConfigSource, UninstallHandleConfig?) -> Unit {
    override fun invoke(configSource: PayInfoRepository.ConfigSource, uninstallConfig: UninstallHandleConfig?) {
        outer.openFallbackH5(configSource, uninstallConfig)
        outer.timeoutController?.dismissTimeout()
    }
}
