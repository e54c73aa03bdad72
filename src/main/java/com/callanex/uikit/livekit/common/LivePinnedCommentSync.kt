package com.callanex.uikit.livekit.common

import android.os.Handler
import android.os.Looper
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveRoomSettingBridge
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

/**
 * Pinned comments of a live room (at most [MAX_PINS]). The owner keeps the list in the room
 * metadata under [META_KEY] and announces each change with a room custom message; admins ask the
 * owner to pin or unpin through request / result messages.
 */
object LivePinnedCommentSync {
    const val META_KEY = "pins"
    const val BUSINESS_ID = "live_pin_comment_v1"
    const val REQUEST_BUSINESS_ID = "live_pin_comment_request_v1"
    const val MAX_PINS = 5

    private const val TYPE_SYNC = "sync"
    private const val TYPE_REQUEST = "request"
    private const val TYPE_RESULT = "result"

    internal val LOGGER = LiveKitLogger.getCommonLogger("LivePinnedCommentSync")
    internal val mainHandler = Handler(Looper.getMainLooper())

    /** Guards [itemsByRoom], [pendingOwnerRequests] and the persist queue. */
    internal val stateLock = Any()

    /** Admin requests waiting for the owner's result, by request id. */
    internal val pendingOwnerRequests = HashMap<String, (Boolean) -> Unit>()

    private val itemsByRoom = HashMap<String, List<Item>>()
    private val listeners = CopyOnWriteArrayList<Listener>()
    private val persistQueue = ArrayDeque<PersistRequest>()
    private var persisting = false
    private var inFlight: PersistRequest? = null
    private var boundRoomId = ""

    data class Item(
        val id: String,
        val userId: String,
        val userName: String,
        val text: String,
        val time: Long,
    )

    interface Listener {
        fun onPinnedCommentsChanged(roomId: String, items: List<Item>)
    }

    /** One metadata write of a room's list; [callback] learns whether it was stored. */
    class PersistRequest(
        val roomId: String,
        val items: List<Item>,
        val callback: (Boolean) -> Unit,
    )

    @JvmStatic
    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** Switches to a room; lists of other rooms are dropped. */
    @JvmStatic
    fun bindRoom(roomId: String) {
        synchronized(stateLock) {
            if (boundRoomId == roomId) return
            boundRoomId = roomId
            itemsByRoom.keys.retainAll { it == roomId }
        }
    }

    @JvmStatic
    fun current(roomId: String): List<Item> = synchronized(stateLock) { itemsByRoom[roomId].orEmpty() }

    @JvmStatic
    fun findByUserAndText(roomId: String, userId: String, text: String): Item? {
        val normalized = text.trim()
        return current(roomId).firstOrNull { it.userId == userId && it.text == normalized }
    }

    /** The owner and the room's admins may pin and unpin. */
    @JvmStatic
    fun canManagePins(ownerId: String?): Boolean = LiveRoomSelfRole.canManageRoom(ownerId)

    /** Takes the list stored in the room metadata; true when it differs from the known one. */
    @JvmStatic
    fun applyFromMeta(meta: Map<String, String>?, roomId: String): Boolean {
        val raw = meta?.get(META_KEY) ?: return false
        return replace(roomId, parseItems(raw))
    }

    /**
     * Handles a room custom message of this feature. A sync message replaces the list (true when it
     * changed it); requests are served when this user owns the room; results complete a pending
     * request.
     */
    @JvmStatic
    fun applyMessage(message: TUIRoomDefine.RoomCustomMessage): Boolean {
        if (message.businessId != BUSINESS_ID && message.businessId != REQUEST_BUSINESS_ID) return false
        val json = runCatching { JSONObject(message.data) }.getOrNull() ?: return false
        val roomId = json.optString("roomId").ifBlank { message.roomId }
        when (json.optString("type")) {
            TYPE_SYNC -> {
                val ownerId = runCatching { LiveListStore.shared().liveState.currentLive.value.liveOwner.userID }.getOrDefault("")
                if (ownerId.isBlank() || message.sender.userId != ownerId) return false
                return replace(roomId, parseItems(json.optJSONArray("items")?.toString() ?: "[]"))
            }
            TYPE_REQUEST -> {
                if (json.optString("ownerId") == LiveRoomSelfRole.selfUserId()) {
                    serveOwnerRequest(message.sender.userId, json.optString("requestId"), roomId, json)
                }
            }
            TYPE_RESULT -> {
                val pending = synchronized(stateLock) { pendingOwnerRequests.remove(json.optString("requestId")) }
                pending?.invoke(json.optBoolean("ok"))
            }
        }
        return false
    }

