/*
 * Callable that takes a result description, restores the dialog's camera request action, then
 * shows the description as a toast.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel

import com.callanex.uikit.livekit.R
import toast.ToastUtil

internal class CameraRequestResultAction(private val dialog: LinkSettingDialog) : (String) -> Unit {
    override fun invoke(desc: String) {
        dialog.restoreCameraRequestAction()
        // Blank or whitespace-only descriptions fall back to the localized permission-denied text.
        val message = desc.ifBlank {
            dialog.context.getString(R.string.live_guest_camera_permission_denied)
        }
        ToastUtil.show(message)
    }
}
