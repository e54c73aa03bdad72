/*
 * Turns co-guest application responses into calls on every registered connection observer of the
 * owning hub. An accepted response first starts the camera and microphone on the owner's view when
 * its auto-open flags are set, then notifies observers of the acceptance; a rejection notifies
 * observers only. A missing response is forwarded only for the timeout reason, reported with the
 * local user's own profile. The companion helpers do the per-observer conversion and are applied
 * through forEachConnectionObserver.
 */
package app.live

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.GuestListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.NoResponseReason
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine

class GuestConnectionListener(
    private val owner: LiveCoreViewObserverHub
) : GuestListener() {

    companion object {
        fun notifyConnectionAccepted(
            guestUser: LiveUserInfo,
            observer: LiveCoreViewDefine.ConnectionObserver?
        ) {
            observer?.onUserConnectionAccepted(LiveUserInfoConverter.toUserInfo(guestUser))
        }

        /**
         * Timeout carries no guest user, so the info is filled from TUIRoomEngine.getSelfInfo(); a
         * null observer skips the lookup entirely.
         */
        fun notifyConnectionTimeout(observer: LiveCoreViewDefine.ConnectionObserver?) {
            if (observer != null) {
                val userInfo = TUIRoomDefine.UserInfo()
                userInfo.userId = TUIRoomEngine.getSelfInfo().userId
                userInfo.userName = TUIRoomEngine.getSelfInfo().userName
                userInfo.avatarUrl = TUIRoomEngine.getSelfInfo().avatarUrl
                observer.onUserConnectionTimeout(userInfo)
            }
        }

        fun notifyConnectionRejected(
            guestUser: LiveUserInfo,
            observer: LiveCoreViewDefine.ConnectionObserver?
        ) {
            observer?.onUserConnectionRejected(LiveUserInfoConverter.toUserInfo(guestUser))
        }
    }

    override fun onGuestApplicationResponded(isAccept: Boolean, guestUser: LiveUserInfo) {
        if (isAccept) {
            owner.logger.log(
                0,
                "onUserConnectionAccepted:${owner.viewRef.get()?.let { it.coGuestAutoOpenCamera }}"
            )
            // Camera facing comes from the shared device state, so the guest's camera starts on
            // the side currently recorded there.
            val isFrontCamera = DeviceStore.shared().deviceState.isFrontCamera.value
            // If viewRef.get() yields null, no device is started but observers are still notified
            // below.
            if (owner.viewRef.get()?.coGuestAutoOpenCamera == true) {
                owner.viewRef.get()?.startCamera(isFrontCamera, null)
            }
            if (owner.viewRef.get()?.coGuestAutoOpenMicrophone == true) {
                owner.viewRef.get()?.startMicrophone(null)
            }
            owner.forEachConnectionObserver { notifyConnectionAccepted(guestUser, it) }
        } else {
            owner.logger.log(0, "onGuestApplicationResponded => onUserConnectionRejected")
            owner.forEachConnectionObserver { notifyConnectionRejected(guestUser, it) }
        }
    }

    override fun onGuestApplicationNoResponse(reason: NoResponseReason) {
        // Other NoResponseReason values are ignored and reach no observer.
        if (reason == NoResponseReason.TIMEOUT) {
            owner.logger.log(0, "onGuestApplicationNoResponse => onUserConnectionTimeout")
            owner.forEachConnectionObserver { notifyConnectionTimeout(it) }
        }
    }
}
