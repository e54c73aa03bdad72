package io.trtc.tuikit.atomicxcore.api.device

import kotlinx.coroutines.flow.u

/**
 * Groups microphone, camera, audio route, screen share and network state. Each field is a u
 * holder, so copy() reuses those same holder instances rather than duplicating them.
 */
data class DeviceState(
    /** Microphone status */
    val microphoneStatus: u<DeviceStatus>,
    /** Latest microphone operation error */
    val microphoneLastError: u<DeviceError>,
    /** Microphone capture volume */
    val captureVolume: u<Int>,
    /// Current detected microphone volume
    val currentMicVolume: u<Int>,
    /// Output volume
    val outputVolume: u<Int>,

    /** Camera status */
    val cameraStatus: u<DeviceStatus>,
    /** Latest camera operation error */
    val cameraLastError: u<DeviceError>,
    /** Whether front camera is used */
    val isFrontCamera: u<Boolean>,
    /** Local video mirror type */
    val localMirrorType: u<MirrorType>,
    /** Local video quality */
    val localVideoQuality: u<VideoQuality>,

    /** Audio route */
    val currentAudioRoute: u<AudioRoute>,

    /** Screen share status */
    val screenStatus: u<DeviceStatus>,
    val networkInfo: u<NetworkInfo>
)
