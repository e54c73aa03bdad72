/*
 * When invoked with a guest listener, logs and then reports that the guest was removed from a
 * seat. It passes the seat index and the user who did it.
 */
package app.live.callback

import app.live.room.CoGuestStoreImpl
import app.live.room.UserInfoConverter
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.GuestListener

internal class KickedOffSeatNotifier(
    private val controller: CoGuestStoreImpl,
    private val seatIndex: Int,
    private val operateUser: TUIRoomDefine.UserInfo,
) : (GuestListener) -> Unit {
    override fun invoke(listener: GuestListener) {
        controller.logger.log(0, "Listener: onKickedOffSeat with seatIndex=$seatIndex, operateUserID=${operateUser.userId}")
        // The seat index is forwarded unchanged. Only the operating user is converted to live user
        // info.
        listener.onKickedOffSeat(seatIndex, UserInfoConverter.roomUserToLiveUserInfo(operateUser))
    }
}
