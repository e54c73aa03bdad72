/*
 * When invoked with a host listener, logs and then reports that a guest withdrew the application
 * in the given request, converted to live user info.
 */
package app.live.callback

import app.live.room.CoGuestStoreImpl
import app.live.room.UserInfoConverter
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.HostListener

internal class GuestApplicationCancelledNotifier(
    private val request: TUIRoomDefine.Request,
    private val controller: CoGuestStoreImpl,
) : (HostListener) -> Unit {
    override fun invoke(listener: HostListener) {
        // The log line is written before the listener is called, so it is recorded even if the
        // listener throws.
        controller.logger.log(0, "Listener: onGuestApplicationCancelled with userID=${request.userId}")
        listener.onGuestApplicationCancelled(UserInfoConverter.requestToLiveUserInfo(request))
    }
}
