/*
 * Tracks device requests per user, one request per device, in three user-keyed maps: applications,
 * invitations and self-requests. Each change copies the user's device map, edits the copy and
 * stores a new UserDeviceRequests in place of the old one. After the application or invitation map
 * changes, the matching state flow drops every entry for that user and appends the user's
 * remaining requests mapped through RoomMappers. As a result, that user's entries always sit at
 * the end of the flow's list.
 */
package app.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceType
import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Both flows are passed in, so other code observes the lists this manager writes.
 */
class DeviceRequestManager(
    val pendingDeviceApplications: MutableStateFlow<List<DeviceRequestInfo>>,
    val pendingDeviceInvitations: MutableStateFlow<List<DeviceRequestInfo>>
) {
    
    val requestsByDevice = LinkedHashMap<DeviceType, TUIRoomDefine.Request>()
    /**
     * A user whose last request is removed loses the whole entry, so a missing key means the user
     * has no requests in that map.
     */
    val applicationsByUserId = LinkedHashMap<String, UserDeviceRequests>()
    val invitationsByUserId = LinkedHashMap<String, UserDeviceRequests>()
    val selfRequestsByUserId = LinkedHashMap<String, UserDeviceRequests>()

    /**
     * Reads only the invitations map, and returns null when the user has no entry or no request
     * for that device.
     */
    fun getRequest(device: DeviceType, userID: String): TUIRoomDefine.Request? {
        val userDevices = invitationsByUserId[userID]
        return userDevices?.deviceRequests?.get(device)
    }

    /**
     * The map keeps one request per device per user, replacing any earlier one, and the pending
     * flow mirrors the user's requests in the map.
     */
    fun addApplication(device: DeviceType, request: TUIRoomDefine.Request) {
        val userId = request.userId
        val userDevices = applicationsByUserId[userId] ?: UserDeviceRequests(userId, emptyMap())
        val deviceRequests = userDevices.deviceRequests.toMutableMap()
        deviceRequests[device] = request
        val updated = UserDeviceRequests(userDevices.userId, deviceRequests)
        applicationsByUserId[userId] = updated

        // Example: u1 has a CAMERA request and a MICROPHONE request arrives; the map now holds
        // both, and the flow loses u1's old entry and gains two, placed at the end of the list.
        pendingDeviceApplications.update { applications ->
            applications.filterNot { it.userId == userId } +
                updated.deviceRequests.values.map { RoomMappers.toDeviceRequestInfo(it) }
        }
    }

    fun removeApplication(device: DeviceType, userID: String) {
        // Unknown users return early, so removing twice, or for a user never added, changes
        // neither the map nor the flow.
        val userDevices = applicationsByUserId[userID] ?: return
        val deviceRequests = userDevices.deviceRequests.toMutableMap()
        deviceRequests.remove(device)
        val updated = UserDeviceRequests(userDevices.userId, deviceRequests)
        // An emptied user is dropped from the map rather than kept with an empty device map.
        if (updated.deviceRequests.isEmpty()) {
            applicationsByUserId.remove(userID)
        } else {
            applicationsByUserId[userID] = updated
        }

        // Replaces this user's pending entries with the ones still held in the map.
        pendingDeviceApplications.value = pendingDeviceApplications.value.filterNot { it.userId == userID } +
            updated.deviceRequests.values.map { RoomMappers.toDeviceRequestInfo(it) }
    }

    /**
     * This follows the same removal steps as for applications, but the self-request map has no
     * flow, so nothing observable changes here.
     */
    fun removeSelfRequest(device: DeviceType, userID: String) {
        val userDevices = selfRequestsByUserId[userID] ?: return
        val deviceRequests = userDevices.deviceRequests.toMutableMap()
        deviceRequests.remove(device)
        val updated = UserDeviceRequests(userDevices.userId, deviceRequests)
        if (updated.deviceRequests.isEmpty()) {
            selfRequestsByUserId.remove(userID)
        } else {
            selfRequestsByUserId[userID] = updated
        }
    }

    fun removeInvitation(device: DeviceType, userID: String) {
        val userDevices = invitationsByUserId[userID] ?: return
        val deviceRequests = userDevices.deviceRequests.toMutableMap()
        deviceRequests.remove(device)
        val updated = UserDeviceRequests(userDevices.userId, deviceRequests)
        if (updated.deviceRequests.isEmpty()) {
            invitationsByUserId.remove(userID)
        } else {
            invitationsByUserId[userID] = updated
        }

        // When the user's last invitation was removed, updated is empty, so this only clears that
        // user's entries from the flow.
        pendingDeviceInvitations.value = pendingDeviceInvitations.value.filterNot { it.userId == userID } +
            updated.deviceRequests.values.map { RoomMappers.toDeviceRequestInfo(it) }
    }
}
