/*
 * Opens the given URL through DyPayRouter from the view's activity, passing the presenter's
 * resolved app status, and turns the router's answer into a finished presenter result: success
 * reports an event and finishes with code "0", while an error reports the message and finishes
 * with "2".
 */
package com.ss.android.dypay.activity.contract

import com.ss.android.dypay.R
import com.ss.android.dypay.base.event.EventReporter
import com.ss.android.dypay.route.DyPayRouter
import org.json.JSONObject

/**
 * 跳转至抖音，由 [DyPayRouter.openUrl] 处理路由并回传结果
 */
internal class RouteJumpTask(
    private val manager: CashierPresenter,
    private val url: String
) : Runnable {

    override fun run() {
        DyPayRouter.openUrl(manager.view.getActivity(), url, manager.resolveAppStatus(), object : DyPayRouter.RouteCallback {
            override fun onSuccess() {
                reportCashierOutToInEvent()
                finishSuccess()
            }

            override fun onError(failMsg: String) {
                reportGotoDyFail(failMsg)
                finishFail()
            }

            // A dismissal neither reports an event nor calls finishWithResult.
            override fun onDismiss() {}
        })
    }

    /**
     * 跳转抖音成功，以成功结果结束
     */
    private fun finishSuccess() {
        // The code is passed as a string, so success is "0" rather than the number 0.
        manager.finishWithResult(
            0.toString(),
            manager.view.getActivity().getString(R.string.dypay_goto_dy_success)
        )
    }

    /**
     * 跳转抖音失败，以失败结果结束
     */
    private fun finishFail() {
        manager.finishWithResult(
            2.toString(),
            manager.view.getActivity().getString(R.string.dypay_goto_dy_fail)
        )
    }


    /**
     * 上报 cashier_out_to_in 事件
     */
    private fun reportCashierOutToInEvent() {
        EventReporter.reportEvent("out_wallet_cashier_out_to_in", JSONObject())
    }

    /**
     * 上报打开抖音失败
     */
    private fun reportGotoDyFail(failMsg: String) {
        EventReporter.reportException(failMsg)
    }

}
