package com.callanex.uikit.livekit.features.anchorprepare.view.function

/**
 * Room management settings: what admins may do, the admin / blocked / muted user lists with their
 * id sets, and the blocked words.
 */
class LivePrepareAdminState {
    var muteEnabled: Boolean = true
    var blacklistEnabled: Boolean = true
    var blockWordEnabled: Boolean = true
    var barrageEnabled: Boolean = true
    var prompterEnabled: Boolean = true
    var seniorPinCommentEnabled: Boolean = true
    var seniorGiftVoteEnabled: Boolean = true
    var seniorScreenRecordEnabled: Boolean = true
    var linkAdminOperateGuestEnabled: Boolean = true
    var linkAdminAudienceLinkControlEnabled: Boolean = true
    var linkAdminSetRoomHostEnabled: Boolean = true
    var linkAdminSetSeatNameEnabled: Boolean = true
    var linkAdminChangeLayoutEnabled: Boolean = true

    var adminUserIds: Set<String> = emptySet()
    var blacklistUserIds: Set<String> = emptySet()
    var mutedUserIds: Set<String> = emptySet()

    var admins: MutableList<LivePrepareAdminUser> = mutableListOf()
    var blockedUsers: MutableList<LivePrepareAdminUser> = mutableListOf()
    var mutedUsers: MutableList<LivePrepareAdminUser> = mutableListOf()

    var blockWords: List<String> = emptyList()

    /** Rebuilds the id sets from the user lists, so adding or removing a user updates its ids. */
    fun syncIds() {
        adminUserIds = admins.mapTo(linkedSetOf()) { it.id }
        blacklistUserIds = blockedUsers.mapTo(linkedSetOf()) { it.id }
        mutedUserIds = mutedUsers.mapTo(linkedSetOf()) { it.id }
    }
}
