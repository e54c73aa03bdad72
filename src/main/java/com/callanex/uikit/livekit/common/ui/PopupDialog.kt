package com.callanex.uikit.livekit.common.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet of the live screens: the content view set with [setView] slides up from the bottom
 * and opens fully expanded, on a transparent sheet so the content draws its own rounded panel.
 */
open class PopupDialog(context: Context) : BottomSheetDialog(context) {

    private var contentView: View? = null

    fun setView(view: View) {
        contentView = view
        setContentView(view)
    }

    /** Paints the sheet's content in one colour, with the sheet's rounded top corners. */
    fun applySheetColor(color: Int) {
        val radius = 16 * context.resources.displayMetrics.density
        contentView?.background = android.graphics.drawable.GradientDrawable().apply {
            setColor(color)
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }

    /** Sets the content's minimum height to the given share of the screen height. */
    fun sheetHeight(view: View, ratio: Float) {
        view.minimumHeight = (context.resources.displayMetrics.heightPixels * ratio).toInt()
    }

    override fun onStart() {
        super.onStart()
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }
}

/**
 * The white panel the live sheets draw: a vertical column with rounded top corners (16dp), padded
 * 16dp at the sides, topDp on top and bottomDp below.
 */
fun whitePanel(context: Context, topDp: Int, bottomDp: Int = 24): LinearLayout = LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(dpToPx(context, 16), dpToPx(context, topDp), dpToPx(context, 16), dpToPx(context, bottomDp))
    background = GradientDrawable().apply {
        setColor(Color.WHITE)
        val r = dpToPx(context, 16).toFloat()
        cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
    }
}

/** Adds view to panel as a centred 15sp row, 52dp high, its text in textColor. */
fun addRow(panel: LinearLayout, view: TextView, textColor: Int = Color.rgb(0x1F, 0x1F, 0x1F)) {
    view.gravity = Gravity.CENTER
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    view.setTextColor(textColor)
    view.minHeight = dpToPx(view.context, 52)
    panel.addView(view)
}

/** Adds list to panel as a vertical column that scrolls and takes the panel's remaining height. */
fun addScrollingList(panel: LinearLayout, list: LinearLayout) {
    list.orientation = LinearLayout.VERTICAL
    panel.addView(ScrollView(panel.context).apply { addView(list) },
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
}

internal fun dpToPx(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()
