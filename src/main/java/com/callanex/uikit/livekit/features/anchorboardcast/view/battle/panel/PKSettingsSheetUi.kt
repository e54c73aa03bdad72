/*
 * Builds the rows of the PK settings sheet as plain views for a Dialog. Each row is horizontal and
 * at least 52 dp tall, with a 15 sp title that takes the free width, followed by a switch or by a
 * value view and a chevron. There are also 1-pixel dividers and a helper that sets the sheet to a
 * share of the screen height. The helpers only create views, and the caller adds them to its
 * layout in order.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.panel

import android.app.Dialog
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.callanex.uikit.livekit.R

// Rows of the PK settings sheet.

internal fun Dialog.dp(value: Int): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * The divider is 1 pixel high, not 1 dp. It is indented 14 dp, the same as the rows' start
 * padding.
 */
internal fun Dialog.divider(): View = View(context).apply {
    setBackgroundColor(Color.rgb(0xEB, 0xEB, 0xEB))
    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply { marginStart = dp(14) }
}

internal fun Dialog.switchRow(title: String, checked: Boolean, onChange: (Boolean) -> Unit): LinearLayout {
    val row = row()
    row.addView(title(title), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    row.addView(SwitchCompat(context).apply {
        // The checked state is set before the listener is attached, so building the row does not
        // call onChange with the starting value.
        isChecked = checked
        setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
    })
    return row
}

/** Row with a title, a value view and a chevron; the whole row is tappable. */
internal fun Dialog.disclosureRow(title: String, value: TextView, onClick: () -> Unit): LinearLayout {
    val row = row()
    row.addView(title(title), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    (value.parent as? ViewGroup)?.removeView(value)
    row.addView(value)
    row.addView(ImageView(context).apply { setImageResource(R.drawable.live_prepare_chevron) }, LinearLayout.LayoutParams(dp(16), dp(16)))
    row.setOnClickListener { onClick() }
    return row
}

/** Gives the sheet's content the given share of the screen height. */
internal fun Dialog.applySheetHeight(ratio: Float) {
    // The height becomes a minimum for the content's first child. For example, a 2400 px screen at
    // ratio 0.5 gives 1200 px. Taller content still grows past it, and if there is no content view
    // or child, nothing changes.
    val height = (context.resources.displayMetrics.heightPixels * ratio).toInt()
    findViewById<View>(android.R.id.content)?.let { content ->
        (content as? ViewGroup)?.getChildAt(0)?.minimumHeight = height
    }
}

private fun Dialog.row(): LinearLayout = LinearLayout(context).apply {
    orientation = LinearLayout.HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    minimumHeight = dp(52)
    setPadding(dp(14), 0, dp(14), 0)
}

private fun Dialog.title(text: String): TextView = TextView(context).apply {
    this.text = text
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
}
