/*
 * Defines the two co-guest link modes. Each mode pairs a template id with seat and guest limits, a
 * co-host layout template, and title and description string resources. fromTemplateId turns a
 * stored or received id back into a mode.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicxcore.api.live.CoHostLayoutTemplate

/**
 * In both entries seatCount is one more than maxGuests.
 */
enum class LiveCoGuestLinkMode(
    val templateId: Int,
    val seatCount: Int,
    val maxGuests: Int,
    val connectionTemplate: CoHostLayoutTemplate,
    val titleRes: Int,
    val descRes: Int
) {
    AUDIENCE_LINK(
        templateId = 601,
        seatCount = 7,
        maxGuests = 6,
        connectionTemplate = CoHostLayoutTemplate.HOST_DYNAMIC_1V6,
        titleRes = R.string.coguest_mode_audience_link,
        descRes = R.string.coguest_mode_audience_link_desc
    ),
    CHAT_ROOM(
        templateId = 800,
        seatCount = 9,
        maxGuests = 8,
        connectionTemplate = CoHostLayoutTemplate.HOST_DYNAMIC_GRID,
        titleRes = R.string.coguest_mode_chat_room,
        descRes = R.string.coguest_mode_chat_room_desc
    );

    companion object {
        // Template ids 600 and 801 are also accepted; unknown ids fall back to AUDIENCE_LINK.
        fun fromTemplateId(id: Int): LiveCoGuestLinkMode {
            return when (id) {
                601, 801 -> AUDIENCE_LINK
                // fromTemplateId(600) yields CHAT_ROOM, whose own templateId is 800, so a mode
                // written back after this lookup stores 800.
                800, 600 -> CHAT_ROOM
                else -> entries.firstOrNull { it.templateId == id } ?: AUDIENCE_LINK
            }
        }
    }
}
