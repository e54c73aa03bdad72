/*
 * Translates between the engine's room and conference types and the app-facing room API types.
 * Schedule options and device types go to engine objects, while engine room info, conference info,
 * invitations, requests and user info come back as RoomInfo, RoomInvitation, DeviceRequestInfo,
 * RoomParticipant and RoomUser. Several functions reuse toRoomInfo and toRoomUser, so room and
 * user fields are mapped the same way wherever they appear.
 */
package app.room

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager.InvitationStatus
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceType
import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo
import io.trtc.tuikit.atomicxcore.api.room.ParticipantRole
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomInvitation
import io.trtc.tuikit.atomicxcore.api.room.RoomInvitationStatus
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus
import io.trtc.tuikit.atomicxcore.api.room.RoomUser
import io.trtc.tuikit.atomicxcore.api.room.ScheduleRoomOptions

internal object RoomMappers {
    /**
     * Builds the engine's basic room info from the options and nests it in a ConferenceInfo with
     * the schedule times, reminder offset and attendees; the room ID comes from the argument, not
     * from the options.
     */
    fun toConferenceInfo(roomID: String, options: ScheduleRoomOptions): TUIConferenceListManager.ConferenceInfo {
        val basicRoomInfo = TUIRoomDefine.RoomInfo().apply {
            this.roomId = roomID
            name = options.roomName
            password = options.password
            isMicrophoneDisableForAllUser = options.isAllMicrophoneDisabled
            isCameraDisableForAllUser = options.isAllCameraDisabled
            isScreenShareDisableForAllUser = options.isAllScreenShareDisabled
            isMessageDisableForAllUser = options.isAllMessageDisabled
        }
        return TUIConferenceListManager.ConferenceInfo().apply {
            this.scheduleStartTime = options.scheduleStartTime
            this.scheduleEndTime = options.scheduleEndTime
            this.reminderSecondsBeforeStart = options.reminderSecondsBeforeStart
            this.scheduleAttendees = options.scheduleAttendees
            this.basicRoomInfo = basicRoomInfo
        }
    }

    /**
     * This when is an exhaustive expression with no else, so a new DeviceType value will not
     * compile until a branch is added; SCREEN_SHARE maps to the engine's SCREEN_SHARING.
     */
    fun toMediaDevice(deviceType: DeviceType): TUIRoomDefine.MediaDevice {
        return when (deviceType) {
            DeviceType.MICROPHONE -> TUIRoomDefine.MediaDevice.MICROPHONE
            DeviceType.CAMERA -> TUIRoomDefine.MediaDevice.CAMERA
            DeviceType.SCREEN_SHARE -> TUIRoomDefine.MediaDevice.SCREEN_SHARING
        }
    }

    /**
     * Requester ID, name, name card and avatar are taken from the request itself.
     */
    fun toDeviceRequestInfo(request: TUIRoomDefine.Request): DeviceRequestInfo {
        // The remote-open action and the apply-to-admin action for the same device give the same
        // DeviceType, and screen share is reached only through the apply action; any action not
        // listed falls back to MICROPHONE.
        val deviceType = when (request.requestAction) {
            TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE,
            TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE,
            -> DeviceType.MICROPHONE

            TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA,
            TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA,
            -> DeviceType.CAMERA

            TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_SCREEN_SHARE,
            -> DeviceType.SCREEN_SHARE

            else -> DeviceType.MICROPHONE
        }
        return DeviceRequestInfo(
            timestamp = request.timestamp,
            userId = request.userId,
            userName = request.userName,
            nameCard = request.nameCard,
            avatarUrl = request.avatarUrl,
            content = request.content,
            deviceType = deviceType,
        )
    }

    /**
     * Uses the same device mapping as toDeviceRequestInfo, but the user ID, name, name card and
     * avatar come from roomOwner; only the timestamp, content and device type come from the
     * request.
     */
    fun toOwnedDeviceRequestInfo(request: TUIRoomDefine.Request, roomOwner: RoomOwner): DeviceRequestInfo {
        val deviceType = when (request.requestAction) {
            TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE,
            TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE,
            -> DeviceType.MICROPHONE

            TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA,
            TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA,
            -> DeviceType.CAMERA

            TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_SCREEN_SHARE,
            -> DeviceType.SCREEN_SHARE

            else -> DeviceType.MICROPHONE
        }
        return DeviceRequestInfo(
            timestamp = request.timestamp,
            userId = roomOwner.roomUser.userID,
            userName = roomOwner.roomUser.userName,
            nameCard = roomOwner.nameCard,
            avatarUrl = roomOwner.roomUser.avatarURL,
            content = request.content,
            deviceType = deviceType,
        )
    }

