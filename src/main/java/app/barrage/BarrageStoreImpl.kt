/*
 * Holds the barrage state for one live room: a bounded message list and a send-allowed flag, both
 * MutableStateFlows exposed through barrageState. Outgoing text and custom messages go to the
 * shared room engine. Each send passes a callback object that logs the outcome and relays it to
 * the caller's optional handler. Incoming messages reach addMessage through BarrageRoomObserver,
 * which is registered in beforeEnterRoom and removed in leaveRoom. Local tips take the same
 * addMessage path without being sent. The list never exceeds maxMessageCount entries and drops the
 * oldest first.
 */
package app.barrage

import app.live.room.LiveRoomLifecycle
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageState
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import listeners.Logger

class BarrageStoreImpl(val liveID: String) : BarrageStore(), LiveRoomLifecycle {
    val roomEngine: TUIRoomEngine = TUIRoomEngine.sharedInstance()
    val logger: Logger = io.trtc.tuikit.atomicxcore.api.view.LoggerFactory.create(
        "BarrageStoreImpl",
        "file",
        "AtomicXCore-Live",
        "BarrageStoreImpl"
    )
    /**
     * Cap on stored messages: once 1000 are held, each new one evicts the oldest.
     */
    val maxMessageCount = 1000
    val roomObserver = BarrageRoomObserver(this)

    /**
     * The initial capacity equals the cap, and addMessage always replaces this deque with a new
     * copy rather than mutating it.
     */
    val messageList = MutableStateFlow(ArrayDeque<Barrage>(maxMessageCount))

    /**
     * Starts true and is changed by BarrageRoomObserver when the room's send permission changes.
     */
    val allowSendMessage = MutableStateFlow(true)

    /**
     * Wraps the same flow instances, so updates to messageList and allowSendMessage are visible
     * through barrageState.
     */
    override val barrageState: BarrageState = BarrageState(
        messageList,
        allowSendMessage
    )

    // ——— API methods ———
    override fun appendLocalTip(message: Barrage) {
        // A local tip is only shown in the list and never goes through the room engine.
        addMessage(message)
    }

    override fun sendTextMessage(text: String?, extensionInfo: Map<String, String>?, completionHandler: CompletionHandler?) {
        logger.log(0, "API: sendTextMessage called with text=$text, extensionInfo=$extensionInfo")
        val textMessage = TUIRoomDefine.RoomTextMessage().apply {
            textContent = text
            this.extensionInfo = extensionInfo
        }

        // The result arrives later through TextMessageCallback, which calls completionHandler if
        // one was given.
        roomEngine.sendTextMessage(textMessage, TextMessageCallback(this, completionHandler))
    }

    override fun sendCustomMessage(businessID: String?, data: String?, completionHandler: CompletionHandler?) {
        logger.log(0, "API: sendCustomMessage called with businessID=$businessID, data=$data")
        val customMessage = TUIRoomDefine.RoomCustomMessage().apply {
            businessId = businessID
            this.data = data
        }
        roomEngine.sendCustomMessage(customMessage, CustomMessageCallback(this, completionHandler))
    }

    // ——— LiveRoomLifecycle ———
    override fun beforeEnterRoom(liveID: String) {
        logger.log(0, "API: beforeEnterRoom called with liveID=$liveID, maxMessageCount=$maxMessageCount")
        // Room events reach addMessage only after this registration.
        roomEngine.addObserver(roomObserver)
    }

    override fun afterEnterRoom(liveInfo: LiveInfo) {
        logger.log(0, "API: afterEnterRoom called with liveID=${liveInfo.liveID}, allowSendMessage=${allowSendMessage.value}")
    }

    override fun leaveRoom(liveID: String) {
        logger.log(0, "API: leaveRoom called with liveID=$liveID, messageCount=${messageList.value.size}")
        // Removing the observer stops new messages, but the list keeps the messages it already
        // holds.
        roomEngine.removeObserver(roomObserver)
    }

    // ——— Internal ———
    fun addMessage(message: Barrage) {
        messageList.update { list ->
            val newList = ArrayDeque(list)
            // Example: with 1000 entries, the first (oldest) is removed and the new one is added,
            // so the size stays 1000.
            if (newList.size >= maxMessageCount) {
                newList.removeFirst()
            }
            newList.add(message)
            newList
        }
    }
}
