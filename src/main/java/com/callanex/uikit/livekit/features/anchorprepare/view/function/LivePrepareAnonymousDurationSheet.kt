/*
 * Shows a popup list of three anonymous-duration rows with rounded top corners and a minimum
 * height of half the screen. The current value is fixed at construction: its row gets a green
 * title and a visible check, and the others get a dark title and a hidden check. Tapping any row
 * dismisses the sheet and then reports that row's value through onSelect, even when it was already
 * the selected one.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

class LivePrepareAnonymousDurationSheet(
    context: Context,
    private val selected: LivePrepareAnonymousDuration,
    private val onSelect: (LivePrepareAnonymousDuration) -> Unit
) : PopupDialog(context) {
    init {
        val content = LayoutInflater.from(context).inflate(R.layout.anchor_prepare_anonymous_duration_sheet, null, false)
        // Minimum height is half the display height in pixels, so a 2000 px tall display gives
        // 1000 px.
        content.minimumHeight = (context.resources.displayMetrics.heightPixels * 0.50f).toInt()
        applyTopRoundClip(content, 16f)
        setView(content)
        bindRow(content, R.id.ll_duration_session, R.id.tv_duration_session, R.id.iv_duration_session, LivePrepareAnonymousDuration.SESSION)
        bindRow(content, R.id.ll_duration_7d, R.id.tv_duration_7d, R.id.iv_duration_7d, LivePrepareAnonymousDuration.DAYS_7)
        bindRow(content, R.id.ll_duration_30d, R.id.tv_duration_30d, R.id.iv_duration_30d, LivePrepareAnonymousDuration.DAYS_30)
    }

    private fun bindRow(content: View, rowId: Int, titleId: Int, checkId: Int, value: LivePrepareAnonymousDuration) {
        val isSelected = value == selected
        content.findViewById<TextView>(titleId).setTextColor(
            if (isSelected) 0xFF8FC31F.toInt() else 0xFF1F1F1F.toInt()
        )
        content.findViewById<ImageView>(checkId).visibility = if (isSelected) View.VISIBLE else View.GONE
        content.findViewById<View>(rowId).setOnClickListener {
            dismiss()
            onSelect(value)
        }
    }
}