    /**
     * Starts from toRoomInfo on the nested basicRoomInfo and copies in the three schedule fields,
     * so scheduled rooms share one field mapping with joined rooms.
     */
    fun toScheduledRoomInfo(roomStatus: RoomStatus, conferenceInfo: TUIConferenceListManager.ConferenceInfo): RoomInfo {
        return toRoomInfo(roomStatus, conferenceInfo.basicRoomInfo).copy(
            scheduleStartTime = conferenceInfo.scheduleStartTime,
            scheduleEndTime = conferenceInfo.scheduleEndTime,
            reminderSecondsBeforeStart = conferenceInfo.reminderSecondsBeforeStart,
        )
    }

    /**
     * The status is not read from the engine; the caller supplies it, as JoinRoomCallback does
     * with RUNNING. The owner's ID, name and avatar become one RoomUser, and the four disable
     * flags are copied one to one.
     */
    fun toRoomInfo(roomStatus: RoomStatus, roomInfo: TUIRoomDefine.RoomInfo): RoomInfo {
        return RoomInfo(
            roomID = roomInfo.roomId,
            roomName = roomInfo.name,
            roomOwner = RoomUser(roomInfo.ownerId, roomInfo.ownerName, roomInfo.ownerAvatarUrl),
            memberCount = roomInfo.memberCount,
            createdAt = roomInfo.createTime,
            roomStatus = roomStatus,
            password = roomInfo.password,
            isAllMicrophoneDisabled = roomInfo.isMicrophoneDisableForAllUser,
            isAllCameraDisabled = roomInfo.isCameraDisableForAllUser,
            isAllScreenShareDisabled = roomInfo.isScreenShareDisableForAllUser,
            isAllMessageDisabled = roomInfo.isMessageDisableForAllUser,
        )
    }

    /**
     * The room status is fixed to RUNNING, inviter and invitee go through toRoomUser, and any
     * status other than PENDING, TIMEOUT or REJECTED becomes NONE.
     */
    fun toRoomInvitation(rooInfo: TUIRoomDefine.RoomInfo, invitation: TUIConferenceInvitationManager.Invitation): RoomInvitation {
        return RoomInvitation(
            roomInfo = RoomMappers.toRoomInfo(RoomStatus.RUNNING, rooInfo),
            inviter = RoomMappers.toRoomUser(invitation.inviter),
            invitee = RoomMappers.toRoomUser(invitation.invitee),
            status = when (invitation.status) {
                InvitationStatus.PENDING -> RoomInvitationStatus.PENDING
                InvitationStatus.TIMEOUT -> RoomInvitationStatus.TIMEOUT
                InvitationStatus.REJECTED -> RoomInvitationStatus.REJECTED
                else -> RoomInvitationStatus.NONE
            },
        )
    }

    /**
     * The role when has no else, so it must cover every engine Role value to compile. Each media
     * status is ON exactly when the user has the matching stream, for example hasVideoStream true
     * gives cameraStatus ON.
     */
    fun toRoomParticipant(userInfo: TUIRoomDefine.UserInfo): RoomParticipant {
        return RoomParticipant(
            userID = userInfo.userId,
            userName = userInfo.userName,
            avatarURL = userInfo.avatarUrl,
            nameCard = userInfo.nameCard,
            role = when (userInfo.userRole) {
                TUIRoomDefine.Role.ROOM_OWNER -> ParticipantRole.OWNER
                TUIRoomDefine.Role.MANAGER -> ParticipantRole.ADMIN
                TUIRoomDefine.Role.GENERAL_USER -> ParticipantRole.GENERAL_USER
            },
            microphoneStatus = if (userInfo.hasAudioStream) DeviceStatus.ON else DeviceStatus.OFF,
            cameraStatus = if (userInfo.hasVideoStream) DeviceStatus.ON else DeviceStatus.OFF,
            screenShareStatus = if (userInfo.hasScreenStream) DeviceStatus.ON else DeviceStatus.OFF,
            isMessageDisabled = userInfo.isMessageDisabled,
            userCustomInfo = userInfo.roomCustomInfo,
        )
    }

    /**
     * Keeps only ID, name and avatar, dropping the name card and role that toRoomParticipant
     * carries.
     */
    fun toRoomUser(userInfo: TUIRoomDefine.UserInfo): RoomUser {
        return RoomUser(
            userID = userInfo.userId,
            userName = userInfo.userName,
            avatarURL = userInfo.avatarUrl,
        )
    }

    /**
     * Takes the same three requester fields that toDeviceRequestInfo copies.
     */
    fun toRoomUserFromRequest(request: TUIRoomDefine.Request): RoomUser {
        return RoomUser(
            userID = request.userId,
            userName = request.userName,
            avatarURL = request.avatarUrl,
        )
    }
}
