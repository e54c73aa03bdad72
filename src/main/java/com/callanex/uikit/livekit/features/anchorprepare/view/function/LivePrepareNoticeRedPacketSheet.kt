/*
 * Shows a bottom sheet where the host edits a red-packet draft: kind tabs, a claim condition, a
 * count and a per-packet amount, with the running total on the confirm button. Every click handler
 * replaces the immutable draft with a modified copy and then calls refresh(). refresh() repaints
 * all tabs, chips and texts from that draft alone, so the views keep no state of their own. Custom
 * count and amount values come back from a separate number-input sheet through callbacks that
 * follow the same copy-then-refresh path. Only the confirm button hands the draft to onConfirm;
 * the back icon dismisses without reporting it.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog
import java.math.BigDecimal

/**
 * 直播预告「红包」设置弹窗：选择红包类型（现金/金币）、领取条件、数量与每个金额，
 * 底部按钮显示总额，点击后把当前草稿回传给调用方。
 */
class LivePrepareNoticeRedPacketSheet(
    context: Context,
    initial: LivePrepareRedPacketDraft,
    private val onConfirm: (LivePrepareRedPacketDraft) -> Unit,
): PopupDialog(context) {

    /**
     * Working copy of the caller's draft. A count of zero or less becomes 10, and a blank amount
     * becomes the first preset of the initial kind: a blank COIN draft starts at "1" and a blank
     * CASH draft at "0.1".
     */
    private var draft: LivePrepareRedPacketDraft = initial.copy(
        count = initial.count.takeIf { it > 0 } ?: 10,
        amountYuan = initial.amountYuan.ifBlank {
            if (initial.kind == LivePrepareRedPacketDraft.Kind.COIN) "1" else "0.1"
        },
    )

    /**
     * These views are looked up once in init and afterwards changed only by refresh().
     */
    private val cashTab: TextView
    private val coinTab: TextView
    private val friendsBtn: TextView
    private val reservedBtn: TextView
    private val countChips: List<TextView>
    private val amountChips: List<TextView>
    private val amountCustom: TextView
    private val quotaView: TextView
    private val doneView: TextView

    init {
        // The layout is inflated without a parent and set as the dialog content before the lookups
        // below, which all search this root.
        val root = LayoutInflater.from(context).inflate(R.layout.anchor_prepare_red_packet_sheet, null, false)
        applyTopRoundClip(root, 16f)
        setView(root)

        cashTab = root.findViewById(R.id.tv_red_packet_cash)
        coinTab = root.findViewById(R.id.tv_red_packet_coin)
        friendsBtn = root.findViewById(R.id.tv_red_packet_friends)
        reservedBtn = root.findViewById(R.id.tv_red_packet_reserved)
        // There are four chips but only three COUNT_PRESETS. The first three map by index to 10,
        // 20 and 50, and the fourth is the custom slot.
        countChips = listOf(
            root.findViewById(R.id.tv_red_packet_count_10),
            root.findViewById(R.id.tv_red_packet_count_20),
            root.findViewById(R.id.tv_red_packet_count_50),
            root.findViewById(R.id.tv_red_packet_count_custom),
        )
        // These chips line up by index with the three entries of whichever list amountPresets()
        // returns; the custom amount chip is a separate view.
        amountChips = listOf(
            root.findViewById(R.id.tv_red_packet_amount_1),
            root.findViewById(R.id.tv_red_packet_amount_2),
            root.findViewById(R.id.tv_red_packet_amount_3),
        )
        amountCustom = root.findViewById(R.id.tv_red_packet_amount_custom)
        quotaView = root.findViewById(R.id.tv_red_packet_quota)
        doneView = root.findViewById(R.id.tv_red_packet_done)

        root.findViewById<View>(R.id.iv_red_packet_back).setOnClickListener { dismiss() }
        root.findViewById<View>(R.id.tv_red_packet_records).setOnClickListener {
            LivePrepareNoticeRedPacketRecordsSheet(context).show()
        }
        // 帮助说明
        root.findViewById<View>(R.id.iv_red_packet_help).setOnClickListener {
            LivePrepareNoticeRuleSheet.forRedPacketHelp(context).show()
        }
        // 切换红包类型；当前金额不在新类型档位中时落到新类型的首档。
        cashTab.setOnClickListener { switchKind(LivePrepareRedPacketDraft.Kind.CASH) }
        coinTab.setOnClickListener { switchKind(LivePrepareRedPacketDraft.Kind.COIN) }
        // 领取条件单选。
        friendsBtn.setOnClickListener {
            draft = draft.copy(
                condition = LivePrepareRedPacketDraft.Condition.FRIENDS_FANS,
            )
            refresh()
        }
        reservedBtn.setOnClickListener {
            draft = draft.copy(
                condition = LivePrepareRedPacketDraft.Condition.RESERVED,
            )
            refresh()
        }
        // 数量档
        COUNT_PRESETS.forEachIndexed { index, preset ->
            countChips[index].setOnClickListener {
                draft = draft.copy(count = preset)
                refresh()
            }
        }
        // 最后一个 chip 为自定义数量，弹出数值输入。
        countChips.last().setOnClickListener { showCountInput() }
        // 金额档
        amountChips.forEachIndexed { index, chip ->
            chip.setOnClickListener {
                // The preset is looked up at click time, so the same chip stores "0.5" under CASH
                // but "10" under COIN.
                draft = draft.copy(amountYuan = amountPresets()[index])
                refresh()
            }
        }
        amountCustom.setOnClickListener { showAmountInput() }
        // 「塞紅包」：把当前 draft 回传给调用方并关闭弹窗。
        doneView.setOnClickListener {
            // onConfirm runs before dismiss and receives the draft as last edited, including any
            // custom values.
            onConfirm(draft)
            dismiss()
        }

        // First paint, so the views show the normalized draft before the sheet is displayed.
        refresh()
    }

    private fun amountPresets(): List<String> = if (draft.kind == LivePrepareRedPacketDraft.Kind.CASH) {
        CASH_AMOUNT_PRESETS
    } else {
        COIN_AMOUNT_PRESETS
    }

    /** 用数值比较两金额，避免"0.10"与"0.1"在 chip 选中态上误判为不同档位。 */
    private fun amountsEqual(a: String, b: String): Boolean {
        // Both sides are parsed as BigDecimal and compared with compareTo, which ignores scale. If
        // a is not numeric, plain string equality decides; if only b fails to parse, the amounts
        // count as different.
        val da = a.toBigDecimalOrNull() ?: return a == b
        val db = b.toBigDecimalOrNull() ?: return false
        return da.compareTo(db) == 0
    }

    private fun bindCondition(view: TextView, on: Boolean) {
        view.setBackgroundResource(
            if (on) R.drawable.live_prepare_condition_on else R.drawable.live_prepare_condition_off
        )
        // Selected text uses a fixed ARGB literal, and unselected text uses CONDITION_OFF.
        view.setTextColor(if (on) 0xFF8FC31F.toInt() else CONDITION_OFF)
    }

    private fun bindOption(view: TextView, on: Boolean, text: String) {
        view.text = text
        view.setTextColor(if (on) 0xFF8FC31F.toInt() else OPTION_OFF)
    }

    /** 去掉金额的尾随零；现金时再套用 cash_amount 文案，金币直接显示数字。 */
    private fun formatAmountChip(amountText: String): String {
        // Trailing zeros are stripped and toPlainString avoids exponent form, so "0.50" becomes
        // "0.5" and "10" stays "10" rather than 1E+1. Text that does not parse is shown unchanged.
        val value = amountText.toBigDecimalOrNull()
        val formatted = value?.stripTrailingZeros()?.toPlainString() ?: amountText
        return if (draft.kind == LivePrepareRedPacketDraft.Kind.CASH) {
            context.getString(R.string.anchor_schedule_red_packet_cash_amount, formatted)
        } else {
            formatted
        }
    }

    /** 最多共支付 = 数量 × 每個金额。金额解析失败就显示 0。 */
    private fun formatTotal(): String {
        // The suffix string depends on the kind: yuan for CASH, coin for COIN.
        val cash = draft.kind == LivePrepareRedPacketDraft.Kind.CASH
        val amountValue = draft.amountYuan.toBigDecimalOrNull() ?: return if (cash) {
            "0" + context.getString(R.string.anchor_schedule_red_packet_yuan)
        } else {
            "0" + context.getString(R.string.anchor_schedule_red_packet_coin)
        }
        // The product is exact decimal arithmetic. For example 20 × "0.5" is 10.0, which prints as
        // "10" before the suffix is added.
        val total = amountValue.multiply(BigDecimal.valueOf(draft.count.toLong())).stripTrailingZeros()
        return if (cash) {
            total.toPlainString() + context.getString(R.string.anchor_schedule_red_packet_yuan)
        } else {
            total.toPlainString() + context.getString(R.string.anchor_schedule_red_packet_coin)
        }
    }

    private fun refresh() {
        val cash = draft.kind == LivePrepareRedPacketDraft.Kind.CASH
        cashTab.setBackgroundResource(
            if (cash) R.drawable.live_prepare_red_packet_kind_on else R.drawable.live_prepare_red_packet_kind_off
        )
        coinTab.setBackgroundResource(
            if (!cash) R.drawable.live_prepare_red_packet_kind_on else R.drawable.live_prepare_red_packet_kind_off
        )
        // 选中 Tab 文字深色、未选中 Tab 文字白色。
        cashTab.setTextColor(if (cash) KIND_ON_TEXT else 0xFFFFFFFF.toInt())
        coinTab.setTextColor(if (cash) 0xFFFFFFFF.toInt() else KIND_ON_TEXT)

        val friendsMode = draft.condition == LivePrepareRedPacketDraft.Condition.FRIENDS_FANS
        bindCondition(friendsBtn, friendsMode)
        bindCondition(reservedBtn, !friendsMode)

        // 数量档
        val countIndex = COUNT_PRESETS.indexOf(draft.count)
        COUNT_PRESETS.forEachIndexed { index, preset ->
            bindOption(countChips[index], countIndex == index, preset.toString())
        }
        // A custom count such as 37 is written on the custom chip; otherwise the chip shows the
        // generic custom label. The loop above binds only the first three chips, so the last one
        // is bound here.
        val customCountText = if (countIndex < 0 && draft.count > 0) {
            draft.count.toString()
        } else {
            context.getString(R.string.anchor_schedule_red_packet_custom)
        }
        bindOption(countChips.last(), countIndex < 0, customCountText)

        // 金额档
        val presets = amountPresets()
        // Matching is numeric through amountsEqual, so a stored "1.0" still highlights the "1"
        // preset.
        val amountIndex = presets.indexOfFirst { amountsEqual(it, draft.amountYuan) }
        amountChips.forEachIndexed { index, chip ->
            bindOption(chip, amountIndex == index, formatAmountChip(presets[index]))
        }
        // A non-preset amount is shown formatted on the custom chip, for example "2.30" under COIN
        // reads "2.3".
        val customText = if (amountIndex < 0 && draft.amountYuan.isNotBlank()) {
            formatAmountChip(draft.amountYuan)
        } else {
            context.getString(R.string.anchor_schedule_red_packet_custom)
        }
        bindOption(amountCustom, amountIndex < 0, customText)

        // 「已发 0/DAILY_QUOTA」进度文案，已发数固定为 0。
        val quotaTextRes = if (cash) R.string.anchor_schedule_red_packet_quota_cash
        else R.string.anchor_schedule_red_packet_quota_coin
        // The quota text is formatted with two arguments: the sent count and DAILY_QUOTA.
        quotaView.text = context.getString(quotaTextRes, 0, DAILY_QUOTA)

        // 底部按钮显示实时总额。
        doneView.text = context.getString(R.string.anchor_schedule_red_packet_fill, formatTotal())
    }

    private fun showAmountInput() {
        val cash = draft.kind == LivePrepareRedPacketDraft.Kind.CASH
        // Decimal input is allowed for both kinds; only the hint differs by kind.
        val inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        LivePrepareNoticeNumberInputSheet(
            context = context,
            titleRes = R.string.anchor_schedule_red_packet_per_amount,
            hintRes = if (cash) R.string.anchor_schedule_red_packet_amount_hint_cash
            else R.string.anchor_schedule_red_packet_amount_hint_coin,
            inputType = inputType,
        ) { raw ->
            val value = raw.toBigDecimalOrNull()?.takeIf { it.signum() > 0 } ?: return@LivePrepareNoticeNumberInputSheet
            // This line is reached only for a positive number, which is stored normalized, so
            // "003.50" is saved as "3.5". Zero, negative or unparseable input returns above and
            // leaves the draft unchanged.
            draft = draft.copy(amountYuan = value.stripTrailingZeros().toPlainString())
            refresh()
        }.show()
    }

    private fun showCountInput() {
        LivePrepareNoticeNumberInputSheet(
            context = context,
            titleRes = R.string.anchor_schedule_red_packet_count,
            hintRes = R.string.anchor_schedule_red_packet_count_hint,
            inputType = InputType.TYPE_CLASS_NUMBER,
        ) { raw ->
            val count = raw.toIntOrNull() ?: return@LivePrepareNoticeNumberInputSheet
            // Input that is not an Int, including values too large for Int, leaves the draft
            // unchanged. A parsed count is clamped to 1..20000, so 0 becomes 1 and 99999 becomes
            // 20000.
            draft = draft.copy(count = count.coerceIn(1, 20000))
            refresh()
        }.show()
    }

    private fun switchKind(next: LivePrepareRedPacketDraft.Kind) {
        // Clicking the tab that is already selected does nothing, so the current amount is not
        // reset.
        if (draft.kind == next) return
        // 当前金额若不在新类型的档位里，就落到新类型的首档。
        val nextPresets = if (next == LivePrepareRedPacketDraft.Kind.CASH) {
            CASH_AMOUNT_PRESETS
        } else {
            COIN_AMOUNT_PRESETS
        }
        // The amount is kept only when it equals a preset of the new kind. "1" survives CASH to
        // COIN because both lists contain it, while "0.5" or any custom amount falls to the new
        // kind's first preset.
        val nextAmount = if (nextPresets.any { amountsEqual(it, draft.amountYuan) }) draft.amountYuan else nextPresets.first()
        draft = draft.copy(kind = next, amountYuan = nextAmount)
        refresh()
    }

    /**
     * 去掉遮罩、导航栏使用页面底色，并让底部 sheet 容器背景透明。
     */
    override fun onStart() {
        // super.onStart() runs first; then the window and the sheet container are adjusted each
        // time the dialog starts, with the window null-checked.
        super.onStart()
        window?.setDimAmount(0f)
        window?.setNavigationBarColor(PAGE_BG)
        // 底部 sheet 容器背景设为透明。
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(0x00000000)
    }

    /**
     * The preset lists are Strings so they can be compared directly with the String amount held in
     * the draft.
     */
    companion object {
        /** 页面底色，用于导航栏。 */
        private const val PAGE_BG = 0xFFF5F5F5.toInt()

        /** 红包类型 Tab 选中态文字色。 */
        private const val KIND_ON_TEXT = 0xFF1F1F1F.toInt()

        /** 条件未选中时的文字色。 */
        private const val CONDITION_OFF = 0xFF8C8C8C.toInt()

        /** 未选中的格子项文字色。 */
        private const val OPTION_OFF = 0xFF1F1F1F.toInt()

        /** 数量档预设（10/20/50），自定义位在最后一个 chip。 */
        private val COUNT_PRESETS = intArrayOf(10, 20, 50)

        /** 现金档预设。 */
        private val CASH_AMOUNT_PRESETS = listOf("0.1", "0.5", "1")

        /** 金币档预设。 */
        private val COIN_AMOUNT_PRESETS = listOf("1", "10", "50")

        /** 限额栏的「已发/上限」中上限值。 */
        private const val DAILY_QUOTA = 100
    }
}
