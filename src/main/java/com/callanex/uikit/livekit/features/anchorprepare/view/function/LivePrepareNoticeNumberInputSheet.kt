/*
 * Dialog that asks for one line of text, with a caller-chosen title, hint and input type, and
 * hands the trimmed text to onConfirm before closing.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

internal class LivePrepareNoticeNumberInputSheet(
    context: Context,
    titleRes: Int,
    hintRes: Int,
    inputType: Int,
    private val onConfirm: (String) -> Unit,
) : PopupDialog(context) {
    init {
        val root = LayoutInflater.from(context).inflate(R.layout.anchor_prepare_number_input_sheet, null, false)
        setView(root)
        root.findViewById<TextView>(R.id.tv_number_title).setText(titleRes)
        val editText = root.findViewById<EditText>(R.id.et_number_input)
        editText.setHint(hintRes)
        editText.inputType = inputType
        // Cancel closes the dialog without calling onConfirm.
        root.findViewById<View>(R.id.tv_number_cancel).setOnClickListener { dismiss() }
        root.findViewById<View>(R.id.tv_number_confirm).setOnClickListener {
            // Null text becomes an empty string; nothing is checked here, so onConfirm must handle
            // blank or malformed input.
            onConfirm(editText.text?.toString()?.trim().orEmpty())
            dismiss()
        }
        // Posted so that focus is requested after the view has been attached.
        editText.post { editText.requestFocus() }
    }
}
