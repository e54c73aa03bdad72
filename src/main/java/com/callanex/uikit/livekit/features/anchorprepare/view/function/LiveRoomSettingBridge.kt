/*
 * Connects the live-prepare screens to whatever answers TUICore events under the
 * "EVENT_KEY_LIVE_KIT" key, and converts LivePrepareSession state to and from JSON. Each query
 * method first registers a listener for a SYNC_* sub-key. It then fires the matching request
 * sub-key with notifyEvent and passes the reply's parsed fields to a callback. Most query methods
 * return the listener so the caller can unregister it later through cancel, cancelBackgrounds or
 * cancelManageUsers. The mute, unmute and flushPre calls unregister their own listeners instead.
 * Setting replies flow into the session through applyRemoteSetting, and saves flow back out
 * through encodeSettings, with pre-setting saves debounced on the main thread.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.callanex.uikit.livekit.features.anchorprepare.view.liveinfoedit.LiveTopicItem
import org.json.JSONArray
import java.util.UUID
import com.callanex.uikit.livekit.common.LiveViewerAnonymous
import com.callanex.uikit.livekit.component.beauty.LiveBeautyParam
import com.callanex.uikit.livekit.features.anchorprepare.view.liveinfoedit.LiveVisibilityOption
import org.json.JSONObject

/**
 * Its only fields are the handler and runnable below. Each listener checks the key and sub-key
 * pair first, so it ignores events meant for other requests that share the same TUICore key.
 */
object LiveRoomSettingBridge {

    /**
     * Bound to the main looper, so both the debounced save and the flushPre timeout run on the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single instance is kept so that removeCallbacks can find and drop a pending run. A new
     * lambda on each call would never match the one already posted.
     */
    private val savePreRunnable = Runnable { savePreNow() }

    /**
     * Asks whether speaking is allowed in roomId and reports every reply to onResult. Replies are
     * matched only by sub-key, not by room id, so every can-speak sync event reaches this listener
     * until cancel is called with the same sync sub-key. A missing or non-boolean flag counts as
     * false, and a missing message becomes an empty string.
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
            val canSpeak = param?.get("EVENT_PARAM_LIVE_CAN_SPEAK") as? Boolean ?: false
            val message = param?.get("EVENT_PARAM_LIVE_CAN_SPEAK_MESSAGE")?.toString() ?: ""
            onResult.invoke(canSpeak, message)
        }
        // The listener is registered before the request is sent, so a reply delivered while
        // notifyEvent is still running is not missed.
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_CAN_SPEAK", listener)
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_CHECK_LIVE_CAN_SPEAK",
            mapOf("EVENT_PARAM_LIVE_CAN_SPEAK_ROOM_ID" to roomId),
        )
        return listener
    }

    /**
     * Requests the saved room settings. Each reply's JSON is written into LivePrepareSession
     * through applyRemoteSetting before onResult runs, so the callback already sees the updated
     * session. A missing or non-string payload arrives as null, which applyRemoteSetting ignores,
     * but onResult is still called.
     */
    fun fetch(onResult: () -> Unit): ITUINotification {
        val listener = ITUINotification { key, subKey, param ->
            if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_SYNC_LIVE_ROOM_SETTING", subKey)) {
                return@ITUINotification
            }
            LivePrepareSession.applyRemoteSetting(param?.get("EVENT_PARAM_LIVE_ROOM_SETTING_JSON") as? String)
            onResult()
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_ROOM_SETTING", listener)
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_FETCH_LIVE_ROOM_SETTING", HashMap())
        return listener
    }

    /**
     * Unregisters a listener returned by one of the request methods. event must be the SYNC_*
     * sub-key it was registered under, for example EVENT_SUB_KEY_SYNC_LIVE_ROOM_SETTING for fetch.
     * A null listener is a no-op, so callers can pass a field that was never set.
     */
    fun cancel(event: String, listener: ITUINotification?) {
        if (listener == null) return
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", event, listener)
    }

