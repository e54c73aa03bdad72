/*
 * Adapts a friendship listener so that the friendship manager holds it only weakly: each of the
 * eight callbacks fetches the target, forwards the event when it is still alive, and otherwise
 * unregisters this wrapper from the friendship manager. Blacklist, application and friend-list
 * events all follow the same path, so any change to the removal rule must be made in every
 * override.
 */
package listeners

import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendshipListener
import com.tencent.imsdk.v2.V2TIMManager
import java.lang.ref.WeakReference

class WeakFriendshipListener(target:V2TIMFriendshipListener): V2TIMFriendshipListener(){
    /**
     * Holding the target weakly lets it be collected while this wrapper is still registered; the
     * wrapper, not the target, is what gets removed.
     */
    private val listenerRef = WeakReference(target)

    override fun onBlackListAdd(infoList: List<V2TIMFriendInfo?>?) {
        val listener = listenerRef.get()
        // Removal passes this wrapper, so it must be the same instance that was registered with
        // the friendship manager.
        if (listener == null) V2TIMManager.getFriendshipManager()
            .removeFriendListener(this)
        else listener.onBlackListAdd(infoList)
    }

    override fun onBlackListDeleted(userIDList: List<String?>?) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getFriendshipManager()
            .removeFriendListener(this)
        else listener.onBlackListDeleted(userIDList)
    }

    override fun onFriendApplicationListAdded(applicationList: List<V2TIMFriendApplication?>?) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getFriendshipManager()
            .removeFriendListener(this)
        else listener.onFriendApplicationListAdded(applicationList)
    }

    override fun onFriendApplicationListDeleted(userIDList: List<String?>?) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getFriendshipManager()
            .removeFriendListener(this)
        else listener.onFriendApplicationListDeleted(userIDList)
    }

    /**
     * This event carries no data, yet it still acts as the trigger that detects a collected
     * target.
     */
    override fun onFriendApplicationListRead() {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getFriendshipManager()
            .removeFriendListener(this)
        else listener.onFriendApplicationListRead()
    }

    override fun onFriendInfoChanged(infoList: List<V2TIMFriendInfo?>?) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getFriendshipManager()
            .removeFriendListener(this)
        else listener.onFriendInfoChanged(infoList)
    }

    override fun onFriendListAdded(infoList: List<V2TIMFriendInfo?>?) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getFriendshipManager()
            .removeFriendListener(this)
        else listener.onFriendListAdded(infoList)
    }

    override fun onFriendListDeleted(userIDList: List<String?>?) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getFriendshipManager()
            .removeFriendListener(this)
        else listener.onFriendListDeleted(userIDList)
    }
}
