/*
 * Shows the anchor's co-guest settings as a popup: one vertical card of navigation rows and switch
 * rows, placed inside a gray sheet. A single LiveCoGuestSettingsState instance is passed on to the
 * permission sheets opened from here, so edits made there land on the same object. Each switch
 * writes its flag into that state, saves it and reports it through onChanged. Navigation rows
 * dismiss this sheet before opening the next one.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

class AnchorCoGuestSettingsSheet(
    context: Context,
    private val state: LiveCoGuestSettingsState = LiveCoGuestSettingsState.load(context),
    private val onChanged: ((LiveCoGuestSettingsState) -> Unit)? = null,
    private val onManageGuest: (() -> Unit)? = null,
) : PopupDialog(context) {

    init {
        val grayRoot: ViewGroup = graySheet(
            this,
            context.getString(R.string.coguest_settings_title),
            true,
        )

        val cardGroup: ViewGroup = cardContainer(this)
        val card = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        card.addView(navRow(
            this,
            context.getString(R.string.coguest_apply_permission_title),
            applyPermissionLabel(this, state),
        ) {
            // Dismissed before the next sheet opens; that sheet gets the same state and callback,
            // so its changes still reach this sheet's caller.
            dismiss()
            AnchorCoGuestApplyPermissionSheet(context, state, onChanged).show()
        })
        card.addView(divider(this, indentDp = 14))

        card.addView(navRow(
            this,
            context.getString(R.string.coguest_settings_admin_manage_guest),
            null,
        ) {
            dismiss()
            // With no onManageGuest handler, this row only closes the sheet.
            onManageGuest?.invoke()
        })
        card.addView(divider(this, indentDp = 14))

        card.addView(switchRow(
            this,
            R.string.coguest_settings_allow_join_fans,
            state.allowJoinGuestFans,
        ) {
            // it is the new switch value, set before persist() so that both the saved and the
            // reported state include it.
            state.allowJoinGuestFans = it; persist()
        })
        card.addView(divider(this, indentDp = 14))

        card.addView(navRow(
            this,
            context.getString(R.string.coguest_media_permission_title),
            null,
        ) {
            dismiss()
            AnchorCoGuestMediaPermissionSheet(context, state, onChanged).show()
        })
        card.addView(divider(this, indentDp = 14))

        card.addView(switchRow(
            this,
            R.string.coguest_settings_allow_gift,
            state.allowGiftToGuest,
        ) {
            state.allowGiftToGuest = it; persist()
        })
        card.addView(divider(this, indentDp = 14))

        card.addView(switchRow(
            this,
            R.string.coguest_settings_audience_can_apply,
            state.audienceCanApply,
        ) {
            state.audienceCanApply = it; persist()
        })

        cardGroup.addView(card)
        // The card fills the sheet's width, takes its own height and sits 16 dp below whatever the
        // gray sheet already holds.
        grayRoot.addView(cardGroup, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply { topMargin = dp(this@AnchorCoGuestSettingsSheet, 16) })

        setView(grayRoot)
    }

    /**
     * Saves before notifying, so a listener that reads the saved settings sees the new value. Only
     * the switch rows call this.
     */
    private fun persist() {
        state.save(context)
        onChanged?.invoke(state)
    }
}
