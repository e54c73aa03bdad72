/*
 * Shows the end-of-live figures, rebuilt each time from one EndStatisticsState. init copies the
 * room service's figures into the state, renders, and then asks the host app for the settled
 * figures. Each answer for this room overwrites only the fields it carries and renders the page
 * again. The answer listener is unregistered when the view leaves the window.
 */
package com.callanex.uikit.livekit.features.endstatistics

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.features.endstatistics.model.LiveStatisticsData
import com.callanex.uikit.livekit.features.endstatistics.state.EndStatisticsState
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification

/**
 * The anchor's page once the live has ended: the room service's own figures first, then the host
 * app's settled statistics of the session (asked for with EVENT_SUB_KEY_FETCH_LIVE_STATISTICS,
 * answered with EVENT_SUB_KEY_SYNC_LIVE_STATISTICS) with its goods sales rank.
 */
class AnchorEndStatisticsView(context: Context) : ScrollView(context) {

    /**
     * init and apply write these values; render reads only from here.
     */
    val state = EndStatisticsState()

    /** Called when the anchor leaves the page. */
    var onClose: (() -> Unit)? = null

    private val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Answers whose room id differs from the one set in init are ignored, and a result that is not
     * a LiveStatisticsData is dropped by the safe cast.
     */
    private val statisticsAnswer = ITUINotification { _, _, param ->
        if (param?.get("EVENT_PARAM_LIVE_STATISTICS_ROOM_ID") != state.roomId.value) return@ITUINotification
        (param?.get("EVENT_PARAM_LIVE_STATISTICS_RESULT") as? LiveStatisticsData)?.let { apply(it) }
    }

    init {
        setBackgroundColor(Color.rgb(0x1C, 0x1C, 0x24))
        isFillViewport = true
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * A null local leaves those six figures at their state defaults; the counts are converted to
     * Long.
     */
    fun init(roomId: String, ownerName: String, local: TUILiveListManager.LiveStatisticsData?) {
        state.roomId.value = roomId
        state.ownerName.value = ownerName
        if (local != null) {
            state.liveDurationMS.value = local.liveDuration
            state.totalViewersCount.value = local.totalViewers.toLong()
            state.likeCount.value = local.totalLikesReceived.toLong()
            state.messageCount.value = local.totalMessageCount.toLong()
            state.giftIncome.value = local.totalGiftCoins.toLong()
            state.giftSenderCount.value = local.totalUniqueGiftSenders.toLong()
        }
        render()
        // The listener is registered before the fetch is sent, so an answer posted while
        // notifyEvent is still running finds it.
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_STATISTICS", statisticsAnswer)
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_FETCH_LIVE_STATISTICS",
            mapOf("EVENT_PARAM_LIVE_STATISTICS_ROOM_ID" to roomId, "EVENT_PARAM_LIVE_STATISTICS_TRIGGER" to "anchor_end"),
        )
    }

    /** The settled figures replace the room service's; a figure the answer lacks stays as it was. */
    private fun apply(data: LiveStatisticsData) {
        // A null field keeps the earlier value: an answer carrying only totalSalesAmount 12.5
        // keeps the viewer count from init and shows sales as 12.50.
        data.liveDuration?.let { state.liveDurationMS.value = it }
        data.totalViewersCount?.let { state.totalViewersCount.value = it }
        data.likeCount?.let { state.likeCount.value = it }
        data.messageCount?.let { state.messageCount.value = it }
        data.giftIncome?.let { state.giftIncome.value = it }
        data.giftSenderCount?.let { state.giftSenderCount.value = it }
        data.totalSalesAmount?.let { state.totalSalesAmount.value = it }
        data.totalOrderCount?.let { state.totalOrderCount.value = it }
        data.goodsSalesRankList?.let { state.goodsSalesRankList.value = it }
        render()
    }

    private fun render() {
        // Every render clears and rebuilds all rows, so repeated answers replace the page rather
        // than add to it.
        content.removeAllViews()
        content.addView(text(context.getString(R.string.livekit_live_ended), 20f).apply { setPadding(0, dp(64), 0, dp(4)) })
        content.addView(text(state.ownerName.value.orEmpty(), 14f).apply { setPadding(0, 0, 0, dp(16)) })
        // A missing duration shows as 0:00:00.
        row(R.string.livekit_end_stat_duration, duration(state.liveDurationMS.value ?: 0L))
        row(R.string.livekit_end_stat_viewers, state.totalViewersCount.value.toString())
        row(R.string.livekit_end_stat_likes, state.likeCount.value.toString())
        row(R.string.livekit_end_stat_messages, state.messageCount.value.toString())
        row(R.string.livekit_end_stat_gift_income, state.giftIncome.value.toString())
        row(R.string.livekit_end_stat_gift_senders, state.giftSenderCount.value.toString())
        // Two decimals: a missing amount shows as 0.00, and 3.456 rounds to 3.46.
        row(R.string.livekit_end_stat_sales, String.format("%.2f", state.totalSalesAmount.value ?: 0.0))
        row(R.string.livekit_end_stat_orders, state.totalOrderCount.value.toString())
        val rank = state.goodsSalesRankList.value.orEmpty()
        // The ranking heading and rows appear only when the list has entries; an empty list hides
        // the whole section.
        if (rank.isNotEmpty()) {
            content.addView(text(context.getString(R.string.livekit_end_stat_goods_rank), 15f).apply { setPadding(0, dp(16), 0, dp(4)) })
            // A goods row without its own rank uses its 1-based position, so the third entry shows
            // 3; a missing name shows empty and missing sales show 0.
            rank.forEachIndexed { index, goods ->
                content.addView(text(context.getString(
                    R.string.livekit_end_stat_goods_row,
                    goods.rank ?: (index + 1),
                    goods.goodsName.orEmpty(),
                    goods.salesCount ?: 0L,
                    goods.salesAmount ?: 0.0,
                ), 13f))
            }
        }
        content.addView(text(context.getString(R.string.livekit_end_stat_done), 16f).apply {
            setPadding(dp(48), dp(10), dp(48), dp(10))
            setBackgroundColor(Color.rgb(0xF6, 0x3E, 0x59))
            // Nothing happens on tap while onClose is unset.
            setOnClickListener { onClose?.invoke() }
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(32)
            bottomMargin = dp(32)
        })
    }

    override fun onDetachedFromWindow() {
        // The same listener instance as in init is removed, so other listeners on this event stay
        // registered.
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_STATISTICS", statisticsAnswer)
        super.onDetachedFromWindow()
    }

    private fun row(labelRes: Int, value: String) {
        content.addView(text(context.getString(R.string.livekit_end_stat_row, context.getString(labelRes), value), 15f).apply {
            setPadding(0, dp(6), 0, dp(6))
        })
    }

    private fun text(value: String, sizeSp: Float) = TextView(context).apply {
        text = value
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        gravity = Gravity.CENTER
    }

    /**
     * Rounds to the nearest pixel, e.g. dp(48) at density 1.5 is 72.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private companion object {
        /** H:mm:ss; hours are not capped at a day. */
        fun duration(ms: Long): String {
            // Negative input clamps to zero; 3,725,000 ms is 3725 s, shown as 1:02:05, and 90,000
            // s shows as 25:00:00.
            val seconds = ms.coerceAtLeast(0L) / 1000L
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        }
    }
}
