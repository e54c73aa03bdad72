/*
 * Defines the public per-room participant API and the factory that hands it out. create looks up a
 * shared registry, keeps one map of stores per room ID and returns the cached participant store
 * for that room, building it on first use. Every other member is abstract and left to the
 * implementation. Callers get an instance only through create, then register listeners, read
 * roomParticipantState and issue participant or device operations, whose outcome arrives through
 * the nullable completion callbacks.
 */
package io.trtc.tuikit.atomicxcore.api.room

import app.room.RoomListStoreImpl
import app.room.RoomSessionRegistry
import app.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.DeviceType
import java.util.concurrent.ConcurrentHashMap

public abstract class RoomParticipantStore {

    public companion object {
        @Throws(Exception::class)
        @JvmStatic
        public fun create(roomID: String): RoomParticipantStore {
            val registry = RoomSessionRegistry.instance
            if (RoomParticipantStore::class.java.name == RoomListStoreImpl::class.java.name) {
                return RoomListStoreImpl.shared as RoomParticipantStore
            }
            // One store per type is cached for each room.
            val stores = registry.sessions.getOrPut(roomID) { ConcurrentHashMap() }
            // The class name is the map key, so calling create("r1") twice returns the same
            // instance, while create("r2") yields a separate one.
            val key = RoomParticipantStore::class.java.name
            return stores.getOrPut(key) {
                if (RoomParticipantStore::class.java.name != RoomParticipantStore::class.java.name) {
                    throw Exception("type is not supported")
                }
                // The new store is bound to roomID and kept in that room's map, so later calls
                // reuse it instead of building another.
                RoomParticipantStoreImpl(roomID)
            } as RoomParticipantStore
        }
    }

    public abstract val roomParticipantState: RoomParticipantState

    public abstract fun addRoomParticipantListener(listener: RoomParticipantListener?)

    public abstract fun removeRoomParticipantListener(listener: RoomParticipantListener?)

    public abstract fun getParticipantList(cursor: String?, completion: ListResultCompletionHandler<RoomParticipant>?)

    public abstract fun updateParticipantNameCard(userID: String, nameCard: String, completion: CompletionHandler?)

    public abstract fun disableAllMessages(disable: Boolean, completion: CompletionHandler?)

    public abstract fun muteParticipantMessage(userID: String, mute: Boolean, completion: CompletionHandler?)

    public abstract fun kickParticipant(userID: String, completion: CompletionHandler?)

    public abstract fun setAdmin(userID: String, completion: CompletionHandler?)

    public abstract fun revokeAdmin(userID: String, completion: CompletionHandler?)

    public abstract fun transferOwner(userID: String, completion: CompletionHandler?)

    /**
     * timeout defaults to 0 when omitted, as it does in inviteToOpenDevice.
     */
    public abstract fun requestToOpenDevice(device: DeviceType, timeout: Int = 0, completion: CompletionHandler?)

    public abstract fun cancelOpenDeviceRequest(device: DeviceType, completion: CompletionHandler?)

    public abstract fun disableAllDevices(
        device: DeviceType,
        disable: Boolean,
        completion: CompletionHandler?,
    )

    public abstract fun inviteToOpenDevice(
        userID: String,
        device: DeviceType,
        timeout: Int = 0,
        completion: CompletionHandler?,
    )

    public abstract fun cancelOpenDeviceInvitation(userID: String, device: DeviceType, completion: CompletionHandler?)

    /**
     * Argument order differs among the device methods: approve and reject take device before
     * userID, while the invitation methods take userID first.
     */
    public abstract fun approveOpenDeviceRequest(
        device: DeviceType,
        userID: String,
        completion: CompletionHandler?,
    )

    public abstract fun rejectOpenDeviceRequest(device: DeviceType, userID: String, completion: CompletionHandler?)

    public abstract fun acceptOpenDeviceInvitation(userID: String, device: DeviceType, completion: CompletionHandler?)

    public abstract fun declineOpenDeviceInvitation(userID: String, device: DeviceType, completion: CompletionHandler?)

    public abstract fun closeParticipantDevice(userID: String, device: DeviceType, completion: CompletionHandler?)

    public abstract fun updateParticipantMetaData(userID: String, metaData: HashMap<String, String>, completion: CompletionHandler?)
}
