package com.callanex.uikit.livekit.livestream

import android.content.Context
import android.content.Intent
import com.callanex.uikit.livekit.common.LiveDisplaySeedHolder
import com.callanex.uikit.livekit.common.LiveHostSession
import com.callanex.uikit.livekit.common.LiveKitLogger
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The door from the app's screens into the live UI: [startLive] opens the anchor screen (prepare,
 * then live), [joinLive] the audience screen once the host app's [LiveEntryGuard] allows it.
 */
class VideoLiveKit private constructor(private val context: Context) {

    /** The live screen on top, so an account switch can leave its room first. */
    internal interface LiveScreen {
        val roomId: String

        fun leaveForAccountSwitch(callback: TUIRoomDefine.ActionCallback)

        fun bringToFront()
    }

    companion object {
        private val LOGGER = LiveKitLogger.getLiveStreamLogger("VideoLiveKit")

        internal const val EXTRA_ROOM_ID = "livekit_room_id"
        internal const val EXTRA_GROUP_ID = "livekit_group_id"

        @Volatile
        private var liveEntryGuard: LiveEntryGuard? = null

        /** LiveInfo handed to the screens by room id; each is taken once. */
        private val pendingAnchorLives = ConcurrentHashMap<String, LiveInfo>()
        private val pendingAudienceSeeds = ConcurrentHashMap<String, LiveInfo>()

        @Volatile
        private var activeScreen: WeakReference<LiveScreen>? = null

        fun createInstance(context: Context): VideoLiveKit = VideoLiveKit(context.applicationContext)

        /** A null guard lets every viewer in. */
        fun setLiveEntryGuard(guard: LiveEntryGuard?) {
            liveEntryGuard = guard
        }

        internal fun takePendingAnchorLive(roomId: String): LiveInfo? = pendingAnchorLives.remove(roomId)

        internal fun takeAudienceSeed(roomId: String): LiveInfo? = pendingAudienceSeeds.remove(roomId)

        internal fun onScreenStarted(screen: LiveScreen) {
            activeScreen = WeakReference(screen)
        }

        internal fun onScreenDestroyed(screen: LiveScreen) {
            if (activeScreen?.get() === screen) activeScreen = null
        }
    }

    /** Opens the anchor screen for a live the host app has created on its backend. */
    fun startLive(liveInfo: LiveInfo) {
        if (liveInfo.liveID.isBlank()) {
            LOGGER.error("startLive ignored: blank liveID")
            return
        }
        LOGGER.info("startLive liveID=${liveInfo.liveID}")
        pendingAnchorLives[liveInfo.liveID] = liveInfo
        open(VideoLiveAnchorActivity::class.java, liveInfo.liveID, null)
    }

    fun joinLive(roomId: String) {
        joinLive(roomId, null, null)
    }

    fun joinLive(roomId: String, groupId: String?) {
        joinLive(roomId, groupId, null)
    }

    /**
     * Opens the audience screen of roomId. liveInfo, when given, is shown before the room's own
     * data arrives. The anchor of roomId, or a viewer already watching it, is brought back to that
     * screen instead.
     */
    fun joinLive(roomId: String, groupId: String?, liveInfo: LiveInfo?) {
        val id = roomId.trim()
        if (id.isEmpty()) {
            LOGGER.error("joinLive ignored: blank roomId")
            return
        }
        val current = activeScreen?.get()
        if (current != null && current.roomId == id) {
            current.bringToFront()
            return
        }
        if (LiveHostSession.active && LiveHostSession.belongsTo(id)) {
            LOGGER.info("joinLive roomId=$id is the anchor's own live")
            current?.bringToFront()
            return
        }
        val guard = liveEntryGuard
        if (guard == null) {
            openAudience(id, groupId, liveInfo)
            return
        }
        guard.check(id, object : LiveEntryGuard.Callback {
            override fun onResult(allowed: Boolean) {
                LOGGER.info("entry check roomId=$id allowed=$allowed")
                if (allowed) openAudience(id, groupId, liveInfo)
            }
        })
    }

    /** Entry from outside the live lists (share card, passcode, push, deep link). */
    fun joinLiveFromExternal(roomId: String) {
        LOGGER.info("joinLiveFromExternal roomId=$roomId")
        joinLive(roomId, null, null)
    }

    /**
     * Leaves the live the user is in (ending it when they are its anchor) before the account
     * changes. The callback always runs once.
     */
    fun leaveForAccountSwitch(callback: TUIRoomDefine.ActionCallback) {
        val screen = activeScreen?.get()
        if (screen != null) {
            screen.leaveForAccountSwitch(callback)
            return
        }
        LiveHostSession.endLeftoverIfNeeded()
        callback.onSuccess()
    }

    private fun openAudience(roomId: String, groupId: String?, liveInfo: LiveInfo?) {
        if (liveInfo != null) {
            pendingAudienceSeeds[roomId] = liveInfo
            LiveDisplaySeedHolder.putFromLiveInfo(roomId, liveInfo)
        }
        open(VideoLiveAudienceActivity::class.java, roomId, groupId)
    }

    private fun open(activity: Class<*>, roomId: String, groupId: String?) {
        val intent = Intent(context, activity)
            .putExtra(EXTRA_ROOM_ID, roomId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (!groupId.isNullOrBlank()) intent.putExtra(EXTRA_GROUP_ID, groupId)
        context.startActivity(intent)
    }
}
