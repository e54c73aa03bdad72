/*
 * Logs the playback lifecycle of a user's stream through the owning LiveCoreView's logger, tagging
 * each line with the view's oid and changing no state.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView

internal class LiveViewPlayCallback(private val liveView: LiveCoreView) : TUIRoomDefine.PlayCallback {
    override fun onLoading(userId: String?) {
        liveView.logger.log(
                0,
                "oid:" + liveView.oid + ", onLoading:userId" + userId
        )
    }

    override fun onPlayError(userId: String?, errorCode: TUICommonDefine.Error?, errorMsg: String?) {
        // Errors are logged at level 2, while loading and playing use level 0; any null userId,
        // error or message is concatenated as the text null.
        liveView.logger.log(
                2,
                "oid:" +
                        liveView.oid +
                        ", onPlayError:userId" +
                        userId +
                        ", error" +
                        errorCode +
                        ", message" +
                        errorMsg
        )
    }

    override fun onPlaying(userId: String?) {
        liveView.logger.log(
                0,
                "oid:" + liveView.oid + ", onPlaying:userId" + userId
        )
    }
}
