/*
 * Builds one panel from top to bottom: a count header, a scrolling list of queue rows and an
 * action button. setApplicationApplied switches the button's label, background and click meaning,
 * while update rebuilds the header and every row from the data it is given. The constructor calls
 * both with empty defaults, so the panel shows a zero count and the apply button before any data
 * arrives.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.common.ui.addScrollingList
import com.callanex.uikit.livekit.common.ui.whitePanel

/**
 * The queue of viewers waiting to join the live, seen by a viewer who applied: their own place,
 * the others, and a button to apply or to withdraw the application.
 */
class CoGuestWaitingListDialog(
    context: Context,
    private val selfId: String,
    private val onApply: () -> Unit,
    private val onWithdraw: () -> Unit,
) : PopupDialog(context) {

    private val listView = LinearLayout(context)
    private val countView = TextView(context)
    private val actionView = TextView(context)
    /**
     * Read by the click listener at tap time, so a tap follows the latest setApplicationApplied
     * call rather than the state when the button was built.
     */
    private var applied = false

    init {
        val density = context.resources.displayMetrics.density
        // Rounds to the nearest pixel: at density 2.75, dp(44) is 121.0 + 0.5, truncated to 121.
        fun dp(v: Int) = (v * density + 0.5f).toInt()
        val root = whitePanel(context, 16).also { sheetHeight(it, 0.45f) }
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        countView.setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
        root.addView(countView)
        addScrollingList(root, listView)
        actionView.gravity = Gravity.CENTER
        actionView.setTextColor(Color.WHITE)
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        actionView.setOnClickListener { if (applied) onWithdraw() else onApply() }
        root.addView(actionView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(44)).apply {
            topMargin = dp(12)
        })
        setView(root)
        setApplicationApplied(false)
        update(emptyList(), 0)
    }

    fun setApplicationApplied(applied: Boolean) {
        this.applied = applied
        actionView.setText(if (applied) R.string.livekit_coguest_withdraw else R.string.livekit_coguest_apply)
        actionView.background = GradientDrawable().apply {
            setColor(if (applied) 0xFFBFBFBF.toInt() else 0xFF8FC31F.toInt())
            // The radius is half the 44 dp button height, so both ends of the button are fully
            // round.
            cornerRadius = 22 * context.resources.displayMetrics.density
        }
    }

    /**
     * The count is shown as given and is not taken from items.size. Every earlier row is removed
     * first, so repeated calls never stack rows.
     */
    fun update(items: List<CoGuestApplicantItem>, count: Int) {
        countView.text = context.getString(R.string.livekit_coguest_waiting_count, count)
        listView.removeAllViews()
        items.forEach { item ->
            listView.addView(TextView(context).apply {
                // A blank name falls back to the id, so a user whose name is only spaces is listed
                // by userId.
                val name = item.userName.ifBlank { item.userId }
                text = context.getString(R.string.livekit_coguest_waiting_row, item.position, name)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                // The viewer's own row, matched by selfId, gets the highlight color so they can
                // find their place.
                setTextColor(if (item.userId == selfId) 0xFF8FC31F.toInt() else Color.rgb(0x1F, 0x1F, 0x1F))
                setPadding(0, (10 * context.resources.displayMetrics.density).toInt(), 0, 0)
            })
        }
    }
}
