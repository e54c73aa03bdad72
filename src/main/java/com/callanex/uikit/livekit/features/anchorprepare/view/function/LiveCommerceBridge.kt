/*
 * Connects the anchor flow to a commerce module purely through TUICore events under the
 * "EVENT_KEY_LIVE_KIT" key. fetch registers a listener for the qualification-sync sub-key, then
 * asks for the status with the fetch sub-key, and hands any reply's JSON to LivePrepareSession.
 * The caller keeps the listener fetch returns and later passes it to cancel to unregister it. The
 * openEntry overloads fill inLive and skipQualification with false and send one open-entry event
 * carrying the room id and both flags.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.text.TextUtils
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.callanex.uikit.livekit.common.LiveTrace

object LiveCommerceBridge {

    fun cancel(listener: ITUINotification?) {
        // A null listener does nothing, so no trace is written and nothing is unregistered.
        if (listener == null) return
        LiveTrace.info(
            "commerce.qualification.listener.cancel",
            message = "listenerPresent=true"
        )
        TUICore.unRegisterEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SYNC_COMMERCE_QUALIFICATION",
            listener
        )
    }

    fun fetch(): ITUINotification {
        LiveTrace.info(
            "commerce.qualification.fetch.request",
            message = "register listener and request status"
        )
        // The listener checks both key and sub-key, so events with any other key or sub-key return
        // early and never reach the session.
        val statusListener = ITUINotification { key, subKey, param ->
            if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key) ||
                !TextUtils.equals("EVENT_SUB_KEY_SYNC_COMMERCE_QUALIFICATION", subKey)
            ) {
                return@ITUINotification
            }
            // A missing or non-String param becomes null and is still passed to
            // applyCommerceStatus. The trace logs only whether the status is present and its
            // length, never its content.
            val statusJson = param?.get("EVENT_PARAM_COMMERCE_STATUS_JSON") as? String
            LiveTrace.info(
                "commerce.qualification.fetch.result",
                message = "statusPresent=${!statusJson.isNullOrBlank()} statusLength=${statusJson?.length ?: 0}"
            )
            LivePrepareSession.applyCommerceStatus(statusJson)
        }
        // Registration comes before the fetch notify, so a reply sent during that notify already
        // finds the listener.
        TUICore.registerEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_SYNC_COMMERCE_QUALIFICATION",
            statusListener
        )
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_FETCH_COMMERCE_QUALIFICATION",
            hashMapOf()
        )
        return statusListener
    }

    fun openEntry(roomId: String) {
        openEntry(roomId, inLive = false)
    }

    fun openEntry(roomId: String, inLive: Boolean) {
        openEntry(roomId, inLive, skipQualification = false)
    }

    /**
     * Both flags are sent as Booleans in the event map, next to the room id, for the commerce
     * module to read.
     */
    fun openEntry(roomId: String, inLive: Boolean, skipQualification: Boolean) {
        LiveTrace.info(
            "commerce.entry.open.request",
            roomId = roomId,
            message = "inLive=$inLive skipQualification=$skipQualification"
        )
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_OPEN_COMMERCE_ENTRY",
            mapOf(
                "EVENT_PARAM_COMMERCE_ROOM_ID" to roomId,
                "EVENT_PARAM_COMMERCE_IN_LIVE" to inLive,
                "EVENT_PARAM_COMMERCE_SKIP_QUALIFICATION" to skipQualification,
            )
        )
    }
}
