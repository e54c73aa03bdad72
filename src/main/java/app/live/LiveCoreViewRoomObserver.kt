/*
 * Listens to room engine events for a LiveCoreView held only through a WeakReference, so
 * view-dependent steps are skipped once the view has been collected. Being kicked out or the room
 * being dismissed unsubscribes the view's post-enter data. Seat list changes choose the local
 * video mute image and sync the local microphone and camera with seat locks. Video state changes
 * are logged and forwarded to the view's render state.
 */
package app.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import io.trtc.tuikit.atomicxcore.api.view.createLogger
import java.lang.ref.WeakReference

internal class LiveCoreViewRoomObserver(coreView: LiveCoreView) : TUIRoomObserver() {
    private val logger = createLogger("LiveCoreViewImplObserver", "file", "AtomicXCore-Live", "LiveCoreViewImplObserver")
    /**
     * observerId only tags log lines so entries from different observer instances can be told
     * apart.
     */
    private val observerId = hashCode()
    private var viewRef = WeakReference<LiveCoreView?>(coreView)

    override fun onKickedOutOfRoom(
            roomId: String?,
            reason: TUIRoomDefine.KickedOutOfRoomReason?,
            message: String?
    ) {
        viewRef.get()?.unsubscribeDataAfterEnterRoom()
    }

    override fun onRoomDismissed(roomId: String?, reason: TUIRoomDefine.RoomDismissedReason?) {
        viewRef.get()?.unsubscribeDataAfterEnterRoom()
    }

    override fun onSeatListChanged(
            seatList: List<TUIRoomDefine.SeatInfo?>,
            seated: List<TUIRoomDefine.SeatInfo?>?,
            left: List<TUIRoomDefine.SeatInfo?>?
    ) {
        viewRef.get()?.let { core ->
            val validSeatCount = seatList.filter { !it?.userId.isNullOrEmpty() }.size
            // The large placeholder is used while at most one seat is occupied
            val useBigPlaceholder = validSeatCount <= 1
            // The mute image changes only when both bitmaps exist; for example, one occupied seat
            // picks the big bitmap and two pick the small one.
            if (core.bigPlaceholderBitmap != null && core.smallPlaceholderBitmap != null) {
                TUIRoomEngine.sharedInstance()
                        .setLocalVideoMuteImage(
                                if (useBigPlaceholder) core.bigPlaceholderBitmap
                                else core.smallPlaceholderBitmap
                        )
            }
        }

        // Self info is read on every seat change, even when the view is already gone.
        val selfUserId = TUIRoomEngine.getSelfInfo().userId
        val selfSeatInfo = seatList.find { it?.userId == selfUserId }

        // When the local user holds no seat, the microphone-muted state is reset to false.
        if (selfSeatInfo == null) {
            (viewRef.get()?.coreState?.mediaState?.isMicrophoneMuted as? MutableLiveData<Boolean>)
                    ?.value = false
        } else {
            // A locked seat forces muted to true, while an unlocked seat leaves the current value
            // untouched.
            if (selfSeatInfo.isAudioLocked) {
                (viewRef.get()?.coreState?.mediaState?.isMicrophoneMuted as? MutableLiveData<Boolean>)
                        ?.value = true
            }
            // A video lock stops the local camera; unlocking later does not restart it here.
            if (selfSeatInfo.isVideoLocked) {
                viewRef.get()?.stopCamera()
            }
        }
    }

    override fun onUserVideoStateChanged(
            userId: String,
            streamType: TUIRoomDefine.VideoStreamType,
            hasVideo: Boolean,
            reason: TUIRoomDefine.ChangeReason?
    ) {
        logger.log(
                0,
                "oid:" +
                        observerId +
                        ", onUserVideoStateChanged:userId" +
                        userId +
                        ", streamType" +
                        streamType +
                        ", hasVideo" +
                        hasVideo +
                        ", reason" +
                        reason
        )

        // Rendering is updated per user and stream type, so main and secondary streams are tracked
        // separately.
        viewRef.get()?.updateVideoRenderState(userId, streamType, hasVideo)
    }
}
