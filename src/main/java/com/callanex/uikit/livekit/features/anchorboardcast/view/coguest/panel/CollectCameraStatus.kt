/*
 * Suspending extension on AnchorManagerDialog that forwards straight to onCameraStatusChanged.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

internal suspend fun AnchorManagerDialog.collectCameraStatus() {
    onCameraStatusChanged()
}
