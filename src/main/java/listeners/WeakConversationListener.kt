/*
 * Forwards conversation events to a weakly held listener and, once that listener has been garbage
 * collected, removes itself from the conversation manager instead of forwarding.
 */
package listeners

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager
import java.lang.ref.WeakReference

class WeakConversationListener(target: V2TIMConversationListener): V2TIMConversationListener() {
    private val listenerRef = WeakReference(target)

    override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>) {
        // Reading the reference into a local keeps the target alive for the rest of this call, so
        // the null check and the forward see the same object.
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getConversationManager()
            .removeConversationListener(this)
        else listener.onConversationChanged(conversationList)
    }

    override fun onConversationDeleted(conversationIDList: MutableList<String>) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getConversationManager()
            .removeConversationListener(this)
        else listener.onConversationDeleted(conversationIDList)
    }

    override fun onNewConversation(conversationList: MutableList<V2TIMConversation>) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getConversationManager()
            .removeConversationListener(this)
        else listener.onNewConversation(conversationList)
    }

    override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
        // A count change that arrives after collection only triggers removal; that count is not
        // delivered to anyone through this wrapper.
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getConversationManager()
            .removeConversationListener(this)
        else listener.onTotalUnreadMessageCountChanged(totalUnreadCount)
    }
}
