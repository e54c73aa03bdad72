/*
 * Shows a guest's avatar and display name in a popup and, from its manage label, hands that guest
 * to a UserManagerDialog built on the same AnchorManager. The constructor inflates the layout and
 * wires the click. init(info) must then be called to fill the views and remember the user; until
 * then, the manage click does nothing.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.DisplayNameUtils
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.features.anchorboardcast.manager.AnchorManager
import com.callanex.uikit.livekit.features.anchorboardcast.view.usermanage.UserManagerDialog
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import imageloader.ImageLoader

class AnchorGuestProfileSheet(
    context: Context, private val anchorManager: AnchorManager
) : PopupDialog(context) {

    private lateinit var rootView: View
    /**
     * Null until init(info) runs; the manage click returns early while it is null.
     */
    private var userInfo: LiveUserInfo? = null

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.livekit_anchor_guest_profile_panel, null)
        val ivAvatar = rootView.findViewById<ImageFilterView>(R.id.iv_guest_avatar)
        val tvName = rootView.findViewById<TextView>(R.id.tv_guest_name)
        val tvManage = rootView.findViewById<TextView>(R.id.tv_guest_manage)
        tvManage.setOnClickListener {
            val seatUserInfo = userInfo ?: return@setOnClickListener
            // This sheet closes before the manage dialog opens.
            dismiss()
            showGuestManageDialog(context, seatUserInfo)
        }
        setView(rootView)
    }

    fun init(info: LiveUserInfo) {
        this.userInfo = info
        // Views are looked up again because the init block keeps them only as locals.
        val ivAvatar = rootView.findViewById<ImageFilterView>(R.id.iv_guest_avatar)
        val tvName = rootView.findViewById<TextView>(R.id.tv_guest_name)
        tvName.text = DisplayNameUtils.displayName(info.userName, info.userID)
        // A null or empty avatar URL shows the default avatar drawable directly; otherwise
        // ImageLoader loads the URL, also given that drawable.
        if (TextUtils.isEmpty(info.avatarURL)) {
            ivAvatar.setImageResource(R.drawable.livekit_ic_avatar)
        } else {
            ImageLoader.load(context, ivAvatar, info.avatarURL, R.drawable.livekit_ic_avatar)
        }
    }

    /** Opens the per-guest manage panel. */
    private fun showGuestManageDialog(context: Context, seatUserInfo: LiveUserInfo) {
        // A new dialog is built on each click and filled through init before show, the same
        // build-then-init order this sheet uses.
        val userManagerDialog = UserManagerDialog(context, anchorManager)
        userManagerDialog.init(seatUserInfo)
        userManagerDialog.show()
    }
}
