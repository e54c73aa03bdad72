/*
 * Suspending extension on AnchorManagerDialog that forwards straight to
 * onLockAudioUserListChanged.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

internal suspend fun AnchorManagerDialog.collectLockAudioUserList() {
    onLockAudioUserListChanged()
}
