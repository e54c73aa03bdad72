package com.callanex.uikit.livekit.common.ui

import android.content.Context
import android.graphics.Color
import android.view.View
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