    /**
     * Searches topics by keyword, one page at a time. Each call tags its request with a fresh
     * random id, and its listener drops any reply with a different id. This way, replies to other
     * searches running at the same time never reach this callback.
     */
    fun searchTopics(
        keyword: String,
        page: Int,
        pageSize: Int,
        onResult: (topics: List<LiveTopicItem>, total: Int, success: Boolean) -> Unit,
    ): ITUINotification {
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
            // A missing or non-numeric total becomes 0, and a missing success flag becomes false.
            // parseTopics returns an empty list for absent or malformed topic JSON.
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

    /**
     * Requests a batch of suggested titles. The reply's JSON array arrives as trimmed strings with
     * blank entries removed. The listener stays registered until cancel is called with
     * EVENT_SUB_KEY_SYNC_AI_TITLES.
     */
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

    /**
     * Requests the background image list. Entries without an image URL are dropped, and the rest
     * arrive sorted by sortOrder. Unregister with cancelBackgrounds.
     */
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

    /**
     * Follows the same flow as fetchTitles but parses topic items. Unlike searchTopics it sends no
     * request id, so any topics sync event reaches this listener until it is cancelled.
     */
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

    /**
     * Shortcut for cancel with the background-list sync sub-key; a null listener is ignored.
     */
    fun cancelBackgrounds(listener: ITUINotification?) {
        if (listener == null) return
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_BACKGROUND_LIST", listener)
    }

    /**
     * Shortcut for cancel with the managed-users sync sub-key, which fetchManageUsers registers
     * under; a null listener is ignored.
     */
    fun cancelManageUsers(listener: ITUINotification?) {
        if (listener == null) return
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_MANAGE_USERS", listener)
    }

    /**
     * Asks for userId to be muted in the list chosen by listType and reports whether it worked.
     * The listener removes itself on the first mute sync event, so nothing is returned for the
     * caller to cancel. A missing success flag counts as false.
     */
    fun muteManageUser(
        userId: String,
        listType: Int,
        onResult: (success: Boolean) -> Unit,
    ) {
        // An object expression rather than a lambda, so that this inside onNotifyEvent refers to
        // the listener itself and can be passed to unRegisterEvent.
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

    /**
     * Mirror of muteManageUser using the unmute request and sync sub-keys. It also removes its own
     * listener on the first reply.
     */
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

    /**
     * Loads one managed-user list and returns the listener for cancelManageUsers. When
     * persistToSession is true, listType 3, 4 and 5 replace the session's blocked users, muted
     * users and admins respectively. Any other type is only passed to onResult.
     */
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
            // Every list type replies on the same sync sub-key, so a listener keeps only replies
            // whose echoed type equals its own listType. A reply without a numeric type is
            // dropped. This lets several lists be fetched at once without their results crossing.
            val responseType = (param?.get("EVENT_PARAM_LIVE_MANAGE_LIST_TYPE") as? Number)?.toInt()
                ?: return@ITUINotification
            if (responseType != listType) {
                return@ITUINotification
            }
            // An empty fallback means a missing or empty users array gives an empty list rather
            // than placeholder entries built from ids.
            val users = parseAdminUsers(
                JSONArray(param?.get("EVENT_PARAM_LIVE_MANAGE_USERS_JSON") as? String ?: "[]"),
                emptyList(),
            )
            // Each list is copied into a new mutable list, so the session does not hold the list
            // passed to onResult. syncIds runs after the replacement.
            if (persistToSession) {
                val adminState = LivePrepareSession.adminState
                when (listType) {
                    3 -> adminState.blockedUsers = users.toMutableList()
                    4 -> adminState.mutedUsers = users.toMutableList()
                    5 -> adminState.admins = users.toMutableList()
                }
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

    /**
     * Sends the post-setting JSON without waiting for a reply. Blank or whitespace-only input is
     * not sent.
     */
    fun savePost(json: String) {
        if (json.isBlank()) return
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SAVE_LIVE_POST_SETTING",
            mapOf("EVENT_PARAM_LIVE_POST_SETTING_JSON" to json),
        )
    }

    /**
     * Debounces pre-setting saves. Each call cancels the pending run and posts a new one 400 ms
     * later, so calls at 0, 100 and 300 ms produce a single save at 700 ms.
     */
    fun scheduleSavePre() {
        mainHandler.removeCallbacks(savePreRunnable)
        mainHandler.postDelayed(savePreRunnable, 400)
    }

    /**
     * Cancels any pending debounced run first, so a direct save is not followed by a duplicate
     * one. Nothing is sent until applyRemoteSetting has seen a preSetting block and set
     * preSettingHydrated, so session defaults are never saved before remote values have loaded.
     */
    fun savePreNow() {
        mainHandler.removeCallbacks(savePreRunnable)
        if (!LivePrepareSession.preSettingHydrated) return
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SAVE_LIVE_PRE_SETTING",
            mapOf("EVENT_PARAM_LIVE_PRE_SETTING_JSON" to LivePrepareSession.encodeSettings()),
        )
    }

    /**
     * Saves the settings immediately and reports the outcome. If the session was never hydrated,
     * it reports success with an empty message right away and sends nothing. Otherwise the first
     * to arrive of the matching reply and the 20 second timeout decides the result. Both paths
     * unregister the listener.
     */
    fun flushPre(onResult: (success: Boolean, message: String) -> Unit) {
        mainHandler.removeCallbacks(savePreRunnable)
        if (!LivePrepareSession.preSettingHydrated) {
            onResult.invoke(true, "")
            return
        }
        val requestId = UUID.randomUUID().toString()
        // Ensures onResult is called only once, by whichever of the reply and the timeout gets
        // here first.
        var completed = false
        // Declared lateinit because the timeout runnable refers to the listener before the
        // listener is built.
        lateinit var listener: ITUINotification
        // Gives up waiting for the save result after the delay posted below.
        val timeoutRunnable = Runnable {
            if (completed) return@Runnable
            completed = true
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_SAVE_LIVE_PRE_SETTING", listener)
            // The timeout is reported as a failure with a fixed message. A reply arriving later is
            // ignored by the completed check.
            onResult.invoke(false, "保存直播设置超时，请稍后重试")
        }
        listener = ITUINotification { key, subKey, param ->
            if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_SYNC_SAVE_LIVE_PRE_SETTING", subKey)) {
                return@ITUINotification
            }
            val requestIdFromResult =
                param?.get("EVENT_PARAM_LIVE_PRE_SETTING_REQUEST_ID")?.toString()
            // Only the reply to this save is accepted. Replies to other saves, and any reply
            // without an id, are skipped.
            if (!TextUtils.equals(requestId, requestIdFromResult)) {
                return@ITUINotification
            }
            if (completed) return@ITUINotification
            completed = true
            // Removing the pending timeout stops the handler from holding the runnable for the
            // rest of the 20 seconds.
            mainHandler.removeCallbacks(timeoutRunnable)
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_SAVE_LIVE_PRE_SETTING", listener)
            val success = param?.get("EVENT_PARAM_LIVE_PRE_SETTING_SUCCESS") as? Boolean ?: false
            val message = param?.get("EVENT_PARAM_LIVE_PRE_SETTING_MESSAGE")?.toString() ?: ""
            onResult.invoke(success, message)
        }
        // The listener and the timeout are both in place before the save is requested, so even a
        // reply delivered during notifyEvent finds them.
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_SAVE_LIVE_PRE_SETTING", listener)
        mainHandler.postDelayed(timeoutRunnable, 20_000)
        // The request carries the full encodeSettings JSON with all three sections, not only the
        // pre-setting part.
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SAVE_LIVE_PRE_SETTING",
            mapOf(
                "EVENT_PARAM_LIVE_PRE_SETTING_JSON" to LivePrepareSession.encodeSettings(),
                "EVENT_PARAM_LIVE_PRE_SETTING_REQUEST_ID" to requestId,
            ),
        )
    }

    /**
     * Parses a JSON array string into trimmed, non-empty strings, so [" a ", "", 3] gives ["a",
     * "3"]. Null, blank or malformed input, or any exception inside the loop, gives an empty list
     * rather than a partial one.
     */
    private fun parseStringList(json: String?): List<String> {
        if (json.isNullOrBlank()) return emptyList()
        return runCatching {
            val array = JSONArray(json)
            val result = ArrayList<String>(array.length())
            for (i in 0 until array.length()) {
                val value = array.optString(i).trim()
                if (value.isNotEmpty()) result.add(value)
            }
            result
        }.getOrDefault(emptyList())
    }

    /**
     * Non-object entries and entries with a blank imageUrl are skipped. A missing id or sortOrder
     * defaults to 0. sortedBy is stable, so entries with equal sortOrder keep their array order.
     */
    private fun parseBackgrounds(json: String?): List<LivePrepareBackground> {
        if (json.isNullOrBlank()) return emptyList()
        return runCatching {
            val array = JSONArray(json)
            val result = mutableListOf<LivePrepareBackground>()
            for (i in 0 until array.length()) {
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
            result.sortedBy { it.sortOrder }
        }.getOrDefault(emptyList())
    }

    /**
     * Entries need non-blank content. The category comes from categoryName, then category, then a
     * fixed default label. So an entry with only content " x " becomes topic "x" under the default
     * category.
     */
    private fun parseTopics(json: String?): List<LiveTopicItem> {
        if (json.isNullOrBlank()) return emptyList()
        return runCatching {
            val array = JSONArray(json)
            val result = ArrayList<LiveTopicItem>(array.length())
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                val content = obj.optString("content").trim()
                if (content.isEmpty()) continue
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

/**
 * Merges a settings JSON reply into the session; blank or malformed JSON changes nothing. Most
 * fields fall back to the current session value, so a key missing from the reply keeps the local
 * value. Some coded fields reset instead, as noted at each step.
 */
internal fun LivePrepareSession.applyRemoteSetting(json: String?) {
    if (json.isNullOrBlank()) return
    val root = runCatching { JSONObject(json) }.getOrNull() ?: return
    root.optJSONObject("config")?.let { config ->
        introEnabled = config.explicitBoolean("introEnabled", false)
        topicContent = config.optString("topicContent", topicContent)
        roomDesc = config.optString("roomDesc", roomDesc)
        backgroundUrl = config.optString("backgroundUrl", backgroundUrl)
        backgroundId = config.optLong("backgroundId", backgroundId)
        // The theme color and transparency are passed only when present and not JSON null. A blank
        // color and an absent value both arrive as null. Transparency is clamped, so 150 arrives
        // as 100 and -5 as 0.
        LivePrepareThemeColorStore.applyRemote(
            config.takeIf { it.has("mainColor") && !it.isNull("mainColor") }
                ?.optString("mainColor")
                ?.takeIf { it.isNotBlank() },
            config.takeIf { it.has("transparency") && !it.isNull("transparency") }
                ?.optInt("transparency")
                ?.coerceIn(0, 100)
        )
        // The beauty parameters are applied only when the key holds a non-null value; otherwise
        // the current beauty state is left alone.
        if (config.has("beautyParam") && !config.isNull("beautyParam")) {
            LiveBeautyParam.apply(config.optString("beautyParam"))
        }
    }
    // Without a preSetting block, the config changes above still stand. However,
    // preSettingHydrated is not set and postSetting is never read, because this return skips the
    // rest.
    val pre = root.optJSONObject("preSetting") ?: return
    // Set before any pre-setting field is read. This is what enables savePreNow and flushPre to
    // send.
    preSettingHydrated = true
    locationDisplay = pre.optBoolean("locationDisplay", locationDisplay)
    // Clamped to the four scopes that visibilityOption knows, so 0 becomes 1 and 7 becomes 4.
    visibleScope = pre.optInt("visibleScope", visibleScope).coerceIn(1, 4)
    // A missing or unknown code leaves the current height unchanged, and the font step below works
    // the same way. Comment scope, account area and anonymous duration instead fall back to their
    // first option when the code is missing or unknown.
    when (pre.optInt("screenHeight", 0)) {
        1 -> publicScreenState.height = LivePreparePublicScreenHeight.HIGH
        2 -> publicScreenState.height = LivePreparePublicScreenHeight.MEDIUM
        3 -> publicScreenState.height = LivePreparePublicScreenHeight.LOW
    }
    when (pre.optInt("fontSize", 0)) {
        1 -> publicScreenState.font = LivePreparePublicScreenFont.LARGE
        2 -> publicScreenState.font = LivePreparePublicScreenFont.MEDIUM
        3 -> publicScreenState.font = LivePreparePublicScreenFont.SMALL
    }
    publicScreenState.commentEnabled = pre.optBoolean("commentEnabled", publicScreenState.commentEnabled)
    publicScreenState.commentAudience = when (pre.optInt("commentScope", 1)) {
        2 -> LivePrepareCommentAudience.FOLLOWING
        3 -> LivePrepareCommentAudience.FANS
        else -> LivePrepareCommentAudience.EVERYONE
    }
    publicScreenState.voiceEnabled = pre.optBoolean("voiceEnabled", publicScreenState.voiceEnabled)
    publicScreenState.hostVoiceAutoPlay = pre.optBoolean("anchorVoiceAutoplay", publicScreenState.hostVoiceAutoPlay)
    publicScreenState.privilegeDanmakuEnabled = pre.optBoolean("privilegeBarrageEnabled", publicScreenState.privilegeDanmakuEnabled)
    monetizeState.giftEnabled = pre.optBoolean("giftEnabled", monetizeState.giftEnabled)
    monetizeState.redPacketEnabled = pre.optBoolean("redPacketEnabled", monetizeState.redPacketEnabled)
    accountAreaStyle = when (pre.optInt("accountAreaMode", 1)) {
        2 -> LivePrepareAccountAreaStyle.VERIFIED
        3 -> LivePrepareAccountAreaStyle.TITLE
        else -> LivePrepareAccountAreaStyle.ONLINE
    }
    anonymousEnabled = pre.optBoolean("viewerAnonymous", anonymousEnabled)
    anonymousDuration = when (pre.optInt("viewerAnonymousDuration", 1)) {
        2 -> LivePrepareAnonymousDuration.DAYS_7
        3 -> LivePrepareAnonymousDuration.DAYS_30
        else -> LivePrepareAnonymousDuration.SESSION
    }
    // The merged anonymous flag is pushed out to LiveViewerAnonymous as well as stored in the
    // session.
    LiveViewerAnonymous.setEnabled(anonymousEnabled)
    // Both id sets are replaced outright; a missing array gives an empty set, not the previous
    // one.
    excludedUserIds = parseIdSet(pre.optJSONArray("invisibleUserIds"))
    partialUserIds = parseIdSet(pre.optJSONArray("partialVisibleUserIds"))
    // Cleared first, so tags absent from the reply do not survive. preSetting.introTagValues is
    // preferred, and the top-level introTags array is only the fallback.
    introTags.clear()
    val tagArray = pre.optJSONArray("introTagValues") ?: root.optJSONArray("introTags")
    if (tagArray != null) {
        for (i in 0 until tagArray.length()) {
            val value = tagArray.opt(i) ?: continue
            // Tags may be plain values or objects; for objects, tagValue wins over tagName. A JSON
            // null entry turns into the text "null" and is dropped below.
            val text = if (value is JSONObject) {
                value.optString("tagValue").trim().ifEmpty { value.optString("tagName").trim() }
            } else {
                value.toString().trim()
            }
            if (text.isNotEmpty() && text != "null") {
                introTags.add(text)
            }
        }
    }
    adminState.muteEnabled = pre.optBoolean("adminMuteEnabled", adminState.muteEnabled)
    adminState.blacklistEnabled = pre.optBoolean("adminBlacklistEnabled", adminState.blacklistEnabled)
    adminState.blockWordEnabled = pre.optBoolean("adminBlockWordEnabled", adminState.blockWordEnabled)
    adminState.barrageEnabled = pre.optBoolean("adminBarrageEnabled", adminState.barrageEnabled)
    adminState.prompterEnabled = pre.optBoolean("adminPrompterEnabled", adminState.prompterEnabled)
    adminState.seniorPinCommentEnabled = pre.optBoolean("seniorPinCommentEnabled", adminState.seniorPinCommentEnabled)
    adminState.seniorGiftVoteEnabled = pre.optBoolean("seniorGiftVoteEnabled", adminState.seniorGiftVoteEnabled)
    adminState.seniorScreenRecordEnabled = pre.optBoolean("seniorScreenRecordEnabled", adminState.seniorScreenRecordEnabled)
    adminState.linkAdminOperateGuestEnabled = pre.optBoolean("linkAdminOperateGuestEnabled", adminState.linkAdminOperateGuestEnabled)
    adminState.linkAdminAudienceLinkControlEnabled = pre.optBoolean("linkAdminAudienceLinkControlEnabled", adminState.linkAdminAudienceLinkControlEnabled)
    adminState.linkAdminSetRoomHostEnabled = pre.optBoolean("linkAdminSetRoomHostEnabled", adminState.linkAdminSetRoomHostEnabled)
    adminState.linkAdminSetSeatNameEnabled = pre.optBoolean("linkAdminSetSeatNameEnabled", adminState.linkAdminSetSeatNameEnabled)
    adminState.linkAdminChangeLayoutEnabled = pre.optBoolean("linkAdminChangeLayoutEnabled", adminState.linkAdminChangeLayoutEnabled)
    // The id sets are parsed before the user lists so they can serve as fallbacks. If a user array
    // is missing or yields no users, one entry per id is built, with the id as its name.
    adminState.adminUserIds = parseIdSet(pre.optJSONArray("adminUserIds"))
    adminState.blacklistUserIds = parseIdSet(pre.optJSONArray("blacklistUserIds"))
    adminState.mutedUserIds = parseIdSet(pre.optJSONArray("mutedUserIds"))
    adminState.admins = parseAdminUsers(pre.optJSONArray("adminUsers"), adminState.adminUserIds)
    adminState.blockedUsers = parseAdminUsers(pre.optJSONArray("blacklistUsers"), adminState.blacklistUserIds)
    adminState.mutedUsers = parseAdminUsers(pre.optJSONArray("mutedUsers"), adminState.mutedUserIds)
    adminState.syncIds()
    // Uses the file-level parseStringList that takes a JSONArray, not the string overload inside
    // LiveRoomSettingBridge.
    adminState.blockWords = parseStringList(pre.optJSONArray("blockWords"))
    deviceState.soundCardTest = pre.optBoolean("deviceSoundCardTest", deviceState.soundCardTest)
    deviceState.earReturnTest = pre.optBoolean("deviceEarReturnTest", deviceState.earReturnTest)
    deviceState.microphone = pre.optBoolean("deviceMicrophone", deviceState.microphone)
    // Read only when preSetting was present, because of the earlier return.
    root.optJSONObject("postSetting")?.let { post ->
        functionState.roleSkillEffectEnabled =
            post.optBoolean("roleSkillEffectEnabled", functionState.roleSkillEffectEnabled)
        functionState.anchorNormalGiftEffectEnabled =
            post.optBoolean("anchorNormalGiftEffectEnabled", functionState.anchorNormalGiftEffectEnabled)
        functionState.anchorGiftSoundVibrateEnabled =
            post.optBoolean("anchorGiftSoundVibrateEnabled", functionState.anchorGiftSoundVibrateEnabled)
        paidLiveState.enabled = post.optBoolean("paidLiveEnabled", paidLiveState.enabled)
        paidLiveState.trialEnabled = post.optBoolean("paidNonMemberTrialEnabled", paidLiveState.trialEnabled)
        // The amount is normalised through BigDecimal. For example, "12.50" becomes "12.5" and
        // "100" stays "100". "0.00" and text that is not a number both become null.
        if (post.has("paidAmount") && !post.isNull("paidAmount")) {
            val raw = post.opt("paidAmount")?.toString().orEmpty()
            paidLiveState.amountYuan = raw.toBigDecimalOrNull()
                ?.stripTrailingZeros()
                ?.toPlainString()
                ?.takeIf { it.isNotBlank() && it != "0" }
        }
    }
}

/**
 * Builds the full save payload with preSetting, config and postSetting objects, the same shape
 * applyRemoteSetting reads. The nested parts are rebuilt as JSONObjects from the strings their
 * encoders return.
 */
internal fun LivePrepareSession.encodeSettings(): String {
    val session = this
    return JSONObject().apply {
        put("preSetting", JSONObject(session.encodePreSetting()))
        put(
            "config",
            JSONObject().apply {
                put("introEnabled", session.introEnabled)
                put("topicContent", session.topicContent)
                put("roomDesc", session.roomDesc)
                put("backgroundUrl", session.backgroundUrl)
                put("backgroundId", session.backgroundId)
                put("beautyParam", LiveBeautyParam.encode())
                // Theme values are written only after they have been edited, so an untouched theme
                // sends neither key.
                LivePrepareThemeColorStore.let { theme ->
                    if (theme.mainColorEdited) put("mainColor", theme.mainColorHex)
                    if (theme.transparencyEdited) put("transparency", theme.toApiTransparency())
                }
            }
        )
        put("postSetting", JSONObject(session.encodePostSetting()))
    }.toString()
}

/**
 * Each numeric code here must match the one applyRemoteSetting decodes. For example, FOLLOWING is
 * written as commentScope 2, and 2 is read back as FOLLOWING. These when expressions must cover
 * every enum value, so adding a value will not compile until it is mapped here.
 */
internal fun LivePrepareSession.encodePreSetting(): String {
    val session = this
    return JSONObject().apply {
        put("locationDisplay", session.locationDisplay)
        put("visibleScope", session.visibleScope)
        // partialVisibleType is added only for scope 3, and applyRemoteSetting never reads it
        // back.
        if (session.visibleScope == 3) put("partialVisibleType", 2)
        put(
            "screenHeight",
            when (session.publicScreenState.height) {
                LivePreparePublicScreenHeight.HIGH -> 1
                LivePreparePublicScreenHeight.MEDIUM -> 2
                LivePreparePublicScreenHeight.LOW -> 3
            }
        )
        put(
            "fontSize",
            when (session.publicScreenState.font) {
                LivePreparePublicScreenFont.LARGE -> 1
                LivePreparePublicScreenFont.MEDIUM -> 2
                LivePreparePublicScreenFont.SMALL -> 3
            }
        )
        put("commentEnabled", session.publicScreenState.commentEnabled)
        put(
            "commentScope",
            when (session.publicScreenState.commentAudience) {
                LivePrepareCommentAudience.EVERYONE -> 1
                LivePrepareCommentAudience.FOLLOWING -> 2
                LivePrepareCommentAudience.FANS -> 3
            }
        )
        put("voiceEnabled", session.publicScreenState.voiceEnabled)
        put("anchorVoiceAutoplay", session.publicScreenState.hostVoiceAutoPlay)
        put("privilegeBarrageEnabled", session.publicScreenState.privilegeDanmakuEnabled)
        put("giftEnabled", session.monetizeState.giftEnabled)
        put("redPacketEnabled", session.monetizeState.redPacketEnabled)
        put(
            "accountAreaMode",
            when (session.accountAreaStyle) {
                LivePrepareAccountAreaStyle.ONLINE -> 1
                LivePrepareAccountAreaStyle.VERIFIED -> 2
                LivePrepareAccountAreaStyle.TITLE -> 3
            }
        )
        put("viewerAnonymous", session.anonymousEnabled)
        put(
            "viewerAnonymousDuration",
            when (session.anonymousDuration) {
                LivePrepareAnonymousDuration.SESSION -> 1
                LivePrepareAnonymousDuration.DAYS_7 -> 2
                LivePrepareAnonymousDuration.DAYS_30 -> 3
            }
        )
        // encodeIdArray drops ids that are not numeric, so such ids do not survive a save followed
        // by a reload.
        put("invisibleUserIds", encodeIdArray(session.excludedUserIds))
        put("partialVisibleUserIds", encodeIdArray(session.partialUserIds))
        put("introTagValues", JSONArray(session.introTags))
        put("adminMuteEnabled", session.adminState.muteEnabled)
        put("adminBlacklistEnabled", session.adminState.blacklistEnabled)
        put("adminBlockWordEnabled", session.adminState.blockWordEnabled)
        put("adminBarrageEnabled", session.adminState.barrageEnabled)
        put("adminPrompterEnabled", session.adminState.prompterEnabled)
        put("seniorPinCommentEnabled", session.adminState.seniorPinCommentEnabled)
        put("seniorGiftVoteEnabled", session.adminState.seniorGiftVoteEnabled)
        put("seniorScreenRecordEnabled", session.adminState.seniorScreenRecordEnabled)
        put("linkAdminOperateGuestEnabled", session.adminState.linkAdminOperateGuestEnabled)
        put("linkAdminAudienceLinkControlEnabled", session.adminState.linkAdminAudienceLinkControlEnabled)
        put("linkAdminSetRoomHostEnabled", session.adminState.linkAdminSetRoomHostEnabled)
        put("linkAdminSetSeatNameEnabled", session.adminState.linkAdminSetSeatNameEnabled)
        put("linkAdminChangeLayoutEnabled", session.adminState.linkAdminChangeLayoutEnabled)
        // Runs before the id arrays below are read, so those arrays reflect whatever syncIds
        // changes on adminState.
        session.adminState.syncIds()
        put("adminUserIds", encodeIdArray(session.adminState.adminUserIds))
        put("blacklistUserIds", encodeIdArray(session.adminState.blacklistUserIds))
        put("mutedUserIds", encodeIdArray(session.adminState.mutedUserIds))
        put("adminUsers", encodeAdminUsers(session.adminState.admins))
        put("blacklistUsers", encodeAdminUsers(session.adminState.blockedUsers))
        put("mutedUsers", encodeAdminUsers(session.adminState.mutedUsers))
        put("blockWords", JSONArray(session.adminState.blockWords))
        put("deviceSoundCardTest", session.deviceState.soundCardTest)
        put("deviceEarReturnTest", session.deviceState.earReturnTest)
        put("deviceMicrophone", session.deviceState.microphone)
    }.toString()
}

/**
 * paidAmount is written as a number, and only when amountYuan parses as one. A null or non-numeric
 * amount leaves the key out.
 */
internal fun LivePrepareSession.encodePostSetting(): String {
    val session = this
    return JSONObject().apply {
        put("earReturn", session.deviceState.earReturnTest)
        put("paidLiveEnabled", session.paidLiveState.enabled)
        put("paidNonMemberTrialEnabled", session.paidLiveState.trialEnabled)
        session.paidLiveState.amountYuan?.toBigDecimalOrNull()?.let { put("paidAmount", it) }
    }.toString()
}

/**
 * Alias that returns exactly the encodePostSetting string.
 */
internal fun LivePrepareSession.encodePaidLivePost(): String = encodePostSetting()

// Accepts booleans, numbers (non-zero is true) and common textual forms.
private fun JSONObject.explicitBoolean(key: String, default: Boolean): Boolean {
    // Missing and JSON null both give the default. For example, 2 gives true, 0.5 truncates to 0
    // and gives false, " Yes " gives true, and "maybe" gives the default.
    if (!has(key) || isNull(key)) return default
    return when (val value = opt(key)) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        else -> when (value?.toString()?.trim()?.lowercase().orEmpty()) {
            "1", "true", "on", "yes" -> true
            "0", "false", "off", "no" -> false
            else -> default
        }
    }
}

// Ids that are not numeric are left out.
private fun encodeIdArray(ids: Collection<String>): JSONArray {
    // Ids are trimmed and written as JSON numbers, so [" 12 ", "abc"] becomes [12].
    return JSONArray().apply {
        ids.forEach { id -> id.trim().toLongOrNull()?.let(::put) }
    }
}

/**
 * Uses the same key names that parseAdminUsers tries first, so saved entries are read back through
 * those keys.
 */
private fun encodeAdminUsers(users: List<LivePrepareAdminUser>): JSONArray {
    return JSONArray().apply {
        users.forEach { user ->
            put(JSONObject().apply {
                put("id", user.id)
                put("name", user.name)
                put("avatar", user.avatar)
                put("level", user.level)
                put("giftHint", user.giftHint)
                put("detail", user.detail)
                put("time", user.time)
            })
        }
    }
}

/**
 * Keeps first-seen order and drops duplicates. Entries are converted to text and trimmed, so 12
 * and "12" collapse into one id. JSON null, which becomes the text "null", is skipped. A missing
 * array gives an empty set.
 */
private fun parseIdSet(array: JSONArray?): Set<String> {
    val result = linkedSetOf<String>()
    if (array == null) return result
    for (i in 0 until array.length()) {
        val id = array.opt(i)?.toString()?.trim().orEmpty()
        if (id.isNotEmpty() && id != "null") result.add(id)
    }
    return result
}

/**
 * Trims each entry and drops empty ones; a null array gives an empty list. optString turns
 * non-string entries into text, so 5 becomes "5".
 */
private fun parseStringList(array: JSONArray?): List<String> {
    val result = mutableListOf<String>()
    if (array == null) return result
    for (i in 0 until array.length()) {
        array.optString(i).trim().takeIf { it.isNotEmpty() }?.let(result::add)
    }
    return result
}

/**
 * Returns the first candidate, trimmed, that is non-empty and not the text "null". So ("", " null
 * ", " x ") gives "x", and input with no such candidate gives an empty string.
 */
private fun firstNonEmpty(vararg values: String): String {
    for (candidate in values) {
        val value = candidate.trim()
        if (value.isNotEmpty() && value != "null") return value
    }
    return ""
}

/**
 * Hyphens become dots, T becomes a space, and the result is cut to 19 characters. So the pattern
 * YYYY-MM-DDThh:mm:ss.fffZ becomes YYYY.MM.DD hh:mm:ss. Blank input or the text "null" gives an
 * empty string.
 */
private fun formatManageTime(raw: String): String {
    val value = raw.trim()
    if (value.isEmpty() || value == "null") return ""
    return value.replace('-', '.').replace('T', ' ').take(19)
}

/**
 * Objects without an id, or with id "0", are skipped. The name falls back through nickName and
 * nickname to the id itself, and detail falls back to operatorName or handlerName. Fallback ids
 * are used only when the array is null or yields no users, so users parsed from the array always
 * take precedence.
 */
private fun parseAdminUsers(array: JSONArray?, fallbackIds: Collection<String>): MutableList<LivePrepareAdminUser> {
    val users = mutableListOf<LivePrepareAdminUser>()
    if (array != null) {
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            val id = firstNonEmpty(
                item.optString("id"),
                item.optString("userId"),
                if (item.has("userId") && !item.isNull("userId")) item.optLong("userId").toString() else ""
            )
            if (id.isEmpty() || id == "0") continue
            users.add(
                LivePrepareAdminUser(
                    id = id,
                    name = firstNonEmpty(item.optString("name"), item.optString("nickName"), item.optString("nickname"), id),
                    avatar = firstNonEmpty(item.optString("avatar"), item.optString("avatarUrl")),
                    level = item.optInt("level"),
                    giftHint = item.optString("giftHint").trim(),
                    detail = firstNonEmpty(item.optString("detail"), item.optString("operatorName"), item.optString("handlerName")),
                    time = formatManageTime(firstNonEmpty(item.optString("time"), item.optString("createTime")))
                )
            )
        }
    }
    if (users.isEmpty()) {
        fallbackIds.forEach { users.add(LivePrepareAdminUser(id = it, name = it)) }
    }
    return users
}

/**
 * Codes 1 to 4 are the same range that applyRemoteSetting clamps visibleScope to.
 */
internal fun LivePrepareSession.setVisibilityOption(option: LiveVisibilityOption) {
    visibleScope = when (option) {
        LiveVisibilityOption.EVERYONE -> 1
        LiveVisibilityOption.EXCLUDE -> 2
        LiveVisibilityOption.PARTIAL -> 3
        LiveVisibilityOption.FRIENDS -> 4
    }
}

/**
 * Inverse of setVisibilityOption. Any code outside 2..4, such as 0 or 9, reads as EVERYONE.
 */
internal fun LivePrepareSession.visibilityOption(): LiveVisibilityOption {
    return when (visibleScope) {
        2 -> LiveVisibilityOption.EXCLUDE
        3 -> LiveVisibilityOption.PARTIAL
        4 -> LiveVisibilityOption.FRIENDS
        else -> LiveVisibilityOption.EVERYONE
    }
}
