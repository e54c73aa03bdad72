package io.trtc.tuikit.atomicxcore.api.room

import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every field wraps its value in MutableStateFlow; participantWithScreen and localParticipant may hold null, so
 * readers must handle that case.
 */
data class RoomParticipantState(
    val participantList: MutableStateFlow<List<RoomParticipant>>,
    val participantListCursor: MutableStateFlow<String>,
    
    val participantListWithVideo: MutableStateFlow<List<RoomParticipant>>,
    
    val participantWithScreen: MutableStateFlow<RoomParticipant?>,
    
    val pendingDeviceApplications: MutableStateFlow<List<DeviceRequestInfo>>,
    
    val pendingDeviceInvitations: MutableStateFlow<List<DeviceRequestInfo>>,
    
    val speakingUsers: MutableStateFlow<Map<String, Int>>,
    
    val networkQualities: MutableStateFlow<Map<String, NetworkInfo>>,
    
    val localParticipant: MutableStateFlow<RoomParticipant?>
)
