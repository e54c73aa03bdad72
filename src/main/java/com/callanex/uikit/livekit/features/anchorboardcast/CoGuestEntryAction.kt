/*
 * Gives a no-argument callback that opens the co-guest entry on this anchor view.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

private fun AnchorView.coGuestEntryAction(): () -> Unit = { showCoGuestEntry() }
