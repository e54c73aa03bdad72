/*
 * Builds a fixed empty-state sheet for PK records, with no data passed in or loaded. It takes the
 * titled container from pkSheet, then adds a centered column of one illustration, a bold headline
 * and a grey hint line. The content is assembled once in init and handed to PopupDialog through
 * setView, so every opening looks the same.
 */
package com.callanex.uikit.livekit.voiceroom.interaction.battle

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

internal class LivePKRecordsSheet(context: Context) : PopupDialog(context) {
    init {
        // The callback given to pkSheet calls dismiss(), so whatever control inside the sheet
        // triggers it closes this dialog.
        val rootView = pkSheet(context, "PK记录") {
            dismiss()
        }
        val contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pkDp(context, 24), pkDp(context, 34), pkDp(context, 24), pkDp(context, 54))

            // The image gets a fixed 175x132 box, and FIT_CENTER scales the drawable to fit inside
            // that box without cropping or distorting it.
            addView(ImageView(context).apply {
                setImageResource(R.drawable.icon_live_zhubo_pk_no)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }, LinearLayout.LayoutParams(pkDp(context, 175), pkDp(context, 132)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })

            // Both text rows span the full width and use their own center gravity, so the text
            // stays centered independently of the column's gravity.
            addView(TextView(context).apply {
                text = "暂无PK记录"
                gravity = Gravity.CENTER
                textSize = 16f
                setTextColor(Color.parseColor("#FF333333"))
                setTypeface(typeface, android.graphics.Typeface.BOLD)
            }, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                pkDp(context, 32)
            ))

            addView(TextView(context).apply {
                text = "完成一场PK后，战绩会显示在这里"
                gravity = Gravity.CENTER
                textSize = 13f
                setTextColor(Color.parseColor("#FF999999"))
            }, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                pkDp(context, 26)
            ))
        }
        // The content wraps its height, so the sheet's height comes from the three children plus
        // padding.
        rootView.addView(contentView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ))
        setView(rootView)
    }
}
