package io.trtc.tuikit.atomicxcore.api.room

import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo
import kotlinx.coroutines.flow.StateFlow

/**
 * Every field wraps its value in StateFlow; participantWithScreen and localParticipant may hold null, so
 * readers must handle that case.
 */
data class RoomParticipantState(
    val participantList: StateFlow<List<RoomParticipant>>,
    val participantListCursor: StateFlow<String>,
    
    val participantListWithVideo: StateFlow<List<RoomParticipant>>,
    
    val participantWithScreen: StateFlow<RoomParticipant?>,
    
    val pendingDeviceApplications: StateFlow<List<DeviceRequestInfo>>,
    
    val pendingDeviceInvitations: StateFlow<List<DeviceRequestInfo>>,
    
    val speakingUsers: StateFlow<Map<String, Int>>,
    
    val networkQualities: StateFlow<Map<String, NetworkInfo>>,
    
    val localParticipant: StateFlow<RoomParticipant?>
)
