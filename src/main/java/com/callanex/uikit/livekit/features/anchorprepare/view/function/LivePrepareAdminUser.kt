package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** A user in one of the room's management lists (admins, blocked, muted) or in the audience. */
data class LivePrepareAdminUser(
    val id: String,
    val name: String,
    val avatar: String = "",
    val level: Int = 0,
    val giftHint: String = "",
    val detail: String = "",
    val time: String = "",
)
