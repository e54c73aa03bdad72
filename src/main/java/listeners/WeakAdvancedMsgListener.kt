/*
 * Wraps a message listener in a weak reference so that registering the wrapper with the message
 * manager does not keep the real listener reachable. Each callback looks up the target; if it has
 * been collected, the wrapper unregisters itself and the event is dropped, otherwise the event is
 * forwarded unchanged.
 */
package listeners

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReactionChangeInfo
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import java.lang.ref.WeakReference

class WeakAdvancedMsgListener(target: V2TIMAdvancedMsgListener): V2TIMAdvancedMsgListener(){
    /**
     * The caller must keep the target strongly reachable elsewhere, or it may be collected and
     * stop receiving events.
     */
    private val listenerRef = WeakReference(target)

    override fun onRecvMessageExtensionsDeleted(msgID: String, extensionKeys: MutableList<String?>) {
        val listener = listenerRef.get()
        // Self-removal happens lazily, on the first event after collection; until then the wrapper
        // stays registered.
        if (listener == null) V2TIMManager.getMessageManager()
            .removeAdvancedMsgListener(this)
        else listener.onRecvMessageExtensionsDeleted(msgID, extensionKeys)
    }

    override fun onRecvMessageModified(msg: V2TIMMessage) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getMessageManager()
            .removeAdvancedMsgListener(this)
        else listener.onRecvMessageModified(msg)
    }

    override fun onRecvMessageReactionsChanged(changedList: MutableList<V2TIMMessageReactionChangeInfo?>) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getMessageManager()
            .removeAdvancedMsgListener(this)
        else listener.onRecvMessageReactionsChanged(changedList)
    }

    override fun onRecvMessageReadReceipts(receiptList: MutableList<V2TIMMessageReceipt?>) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getMessageManager()
            .removeAdvancedMsgListener(this)
        else listener.onRecvMessageReadReceipts(receiptList)
    }

    override fun onRecvMessageRevoked(
        msgID: String?,
        operateUser: V2TIMUserFullInfo?,
        reason: String?
    ) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getMessageManager()
            .removeAdvancedMsgListener(this)
        else listener.onRecvMessageRevoked(msgID, operateUser, reason)
    }

    /**
     * Each override repeats this check-then-forward pattern, reading the target once into a local
     * so it cannot be collected partway through the call.
     */
    override fun onRecvNewMessage(msg: V2TIMMessage) {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getMessageManager()
            .removeAdvancedMsgListener(this)
        else listener.onRecvNewMessage(msg)
    }
}
