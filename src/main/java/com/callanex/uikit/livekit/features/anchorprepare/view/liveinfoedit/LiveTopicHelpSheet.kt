/*
 * Shows a popup sheet of topic help content, at least 62% of the screen tall, which the close icon
 * dismisses.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.liveinfoedit

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

private class LiveTopicHelpSheet(context: Context) : PopupDialog(context) {

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.anchor_prepare_topic_help_sheet, null, false)
        // For example, a 2000-pixel-tall display gives 1240 pixels, and toInt drops any fraction.
        val sheetHeight = (context.resources.displayMetrics.heightPixels * 0.62f).toInt()
        view.minimumHeight = sheetHeight
        setView(view)

        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }
}
