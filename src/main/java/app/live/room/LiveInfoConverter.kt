/*
 * Converts live-room descriptions both ways between the app's LiveInfo and the engine's
 * TUILiveListManager.LiveInfo. toTuiLiveInfo copies fields one by one and also fills a nested
 * TUIRoomDefine.RoomInfo with a subset of the same values. toLiveInfo replaces null engine strings
 * with empty strings and a null category list with an empty list, so the app model gets no nulls
 * for those fields.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode

object LiveInfoConverter {
    fun toTuiLiveInfo(liveInfo: LiveInfo): TUILiveListManager.LiveInfo {
        val result = TUILiveListManager.LiveInfo()
        result.roomId = liveInfo.liveID
        result.name = liveInfo.liveName
        result.notice = liveInfo.notice
        result.isMessageDisableForAllUser = liveInfo.isMessageDisable
        result.isPublicVisible = liveInfo.isPublicVisible
        result.isSeatEnabled = liveInfo.isSeatEnabled
        result.keepOwnerOnSeat = liveInfo.keepOwnerOnSeat
        result.maxSeatCount = liveInfo.maxSeatCount
        // TakeSeatMode has the two cases FREE and APPLY here, and they map to FREE_TO_TAKE and
        // APPLY_TO_TAKE.
        result.seatMode = when (liveInfo.seatMode) {
            TakeSeatMode.FREE -> TUIRoomDefine.SeatMode.FREE_TO_TAKE
            TakeSeatMode.APPLY -> TUIRoomDefine.SeatMode.APPLY_TO_TAKE
        }
        result.seatLayoutTemplateId = liveInfo.seatLayoutTemplateID
        result.coverUrl = liveInfo.coverURL
        result.backgroundUrl = liveInfo.backgroundURL
        result.categoryList = liveInfo.categoryList
        result.activityStatus = liveInfo.activityStatus
        result.ownerId = liveInfo.liveOwner.userID
        result.ownerName = liveInfo.liveOwner.userName
        result.ownerAvatarUrl = liveInfo.liveOwner.avatarURL
        result.createTime = liveInfo.createTime
        result.viewCount = liveInfo.totalViewerCount
        // The nested room info repeats the ID, owner, name, message and seat settings and creation
        // time already set on result; fields like notice, cover and view count are only on the
        // outer object.
        val roomInfo = TUIRoomDefine.RoomInfo()
        roomInfo.roomId = liveInfo.liveID
        roomInfo.ownerId = liveInfo.liveOwner.userID
        roomInfo.ownerName = liveInfo.liveOwner.userName
        roomInfo.ownerAvatarUrl = liveInfo.liveOwner.avatarURL
        roomInfo.name = liveInfo.liveName
        roomInfo.isMessageDisableForAllUser = liveInfo.isMessageDisable
        roomInfo.isSeatEnabled = liveInfo.isSeatEnabled
        roomInfo.keepOwnerOnSeat = liveInfo.keepOwnerOnSeat
        roomInfo.maxSeatCount = liveInfo.maxSeatCount
        // Any mode other than FREE becomes APPLY_TO_TAKE, which matches the when above for the two
        // modes.
        roomInfo.seatMode = if (liveInfo.seatMode == TakeSeatMode.FREE) TUIRoomDefine.SeatMode.FREE_TO_TAKE else TUIRoomDefine.SeatMode.APPLY_TO_TAKE
        roomInfo.createTime = liveInfo.createTime
        result.roomInfo = roomInfo
        return result
    }

    fun toLiveInfo(liveInfo: TUILiveListManager.LiveInfo): LiveInfo {
        // Missing owner ID, name or avatar become empty strings rather than null.
        val liveOwnerInfo = LiveUserInfo(
            userID = liveInfo.ownerId ?: "",
            userName = liveInfo.ownerName ?: "",
            avatarURL = liveInfo.ownerAvatarUrl ?: ""
        )
        // The last two positional arguments are fixed at true and an empty map for every converted
        // item, whatever the engine object holds.
        return LiveInfo(
            liveID = liveInfo.roomId ?: "",
            liveName = liveInfo.name ?: "",
            notice = liveInfo.notice ?: "",
            isMessageDisable = liveInfo.isMessageDisableForAllUser,
            isPublicVisible = liveInfo.isPublicVisible,
            isSeatEnabled = liveInfo.isSeatEnabled,
            keepOwnerOnSeat = liveInfo.keepOwnerOnSeat,
            maxSeatCount = liveInfo.maxSeatCount,
            seatMode = when (liveInfo.seatMode) {
                // Seat mode maps back one-to-one with the two-way mapping in toTuiLiveInfo.
                TUIRoomDefine.SeatMode.FREE_TO_TAKE -> TakeSeatMode.FREE
                TUIRoomDefine.SeatMode.APPLY_TO_TAKE -> TakeSeatMode.APPLY
            },
            seatLayoutTemplateID = liveInfo.seatLayoutTemplateId,
            coverURL = liveInfo.coverUrl ?: "",
            backgroundURL = liveInfo.backgroundUrl ?: "",
            categoryList = liveInfo.categoryList ?: emptyList(),
            activityStatus = liveInfo.activityStatus,
            liveOwner = liveOwnerInfo,
            createTime = liveInfo.createTime,
            totalViewerCount = liveInfo.viewCount,
            true,
            emptyMap()
        )
    }
}