    /** Owner side: adds the comment (or keeps an identical pin) and stores the list. */
    @JvmStatic
    fun pin(roomId: String, userId: String, userName: String, text: String, callback: (Boolean) -> Unit) {
        val normalized = text.trim()
        val items = latestItems(roomId)
        if (roomId.isBlank() || normalized.isEmpty()) {
            callback(false)
            return
        }
        if (items.any { it.userId == userId && it.text == normalized }) {
            callback(true)
            return
        }
        if (items.size >= MAX_PINS) {
            callback(false)
            return
        }
        val item = Item(UUID.randomUUID().toString(), userId, userName, normalized, System.currentTimeMillis())
        persist(PersistRequest(roomId, items + item, callback))
    }

    /** Owner side: removes the pin with that id, or with that user and text. */
    @JvmStatic
    fun unpin(roomId: String, pinId: String, userId: String, text: String, callback: (Boolean) -> Unit) {
        val items = latestItems(roomId)
        val remaining = items.filterNot(RemovedItemMatcher(pinId, userId, text.trim()))
        if (remaining.size == items.size) {
            // Nothing matched: the pin is already gone.
            callback(true)
            return
        }
        persist(PersistRequest(roomId, remaining, callback))
    }

    @JvmStatic
    fun requestPinFromOwner(roomId: String, userId: String, userName: String, text: String, callback: (Boolean) -> Unit) {
        sendOwnerRequest(
            roomId, "pin",
            JSONObject().put("userId", userId).put("userName", userName).put("text", text),
            callback,
        )
    }

    @JvmStatic
    fun requestUnpinFromOwner(roomId: String, pinId: String, userId: String, text: String, callback: (Boolean) -> Unit) {
        sendOwnerRequest(
            roomId, "unpin",
            JSONObject().put("pinId", pinId).put("userId", userId).put("text", text),
            callback,
        )
    }

    /** Owner side: tells the requesting admin how the request ended. */
    @JvmStatic
    fun sendOwnerResult(roomId: String, requestId: String, ok: Boolean) {
        val data = JSONObject()
            .put("type", TYPE_RESULT)
            .put("roomId", roomId)
            .put("requestId", requestId)
            .put("ok", ok)
        send(roomId, data, SendOwnerResultCallback(requestId))
    }

    /**
     * Checks a finished metadata write by reading the list back: the request succeeds only when the
     * room holds what was written. Then the next queued write starts.
     */
    @JvmStatic
    fun verifyPersist(request: PersistRequest, ok: Boolean) {
        if (!ok) {
            LOGGER.warn("persist pins failed roomId=${request.roomId}")
            request.callback(false)
            drainNext()
            return
        }
        LiveRoomMeta.read { meta ->
            val stored = meta[META_KEY]?.let { parseItems(it) }
            val verified = stored == null || stored.map { it.id } == request.items.map { it.id }
            if (verified) {
                replace(request.roomId, request.items)
                broadcast(request.roomId, request.items)
            } else {
                LOGGER.warn("persist pins not verified roomId=${request.roomId}")
            }
            request.callback(verified)
            drainNext()
        }
    }

    private fun persist(request: PersistRequest) {
        val start = synchronized(stateLock) {
            persistQueue.addLast(request)
            val idle = !persisting
            persisting = true
            idle
        }
        if (start) drainNext()
    }

    /** Writes the next queued list; the queue goes idle when it is empty. */
    private fun drainNext() {
        val next = synchronized(stateLock) {
            val head = persistQueue.removeFirstOrNull()
            inFlight = head
            if (head == null) persisting = false
            head
        } ?: return
        val done = DrainPersistQueueCallback(next)
        runCatching {
            LiveListStore.shared().updateLiveMetaData(
                hashMapOf(META_KEY to encodeItems(next.items)),
                object : CompletionHandler {
                    override fun onSuccess() = done(true)

                    override fun onFailure(code: Int, desc: String) = done(false)
                },
            )
        }.onFailure { done(false) }
    }

