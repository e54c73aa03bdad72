/*
 * Shows a popup sheet where the user picks one account-area style from three cards and confirms it
 * with a save button. Card taps only change the local selection and redraw the three check icons.
 * The chosen value reaches the caller through onSave only when save is tapped, followed by a toast
 * and dismissal. Closing the sheet any other way drops the choice.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog
import toast.ToastUtil as AppToast

/**
 * selected starts as the caller's current style and is overwritten by each card tap, so until save
 * it holds an unsaved choice.
 */
class LivePrepareAccountAreaSheet(
    context: Context,
    private var selected: LivePrepareAccountAreaStyle,
    private val onSave: (LivePrepareAccountAreaStyle) -> Unit
) : PopupDialog(context) {
    private val onlineCheck: ImageView
    private val verifiedCheck: ImageView
    private val titleCheck: ImageView

    init {
        val content = LayoutInflater.from(context).inflate(R.layout.anchor_prepare_account_area_sheet, null, false)
        setView(content)
        onlineCheck = content.findViewById(R.id.iv_account_online_check)
        verifiedCheck = content.findViewById(R.id.iv_account_verified_check)
        titleCheck = content.findViewById(R.id.iv_account_title_check)

        content.findViewById<View>(R.id.iv_account_area_close).setOnClickListener {
            dismiss()
        }
        // Each card only updates selected and redraws the checks; nothing is reported to the
        // caller here.
        content.findViewById<View>(R.id.card_account_online).setOnClickListener {
            selected = LivePrepareAccountAreaStyle.ONLINE
            bindSelection()
        }
        content.findViewById<View>(R.id.card_account_verified).setOnClickListener {
            selected = LivePrepareAccountAreaStyle.VERIFIED
            bindSelection()
        }
        content.findViewById<View>(R.id.card_account_title).setOnClickListener {
            selected = LivePrepareAccountAreaStyle.TITLE
            bindSelection()
        }
        // Each help icon opens a separate help sheet built from a title and a body string
        // resource, leaving this sheet and its selection unchanged.
        content.findViewById<View>(R.id.iv_account_verified_help).setOnClickListener {
            LivePrepareAccountAreaHelpSheet(
                context,
                R.string.common_prepare_account_area_verified_help_title,
                R.string.common_prepare_account_area_verified_help
            ).show()
        }
        content.findViewById<View>(R.id.iv_account_title_help).setOnClickListener {
            LivePrepareAccountAreaHelpSheet(
                context,
                R.string.common_prepare_account_area_title_help_title,
                R.string.common_prepare_account_area_title_help
            ).show()
        }
        // onSave runs before the toast and dismiss, so the caller gets the value while this sheet
        // is still showing.
        content.findViewById<View>(R.id.tv_account_area_save).setOnClickListener {
            onSave(selected)
            AppToast.show(context.getString(R.string.common_prepare_account_area_saved))
            dismiss()
        }
        // Draws the initial checks from the style passed in, before any card is tapped.
        bindSelection()
    }

    private fun bindCheck(view: ImageView, checked: Boolean) {
        view.setImageResource(
            if (checked) {
                R.drawable.icon_chat_content_ren_selected
            } else {
                R.drawable.icon_chat_content_ren_default
            }
        )
    }

    /**
     * Each check is set from its own comparison with selected, so a style matching none of the
     * three leaves every icon in the default drawable.
     */
    private fun bindSelection() {
        bindCheck(onlineCheck, selected == LivePrepareAccountAreaStyle.ONLINE)
        bindCheck(verifiedCheck, selected == LivePrepareAccountAreaStyle.VERIFIED)
        bindCheck(titleCheck, selected == LivePrepareAccountAreaStyle.TITLE)
    }
}
