/*
 * When invoked with a guest listener, logs and then reports that a host withdrew the invitation in
 * the given request. The request is converted to live user info.
 */
package app.live.callback

import app.live.room.CoGuestStoreImpl
import app.live.room.UserInfoConverter
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.GuestListener

internal class HostInvitationCancelledNotifier(
    private val request: TUIRoomDefine.Request,
    private val controller: CoGuestStoreImpl,
) : (GuestListener) -> Unit {
    override fun invoke(listener: GuestListener) {
        controller.logger.log(0, "Listener: onHostInvitationCancelled with userID=${request.userId}")
        listener.onHostInvitationCancelled(UserInfoConverter.requestToLiveUserInfo(request))
    }
}
