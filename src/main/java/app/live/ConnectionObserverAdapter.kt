/*
 * Receives cross-room connection events and fans each out to the connection observers reached
 * through the hub's forEachConnectionObserver. Each override passes a lambda to the hub, and the
 * hub hands each observer to it as `it`. The lambda calls a private notify helper, which skips the
 * callback when that observer is null. The user-list change is the only event that sends more than
 * one kind of callback.
 */
package app.live

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager.ConnectionUser
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager.Observer
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine

class ConnectionObserverAdapter(private val dispatcher: LiveCoreViewObserverHub) :
    Observer() {
    override fun onConnectionRequestAccept(invitee: ConnectionUser) {
        dispatcher.forEachConnectionObserver { notifyCrossRoomConnectionAccepted(invitee, it) }
    }

    override fun onConnectionRequestCancelled(inviter: ConnectionUser?) {
        dispatcher.forEachConnectionObserver { notifyCrossRoomConnectionCancelled(inviter, it) }
    }

    /**
     * Only the inviter reaches observers; the connected user list and extension info are dropped
     * here.
     */
    override fun onConnectionRequestReceived(inviter: ConnectionUser?, connectedUserList: MutableList<ConnectionUser>?, extensionInfo: String?) {
        dispatcher.forEachConnectionObserver { notifyCrossRoomConnectionRequest(inviter, it) }
    }

    override fun onConnectionRequestReject(invitee: ConnectionUser) {
        dispatcher.forEachConnectionObserver { notifyCrossRoomConnectionRejected(invitee, it) }
    }

    /**
     * Both sides are passed on, and the invitee may be null.
     */
    override fun onConnectionRequestTimeout(inviter: ConnectionUser, invitee: ConnectionUser?) {
        dispatcher.forEachConnectionObserver { notifyCrossRoomConnectionTimeout(inviter, invitee, it) }
    }

    override fun onConnectionUserListChanged(connectedList: MutableList<ConnectionUser>?, joinedList: MutableList<ConnectionUser>?, leavedList: MutableList<ConnectionUser>?) {
        // Every observer first gets the full connected list, then one exit callback for each user
        // in leavedList. With two users leaving and three observers, that is three list updates
        // followed by six exit callbacks. joinedList is not forwarded, and a null leavedList
        // yields no exit callbacks.
        dispatcher.forEachConnectionObserver { notifyConnectedRoomsUpdated(connectedList, it) }
        leavedList?.forEach { user ->
            dispatcher.forEachConnectionObserver { notifyCrossRoomConnectionExited(user, it) }
        }
    }

    /**
     * Every helper takes the event data first and the observer last, so each call site can pass
     * the hub's `it` straight through.
     */
    private fun notifyConnectedRoomsUpdated(connectedRoomList: MutableList<ConnectionUser>?, observer: LiveCoreViewDefine.ConnectionObserver?) {
        observer?.onConnectedRoomsUpdated(connectedRoomList)
    }

    private fun notifyCrossRoomConnectionAccepted(user: ConnectionUser, observer: LiveCoreViewDefine.ConnectionObserver?) {
        observer?.onCrossRoomConnectionAccepted(user)
    }

    private fun notifyCrossRoomConnectionCancelled(user: ConnectionUser?, observer: LiveCoreViewDefine.ConnectionObserver?) {
        observer?.onCrossRoomConnectionCancelled(user)
    }

    private fun notifyCrossRoomConnectionExited(user: ConnectionUser, observer: LiveCoreViewDefine.ConnectionObserver?) {
        observer?.onCrossRoomConnectionExited(user)
    }

    private fun notifyCrossRoomConnectionRejected(user: ConnectionUser, observer: LiveCoreViewDefine.ConnectionObserver?) {
        observer?.onCrossRoomConnectionRejected(user)
    }

    private fun notifyCrossRoomConnectionRequest(user: ConnectionUser?, observer: LiveCoreViewDefine.ConnectionObserver?) {
        observer?.onCrossRoomConnectionRequest(user)
    }

    private fun notifyCrossRoomConnectionTimeout(inviter: ConnectionUser, user: ConnectionUser?, observer: LiveCoreViewDefine.ConnectionObserver?) {
        observer?.onCrossRoomConnectionTimeout(inviter, user)
    }
}
