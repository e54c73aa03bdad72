/*
 * Joins the one live room named by the intent and shows it in an AudienceView. Two flags hold the
 * screen's state: joined becomes true only after the join succeeds, and left is set by each path
 * that ends the room, so the room is left at most once. The exit paths are a join failure, the end
 * card, the destroy event, a request for another room, an account switch and closing the floating
 * window. onScreenStarted and onScreenDestroyed register the screen with VideoLiveKit, so joinLive
 * can bring it back and an account switch can leave it.
 */
package com.callanex.uikit.livekit.livestream

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.component.pictureinpicture.PictureInPictureStore
import com.callanex.uikit.livekit.component.pictureinpicture.PipAutoSizeHook
import com.callanex.uikit.livekit.features.audiencecontainer.view.AudienceView
import com.renvodex.mi.live.view.LiveAudienceEndBinder
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore

/**
 * A viewer's screen of one live. Leaving the app while watching shrinks it into a floating window
 * that keeps playing; the host app (or the close button) ends it with the destroy-live-view event.
 */
class VideoLiveAudienceActivity : AppCompatActivity(), VideoLiveKit.LiveScreen {

    override var roomId: String = ""
        private set

    /**
     * Assigned only after the room id check passes, so onDestroy and the picture-in-picture
     * callback test isInitialized before using it.
     */
    private lateinit var audienceView: AudienceView
    /**
     * Gates enterFloatingWindow, so a room still joining, or one that failed to join, never
     * shrinks into a floating window.
     */
    private var joined = false
    /**
     * onDestroy calls leave only while this is false, which keeps every exit path from leaving
     * twice.
     */
    private var left = false

    /**
     * The event's arguments are ignored; any destroy-live-view notice ends this screen.
     */
    private val destroyListener = ITUINotification { _, _, _ -> leaveAndFinish(null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomId = intent.getStringExtra(VideoLiveKit.EXTRA_ROOM_ID).orEmpty()
        // A blank id finishes before anything is registered or created; onDestroy then skips leave
        // because audienceView was never set.
        if (roomId.isBlank()) {
            finish()
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        VideoLiveKit.onScreenStarted(this)
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_DESTROY_LIVE_VIEW", destroyListener)
        audienceView = AudienceView(this)
        // The seed is removed when taken, so a later recreation of the screen gets null and waits
        // for the room's own data.
        audienceView.init(roomId, VideoLiveKit.takeAudienceSeed(roomId))
        audienceView.onLiveEnded = { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            showEndCard()
        }
        setContentView(audienceView)
        // The group id extra exists only when joinLive got a non-blank one, so null is passed
        // otherwise.
        audienceView.join(intent.getStringExtra(VideoLiveKit.EXTRA_GROUP_ID)) { success, message ->
            if (success) {
                joined = true
            } else {
                Toast.makeText(this, message.ifBlank { getString(R.string.livekit_join_failed) }, Toast.LENGTH_SHORT).show()
                // Set without calling leave, because the room was never joined; onDestroy then
                // leaves nothing.
                left = true
                finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Another room asked for while this one plays: this live is left and the new one opened.
        val requested = intent.getStringExtra(VideoLiveKit.EXTRA_ROOM_ID).orEmpty()
        // A blank id or the same room keeps this live playing; only a different room replaces the
        // screen, with the new intent's extras copied over.
        if (requested.isNotBlank() && requested != roomId) {
            leaveAndFinish(null)
            startActivity(Intent(this, VideoLiveAudienceActivity::class.java).putExtras(intent))
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterFloatingWindow()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        PipAutoSizeHook.prepare(this)
        // The store holds the room id while floating and is cleared to false with an empty id in
        // onDestroy.
        PictureInPictureStore.sharedInstance().setInPictureInPicture(isInPictureInPictureMode, roomId)
        if (::audienceView.isInitialized) audienceView.setPictureInPictureMode(isInPictureInPictureMode)
    }

    override fun onStop() {
        super.onStop()
        // Closing the floating window stops the activity while still in picture-in-picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode) {
            leaveAndFinish(null)
        }
    }

    override fun onDestroy() {
        // Unregistered first, so a late destroy event cannot call leaveAndFinish while the screen
        // is being torn down.
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_DESTROY_LIVE_VIEW", destroyListener)
        if (::audienceView.isInitialized && !left) audienceView.leave(null)
        PictureInPictureStore.sharedInstance().setInPictureInPicture(false, "")
        VideoLiveKit.onScreenDestroyed(this)
        super.onDestroy()
    }

    override fun leaveForAccountSwitch(callback: TUIRoomDefine.ActionCallback) {
        leaveAndFinish { ok ->
            if (ok) callback.onSuccess() else callback.onError(TUICommonDefine.Error.FAILED, "leave live failed")
        }
    }

    override fun bringToFront() {
        startActivity(
            Intent(this, VideoLiveAudienceActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun enterFloatingWindow() {
        // PictureInPictureParams needs API 26. runCatching drops the error
        // enterPictureInPictureMode throws where picture-in-picture is not allowed, and the app
        // just goes to the background.
        if (!joined || isFinishing || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        PipAutoSizeHook.prepare(this)
        runCatching {
            // A 9:16 portrait window.
            enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(9, 16)).build())
        }
    }

    /**
     * The live is over for this viewer: the room is left and the host app's end card shows how
     * many watched and the anchor's next live; its buttons close the screen.
     */
    private fun showEndCard() {
        // A second live-ended notice, or one after the room was already left, shows no card.
        if (left || isFinishing) return
        left = true
        // Read from the store before the room is left; if it cannot be read, the card shows 0.
        val viewerCount = runCatching {
            LiveAudienceStore.create(roomId).liveAudienceState.audienceCount.value.toLong()
        }.getOrDefault(0L)
        audienceView.leave(null)
        val endCard = layoutInflater.inflate(com.renvodex.mi.R.layout.live_audience_end, null)
        setContentView(endCard)
        LiveAudienceEndBinder.bind(this, endCard, roomId, viewerCount) { finish() }
    }

    private fun leaveAndFinish(callback: ((Boolean) -> Unit)?) {
        // Already left: the callback reports success without leaving again.
        if (left) {
            callback?.invoke(true)
            finish()
            return
        }
        left = true
        if (!::audienceView.isInitialized) {
            callback?.invoke(true)
            finish()
            return
        }
        // finish runs at once without waiting; the callback arrives later with leave's own result.
        audienceView.leave { ok -> callback?.invoke(ok) }
        finish()
    }
}
