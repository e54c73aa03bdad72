/*
 * Translates room engine callbacks into calls on the hub's deprecated view and on its connection
 * observers. Each handler reads shared state from the hub (viewRef, logger, observerId) and sends
 * results out through hub.forEachConnectionObserver, which skips collected observers. Seat and
 * request data are copied into fresh UserInfo objects before observers see them. Room dismissal
 * also makes the hub unregister its listeners.
 */
package app.live

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.Request
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestAction
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RoomDismissedReason
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.SeatInfo
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.UserInfo
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine.ConnectionObserver
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated

class LiveRoomObserver(private val hub: LiveCoreViewObserverHub) : TUIRoomObserver() {
    /**
     * When kicked off a seat, a camera or microphone that the co-guest auto-open flags turned on
     * is stopped and its flag cleared. Each step re-reads the weak view reference through a safe
     * call, so a collected view skips that step.
     */
    override fun onKickedOffSeat(seatIndex: Int, operateUser: UserInfo) {
        val view = hub.viewRef.get() as LiveCoreViewDeprecated?
        if (view?.coGuestAutoOpenCamera == true) {
            (hub.viewRef.get() as LiveCoreViewDeprecated?)?.stopCamera()
            (hub.viewRef.get() as LiveCoreViewDeprecated?)?.coGuestAutoOpenCamera = false
        }
        val view2 = hub.viewRef.get() as LiveCoreViewDeprecated?
        if (view2?.coGuestAutoOpenMicrophone == true) {
            (hub.viewRef.get() as LiveCoreViewDeprecated?)?.stopMicrophone()
            (hub.viewRef.get() as LiveCoreViewDeprecated?)?.coGuestAutoOpenMicrophone = false
        }
        // Observers learn of the termination only after the local devices have been stopped.
        hub.forEachConnectionObserver { obj: ConnectionObserver? ->
            notifyUserConnectionTerminated(
                obj
            )
        }
    }

    override fun onRequestCancelled(request: Request, info: UserInfo?) {
        // Only take-seat requests count as connection events; other request actions are ignored.
        if (request.requestAction == RequestAction.REQUEST_TO_TAKE_SEAT) {
            hub.forEachConnectionObserver { observer: ConnectionObserver? -> notifyUserConnectionCancelled(request, observer) }
        }
    }

    override fun onRequestReceived(request: Request?) {
        // A null request returns before any observer is touched.
        if (request == null) return
        if (request.requestAction == RequestAction.REQUEST_TO_TAKE_SEAT) {
            hub.forEachConnectionObserver { observer: ConnectionObserver? -> notifyUserConnectionRequest(request, observer) }
        }
    }

    override fun onRoomDismissed(roomId: String?, reason: RoomDismissedReason?) {
        // Logged with the hub id so that a room's dismissal can be matched to its hub.
        hub.logger.log(0, "roomEngineObserver onRoomDismissed oid:" + hub.observerId + ",roomId:" + roomId + ",reason:" + reason)
        // Listeners are detached before observers are told; a null roomId skips detaching, but
        // observers are still notified with null.
        if (roomId != null) {
            hub.unregisterObservers(roomId)
        }
        hub.forEachConnectionObserver { observer: ConnectionObserver? ->
            notifyRoomDismissed(
                roomId,
                observer
            )
        }
    }

    override fun onSeatListChanged(
        seatList: MutableList<SeatInfo?>?,
        joinSeatList: MutableList<SeatInfo?>?,
        leaveSeatList: MutableList<SeatInfo?>?
    ) {
        // Each seat list becomes a UserInfo list of the same length. A null list gives an empty
        // list, and a null entry gives a blank UserInfo instead of being skipped: seatList [A,
        // null, B] yields A, a blank entry, then B.
        val connectedUsers: MutableList<UserInfo> = ArrayList()
        seatList?.forEach { seat ->
            val userInfo: UserInfo = UserInfo()
            if (seat != null) {
                userInfo.userId = seat.userId
                userInfo.userName = seat.userName
                userInfo.avatarUrl = seat.avatarUrl
            }
            connectedUsers.add(userInfo)
        }
        val joinedUsers: MutableList<UserInfo> = ArrayList()
        joinSeatList?.forEach { seat ->
            val userInfo: UserInfo = UserInfo()
            if (seat != null) {
                userInfo.userId = seat.userId
                userInfo.userName = seat.userName
                userInfo.avatarUrl = seat.avatarUrl
            }
            joinedUsers.add(userInfo)
        }
        val leavedUsers: MutableList<UserInfo> = ArrayList()
        leaveSeatList?.forEach { seat ->
            val userInfo: UserInfo = UserInfo()
            if (seat != null) {
                userInfo.userId = seat.userId
                userInfo.userName = seat.userName
                userInfo.avatarUrl = seat.avatarUrl
            }
            leavedUsers.add(userInfo)
        }
        // All observers first get the aggregate update, and only then does each leaver get its own
        // exit event.
        hub.forEachConnectionObserver { observer: ConnectionObserver? -> notifyConnectedUsersUpdated(connectedUsers, joinedUsers, leavedUsers, observer) }

        // The whole observer list is walked once per leaver, so 2 leavers and 3 observers give 6
        // onUserConnectionExited calls, grouped leaver by leaver.
        leavedUsers.forEach { seat ->
            hub.forEachConnectionObserver { observer: ConnectionObserver? ->
                notifyUserConnectionExited(
                    seat,
                    observer
                )
            }
        }

    }

    /**
     * The helpers do nothing for a null observer, and they build a UserInfo from the request's
     * user fields where the observer API expects a UserInfo.
     */
    companion object {
        private fun notifyUserConnectionExited(
            userInfo: UserInfo?,
            observer: ConnectionObserver?
        ) {
            observer?.onUserConnectionExited(userInfo)
        }

        private fun notifyUserConnectionCancelled(
            request: Request,
            observer: ConnectionObserver?
        ) {
            observer?.let {
                val userInfo: UserInfo = UserInfo()
                userInfo.userId = request.userId
                userInfo.userName = request.userName
                userInfo.avatarUrl = request.avatarUrl
                it.onUserConnectionCancelled(userInfo)
            }
        }

        private fun notifyUserConnectionTerminated(observer: ConnectionObserver?) {
            observer?.onUserConnectionTerminated()
        }

        private fun notifyRoomDismissed(roomId: String?, observer: ConnectionObserver?) {
            observer?.onRoomDismissed(roomId)
        }

        private fun notifyConnectedUsersUpdated(
            connectedUsers: List<UserInfo>?,
            joinedUsers: List<UserInfo>?,
            leavedUsers: List<UserInfo>?,
            observer: ConnectionObserver?
        ) {
            observer?.onConnectedUsersUpdated(
                connectedUsers, joinedUsers, leavedUsers
            )
        }

        private fun notifyUserConnectionRequest(request: Request, observer: ConnectionObserver?) {
            if (observer == null) {
                return
            }
            // Only id, name and avatar are copied; the other UserInfo fields keep their defaults.
            val userInfo: UserInfo = UserInfo()
            userInfo.userId = request.userId
            userInfo.userName = request.userName
            userInfo.avatarUrl = request.avatarUrl
            observer.onUserConnectionRequest(userInfo)
        }
    }
}
