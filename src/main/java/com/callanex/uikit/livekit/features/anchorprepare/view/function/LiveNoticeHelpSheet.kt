package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

/** Explains what a live notice is and how viewers reserve it. */
class LiveNoticeHelpSheet(context: Context) : PopupDialog(context) {
    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(context, 16), dp(context, 16), dp(context, 16), dp(context, 32))
            minimumHeight = (context.resources.displayMetrics.heightPixels * 0.4f).toInt()
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                val r = dp(context, 16).toFloat()
                cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            }
        }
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
