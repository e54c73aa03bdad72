/*
 * Builds the anchor PK settings sheet and writes every choice straight into the private
 * SharedPreferences file "live_pk_settings". Each row reads its starting value from that file in
 * init and writes back with apply() on every change, so there is no save step. The sheet holds a
 * duration row that cycles through 3, 5 and 10 minutes and a gift switch that defaults to off. It
 * also holds four invitation switches that default to on, all inside a scroll view of fixed
 * height.
 */
package com.callanex.uikit.livekit.voiceroom.interaction.battle

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.callanex.uikit.livekit.common.ui.PopupDialog

internal class LivePKSettingsSheet(context: Context) : PopupDialog(context) {
    private val preferences = context.getSharedPreferences(
        "live_pk_settings",
        Context.MODE_PRIVATE
    )

    init {
        val rootView = pkSheet(context, "主播PK设置") {
            dismiss()
        }
        val scrollView = ScrollView(context).apply {
            isFillViewport = true
        }
        val contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        val durationOptions = intArrayOf(3, 5, 10)

        // A stored value outside the options falls back to 5, so the label never shows an unlisted
        // duration; for example, a stored 7 gives null from takeIf and becomes 5.
        var currentDuration = preferences
            .getInt(KEY_DURATION, 5)
            .takeIf { durationOptions.contains(it) }
            ?: 5

        val durationRow = TextView(context).apply {
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(Color.parseColor("#FF262626"))
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = pkDp(context, 58)
            setPadding(
                pkDp(context, 4),
                0,
                pkDp(context, 4),
                0
            )
        }
        // The label is rebuilt as one string, so the gap between title and value comes from the
        // embedded spaces, not from the layout.
        fun updateDuration(value: Int) {
            durationRow.text = "常规PK时长                                      ${value}分钟  ›"
        }
        updateDuration(currentDuration)
        // Each tap cycles to the next duration option, wrapping around
        durationRow.setOnClickListener {
            // Worked cycle: 3 → 5 → 10, then 10 has index 2, (2 + 1) % 3 = 0, which wraps back to
            // 3.
            val index = durationOptions.indexOf(currentDuration)
            currentDuration = durationOptions[(index + 1) % durationOptions.size]
            // The new value is queued for saving with apply() before the label refreshes, so the
            // stored value and the display change together on each tap.
            preferences.edit().putInt(KEY_DURATION, currentDuration).apply()
            updateDuration(currentDuration)
        }

        contentView.addView(pkSection(context, "PK规则"))
        contentView.addView(durationRow)
        contentView.addView(pkDivider(context), LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            1
        ))
        // The gift switch reads false when the key is absent, and each toggle is persisted
        // immediately by the callback.
        contentView.addView(pkSwitchRow(
            context,
            "允许观众给PK主播送礼",
            "开启后观众可在 PK 中为双方助力",
            preferences.getBoolean(KEY_GIFT, false)
        ) { checked ->
            preferences.edit().putBoolean(KEY_GIFT, checked).apply()
        })
        contentView.addView(pkDivider(context), LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            1
        ))
        contentView.addView(pkSection(context, "邀请权限"))

        val switches = listOf(
            "接受PK邀请" to "允许其他主播向我发起PK",
            "接受互关主播PK" to "仅互相关注的主播可直接邀请",
            "接受指定主播PK" to "允许搜索并邀请指定主播",
            "接受推荐/随机PK" to "允许系统匹配在线主播"
        )
        // The keys are paired with switches by position, so reordering one list without the other
        // would save a toggle under another row's key.
        val keys = listOf(
            KEY_ENABLED,
            KEY_MUTUAL,
            KEY_TARGETED,
            KEY_RANDOM
        )
        // The listener captures index to pick its key, and an absent key reads as true, so
        // invitations start enabled.
        switches.forEachIndexed { index, (title, subtitle) ->
            contentView.addView(pkSwitchRow(
                context,
                title,
                subtitle,
                preferences.getBoolean(keys[index], true)
            ) { checked ->
                preferences.edit().putBoolean(keys[index], checked).apply()
            })
            // Dividers go only between rows, so none follows the last switch.
            if (index < switches.lastIndex) {
                contentView.addView(pkDivider(context), LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1
                ))
            }
        }

        contentView.addView(TextView(context).apply {
            text = "设置仅影响后续收到的PK邀请；正在进行中的PK不会中断。"
            textSize = 12f
            setTextColor(Color.parseColor("#FF999999"))
            setPadding(
                pkDp(context, 4),
                pkDp(context, 16),
                pkDp(context, 4),
                0
            )
        })

        scrollView.addView(contentView)
        // The scroll area is fixed at 470 tall; with isFillViewport, shorter content stretches to
        // fill it, and longer content scrolls.
        rootView.addView(
            scrollView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                pkDp(context, 470)
            )
        )
        setView(rootView)
    }

    /**
     * These strings are the names stored in the preferences file, so renaming one drops its saved
     * value back to the default.
     */
    private companion object {
        const val KEY_DURATION = "duration"
        const val KEY_GIFT = "gift"
        const val KEY_ENABLED = "accept"
        const val KEY_MUTUAL = "mutual"
        const val KEY_TARGETED = "targeted"
        const val KEY_RANDOM = "random"
    }
}
