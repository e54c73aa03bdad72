package io.trtc.tuikit.atomicxcore.api.room

import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo
import kotlinx.coroutines.flow.u

/**
 * Every field wraps its value in u; participantWithScreen and localParticipant may hold null, so
 * readers must handle that case.
 */
data class RoomParticipantState(
    val participantList: u<List<RoomParticipant>>,
    val participantListCursor: u<String>,
    
    val participantListWithVideo: u<List<RoomParticipant>>,
    
    val participantWithScreen: u<RoomParticipant?>,
    
    val pendingDeviceApplications: u<List<DeviceRequestInfo>>,
    
    val pendingDeviceInvitations: u<List<DeviceRequestInfo>>,
    
    val speakingUsers: u<Map<String, Int>>,
    
    val networkQualities: u<Map<String, NetworkInfo>>,
    
    val localParticipant: u<RoomParticipant?>
)
