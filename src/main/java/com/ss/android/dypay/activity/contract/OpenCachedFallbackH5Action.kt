/*
 * Opens the fallback H5 page with cached config and its uninstall settings, then dismisses any
 * pending timeout.
 */
package com.ss.android.dypay.activity.contract

class OpenCachedFallbackH5Action(private val outer: CashierPresenter) : () -> Unit {
    override fun invoke() {
        outer.openFallbackH5(PayInfoRepository.ConfigSource.CACHE, outer.model.getSdkSettings()?.uninstallConfig)
        outer.timeoutController?.dismissTimeout()
    }
}
