/*
 * Message kinds that MessageFetchOption.filterType may select: images or videos.
 */
package io.trtc.tuikit.atomicxcore.api.message

enum class MessageFilterType {
    Image,
    Video
}
