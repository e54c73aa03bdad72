/*
 * Runs when answering a seat application succeeds. The requesting user is removed from the guest
 * list whether the application was accepted or rejected.
 */
package app.live.callback

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import app.live.room.CoGuestStoreImpl

class ResponseApplicationSuccessAction(val controller: CoGuestStoreImpl, val isAccept: Boolean, val request: TUIRoomDefine.Request) : () -> Unit {
    override fun invoke() {
        controller.logger.log(0, "Response: responseApplication onSuccess with isAccept=${isAccept}")
        CoGuestStoreImpl.removeGuest(controller, request.userId)
    }
}
