/*
 * Suspending extension on AnchorManagerDialog that forwards straight to onMicrophoneStatusChanged.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

internal suspend fun AnchorManagerDialog.collectMicrophoneStatus() {
    onMicrophoneStatusChanged()
}
