/*
 * Shows a sheet where the host picks one of two apply-permission values (0 or 1) and sets two
 * on/off options for co-guest requests. Every tap or toggle writes straight into the shared state
 * object and then calls persist. Persist saves that state through the context and passes the same
 * instance to the optional callback. If no state is given, it is loaded from the context when the
 * sheet is created.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

/** Co-guest apply permission sheet (single-select + 2 switches). */
class AnchorCoGuestApplyPermissionSheet(
    context: Context,
    private val state: LiveCoGuestSettingsState = LiveCoGuestSettingsState.load(context),
    private val onChanged: ((LiveCoGuestSettingsState) -> Unit)? = null,
) : PopupDialog(context) {

    init {
        val root = graySheet(context.getString(R.string.coguest_apply_permission_title), true)
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        // Radio group: none / need
        val radioContainer = cardContainer()
        val radioCol = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val options = listOf(
            context.getString(R.string.coguest_apply_permission_none) to 0,
            context.getString(R.string.coguest_apply_permission_need) to 1,
        )
        // The icons are added in the same order as options, so index i in the click handler always
        // points to the icon for options[i].
        val checkRefs = mutableListOf<ImageView>()
        options.forEachIndexed { index, (label, value) ->
            val check = checkIcon(state.applyPermission == value).also { checkRefs.add(it) }
            val row = checkRow(label, check)
            radioCol.addView(row)
            // A divider goes only between rows, so two options get one divider.
            if (index < options.size - 1) radioCol.addView(divider(14))
            row.setOnClickListener {
                state.applyPermission = value
                // Every icon is re-bound, not just the tapped one, so exactly one stays checked.
                // For example, tapping value 1 unchecks the icon for 0.
                options.forEachIndexed { i, _ -> bindCheck(checkRefs[i], state.applyPermission == options[i].second) }
                // The value is saved even when the row that is already selected is tapped again.
                persist()
            }
        }
        radioContainer.addView(radioCol)
        content.addView(radioContainer)

        // Switches: fans-only / invite-only
        content.addView(sectionTitle(R.string.coguest_apply_permission_section))
        val switchContainer = cardContainer()
        val switchCol = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The lambda receives the switch's new boolean and saves it at once, so there is no
        // separate confirm step.
        switchCol.addView(switchRow(R.string.coguest_apply_permission_fans_only, state.fansOnlyApply) {
            state.fansOnlyApply = it; persist()
        })
        switchCol.addView(divider(14))
        switchCol.addView(switchRow(R.string.coguest_apply_permission_invite_only, state.inviteOnly) {
            state.inviteOnly = it; persist()
        })
        switchContainer.addView(switchCol)
        content.addView(switchContainer)

        root.addView(content)
        setView(root)
    }

    /**
     * The state is saved before the callback runs, so a listener that reloads from the context
     * sees the new values.
     */
    private fun persist() {
        state.save(context)
        onChanged?.invoke(state)
    }
}
