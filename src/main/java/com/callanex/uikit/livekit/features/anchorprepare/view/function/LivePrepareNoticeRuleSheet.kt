/*
 * Shows a popup with a title and a stack of heading and body sections, all given as string
 * resource ids by the caller. The init block inflates the sheet, sets its minimum height and
 * title, and makes the back icon dismiss the popup. It then inflates one row per section into a
 * LinearLayout, in list order. The two companion factories pass the same title resource with
 * different preset section lists. An empty section list leaves only the title.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

/** 直播预告红包相关说明弹层（使用规则 / 红包帮助等） */
class LivePrepareNoticeRuleSheet(
    context: Context,
    @StringRes titleRes: Int,
    private val sections: List<Pair<Int, Int>>
) : PopupDialog(context) {

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.anchor_prepare_notice_rule_sheet, null, false)
        // The minimum height is 72% of the screen height in pixels, truncated, so a 2000 px
        // display gives about 1440 px.
        view.minimumHeight = (context.resources.displayMetrics.heightPixels * 0.72f).toInt()
        setView(view)
        view.findViewById<TextView>(R.id.tv_rule_title).setText(titleRes)
        view.findViewById<View>(R.id.iv_rule_back).setOnClickListener { dismiss() }
        val container = view.findViewById<LinearLayout>(R.id.ll_rule_sections)
        val inflater = LayoutInflater.from(context)
        // The first element of each Pair is the heading and the second is the body.
        sections.forEach { (hRes, bRes) ->
            val row = inflater.inflate(R.layout.anchor_prepare_notice_rule_item, container, false)
            row.findViewById<TextView>(R.id.tv_rule_heading).setText(hRes)
            row.findViewById<TextView>(R.id.tv_rule_body).setText(bRes)
            container.addView(row)
        }
    }

    companion object {
        /**
         * Uses the same title as forRedPacketHelp and differs from it only in the rule heading and
         * body strings.
         */
        fun forRedPacketInfo(context: Context): LivePrepareNoticeRuleSheet =
            LivePrepareNoticeRuleSheet(
                context,
                R.string.anchor_schedule_red_packet_rule_title,
                listOf(
                    R.string.anchor_schedule_red_packet_rule_h1 to R.string.anchor_schedule_red_packet_rule_b1,
                    R.string.anchor_schedule_red_packet_rule_h2 to R.string.anchor_schedule_red_packet_rule_b2,
                    R.string.anchor_schedule_red_packet_rule_h3 to R.string.anchor_schedule_red_packet_rule_b3
                )
            )

        fun forRedPacketHelp(context: Context): LivePrepareNoticeRuleSheet =
            LivePrepareNoticeRuleSheet(
                context,
                R.string.anchor_schedule_red_packet_rule_title,
                listOf(
                    R.string.anchor_schedule_red_packet_help_h1 to R.string.anchor_schedule_red_packet_help_b1,
                    R.string.anchor_schedule_red_packet_help_h2 to R.string.anchor_schedule_red_packet_help_b2,
                    R.string.anchor_schedule_red_packet_help_h3 to R.string.anchor_schedule_red_packet_help_b3
                )
            )
    }
}
