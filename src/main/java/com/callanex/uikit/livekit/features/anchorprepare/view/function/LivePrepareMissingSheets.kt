/*
 * Builds the bottom-sheet dialogs for the pre-live screen's speaking permissions and room
 * management, plus a per-viewer admin toggle, all from views made in code. sheetRoot gives each
 * sheet a titled vertical panel. configRow lays out a label column with an optional trailing view.
 * persistSwitch joins a row to a display-only Switch and a getter/setter pair over shared state.
 * Tapping a switch row flips the value read from the getter, writes it through the setter, syncs
 * the Switch and then calls LiveRoomSettingBridge.scheduleSavePre(). State lives in the object
 * passed in or in LivePrepareSession.adminState, and the sheets edit it in place.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

/**
 * The title column takes all width left over (weight 1) and the optional trailing view keeps its
 * natural size at the right; the description line is added only when it is neither null nor blank.
 */
private fun configRow(
    context: Context,
    title: String,
    description: String? = null,
    trailing: View? = null,
    onClick: (() -> Unit)? = null,
): LinearLayout =
    LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dp(context, 54)
        setPadding(dp(context, 4), dp(context, 7), dp(context, 4), dp(context, 7))
        setBackgroundColor(Color.WHITE)
        // Without onClick no listener is set, so rows such as the user name row in
        // showAdminPermissionForUser stay non-interactive.
        onClick?.let { click -> setOnClickListener { click() } }
        addView(
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply {
                    text = title
                    textSize = 15f
                    setTextColor(Color.rgb(35, 35, 35))
                })
                if (!description.isNullOrBlank()) {
                    addView(TextView(context).apply {
                        text = description
                        textSize = 12f
                        setTextColor(Color.rgb(150, 150, 150))
                        setPadding(0, dp(context, 3), 0, 0)
                    })
                }
            },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
        )
        trailing?.let { view -> addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }
    }

/**
 * The new value comes from negating getter() at tap time, not from the Switch, so the row follows
 * the real state; e.g. state true gives setter(false), then the switch is unchecked.
 */
private fun persistSwitch(
    context: Context,
    title: String,
    description: String?,
    getter: () -> Boolean,
    setter: (Boolean) -> Unit,
): LinearLayout {
    // The initial checked state is read once here; after that the click handler keeps the Switch
    // in step.
    val sw = switchView(context, getter())
    return configRow(context, title, description, sw) {
        val next = !getter()
        setter(next)
        sw.isChecked = next
        // Called on every tap, after the setter and after the Switch update, so anything the
        // setter triggers sees the new value first.
        LiveRoomSettingBridge.scheduleSavePre()
    }
}

/**
 * Has no size of its own; the caller supplies it, as with the MATCH_PARENT by 1 params in the
 * speak sheet.
 */
private fun divider(context: Context): View =
    View(context).apply { setBackgroundColor(Color.rgb(238, 238, 238)) }

private fun sectionTitle(context: Context, title: String): TextView =
    TextView(context).apply {
        text = title
        textSize = 12f
        setTextColor(Color.rgb(145, 145, 145))
        setPadding(0, dp(context, 14), 0, dp(context, 8))
    }

private fun summaryView(context: Context): TextView =
    TextView(context).apply {
        textSize = 12f
        setTextColor(Color.rgb(145, 145, 145))
    }

/**
 * Display only: not clickable or focusable, so taps go to the enclosing row's listener, which is
 * the only thing that toggles it.
 */
private fun switchView(context: Context, checked: Boolean): Switch =
    Switch(context).apply {
        isChecked = checked
        isClickable = false
        isFocusable = false
        showText = false
        // Both minimum heights are zeroed so the Switch does not push the row past the row's own
        // minimumHeight.
        minHeight = 0
        setMinimumHeight(0)
        includeFontPadding = false
    }

/**
 * The title is always the first child; callers append rows and then pass the panel to setView.
 */
