package io.trtc.tuikit.atomicxcore.api.device

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Groups microphone, camera, audio route, screen share and network state. Each field is a MutableStateFlow
 * holder, so copy() reuses those same holder instances rather than duplicating them.
 */
data class DeviceState(
    /** Microphone status */
    val microphoneStatus: MutableStateFlow<DeviceStatus>,
    /** Latest microphone operation error */
    val microphoneLastError: MutableStateFlow<DeviceError>,
    /** Microphone capture volume */
    val captureVolume: MutableStateFlow<Int>,
    /// Current detected microphone volume
    val currentMicVolume: MutableStateFlow<Int>,
    /// Output volume
    val outputVolume: MutableStateFlow<Int>,

    /** Camera status */
    val cameraStatus: MutableStateFlow<DeviceStatus>,
    /** Latest camera operation error */
    val cameraLastError: MutableStateFlow<DeviceError>,
    /** Whether front camera is used */
    val isFrontCamera: MutableStateFlow<Boolean>,
    /** Local video mirror type */
    val localMirrorType: MutableStateFlow<MirrorType>,
    /** Local video quality */
    val localVideoQuality: MutableStateFlow<VideoQuality>,

    /** Audio route */
    val currentAudioRoute: MutableStateFlow<AudioRoute>,

    /** Screen share status */
    val screenStatus: MutableStateFlow<DeviceStatus>,
    val networkInfo: MutableStateFlow<NetworkInfo>
)
