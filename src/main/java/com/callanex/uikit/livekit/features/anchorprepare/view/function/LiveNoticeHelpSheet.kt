package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.common.ui.whitePanel

/** Explains what a live notice is and how viewers reserve it. */
class LiveNoticeHelpSheet(context: Context) : PopupDialog(context) {
    init {
        val root = whitePanel(context, 16, 32).also { sheetHeight(it, 0.4f) }
        root.addView(TextView(context).apply {
            setText(R.string.livekit_schedule_help_title)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
        })
        root.addView(TextView(context).apply {
            setText(R.string.livekit_schedule_help_content)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.rgb(0x59, 0x59, 0x59))
            setPadding(0, dp(context, 12), 0, 0)
        })
        setView(root)
    }
}