private fun sheetRoot(context: Context, title: String): LinearLayout =
    LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        background = context.getDrawable(R.drawable.anchor_prepare_sheet_panel_bg)
        setPadding(dp(context, 16), dp(context, 14), dp(context, 16), dp(context, 20))
        addView(TextView(context).apply {
            text = title
            textSize = 17f
            setTextColor(Color.rgb(32, 32, 32))
            gravity = Gravity.CENTER
            setTypeface(typeface, Typeface.BOLD)
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }


/**
 * Who may speak on the public screen: comments on or off, which viewers may comment, voice
 * comments. Edits change state in place and report through onChange.
 */
class LivePrepareSpeakPermissionSheet(
    context: Context,
    private val state: LivePreparePublicScreenState,
    private val onChange: () -> Unit,
    titleRes: Int,
) : PopupDialog(context) {

    /**
     * Holds only the audience choice rows, so bindAudienceRows can clear and rebuild them without
     * touching the rest of the sheet.
     */
    private val audienceRows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        val root = sheetRoot(context, context.getString(titleRes))
        // Each setter here writes state and then calls onChange, after which persistSwitch
        // schedules the save.
        root.addView(persistSwitch(context, context.getString(R.string.livekit_speak_comment_enabled), null,
            { state.commentEnabled }, { state.commentEnabled = it; onChange() }))
        root.addView(sectionTitle(context, context.getString(R.string.livekit_speak_comment_audience)))
        root.addView(audienceRows)
        // Filled right after its container is added, so the choices sit under the audience section
        // title.
        bindAudienceRows()
        root.addView(divider(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
        root.addView(persistSwitch(context, context.getString(R.string.livekit_speak_voice_enabled), null,
            { state.voiceEnabled }, { state.voiceEnabled = it; onChange() }))
        root.addView(persistSwitch(context, context.getString(R.string.livekit_speak_host_voice_autoplay), null,
            { state.hostVoiceAutoPlay }, { state.hostVoiceAutoPlay = it; onChange() }))
        root.addView(persistSwitch(context, context.getString(R.string.livekit_speak_privilege_barrage), null,
            { state.privilegeDanmakuEnabled }, { state.privilegeDanmakuEnabled = it; onChange() }))
        setView(root)
    }

    /**
     * The selected flag for each of the three rows is whether its enum equals
     * state.commentAudience at build time.
     */
    private fun bindAudienceRows() {
        audienceRows.removeAllViews()
        listOf(
            LivePrepareCommentAudience.EVERYONE to R.string.livekit_speak_audience_everyone,
            LivePrepareCommentAudience.FOLLOWING to R.string.livekit_speak_audience_following,
            LivePrepareCommentAudience.FANS to R.string.livekit_speak_audience_fans,
        ).forEach { (audience, titleRes) ->
            addSelectRow(audienceRows, context.getString(titleRes), state.commentAudience == audience) {
                // Tapping the audience already chosen does nothing, so no onChange, save or
                // rebuild happens.
                if (state.commentAudience == audience) return@addSelectRow
                state.commentAudience = audience
                onChange()
                LiveRoomSettingBridge.scheduleSavePre()
                // Rebuilding re-evaluates every row's selected flag; e.g. choosing FANS while
                // EVERYONE was set moves the mark from the first row to the third.
                bindAudienceRows()
            }
        }
    }
}

/**
 * Room management: the blocked and muted viewers, and what the room's admins may do.
 */
class LivePrepareAdminSheet(context: Context) : PopupDialog(context) {
    init {
        val root = sheetRoot(context, context.getString(R.string.anchor_living_item_manage))
        // The switches below edit this session object directly, with no change callback; only the
        // save that persistSwitch schedules follows each edit.
        val admin = LivePrepareSession.adminState
        root.addView(configRow(context, context.getString(R.string.livekit_admin_block_mute_list),
            context.getString(R.string.common_prepare_blocked_count, admin.blockedUsers.size)) {
            // The list sheet opens in manage mode only when the session says the user is live as
            // anchor.
            LivePrepareBlockMuteSheet(context, liveManageMode = LivePrepareSession.livingAsAnchor).show()
        })
        root.addView(sectionTitle(context, context.getString(R.string.livekit_admin_permissions)))
        // Each Triple pairs a title resource with the getter and setter for one admin permission
        // flag, so one loop builds all seven switches.
        listOf<Triple<Int, () -> Boolean, (Boolean) -> Unit>>(
            Triple(R.string.livekit_admin_mute, { admin.muteEnabled }, { admin.muteEnabled = it }),
            Triple(R.string.livekit_admin_blacklist, { admin.blacklistEnabled }, { admin.blacklistEnabled = it }),
            Triple(R.string.livekit_admin_block_word, { admin.blockWordEnabled }, { admin.blockWordEnabled = it }),
            Triple(R.string.livekit_admin_barrage, { admin.barrageEnabled }, { admin.barrageEnabled = it }),
            Triple(R.string.livekit_admin_pin_comment, { admin.seniorPinCommentEnabled }, { admin.seniorPinCommentEnabled = it }),
            Triple(R.string.livekit_admin_operate_guest, { admin.linkAdminOperateGuestEnabled }, { admin.linkAdminOperateGuestEnabled = it }),
            Triple(R.string.livekit_admin_audience_link, { admin.linkAdminAudienceLinkControlEnabled }, { admin.linkAdminAudienceLinkControlEnabled = it }),
        ).forEach { (titleRes, getter, setter) ->
            root.addView(persistSwitch(context, context.getString(titleRes), null, getter, setter))
        }
        setView(root)
    }
}

/**
 * Makes a viewer an admin of the anchor's room or takes the role back; admins then get the
 * permissions set in the admin sheet.
 */
fun showAdminPermissionForUser(context: Context, user: LivePrepareAdminUser) {
    val dialog = PopupDialog(context)
    val root = sheetRoot(context, context.getString(R.string.livekit_admin_title))
    val admin = LivePrepareSession.adminState
    // The id is shown when the name is blank.
    root.addView(configRow(context, user.name.ifBlank { user.id }, null))
    root.addView(persistSwitch(context, context.getString(R.string.livekit_admin_set), null,
        { admin.admins.any { it.id == user.id } },
        { makeAdmin ->
            val liveId = runCatching {
                // Any exception while reading the current live becomes an empty id through
                // getOrDefault.
                io.trtc.tuikit.atomicxcore.api.live.LiveListStore.shared().liveState.currentLive.value.liveID
            }.getOrDefault("")
            if (makeAdmin) {
                // Adds only if no admin has this id, so repeated toggles cannot duplicate the
                // entry; removal drops every entry with that id.
                if (admin.admins.none { it.id == user.id }) admin.admins.add(user)
            } else {
                admin.admins.removeAll { it.id == user.id }
            }
            // Called after the list changes in either direction, before any store request.
            admin.syncIds()
            // Without a live id the change stays local; e.g. makeAdmin true with an empty liveId
            // adds the user to admin.admins and makes no store call.
            if (liveId.isNotBlank()) {
                val store = io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore.create(liveId)
                // Both calls pass null callbacks, so their outcome is not observed and the local
                // list is not rolled back.
                if (makeAdmin) store.setAdministrator(user.id, null) else store.revokeAdministrator(user.id, null)
            }
        }))
    dialog.setView(root)
    dialog.show()
}
