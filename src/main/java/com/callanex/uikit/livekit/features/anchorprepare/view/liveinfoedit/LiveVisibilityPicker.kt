package com.callanex.uikit.livekit.features.anchorprepare.view.liveinfoedit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.features.anchorprepare.LiveStreamPrivacyStatus

/**
 * Popup for choosing the live visibility. It has four rows: everyone, exclude, partial and friends.
 * The last three show a trailing accessory (a chevron unless selected); the current option shows a check mark.
 *
 * Selecting "exclude" or "partial" dismisses this dialog and then navigates to the matching selector page.
 * Selecting "everyone" or "friends" reports the option through [onSelect] and dismisses.
 */
class LiveVisibilityPicker(
    context: Context,
    private val current: LiveVisibilityOption,
    private val onSelect: ((LiveVisibilityOption) -> Unit),
    private val onNavigateExclude: (() -> Unit),
    private val onNavigatePartial: (() -> Unit),
) : PopupDialog(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.anchor_prepare_visibility_sheet, null, false)
        setView(view)

        // onSelect runs while the dialog is still showing, then it dismisses. Only everyone and
        // friends report through onSelect.
        view.findViewById<View>(R.id.tv_visibility_everyone).setOnClickListener {
            onSelect(LiveVisibilityOption.EVERYONE)
            dismiss()
        }
        view.findViewById<View>(R.id.tv_visibility_exclude).setOnClickListener {
            // The picker is dismissed before the exclude selector opens, so the two dialogs never
            // show together. No option is reported here; the selector page decides the result.
            dismiss()
            onNavigateExclude()
        }
        view.findViewById<View>(R.id.tv_visibility_partial).setOnClickListener {
            dismiss()
            onNavigatePartial()
        }
        view.findViewById<View>(R.id.tv_visibility_friends).setOnClickListener {
            onSelect(LiveVisibilityOption.FRIENDS)
            dismiss()
        }

        // Everyone has no chevron, so its icon is hidden unless it is the current option. Since
        // current is a single value, exactly one row shows the check.
        bindAccessory(view.findViewById(R.id.iv_visibility_everyone), current == LiveVisibilityOption.EVERYONE, chevron = false)
        bindAccessory(view.findViewById(R.id.iv_visibility_exclude), current == LiveVisibilityOption.EXCLUDE, chevron = true)
        bindAccessory(view.findViewById(R.id.iv_visibility_partial), current == LiveVisibilityOption.PARTIAL, chevron = true)
        bindAccessory(view.findViewById(R.id.iv_visibility_friends), current == LiveVisibilityOption.FRIENDS, chevron = true)
    }

    /**
     * The checked state wins over the chevron, so a selected row shows only the check mark.
     */
    private fun bindAccessory(iv: ImageView, checked: Boolean, chevron: Boolean) {
        when {
            checked -> { iv.visibility = View.VISIBLE; iv.setImageResource(R.drawable.live_prepare_exclude_check) }
            chevron -> { iv.visibility = View.VISIBLE; iv.setImageResource(R.drawable.live_prepare_chevron) }
            else -> iv.visibility = View.GONE
        }
    }

    companion object {
        /** Only [LiveVisibilityOption.EVERYONE] maps to PUBLIC; every other option is PRIVACY. */
        fun mapsToPublic(option: LiveVisibilityOption): Boolean = option == LiveVisibilityOption.EVERYONE

        /**
         * Exclude, partial and friends all become PRIVACY.
         */
        fun privacyStatus(option: LiveVisibilityOption): LiveStreamPrivacyStatus =
            if (mapsToPublic(option)) LiveStreamPrivacyStatus.PUBLIC else LiveStreamPrivacyStatus.PRIVACY

        /** Summary text for an option; counts show only when >0. */
        fun summary(context: Context, option: LiveVisibilityOption, excludeCount: Int = 0, partialCount: Int = 0): String =
            when (option) {
                LiveVisibilityOption.EVERYONE -> context.getString(R.string.common_visibility_everyone)
                // A count of zero or below falls back to the plain label. For example,
                // excludeCount = 3 formats 3 into the summary string.
                LiveVisibilityOption.EXCLUDE ->
                    if (excludeCount > 0) context.getString(R.string.common_prepare_exclude_summary, excludeCount)
                    else context.getString(R.string.common_visibility_exclude)
                LiveVisibilityOption.PARTIAL ->
                    if (partialCount > 0) context.getString(R.string.common_prepare_partial_summary, partialCount)
                    else context.getString(R.string.common_visibility_partial)
                LiveVisibilityOption.FRIENDS -> context.getString(R.string.common_visibility_friends)
            }
    }
}
