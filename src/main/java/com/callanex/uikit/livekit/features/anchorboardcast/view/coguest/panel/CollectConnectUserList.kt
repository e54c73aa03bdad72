/*
 * Suspending extension on AnchorManagerDialog that forwards straight to onConnectUserListChanged.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

internal suspend fun AnchorManagerDialog.collectConnectUserList() {
    onConnectUserListChanged()
}
