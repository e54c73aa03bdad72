package com.ss.android.dypay.activity.contract

import com.ss.android.dypay.R
import com.ss.android.dypay.base.event.EventReporter
import com.ss.android.dypay.route.DyPayRouter

/**
 * Callback for a route launch: starts the calling timer on success, and on failure either
 * continues the payment or finishes with a system error, depending on the settings.
 */
class PayRouteCallback(private val outer: CashierPresenter, private val launchMode: PayInfoRepository.LaunchMode) : DyPayRouter.RouteCallback {

    override fun onSuccess() {
        CashierPresenter.startCallingTimer(outer, launchMode)
    }

    override fun onError(failMsg: String) {
        EventReporter.reportException(
            msg = "start_activity_exception_second_launch: $failMsg"
        )

        // Without payment settings, the payment always continues.
        val settings = outer.model.getSdkSettings() ?: return outer.continuePay()

        val result = settings.optSettingsConfig
        // A null config also continues. Only startActivityContinuePay set to false ends with system
        // error code 2.
        if (result == null || result.startActivityContinuePay) {
            return outer.continuePay()
        }

        outer.finishWithResult(
            2.toString(),
            outer.view.activity.getString(R.string.dypay_system_error)
        )
    }

    override fun onDismiss() {}

}
