package com.callanex.uikit.livekit.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import java.lang.ref.WeakReference

/**
 * Draws a user's camera stream into a video view outside the live core view (floating guest cards,
 * the chat-room owner overlay). A user's stream shows in one view at a time; binding it to a new
 * view moves it there.
 */
object CoGuestFloatVideoBinder {
    private val bound = HashMap<String, WeakReference<TUIVideoView>>()

    /** Binds even when the same view is already bound, so a re-attached view gets the picture back. */
    @JvmStatic
    fun forceBind(userId: String, view: TUIVideoView, isLocal: Boolean) {
        if (userId.isBlank()) return
        bound[userId] = WeakReference(view)
        CoGuestChatRoomVideoTrace.log("binder.bind", "userId=$userId, local=$isLocal")
        val engine = TUIRoomEngine.sharedInstance()
        if (isLocal) {
            engine.setLocalVideoView(view)
            return
        }
        engine.setRemoteVideoView(userId, TUIRoomDefine.VideoStreamType.CAMERA_STREAM, view)
        engine.startPlayRemoteVideo(userId, TUIRoomDefine.VideoStreamType.CAMERA_STREAM, object : TUIRoomDefine.PlayCallback {
            override fun onPlaying(userId: String) {}

            override fun onLoading(userId: String) {}

            override fun onPlayError(userId: String, error: TUICommonDefine.Error, message: String) {
                CoGuestChatRoomVideoTrace.log("binder.play_error", "userId=$userId, error=$error, message=$message")
            }
        })
    }

    /** Lets go of the view only if it still shows that user; the stream itself keeps playing. */
    @JvmStatic
    fun relinquishView(userId: String, view: TUIVideoView) {
        if (bound[userId]?.get() !== view) return
        bound.remove(userId)
        TUIRoomEngine.sharedInstance().setRemoteVideoView(userId, TUIRoomDefine.VideoStreamType.CAMERA_STREAM, null)
        CoGuestChatRoomVideoTrace.log("binder.relinquish", "userId=$userId")
    }

    /** The view that currently shows the user, if any. */
    @JvmStatic
    fun boundView(userId: String): TUIVideoView? = bound[userId]?.get()
}
