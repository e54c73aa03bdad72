/*
 * When invoked with a host listener, converts the applicant in the request to live user info, logs
 * it and reports the new application.
 */
package app.live.callback

import app.live.room.CoGuestStoreImpl
import app.live.room.UserInfoConverter
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.HostListener

internal class GuestApplicationReceivedNotifier(
    private val request: TUIRoomDefine.Request,
    private val controller: CoGuestStoreImpl,
) : (HostListener) -> Unit {
    override fun invoke(listener: HostListener) {
        // The request is converted once and reused for both the log text and the listener call, so
        // the logged value matches what is delivered.
        val liveUserInfo = UserInfoConverter.requestToLiveUserInfo(request)
        controller.logger.log(0, "Listener: onGuestApplicationReceived with liveUserInfo=$liveUserInfo")
        listener.onGuestApplicationReceived(liveUserInfo)
    }
}
