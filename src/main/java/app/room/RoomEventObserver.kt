/*
 * Receives room engine callbacks and turns each one into changes on the shared
 * RoomParticipantStoreImpl plus a notification through its listener manager. Join and leave events
 * edit the participant, camera and screen-share state. Request events are routed by request
 * action: camera and microphone applications go to the request manager's application map, and
 * invitations go to its self-request map. Audio and video state go through
 * store.updateDeviceStatus, role changes rewrite the participant list, and network quality and
 * volume snapshots replace the stored maps. In the join, leave, request and device-state handlers,
 * the store is changed before listeners are notified.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine.NetworkInfo
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ChangeReason
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.KickedOutOfRoomReason
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.Request
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestAction
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.Role
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.UserInfo
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.UserInfoModifyFlag
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.VideoStreamType
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.device.DeviceType
import io.trtc.tuikit.atomicxcore.api.room.ParticipantRole
import io.trtc.tuikit.atomicxcore.api.room.RoomUser
import app.device.DeviceMapper
import app.room.event.AdminRevokedNotifier
import app.room.event.AdminSetNotifier
import app.room.event.AllMessagesDisabledNotifier
import app.room.event.AllScreenShareDisabledNotifier
import app.room.event.CameraClosedNotifier
import app.room.event.CamerasAllDisabledNotifier
import app.room.event.DeviceInvitationCancelledNotifier
import app.room.event.DeviceInvitationCancelledNotifierAlt
import app.room.event.DeviceInvitationReceivedNotifier
import app.room.event.DeviceInvitationReceivedNotifierAlt
import app.room.event.DeviceRequestCancelledNotifier
import app.room.event.DeviceRequestCancelledNotifierAlt
import app.room.event.DeviceRequestProcessedNotifier
import app.room.event.DeviceRequestProcessedNotifierAlt
import app.room.event.DeviceRequestReceivedNotifier
import app.room.event.DeviceRequestReceivedNotifierAlt
import app.room.event.KickedFromRoomNotifier
import app.room.event.MicrophoneClosedNotifier
import app.room.event.MicrophonesAllDisabledNotifier
import app.room.event.OwnerChangedNotifier
import app.room.event.ParticipantJoinedNotifier
import app.room.event.ParticipantLeftNotifier
import app.room.event.ParticipantMessageMutedNotifier
import kotlinx.coroutines.flow.update

class RoomEventObserver(val store: RoomParticipantStoreImpl) : TUIRoomObserver() {

    /**
     * Room-wide disable flags are not stored here; the handler only builds a notifier, which is
     * given the store.
     */
    override fun onAllUserCameraDisableChanged(roomId: String, disabled: Boolean) {
        store.listenerManager.notifyListeners(CamerasAllDisabledNotifier(disabled, store))
    }

    override fun onAllUserMicrophoneDisableChanged(roomId: String, disabled: Boolean) {
        store.listenerManager.notifyListeners(MicrophonesAllDisabledNotifier(disabled, store))
    }

    override fun onKickedOutOfRoom(roomId: String, reason: KickedOutOfRoomReason, message: String) {
        store.listenerManager.notifyListeners(KickedFromRoomNotifier(reason, message))
    }

    /**
     * Upserts by userID, so a repeated join for the same user replaces the entry instead of
     * duplicating it.
     */
    override fun onRemoteUserEnterRoom(roomId: String, userInfo: UserInfo) {
        val participant = RoomMappers.toRoomParticipant(userInfo)
        store.participants.upsertByKey(participant) { it.userID }
        // When the joining user is the engine's own user, selfParticipant is replaced too, so both
        // views hold the same participant.
        if (TUIRoomEngine.getSelfInfo().userId == participant.userID) {
            store.selfParticipant.update { participant }
        }
        store.listenerManager.notifyListeners(ParticipantJoinedNotifier(userInfo))
    }

    override fun onRemoteUserLeaveRoom(roomId: String, userInfo: UserInfo) {
        val participant = RoomMappers.toRoomParticipant(userInfo)
        // Matches by userID only, so any other fields of the leaving user's UserInfo do not affect
        // the removal.
        store.participants.update { it.filterNot { device -> device.userID == participant.userID } }
        store.cameraParticipants.update { it.filterNot { device -> device.userID == participant.userID } }
        // Screen sharing holds at most one participant, so it is cleared only when that
        // participant is the leaving user.
        if (store.screenShareParticipants.value?.userID == participant.userID) {
            store.screenShareParticipants.value = null
        }
        store.listenerManager.notifyListeners(ParticipantLeftNotifier(userInfo))
    }

    override fun onRequestCancelled(request: Request, operateUser: UserInfo) {
        // Applications are removed under the requesting user's id, and invitations under
        // store.roomOwner.roomUser.userID. Any other action is ignored and sends no notification.
        when (request.requestAction) {
            RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA -> {
                store.requestStore.removeApplication(DeviceType.CAMERA, request.userId)
                store.listenerManager.notifyListeners(DeviceRequestCancelledNotifier(request))
            }
            RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE -> {
                store.requestStore.removeApplication(DeviceType.MICROPHONE, request.userId)
                store.listenerManager.notifyListeners(DeviceRequestCancelledNotifierAlt(request))
            }
            RequestAction.INVITE_TO_OPEN_CAMERA -> {
                val selfId = store.roomOwner.roomUser.userID
                store.requestStore.removeSelfRequest(DeviceType.CAMERA, selfId)
                store.listenerManager.notifyListeners(DeviceInvitationCancelledNotifier(request, store))
            }
            RequestAction.INVITE_TO_OPEN_MICROPHONE -> {
                val selfId = store.roomOwner.roomUser.userID
                store.requestStore.removeSelfRequest(DeviceType.MICROPHONE, selfId)
                store.listenerManager.notifyListeners(DeviceInvitationCancelledNotifierAlt(request, store))
            }
            else -> {}
        }
    }

    /**
     * Only applications are handled here. A processed application is removed without its outcome
     * being checked, and the operating user is passed on to the notifier.
     */
    override fun onRequestProcessed(request: Request, operateUser: UserInfo) {
        when (request.requestAction) {
            RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA -> {
                store.requestStore.removeApplication(DeviceType.CAMERA, request.userId)
                store.listenerManager.notifyListeners(DeviceRequestProcessedNotifier(request, operateUser))
            }
            RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE -> {
                store.requestStore.removeApplication(DeviceType.MICROPHONE, request.userId)
                store.listenerManager.notifyListeners(DeviceRequestProcessedNotifierAlt(request, operateUser))
            }
            else -> {}
        }
    }

    override fun onRequestReceived(request: Request) {
        when (request.requestAction) {
            RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA -> {
                // addApplication replaces any earlier request from the same user for the same
                // device, so a repeated request still leaves one entry.
                store.requestStore.addApplication(DeviceType.CAMERA, request)
                store.listenerManager.notifyListeners(DeviceRequestReceivedNotifier(request))
            }
            RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE -> {
                store.requestStore.addApplication(DeviceType.MICROPHONE, request)
                store.listenerManager.notifyListeners(DeviceRequestReceivedNotifierAlt(request))
            }
            RequestAction.INVITE_TO_OPEN_CAMERA -> {
                val requestStore = store.requestStore
                val selfId = store.roomOwner.roomUser.userID
                // Writes the self-request map directly, using the same copy-then-replace steps as
                // the manager methods but with no flow to update. A second camera invitation
                // replaces the first.
                val userDevices = requestStore.selfRequestsByUserId[selfId] ?: UserDeviceRequests(selfId, emptyMap())
                val deviceRequests = userDevices.deviceRequests.toMutableMap()
                deviceRequests[DeviceType.CAMERA] = request
                requestStore.selfRequestsByUserId[selfId] = UserDeviceRequests(userDevices.userId, deviceRequests)
                store.listenerManager.notifyListeners(DeviceInvitationReceivedNotifier(request, store))
            }
            RequestAction.INVITE_TO_OPEN_MICROPHONE -> {
                val requestStore = store.requestStore
                val selfId = store.roomOwner.roomUser.userID
                // This repeats the camera branch for the microphone key; a user holding both
                // invitations keeps both entries in one UserDeviceRequests.
                val userDevices = requestStore.selfRequestsByUserId[selfId] ?: UserDeviceRequests(selfId, emptyMap())
                val deviceRequests = userDevices.deviceRequests.toMutableMap()
                deviceRequests[DeviceType.MICROPHONE] = request
                requestStore.selfRequestsByUserId[selfId] = UserDeviceRequests(userDevices.userId, deviceRequests)
                store.listenerManager.notifyListeners(DeviceInvitationReceivedNotifierAlt(request, store))
            }
            else -> {}
        }
    }

    override fun onScreenShareForAllUserDisableChanged(roomId: String, disabled: Boolean) {
        store.listenerManager.notifyListeners(AllScreenShareDisabledNotifier(disabled, store))
    }

    override fun onSendMessageForAllUserDisableChanged(roomId: String, disabled: Boolean) {
        store.listenerManager.notifyListeners(AllMessagesDisabledNotifier(disabled, store))
    }

    override fun onSendMessageForUserDisableChanged(roomId: String, userId: String, disabled: Boolean) {
        store.listenerManager.notifyListeners(ParticipantMessageMutedNotifier(userId, disabled, store))
    }

    /**
     * The status is stored for every user. The closed-by-admin notification fires only when all
     * three hold: opened is false, userId is the engine's own user, and reason is BY_ADMIN.
     */
    override fun onUserAudioStateChanged(userId: String, opened: Boolean, reason: ChangeReason) {
        store.updateDeviceStatus(userId, DeviceType.MICROPHONE, opened)
        if (!opened && (TUIRoomEngine.getSelfInfo().userId == userId && reason == ChangeReason.BY_ADMIN)) {
            store.listenerManager.notifyListeners(MicrophoneClosedNotifier(store))
        }
    }

    /**
     * Only role changes are handled; updates carrying other modify flags leave the store
     * untouched.
     */
    override fun onUserInfoChanged(userInfo: UserInfo, modifyFlag: MutableList<UserInfoModifyFlag>) {
        val userId = userInfo.userId
        
        if (modifyFlag.contains(UserInfoModifyFlag.USER_ROLE)) {
            // The engine's three roles map one-to-one, e.g. MANAGER becomes ADMIN.
            val newRole = when (userInfo.userRole) {
                Role.ROOM_OWNER -> ParticipantRole.OWNER
                Role.MANAGER -> ParticipantRole.ADMIN
                Role.GENERAL_USER -> ParticipantRole.GENERAL_USER
            }
            
            // Notifications fire inside the update lambda, where device.role still holds the
            // previous role; that is what lets a demotion be recognised.
            store.participants.update { participants ->
                participants.map { device ->
                    if (device.userID == userId) {
                        val operateUser = RoomUser(userID = device.userID, userName = device.userName, avatarURL = device.avatarURL)
                        when (newRole) {
                            ParticipantRole.OWNER -> store.listenerManager.notifyListeners(OwnerChangedNotifier(operateUser))
                            ParticipantRole.ADMIN -> store.listenerManager.notifyListeners(AdminSetNotifier(operateUser))
                            // A change to general user notifies only when the previous role was
                            // ADMIN, so OWNER to GENERAL_USER sends nothing.
                            ParticipantRole.GENERAL_USER -> if (device.role == ParticipantRole.ADMIN) {
                                store.listenerManager.notifyListeners(AdminRevokedNotifier(operateUser))
                            }
                            else -> {}
                        }
                        // Only the matching participant is copied with the new role; all other
                        // entries are returned as they were.
                        device.copy(role = newRole)
                    } else {
                        device
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole map with the new snapshot, so a user absent from networkMap loses any
     * earlier quality entry.
     */
    override fun onUserNetworkQualityChanged(networkMap: Map<String, NetworkInfo>) {
        store.networkQualities.update { _ ->
            networkMap.mapValues { DeviceMapper.toNetworkInfo(it.value) }.toMutableMap()
        }
    }

    override fun onUserVideoStateChanged(
        userId: String,
        streamType: VideoStreamType,
        opened: Boolean,
        reason: ChangeReason
    ) {
        // Only camera and screen streams update status, and other stream types are ignored. Only
        // the camera path raises a closed-by-admin notification.
        when (streamType) {
            VideoStreamType.CAMERA_STREAM -> {
                store.updateDeviceStatus(userId, DeviceType.CAMERA, opened)
                if (!opened && (TUIRoomEngine.getSelfInfo().userId == userId && reason == ChangeReason.BY_ADMIN)) {
                    store.listenerManager.notifyListeners(CameraClosedNotifier(store))
                }
            }
            VideoStreamType.SCREEN_STREAM -> {
                store.updateDeviceStatus(userId, DeviceType.SCREEN_SHARE, opened)
            }
            else -> {}
        }
    }

    override fun onUserVoiceVolumeChanged(volumeMap: Map<String, Int>) {
        // Replaces the volumes wholesale with a mutable copy, so a user missing from volumeMap no
        // longer appears in speakingUsers.
        store.speakingUsers.update { volumeMap.toMutableMap() }
    }
}
