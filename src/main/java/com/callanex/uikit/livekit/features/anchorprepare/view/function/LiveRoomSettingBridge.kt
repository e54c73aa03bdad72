package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.callanex.uikit.livekit.features.anchorprepare.view.liveinfoedit.LiveTopicItem
import org.json.JSONArray
import java.util.UUID

object LiveRoomSettingBridge {

    /**
     * Debounced saves and the flush timeout both run on the main thread, whichever thread the
     * caller uses.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val savePreRunnable = Runnable { savePreNow() }

    /**
     * The returned listener stays registered until it is passed to cancel with
     * "EVENT_SUB_KEY_SYNC_LIVE_CAN_SPEAK", and every later sync event reaches onResult.
     */
    fun checkCanSpeak(
        roomId: String,
        onResult: (canSpeak: Boolean, message: String) -> Unit
    ): ITUINotification {
        val listener = ITUINotification { key, subKey, param ->
            if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_SYNC_LIVE_CAN_SPEAK", subKey)) {
                return@ITUINotification
            }
            // A missing or non-Boolean value counts as "cannot speak", and a missing message
            // becomes an empty string.
            val canSpeak = param?.get("EVENT_PARAM_LIVE_CAN_SPEAK") as? Boolean ?: false
            val message = param?.get("EVENT_PARAM_LIVE_CAN_SPEAK_MESSAGE")?.toString() ?: ""
            onResult.invoke(canSpeak, message)
        }
        // The listener is registered before the request goes out, so a reply delivered during
        // notifyEvent is still caught.
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_CAN_SPEAK", listener)
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_CHECK_LIVE_CAN_SPEAK",
            mapOf("EVENT_PARAM_LIVE_CAN_SPEAK_ROOM_ID" to roomId),
        )
        return listener
    }

    /**
     * Replies carry no request id, so any room-setting sync event is applied to LivePrepareSession
     * while this listener stays registered.
     */
    fun fetch(onResult: () -> Unit): ITUINotification {
        val listener = ITUINotification { key, subKey, param ->
            if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_SYNC_LIVE_ROOM_SETTING", subKey)) {
                return@ITUINotification
            }
            applyRemoteSetting(LivePrepareSession, param?.get("EVENT_PARAM_LIVE_ROOM_SETTING_JSON") as? String)
            onResult()
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_ROOM_SETTING", listener)
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_FETCH_LIVE_ROOM_SETTING", HashMap())
        return listener
    }

    /**
     * The event must be the sync subKey the listener was registered under, or it stays registered.
     * A null listener does nothing.
     */
    fun cancel(event: String, listener: ITUINotification?) {
        if (listener == null) return
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", event, listener)
    }

    fun searchTopics(
        keyword: String,
        page: Int,
        pageSize: Int,
        onResult: (topics: List<LiveTopicItem>, total: Int, success: Boolean) -> Unit,
    ): ITUINotification {
        // Searches share one reply subKey, so the id drops results that belong to other searches
        // still in flight.
        val requestId = UUID.randomUUID().toString()
        val listener = ITUINotification { key, subKey, param ->
            if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_SYNC_AI_TOPIC_SEARCH", subKey)) {
                return@ITUINotification
            }
            val resultRequestId = param?.get("EVENT_PARAM_AI_TOPIC_RESULT_REQUEST_ID")?.toString()
            if (!TextUtils.equals(requestId, resultRequestId)) {
                return@ITUINotification
            }
            // Any Number is accepted, so a total sent as Long or Double is narrowed with toInt.
            val total = (param?.get("EVENT_PARAM_AI_TOPIC_TOTAL") as? Number)?.toInt() ?: 0
            val success = param?.get("EVENT_PARAM_AI_TOPIC_SUCCESS") as? Boolean ?: false
            onResult.invoke(
                parseTopics(param?.get("EVENT_PARAM_AI_TOPICS_JSON") as? String),
                total,
                success,
            )
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_AI_TOPIC_SEARCH", listener)
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SEARCH_AI_TOPICS",
            mapOf(
                "EVENT_PARAM_AI_TOPIC_KEYWORD" to keyword,
                "EVENT_PARAM_AI_TOPIC_REQUEST_ID" to requestId,
                "EVENT_PARAM_AI_TOPIC_PAGE" to page.coerceAtLeast(1),
                "EVENT_PARAM_AI_TOPIC_PAGE_SIZE" to pageSize.coerceAtLeast(1),
            ),
        )
        return listener
    }

    fun fetchTitles(batch: Int, onResult: (List<String>) -> Unit): ITUINotification {
        val listener = ITUINotification { key, subKey, param ->
            if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_SYNC_AI_TITLES", subKey)) {
                return@ITUINotification
            }
            onResult.invoke(parseStringList(param?.get("EVENT_PARAM_AI_TITLES_JSON") as? String))
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_AI_TITLES", listener)
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_FETCH_AI_TITLES",
            mapOf(
                "EVENT_PARAM_AI_BATCH" to batch.coerceIn(1, 100),
            ),
        )
        return listener
    }

    fun fetchBackgrounds(onResult: (List<LivePrepareBackground>) -> Unit): ITUINotification {
        val listener = ITUINotification { key, subKey, param ->
            if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_SYNC_LIVE_BACKGROUND_LIST", subKey)) {
                return@ITUINotification
            }
            onResult.invoke(
                parseBackgrounds(param?.get("EVENT_PARAM_LIVE_BACKGROUND_LIST_JSON") as? String),
            )
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_BACKGROUND_LIST", listener)
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_FETCH_LIVE_BACKGROUND_LIST", HashMap())
        return listener
    }

    fun fetchTopics(batch: Int, onResult: (List<LiveTopicItem>) -> Unit): ITUINotification {
        val listener = ITUINotification { key, subKey, param ->
            if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_SYNC_AI_TOPICS", subKey)) {
                return@ITUINotification
            }
            onResult.invoke(parseTopics(param?.get("EVENT_PARAM_AI_TOPICS_JSON") as? String))
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_AI_TOPICS", listener)
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_FETCH_AI_TOPICS",
            mapOf(
                "EVENT_PARAM_AI_BATCH" to batch.coerceIn(1, 100),
            ),
        )
        return listener
    }

    fun cancelBackgrounds(listener: ITUINotification?) {
        if (listener == null) return
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_BACKGROUND_LIST", listener)
    }

    fun cancelManageUsers(listener: ITUINotification?) {
        if (listener == null) return
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_MANAGE_USERS", listener)
    }

    fun muteManageUser(
        userId: String,
        listType: Int,
        onResult: (success: Boolean) -> Unit,
    ) {
        // The listener unregisters itself on the first mute result and is not returned, so it
        // cannot be cancelled early.
        val listener = object : ITUINotification {
            override fun onNotifyEvent(key: String?, subKey: String?, param: Map<String, Any>?) {
                if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                    || !TextUtils.equals("EVENT_SUB_KEY_SYNC_LIVE_MANAGE_MUTE", subKey)) {
                    return
                }
                // One-shot: stop listening once the result has arrived.
                TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_MANAGE_MUTE", this)
                onResult.invoke(param?.get("EVENT_PARAM_LIVE_MANAGE_SUCCESS") as? Boolean ?: false)
            }
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_MANAGE_MUTE", listener)
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_LIVE_MANAGE_MUTE",
            mapOf(
                "EVENT_PARAM_LIVE_MANAGE_USER_ID" to userId,
                "EVENT_PARAM_LIVE_MANAGE_LIST_TYPE" to listType,
            ),
        )
    }

    fun unmuteManageUser(
        userId: String,
        listType: Int,
        onResult: (success: Boolean) -> Unit,
    ) {
        val listener = object : ITUINotification {
            override fun onNotifyEvent(key: String?, subKey: String?, param: Map<String, Any>?) {
                if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                    || !TextUtils.equals("EVENT_SUB_KEY_SYNC_LIVE_MANAGE_UNMUTE", subKey)) {
                    return
                }
                // One-shot: stop listening once the result has arrived.
                TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_MANAGE_UNMUTE", this)
                onResult.invoke(param?.get("EVENT_PARAM_LIVE_MANAGE_SUCCESS") as? Boolean ?: false)
            }
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_MANAGE_UNMUTE", listener)
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_LIVE_MANAGE_UNMUTE",
            mapOf(
                "EVENT_PARAM_LIVE_MANAGE_USER_ID" to userId,
                "EVENT_PARAM_LIVE_MANAGE_LIST_TYPE" to listType,
            ),
        )
    }

    fun fetchManageUsers(
        listType: Int,
        persistToSession: Boolean = true,
        onResult: (List<LivePrepareAdminUser>) -> Unit,
    ): ITUINotification {
        val listener = ITUINotification { key, subKey, param ->
            if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_SYNC_LIVE_MANAGE_USERS", subKey)) {
                return@ITUINotification
            }
            // A reply without a list type is dropped. So is a reply for another list type, because
            // all list types share one reply subKey.
            val responseType = (param?.get("EVENT_PARAM_LIVE_MANAGE_LIST_TYPE") as? Number)?.toInt()
                ?: return@ITUINotification
            if (responseType != listType) {
                return@ITUINotification
            }
            val users = parseAdminUsers(
                JSONArray(param?.get("EVENT_PARAM_LIVE_MANAGE_USERS_JSON") as? String ?: "[]"),
                emptyList(),
            )
            if (persistToSession) {
                val adminState = LivePrepareSession.adminState
                // Only types 3, 4 and 5 are written to the session. Other types are still passed
                // to onResult.
                when (listType) {
                    3 -> adminState.blockedUsers = users.toMutableList()
                    4 -> adminState.mutedUsers = users.toMutableList()
                    5 -> adminState.admins = users.toMutableList()
                }
                // Runs after the list is replaced, so the id sets follow the new lists.
                adminState.syncIds()
            }
            onResult.invoke(users)
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_MANAGE_USERS", listener)
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_FETCH_LIVE_MANAGE_USERS",
            mapOf("EVENT_PARAM_LIVE_MANAGE_LIST_TYPE" to listType),
        )
        return listener
    }

    fun savePost(json: String) {
        // Blank JSON is never sent.
        if (json.isBlank()) return
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SAVE_LIVE_POST_SETTING",
            mapOf("EVENT_PARAM_LIVE_POST_SETTING_JSON" to json),
        )
    }

    fun scheduleSavePre() {
        // Debounce: calls at 0, 100 and 300 ms send one save, at 700 ms.
        mainHandler.removeCallbacks(savePreRunnable)
        mainHandler.postDelayed(savePreRunnable, 400)
    }

    fun savePreNow() {
        // Drops any pending debounced save so the same state is not sent twice.
        mainHandler.removeCallbacks(savePreRunnable)
        // Nothing is sent until the session is marked hydrated.
        if (!LivePrepareSession.preSettingHydrated) return
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SAVE_LIVE_PRE_SETTING",
            mapOf("EVENT_PARAM_LIVE_PRE_SETTING_JSON" to encodeSettings(LivePrepareSession)),
        )
    }

    fun flushPre(onResult: (success: Boolean, message: String) -> Unit) {
        // The flush replaces any pending debounced save.
        mainHandler.removeCallbacks(savePreRunnable)
        // Before hydration nothing is sent, and the flush reports success with an empty message.
        if (!LivePrepareSession.preSettingHydrated) {
            onResult.invoke(true, "")
            return
        }
        val requestId = UUID.randomUUID().toString()
        // Exactly one of the timeout and the matching reply may call onResult. Whichever runs
        // first sets this flag and unregisters the listener.
        var completed = false
        // The timeout reads listener only after the 20 s delay, by which time it has been
        // assigned.
        lateinit var listener: ITUINotification
        // Gives up waiting for the save result after the delay posted below.
        val timeoutRunnable = Runnable {
            if (completed) return@Runnable
            completed = true
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_SAVE_LIVE_PRE_SETTING", listener)
            onResult.invoke(false, "保存直播设置超时，请稍后重试")
        }
        listener = ITUINotification { key, subKey, param ->
            if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_SYNC_SAVE_LIVE_PRE_SETTING", subKey)) {
                return@ITUINotification
            }
            val requestIdFromResult =
                param?.get("EVENT_PARAM_LIVE_PRE_SETTING_REQUEST_ID")?.toString()
            // Replies to other flushes or to debounced saves carry another id or none, and are
            // ignored.
            if (!TextUtils.equals(requestId, requestIdFromResult)) {
                return@ITUINotification
            }
            if (completed) return@ITUINotification
            completed = true
            // The timeout is posted before the request is sent, so a reply delivered during
            // notifyEvent can still cancel it.
            mainHandler.removeCallbacks(timeoutRunnable)
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_SAVE_LIVE_PRE_SETTING", listener)
            val success = param?.get("EVENT_PARAM_LIVE_PRE_SETTING_SUCCESS") as? Boolean ?: false
            val message = param?.get("EVENT_PARAM_LIVE_PRE_SETTING_MESSAGE")?.toString() ?: ""
            onResult.invoke(success, message)
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_SAVE_LIVE_PRE_SETTING", listener)
        // After 20 s without a matching reply, onResult gets false and the fixed timeout message.
        mainHandler.postDelayed(timeoutRunnable, 20_000)
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SAVE_LIVE_PRE_SETTING",
            mapOf(
                "EVENT_PARAM_LIVE_PRE_SETTING_JSON" to encodeSettings(LivePrepareSession),
                "EVENT_PARAM_LIVE_PRE_SETTING_REQUEST_ID" to requestId,
            ),
        )
    }

    private fun parseStringList(json: String?): List<String> {
        if (json.isNullOrBlank()) return emptyList()
        // Malformed JSON yields an empty list instead of throwing.
        return runCatching {
            val array = JSONArray(json)
            val result = ArrayList<String>(array.length())
            for (i in 0 until array.length()) {
                val value = array.optString(i).trim()
                // Entries are trimmed, and entries that end up empty are dropped.
                if (value.isNotEmpty()) result.add(value)
            }
            result
        }.getOrDefault(emptyList())
    }

    private fun parseBackgrounds(json: String?): List<LivePrepareBackground> {
        if (json.isNullOrBlank()) return emptyList()
        return runCatching {
            val array = JSONArray(json)
            val result = mutableListOf<LivePrepareBackground>()
            for (i in 0 until array.length()) {
                // Non-object entries and entries with a blank imageUrl are skipped. A missing id
                // or sortOrder reads as 0.
                val obj = array.optJSONObject(i) ?: continue
                val imageUrl = obj.optString("imageUrl").trim()
                if (imageUrl.isBlank()) continue
                result.add(
                    LivePrepareBackground(
                        backgroundId = obj.optLong("id"),
                        imageUrl = imageUrl,
                        sortOrder = obj.optInt("sortOrder"),
                    ),
                )
            }
            // sortedBy is stable, so sortOrder [2, 0, 2] becomes [0, 2, 2] with the two 2s kept in
            // their original order.
            result.sortedBy { it.sortOrder }
        }.getOrDefault(emptyList())
    }

    private fun parseTopics(json: String?): List<LiveTopicItem> {
        if (json.isNullOrBlank()) return emptyList()
        return runCatching {
            val array = JSONArray(json)
            val result = ArrayList<LiveTopicItem>(array.length())
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                val content = obj.optString("content").trim()
                if (content.isEmpty()) continue
                // categoryName wins over category. If both are blank, the fixed default category
                // is used.
                val category = obj.optString("categoryName").trim().ifEmpty {
                    obj.optString("category").trim()
                }
                result.add(
                    LiveTopicItem(
                        category = category.ifEmpty { "互动" },
                        topic = content,
                    ),
                )
            }
            result
        }.getOrDefault(emptyList())
    }
}
