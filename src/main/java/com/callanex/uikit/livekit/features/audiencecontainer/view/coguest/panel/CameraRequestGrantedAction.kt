/*
 * Callable that, when invoked, restores the dialog's camera request action and then redraws the
 * dialog state.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel

internal class CameraRequestGrantedAction(private val dialog: LinkSettingDialog) : () -> Unit {
    override fun invoke() {
        dialog.restoreCameraRequestAction()
        dialog.refreshState()
    }
}
