package com.callanex.uikit.livekit.common.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.callanex.uikit.livekit.R

/** Asks to confirm one action; onConfirm runs only when the confirm button is tapped. */
object LiveActionConfirmDialog {

    @JvmStatic
    fun show(context: Context, message: String, confirmText: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setNegativeButton(R.string.livekit_cancel, null)
            .setPositiveButton(confirmText) { _, _ -> onConfirm() }
            .show()
    }
}
