package com.ss.android.dypay.activity.permission

import com.ss.android.dypay.views.ConfirmDialog

/**
 * Answers the waiting video capture request from the permission dialog: allow grants it, deny
 * denies it.
 */
class PermissionDecisionListener(private val handler: VideoPermissionHandler) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
        handler.resolvePending(true)
    }

    override fun onCancel() {
        handler.resolvePending(false)
    }
}
