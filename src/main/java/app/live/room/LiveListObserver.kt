package app.live.room

import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager

/**
 * Merges engine live info changes of the current live into LiveListStoreImpl's liveInfoFlow. Only
 * the fields named by the modify flags change; a change for another live is ignored.
 */
class LiveListObserver(private val viewModel: LiveListStoreImpl) : TUILiveListManager.Observer() {
    override fun onLiveInfoChanged(
        liveInfo: TUILiveListManager.LiveInfo,
        modifyFlagList: List<TUILiveListManager.LiveModifyFlag>
    ) {
        viewModel.logger.info("onLiveInfoChanged: ${liveInfo.roomId}, $modifyFlagList")
        val current = viewModel.liveInfoFlow.value
        if (current.liveID != liveInfo.roomId) {
            return
        }
        viewModel.liveInfoFlow.value =
            LiveListStoreImpl.mergeLiveInfo(current, LiveInfoConverter.toLiveInfo(liveInfo), modifyFlagList)
    }
}