    /** The list as it will be once the queued and running writes of the room are stored. */
    private fun latestItems(roomId: String): List<Item> = synchronized(stateLock) {
        persistQueue.lastOrNull { it.roomId == roomId }?.items
            ?: inFlight?.takeIf { it.roomId == roomId }?.items
            ?: itemsByRoom[roomId].orEmpty()
    }

    private fun sendOwnerRequest(roomId: String, action: String, payload: JSONObject, callback: (Boolean) -> Unit) {
        val ownerId = runCatching { LiveListStore.shared().liveState.currentLive.value.liveOwner.userID }.getOrDefault("")
        if (roomId.isBlank() || ownerId.isBlank()) {
            callback(false)
            return
        }
        val requestId = UUID.randomUUID().toString()
        synchronized(stateLock) { pendingOwnerRequests[requestId] = callback }
        payload.put("type", TYPE_REQUEST)
            .put("action", action)
            .put("roomId", roomId)
            .put("ownerId", ownerId)
            .put("requestId", requestId)
        send(roomId, payload, SendOwnerRequestCallback(action, requestId, roomId, callback), REQUEST_BUSINESS_ID)
    }

    /** The owner first reloads the admin list, so an admin added a moment ago is recognised. */
    private fun serveOwnerRequest(requesterId: String, requestId: String, roomId: String, json: JSONObject) {
        val listener = Ref.ObjectRef<ITUINotification?>()
        listener.element = LiveRoomSettingBridge.fetchManageUsers(
            5,
            true,
            OwnerRequestListCallback(listener, OwnerRequestHandler(requesterId, requestId, roomId, json)),
        )
    }

    private fun broadcast(roomId: String, items: List<Item>) {
        val data = JSONObject()
            .put("type", TYPE_SYNC)
            .put("roomId", roomId)
            .put("items", JSONArray(encodeItems(items)))
        send(roomId, data, object : TUIRoomDefine.SendCustomMessageCallback {
            override fun onSuccess(message: TUIRoomDefine.RoomCustomMessage) {}

            override fun onError(error: com.tencent.cloud.tuikit.engine.common.TUICommonDefine.Error, message: String) {
                LOGGER.warn("pins sync message failed roomId=$roomId error=$error message=$message")
            }
        })
    }

    private fun send(
        roomId: String,
        data: JSONObject,
        callback: TUIRoomDefine.SendCustomMessageCallback,
        businessId: String = BUSINESS_ID,
    ) {
        val message = TUIRoomDefine.RoomCustomMessage().apply {
            this.roomId = roomId
            this.businessId = businessId
            this.data = data.toString()
            sender.userId = runCatching { TUILogin.getUserId() }.getOrNull().orEmpty()
        }
        TUIRoomEngine.sharedInstance().sendCustomMessage(message, callback)
    }

    private fun replace(roomId: String, items: List<Item>): Boolean {
        val changed = synchronized(stateLock) {
            if (itemsByRoom[roomId] == items) false else {
                itemsByRoom[roomId] = items
                true
            }
        }
        if (changed) listeners.forEach { runCatching { it.onPinnedCommentsChanged(roomId, items) } }
        return changed
    }

    private fun parseItems(raw: String): List<Item> {
        val array = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        val items = ArrayList<Item>()
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i) ?: continue
            val id = obj.optString("id")
            val text = obj.optString("text").trim()
            if (id.isBlank() || text.isEmpty()) continue
            items.add(Item(id, obj.optString("userId"), obj.optString("userName"), text, obj.optLong("time")))
        }
        return items.take(MAX_PINS)
    }

    private fun encodeItems(items: List<Item>): String {
        val array = JSONArray()
        items.forEach {
            array.put(
                JSONObject()
                    .put("id", it.id)
                    .put("userId", it.userId)
                    .put("userName", it.userName)
                    .put("text", it.text)
                    .put("time", it.time)
            )
        }
        return array.toString()
    }
}
