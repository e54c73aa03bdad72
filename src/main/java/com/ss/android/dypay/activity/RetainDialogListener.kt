package com.ss.android.dypay.activity

import com.ss.android.dypay.views.ConfirmDialog

/**
 * The dialog shown on back before the cashier page has loaded: cancel leaves the page, continue
 * stays on it.
 */
class RetainDialogListener(private val activity: DyPayH5Activity) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
        DyPayH5Activity.reportH5Event(activity, "retain_continue")
    }

    override fun onCancel() {
        DyPayH5Activity.reportH5Event(activity, "retain_cancel")
        DyPayH5Activity.finishWithTracking(activity)
    }
}
