package app.room

/**
 * The map keys allow at most one request per device type.
 */
internal data class UserDeviceRequests(
    val userId: String,
    val deviceRequests: Map<RoomDeviceType, DeviceRequest>
)
