/*
 * Applies live statistics pushes from the live list manager to the summary store, but only for the
 * room whose ID equals the store's liveID. Each push carries a list of modify flags, and only the
 * fields whose flag is present are taken from the push into a copy of the current summary, which
 * is then published as one new value.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager

class LiveStatisticsObserver(
    private val store: LiveSummaryStoreImpl,
) : TUILiveListManager.Observer() {

    override fun onLiveStatisticsChanged(
        liveID: String?,
        statisticsData: TUILiveListManager.LiveStatisticsData,
        modifyFlagList: List<TUILiveListManager.LiveStatisticsModifyFlag>,
    ) {
        val currentLiveID = store.liveID
        // Pushes for any other room return here without touching the summary.
        if (liveID != currentLiveID) return
        // Fields without a flag keep their current values. Example: flags [TOTAL_LIKES_RECEIVED]
        // with likes 50 change only totalLikesReceived, to 50.
        val newData = store.summaryFlow.value.copy()
        if (modifyFlagList.contains(TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_VIEWERS)) {
            newData.totalViewers = statisticsData.totalViewers
        }
        if (modifyFlagList.contains(TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_GIFTS_SENT)) {
            newData.totalGiftsSent = statisticsData.totalGiftsSent
        }
        if (modifyFlagList.contains(TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_GIFT_COINS)) {
            newData.totalGiftCoins = statisticsData.totalGiftCoins
        }
        if (modifyFlagList.contains(TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_UNIQUE_GIFT_SENDERS)) {
            // The source and target names differ here and for the message count below:
            // totalUniqueGiftSenders feeds totalGiftUniqueSenders, and totalMessageCount feeds
            // totalMessageSent.
            newData.totalGiftUniqueSenders = statisticsData.totalUniqueGiftSenders
        }
        if (modifyFlagList.contains(TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_LIKES_RECEIVED)) {
            newData.totalLikesReceived = statisticsData.totalLikesReceived
        }
        if (modifyFlagList.contains(TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_MESSAGE_COUNT)) {
            newData.totalMessageSent = statisticsData.totalMessageCount
        }
        store.summaryFlow.value = newData
    }
}
