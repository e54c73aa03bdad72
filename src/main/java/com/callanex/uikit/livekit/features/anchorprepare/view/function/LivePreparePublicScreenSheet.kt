/*
 * Shows a popup sheet that summarizes the public-screen height, font and speak settings and opens
 * sub-sheets to edit them. One mutable state object is shared with the sub-sheets and the caller:
 * each edit is written into it and then reported through onChange. The height/font editor replaces
 * this sheet, which is dismissed first; on confirm or cancel a fresh instance is built with the
 * same state. The speak-permission sheet opens on top and refreshes this sheet in place.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

class LivePreparePublicScreenSheet(
    context: Context,
    private val state: LivePreparePublicScreenState,
    private val onChange: (LivePreparePublicScreenState) -> Unit,
) : PopupDialog(context) {

    private val heightValue: TextView

    init {
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.anchor_prepare_public_screen_sheet, null, false
        )
        // Minimum height is 55% of the screen height, so a 2000 px tall display gives 1100 px.
        contentView.minimumHeight = (context.resources.displayMetrics.heightPixels * 0.55f).toInt()
        this.setView(contentView)

        heightValue = contentView.findViewById(R.id.tv_height_font_value)
        // Must run after heightValue is assigned, because refresh writes into it.
        refresh()

        contentView.findViewById<View>(R.id.ll_height_font).setOnClickListener {
            // This sheet is closed before the editor opens, so after either callback the new
            // instance shown is the only copy.
            dismiss()
            LivePrepareHeightFontSheet(
                context,
                state.height,
                state.font,
                { height, font ->
                    state.height = height
                    state.font = font
                    onChange(state)
                    // A new sheet is built because this one was dismissed; it reads the updated
                    // state, so its summary shows the new values.
                    LivePreparePublicScreenSheet(context, state, onChange).show()
                },
                {
                    LivePreparePublicScreenSheet(context, state, onChange).show()
                },
            ).show()
        }
        contentView.findViewById<View>(R.id.ll_speak_permission).setOnClickListener {
            LivePrepareSpeakPermissionSheet(
                context,
                state,
                {
                    // This sheet stays open underneath, so its summary is redrawn in place from
                    // the shared state.
                    refresh()
                    onChange(state)
                },
                R.string.common_prepare_public_speak,
            ).show()
        }
    }

    private fun refresh() {
        heightValue.text = context.getString(
            R.string.common_prepare_public_summary,
            heightLabel(context, state.height),
            fontLabel(context, state.font),
        )
    }

    companion object {
        /**
         * The when is exhaustive over the enum, so adding a value fails to compile until it gets a
         * label; as companion functions these need no sheet instance.
         */
        fun heightLabel(context: Context, height: LivePreparePublicScreenHeight): String =
            context.getString(
                when (height) {
                    LivePreparePublicScreenHeight.HIGH -> R.string.common_prepare_size_high
                    LivePreparePublicScreenHeight.MEDIUM -> R.string.common_prepare_size_medium
                    LivePreparePublicScreenHeight.LOW -> R.string.common_prepare_size_low
                }
            )

        fun fontLabel(context: Context, font: LivePreparePublicScreenFont): String = context.getString(
            when (font) {
                LivePreparePublicScreenFont.LARGE -> R.string.common_prepare_size_large
                // Uses the same string as the MEDIUM height label.
                LivePreparePublicScreenFont.MEDIUM -> R.string.common_prepare_size_medium
                LivePreparePublicScreenFont.SMALL -> R.string.common_prepare_size_small
            }
        )
    }
}
