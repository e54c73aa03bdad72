/*
 * Turns live-notice operations into request and reply pairs over the TUICore event bus, all under
 * "EVENT_KEY_LIVE_KIT". Each call registers a listener on an EVENT_SUB_KEY_SYNC_* sub-key and
 * then, except listenCreate, sends a request sub-key with notifyEvent. On the first matching reply
 * the listener unregisters itself and calls onResult. update, priority and delete ignore replies
 * that carry a different notice id. The returned listener can be passed to cancel so that a reply
 * that never comes does not leave it registered.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.text.TextUtils
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification

object LiveNoticeBridge {

    fun listenCreate(
        onResult: (Boolean, String, String) -> Unit
    ): ITUINotification {
        // The lambda must refer to itself to unregister, so the variable is declared with lateinit
        // before the lambda is assigned.
        lateinit var listener: ITUINotification
        listener = ITUINotification { eventKey, eventSubKey, param ->
            if (TextUtils.equals("EVENT_KEY_LIVE_KIT", eventKey) &&
                TextUtils.equals("EVENT_SUB_KEY_SYNC_LIVE_NOTICE_CREATE", eventSubKey)) {
                // The listener unregisters before calling onResult, so one registration reports at
                // most one create result.
                TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_CREATE", listener)
                val data = param as? Map<*, *>
                // If param is missing or is not a map, the caller gets (false, "", "").
                onResult(
                    data?.get("EVENT_PARAM_LIVE_NOTICE_SUCCESS") as? Boolean ?: false,
                    data?.get("EVENT_PARAM_LIVE_NOTICE_RESERVATION_ID")?.toString() ?: "",
                    data?.get("EVENT_PARAM_LIVE_NOTICE_MESSAGE")?.toString() ?: ""
                )
            }
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_CREATE", listener)
        return listener
    }

    /**
     * The result comes back through listenOperation. The id is written after params are copied, so
     * it replaces any EVENT_PARAM_LIVE_NOTICE_ID already in params, and the caller's map is not
     * changed.
     */
    fun update(id: String, params: Map<String, Any>, onResult: (Boolean, String) -> Unit): ITUINotification {
        // The listener is registered before notifyEvent, so a reply sent during that call is still
        // caught.
        val listener = listenOperation("EVENT_SUB_KEY_SYNC_LIVE_NOTICE_UPDATE", id, onResult)
        val body = HashMap<String, Any?>(params)
        body["EVENT_PARAM_LIVE_NOTICE_ID"] = id
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_UPDATE_LIVE_NOTICE",
            body
        )
        return listener
    }

    fun priority(id: String, onResult: (Boolean, String) -> Unit): ITUINotification {
        val listener = listenOperation("EVENT_SUB_KEY_SYNC_LIVE_NOTICE_PRIORITY", id, onResult)
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_PRIORITY_LIVE_NOTICE",
            mapOf("EVENT_PARAM_LIVE_NOTICE_ID" to id)
        )
        return listener
    }

    fun delete(id: String, onResult: (Boolean, String) -> Unit): ITUINotification {
        lateinit var listener: ITUINotification
        listener = ITUINotification { eventKey, eventSubKey, param ->
            if (TextUtils.equals("EVENT_KEY_LIVE_KIT", eventKey) &&
                TextUtils.equals("EVENT_SUB_KEY_SYNC_LIVE_NOTICE_DELETE", eventSubKey)) {
                val data = param as? Map<*, *>
                val eventId = data?.get("EVENT_PARAM_LIVE_NOTICE_DELETE_ID")?.toString().orEmpty()
                // A reply with no id counts as this notice's reply. For id "a", a reply with id
                // "b" is ignored and the listener stays registered, while a reply with id "" is
                // accepted.
                if (eventId.isNotEmpty() && eventId != id) {
                    return@ITUINotification
                }
                TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_DELETE", listener)
                onResult(
                    data?.get("EVENT_PARAM_LIVE_NOTICE_SUCCESS") as? Boolean ?: false,
                    data?.get("EVENT_PARAM_LIVE_NOTICE_MESSAGE")?.toString().orEmpty()
                )
            }
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_DELETE", listener)
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_DELETE_LIVE_NOTICE",
            mapOf("EVENT_PARAM_LIVE_NOTICE_DELETE_ID" to id)
        )
        return listener
    }

    fun fetchList(onResult: (List<LiveNoticeRemoteItem>?) -> Unit): ITUINotification {
        lateinit var listener: ITUINotification
        listener = ITUINotification { eventKey, eventSubKey, param ->
            if (TextUtils.equals("EVENT_KEY_LIVE_KIT", eventKey) &&
                TextUtils.equals("EVENT_SUB_KEY_SYNC_LIVE_NOTICE_LIST", eventSubKey)) {
                TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_LIST", listener)
                val json = (param as? Map<*, *>)?.get("EVENT_PARAM_LIVE_NOTICE_LIST_JSON") as? String
                // A missing or non-string list payload is reported as null. Otherwise the JSON is
                // handed to LiveNoticeStore.parseRemote.
                if (json == null) {
                    onResult(null)
                } else {
                    onResult(LiveNoticeStore.parseRemote(json))
                }
            }
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_LIST", listener)
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_FETCH_LIVE_NOTICE_LIST", HashMap())
        return listener
    }

    /**
     * The caller does not say which operation the listener belongs to. So it is removed from all
     * five sync sub-keys, which covers the listeners returned by every method here.
     */
    fun cancel(listener: ITUINotification?) {
        if (listener === null) {
            return
        }
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_LIST", listener)
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_DELETE", listener)
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_CREATE", listener)
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_UPDATE", listener)
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_NOTICE_PRIORITY", listener)
    }

    /**
     * update and priority both use this. It keeps the same id rule as delete, but reads
     * EVENT_PARAM_LIVE_NOTICE_ID and listens on the subKey it is given.
     */
    private fun listenOperation(subKey: String, id: String, onResult: (Boolean, String) -> Unit): ITUINotification {
        lateinit var listener: ITUINotification
        listener = ITUINotification { eventKey, eventSubKey, param ->
            if (TextUtils.equals("EVENT_KEY_LIVE_KIT", eventKey) &&
                TextUtils.equals(subKey, eventSubKey)) {
                val data = param as? Map<*, *>
                // The first check accepts replies with an empty or missing id. The second drops
                // replies whose id is set but differs from this call's id.
                if (data?.get("EVENT_PARAM_LIVE_NOTICE_ID")?.toString().orEmpty().isNotEmpty() &&
                    data?.get("EVENT_PARAM_LIVE_NOTICE_ID")?.toString() != id) {
                    return@ITUINotification
                }
                TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", subKey, listener)
                onResult(
                    data?.get("EVENT_PARAM_LIVE_NOTICE_SUCCESS") as? Boolean ?: false,
                    data?.get("EVENT_PARAM_LIVE_NOTICE_MESSAGE")?.toString().orEmpty()
                )
            }
        }
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", subKey, listener)
        return listener
    }
}
