package com.callanex.uikit.livekit.features.anchorboardcast.view.usermanage

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.callanex.uikit.livekit.R

/**
 * A reusable confirmation: content, the confirm button's text and what it does can be set anew
 * before each show().
 */
class ConfirmDialog(private val context: Context) {
    private var content: String = ""
    private var positiveText: String = ""
    private var positiveListener: (() -> Unit)? = null
    private var dialog: AlertDialog? = null

    fun setContent(text: String) {
        content = text
    }

    fun setPositiveText(text: String) {
        positiveText = text
    }

    fun setPositiveListener(listener: () -> Unit) {
        positiveListener = listener
    }

    fun show() {
        dialog?.dismiss()
        dialog = AlertDialog.Builder(context)
            .setMessage(content)
            .setNegativeButton(R.string.livekit_cancel, null)
            .setPositiveButton(positiveText.ifBlank { context.getString(R.string.common_confirm) }) { _, _ -> positiveListener?.invoke() }
            .show()
    }
}
