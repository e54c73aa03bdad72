/*
 * Video source a stream carries: camera or screen share.
 */
package io.trtc.tuikit.atomicxcore.api.view

enum class VideoStreamType {
    CAMERA,
    SCREEN
}
