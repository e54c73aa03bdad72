/*
 * Adds a selectable option row to a vertical LinearLayout host inside a popup sheet, drawing a 1
 * px divider before every row except the first. A selected row gets green text and a visible check
 * mark, and an unselected row gets dark text with no check mark.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

internal fun PopupDialog.addSelectRow(
    host: LinearLayout,
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val row = LayoutInflater.from(context).inflate(
        R.layout.anchor_prepare_select_row, host, false
    )
    val titleView = row.findViewById<TextView>(R.id.tv_select_title)
    val checkView = row.findViewById<View>(R.id.iv_select_check)
    titleView.text = title
    titleView.setTextColor(if (selected) 0xff8fc31f.toInt() else 0xff1f1f1f.toInt())
    checkView.visibility = if (selected) View.VISIBLE else View.GONE
    row.setOnClickListener { onClick() }
    // childCount includes dividers already added, but the check only asks whether the host is
    // empty, so only the first row skips the divider.
    if (host.childCount > 0) {
        // Divider line between consecutive rows
        host.addView(View(context).apply {
            setBackgroundColor(0xffebebeb.toInt())
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            1,
        ).apply {
            // Converts 14 dp to pixels with rounding; at density 2.75 this is 38.5 + 0.5, which
            // truncates to 39 px.
            marginStart = (14 * context.resources.displayMetrics.density + 0.5f).toInt()
        })
    }
    host.addView(row)
}
