/*
 * Builds a popup where the anchor picks one co-guest link mode from side-by-side cards, then
 * passes that choice to a callback on confirm. The init block builds the whole view tree once: a
 * title, a row with one card per enum entry, and a confirm button. Each card keeps its mode in its
 * tag. A card click updates selectedMode and repaints every card through reloadSelection. The
 * confirm click dismisses the dialog first, then passes the current selection to onConfirm if one
 * was given.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

/**
 * Anchor co-guest mode sheet.
 * Shows one card per link mode and a confirm button.
 */
internal class AnchorCoGuestModeSheet(
    context: Context,
    selectedMode: LiveCoGuestLinkMode = LiveCoGuestLinkMode.AUDIENCE_LINK,
    private val onConfirm: ((LiveCoGuestLinkMode) -> Unit)? = null
) : PopupDialog(context) {

    /**
     * Copy of the constructor argument so card clicks can change it; it starts as the caller's
     * mode, which defaults to AUDIENCE_LINK.
     */
    private var selectedMode: LiveCoGuestLinkMode = selectedMode
    /**
     * Holds the cards in enum order; reloadSelection only repaints cards already added to this
     * list.
     */
    private val cards = mutableListOf<LinearLayout>()

    init {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(dp(16), dp(20), dp(16), dp(24))
            // Replaces the plain white background set just above. GradientDrawable reads
            // cornerRadii as x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so only the two top corners get a 16dp curve.
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadii = floatArrayOf(
                    dp(16).toFloat(), dp(16).toFloat(),
                    dp(16).toFloat(), dp(16).toFloat(),
                    0f, 0f, 0f, 0f
                )
            }
        }

        val title = TextView(context).apply {
            text = context.getString(R.string.coguest_mode_title)
            textSize = 17f
            setTextColor(Color.rgb(31, 31, 31))
            gravity = Gravity.CENTER
            paint.isFakeBoldText = true
        }
        content.addView(title, LinearLayout.LayoutParams(-1, -2))

        val cardsRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        LiveCoGuestLinkMode.entries.forEach { mode ->
            val card = modeCard(mode)
            cards.add(card)
            // A zero width with weight 1 gives every card an equal share of the row width that is
            // left after margins.
            val params = LinearLayout.LayoutParams(0, dp(168), 1f)
            // Every card except AUDIENCE_LINK's gets a 12dp leading margin, so the gap only falls
            // between cards when AUDIENCE_LINK's card comes first.
            if (mode != LiveCoGuestLinkMode.AUDIENCE_LINK) {
                params.marginStart = dp(12)
            }
            cardsRow.addView(card, params)
        }
        content.addView(cardsRow, LinearLayout.LayoutParams(-1, dp(168)).apply {
            topMargin = dp(20)
        })

        val confirm = TextView(context).apply {
            text = context.getString(R.string.coguest_mode_confirm)
            setTextColor(Color.WHITE)
            textSize = 16f
            gravity = Gravity.CENTER
            paint.isFakeBoldText = true
            setBackgroundResource(R.drawable.livekit_coguest_enable_button_bg)
            setOnClickListener {
                dismiss()
                // The qualified name reads the class property, not the constructor parameter of
                // the same name, so confirm reports the latest card click rather than the initial
                // mode.
                onConfirm?.invoke(this@AnchorCoGuestModeSheet.selectedMode)
            }
        }
        content.addView(confirm, LinearLayout.LayoutParams(-1, dp(48)).apply {
            topMargin = dp(24)
        })

        // Must run after the loop has filled cards; otherwise the initial mode would show no
        // highlight.
        reloadSelection()
        setView(content)
    }

    private fun modeCard(mode: LiveCoGuestLinkMode): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(14), dp(14), dp(10), dp(12))
            // reloadSelection compares this tag with selectedMode to decide which card looks
            // selected.
            tag = mode
            setOnClickListener {
                selectedMode = mode
                reloadSelection()
            }
            addView(TextView(context).apply {
                text = context.getString(mode.titleRes)
                textSize = 15f
                setTextColor(Color.rgb(31, 31, 31))
                paint.isFakeBoldText = true
            })
            addView(TextView(context).apply {
                text = context.getString(mode.descRes)
                textSize = 11f
                setTextColor(Color.rgb(140, 140, 140))
                setPadding(0, dp(6), 0, 0)
            })
            addView(modePreview(mode))
        }
    }

    private fun modePreview(mode: LiveCoGuestLinkMode): View {
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
            layoutParams = LinearLayout.LayoutParams(-1, dp(72)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dp(8)
            }
            setPadding(dp(18), 0, dp(18), 0)
            // Every mode other than AUDIENCE_LINK shares the second image.
            setImageResource(
                if (mode == LiveCoGuestLinkMode.AUDIENCE_LINK) {
                    R.drawable.icon_live_lianxian_guanzong
                } else {
                    R.drawable.icon_live_lianxian_liaotianshi
                }
            )
        }
    }

    private fun reloadSelection() {
        cards.forEach { card ->
            val selected = card.tag == selectedMode
            card.background = GradientDrawable().apply {
                // The selected card gets a faint tint of its stroke colour. The stroke width is
                // 1.5dp converted to pixels and truncated, so a density of 3 gives 4.5, which
                // becomes 4px. Unselected cards get width 0, so no border is drawn.
                setColor(if (selected) Color.argb(20, 143, 195, 31) else Color.rgb(247, 247, 247))
                cornerRadius = dp(12).toFloat()
                setStroke(
                    if (selected) (context.resources.displayMetrics.density * 1.5f).toInt() else 0,
                    if (selected) Color.rgb(143, 195, 31) else 0
                )
            }
        }
    }
}
