/*
 * Calls the view's link status handler on every Boolean emission and ignores the emitted value.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import kotlinx.coroutines.flow.FlowCollector

internal class LinkStatusCollector(
    private val view: AudienceView,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        view.onLinkStatusChange()
    }
}
