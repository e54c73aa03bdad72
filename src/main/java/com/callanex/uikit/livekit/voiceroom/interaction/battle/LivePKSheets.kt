/*
 * Builds the bottom-sheet views for the battle settings in code, with no XML layouts. pkSheet
 * returns a vertical container holding a drag handle and a title row whose close button calls the
 * caller's callback, and callers append their own rows beneath it. pkSection adds grey captions,
 * pkDivider a light rule, and pkSwitchRow a labelled row with a Switch that reports changes. Every
 * size passes through pkDp, so spacing scales with screen density.
 */
package com.callanex.uikit.livekit.voiceroom.interaction.battle

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.callanex.uikit.livekit.R

private const val PK_PREFERENCES = "live_pk_settings"

/**
 * Has no size of its own, so the caller's layout params decide its thickness and width.
 */
internal fun pkDivider(context: Context) = View(context).apply {
    setBackgroundColor(Color.parseColor("#FFF2F2F2"))
}
/**
 * Converts dp to pixels, adding 0.5 before truncating so positive values round to the nearest
 * pixel: 16 dp at density 2.75 gives 44.5, which becomes 44, and 1 dp at density 1.5 gives 2.0,
 * which becomes 2.
 */
internal fun pkDp(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()
internal fun pkSection(context: Context, text: String) = TextView(context).apply {
    this.text = text
    textSize = 12f
    setTextColor(Color.parseColor("#FF999999"))
    // The large top padding and small bottom padding attach the caption to the rows that follow
    // it.
    setPadding(pkDp(context, 4), pkDp(context, 16), pkDp(context, 4), pkDp(context, 7))
}

/**
 * Returns only the handle and header, so anything the caller adds later appears below the title. A
 * null onClose still shows the close button, but tapping it does nothing.
 */
internal fun pkSheet(context: Context, title: String, onClose: (() -> Unit)? = null): LinearLayout {
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(R.drawable.livekit_online_audience_panel_bg)
        setPadding(pkDp(context, 16), pkDp(context, 8), pkDp(context, 16), pkDp(context, 20))
        addView(
            View(context).apply {
                // A 36 by 4 dp rounded grey bar, centred above the header as a drag handle.
                background = GradientDrawable().apply {
                    setColor(Color.parseColor("#FFD9D9D9"))
                    cornerRadius = pkDp(context, 4).toFloat()
                }
            },
            LinearLayout.LayoutParams(pkDp(context, 36), pkDp(context, 4)).also {
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.bottomMargin = pkDp(context, 6)
            }
        )
        addView(
            LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                orientation = LinearLayout.HORIZONTAL
                // This empty 30 by 30 dp spacer matches the close button's width, so the weighted
                // title stays centred across the whole row.
                addView(View(context), LinearLayout.LayoutParams(pkDp(context, 30), pkDp(context, 30)))
                addView(
                    TextView(context).apply {
                        text = title
                        gravity = Gravity.CENTER
                        textSize = 17f
                        setTextColor(Color.parseColor("#FF1F1F1F"))
                        setTypeface(typeface, Typeface.BOLD)
                    },
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                )
                minimumHeight = pkDp(context, 48)
                addView(
                    ImageButton(context).apply {
                        // A fixed content description for screen readers, not taken from string
                        // resources.
                        contentDescription = "关闭"
                        setImageResource(R.drawable.live_admin_close)
                        setPadding(pkDp(context, 7), pkDp(context, 7), pkDp(context, 7), pkDp(context, 7))
                        setBackgroundColor(Color.TRANSPARENT)
                        setOnClickListener { onClose?.invoke() }
                    },
                    LinearLayout.LayoutParams(pkDp(context, 30), pkDp(context, 30))
                )
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }
}

internal fun pkSwitchRow(
    context: Context,
    title: String,
    subtitle: String? = null,
    checked: Boolean,
    onChanged: (Boolean) -> Unit
): LinearLayout {
    return LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = pkDp(context, 62)
        setPadding(pkDp(context, 4), pkDp(context, 6), pkDp(context, 2), pkDp(context, 6))
        addView(
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(
                    TextView(context).apply {
                        text = title
                        textSize = 15f
                        setTextColor(Color.parseColor("#FF262626"))
                    }
                )
                // A null or blank subtitle adds no second line, leaving the title alone and
                // vertically centred.
                subtitle?.takeIf { it.isNotBlank() }?.let { value ->
                    addView(
                        TextView(context).apply {
                            text = value
                            textSize = 12f
                            setTextColor(Color.parseColor("#FF999999"))
                            setPadding(0, pkDp(context, 4), 0, 0)
                        }
                    )
                }
            },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        )
        val toggle = Switch(context).apply {
            // The initial state is set before the listener is attached, so it does not trigger
            // onChanged.
            isChecked = checked
            showText = false
            // The row's click handler also sets isChecked, so taps on the row and taps on the
            // switch both reach onChanged through this one listener.
            setOnCheckedChangeListener { _, value -> onChanged(value) }
        }
        addView(
            toggle,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // Tapping anywhere on the row flips the switch
        setOnClickListener { toggle.isChecked = !toggle.isChecked }
    }
}
