/*
 * Builds a CompletionHandler by running the given block on a new CompletionHandlerBuilder and then
 * calling build.
 */
package com.callanex.uikit.livekit.common

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

// 创建一个辅助函数来简化使用
inline fun completionHandler(crossinline block: CompletionHandlerBuilder.() -> Unit): CompletionHandler {
    return CompletionHandlerBuilder().apply(block).build()
}
