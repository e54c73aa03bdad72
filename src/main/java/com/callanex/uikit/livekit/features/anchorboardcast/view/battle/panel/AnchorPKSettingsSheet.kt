/*
 * Builds a settings sheet for PK battles: a header with a back button and title, a section label,
 * and a scrollable white card of rows. Each row edits one field of the shared state object in
 * place. Every change goes through persist, whether it comes from a switch or from a duration
 * picked in a list dialog. Persist saves the state and then passes that same instance to the
 * optional callback. When no state is given, one is loaded from the context.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.panel

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

/**
 * The state is changed in place rather than copied, so the callback receives the very object this
 * sheet keeps editing.
 */
class AnchorPKSettingsSheet(
    context: Context,
    private val state: LivePKSettingsState = LivePKSettingsState.load(context),
    private val onChanged: ((LivePKSettingsState) -> Unit)? = null
) : PopupDialog(context) {

    /**
     * Held as a field so that pickDuration can rewrite the row's value text after a new duration
     * is chosen.
     */
    private val durationValue = TextView(context).apply {
        textSize = 14f
        setTextColor(Color.rgb(0x73, 0x73, 0x73))
    }

    /**
     * Durations in minutes offered by the picker; the dialog's item index reads straight into this
     * list, so picking the third label (which = 2) stores 15.
     */
    private val durationOptions = listOf(5, 10, 15, 30)

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = topRound(Color.rgb(0xF5, 0xF5, 0xF5), dp(16))
        }

        val header = FrameLayout(context).apply {
            setPadding(dp(10), dp(14), dp(16), 0)
        }
        val back = ImageView(context).apply {
            setImageResource(R.drawable.icon_live_settings_fanhui)
            scaleType = ImageView.ScaleType.CENTER
            setOnClickListener { dismiss() }
        }
        // The back icon is 32dp wide and sits after 10dp of start padding, reaching 42dp; the
        // title's 48dp side padding keeps centered text clear of it.
        header.addView(back, FrameLayout.LayoutParams(dp(32), dp(32), Gravity.CENTER_VERTICAL or Gravity.START))
        header.addView(TextView(context).apply {
            text = context.getString(R.string.pk_settings_title)
            textSize = 17f
            setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
            paint.isFakeBoldText = true
            setPadding(dp(48), 0, dp(48), 0)
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        header.minimumHeight = dp(48)
        root.addView(header, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        root.addView(TextView(context).apply {
            text = context.getString(R.string.pk_settings_section)
            textSize = 13f
            setTextColor(Color.rgb(0x8C, 0x8C, 0x8C))
            setPadding(dp(20), dp(18), 0, dp(10))
        })

        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(12).toFloat()
            }
        }
        // Filled from the loaded state before the rows are built, so the sheet opens showing the
        // current value.
        durationValue.text = context.getString(R.string.pk_settings_duration_value, state.durationMinutes)
        card.addView(disclosureRow(context.getString(R.string.pk_settings_duration), durationValue) {
            pickDuration()
        })
        card.addView(divider())
        // Each switch handler writes its field before calling persist, so the saved and reported
        // state already holds the new value.
        card.addView(switchRow(context.getString(R.string.pk_settings_allow_gift), state.allowAudienceGift) {
            state.allowAudienceGift = it
            persist()
        })
        card.addView(divider())
        card.addView(switchRow(context.getString(R.string.pk_settings_accept_invite), state.acceptInvite) {
            state.acceptInvite = it
            persist()
        })
        card.addView(divider())
        card.addView(switchRow(context.getString(R.string.pk_settings_accept_mutual), state.acceptMutualHost) {
            state.acceptMutualHost = it
            persist()
        })
        card.addView(divider())
        card.addView(switchRow(context.getString(R.string.pk_settings_accept_targeted), state.acceptTargeted) {
            state.acceptTargeted = it
            persist()
        })
        card.addView(divider())
        card.addView(switchRow(context.getString(R.string.pk_settings_accept_recommend), state.acceptRecommendOrSearch) {
            state.acceptRecommendOrSearch = it
            persist()
        })

        val scroll = ScrollView(context).apply { addView(card) }
        // Zero height with weight 1 makes the scroll view take whatever height the header and
        // section label leave inside root.
        root.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f).apply {
            marginStart = dp(16)
            marginEnd = dp(16)
        })

        setView(root)
        applySheetHeight(0.62f)
    }

    /**
     * Saves first and notifies second, so a listener that reloads settings sees the change.
     */
    private fun persist() {
        state.save(context)
        onChanged?.invoke(state)
    }

    private fun pickDuration() {
        // Labels use the same format string as the row's value text, so the list entries match
        // what the row displays.
        val labels = durationOptions.map { context.getString(R.string.pk_settings_duration_value, it) }.toTypedArray()
        // The cancel button has no listener, so it only closes the dialog and leaves the state
        // untouched.
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.pk_settings_duration))
            .setItems(labels) { _, which ->
                state.durationMinutes = durationOptions[which]
                // The label is updated before persist, so the visible value already matches what
                // gets saved.
                durationValue.text = context.getString(R.string.pk_settings_duration_value, state.durationMinutes)
                persist()
            }
            .setNegativeButton(context.getString(R.string.common_cancel), null)
            .show()
    }
}
