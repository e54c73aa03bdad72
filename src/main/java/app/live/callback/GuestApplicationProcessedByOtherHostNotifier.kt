/*
 * Tells a host listener that a guest's application was handled by another host. It passes both the
 * applicant, taken from the request, and the operating user, each converted to live user info.
 */
package app.live.callback

import app.live.room.CoGuestStoreImpl
import app.live.room.UserInfoConverter
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.HostListener

internal class GuestApplicationProcessedByOtherHostNotifier(
    private val controller: CoGuestStoreImpl,
    private val request: TUIRoomDefine.Request,
    private val operateUser: TUIRoomDefine.UserInfo,
) : (HostListener) -> Unit {
    override fun invoke(listener: HostListener) {
        controller.logger.log(0, "Listener: onGuestApplicationProcessedByOtherHost with userID=${request.userId}, operateUserID=${operateUser.userId}")
        // Two different converters are used: one for the request and one for the room user, so the
        // two arguments come from different source types.
        listener.onGuestApplicationProcessedByOtherHost(UserInfoConverter.requestToLiveUserInfo(request), UserInfoConverter.roomUserToLiveUserInfo(operateUser))
    }
}
