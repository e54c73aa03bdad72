package com.ss.android.dypay.activity.guide.detect

import android.content.ComponentName

/**
 * 意外页面检测结果
 *
 * @param isDetected 是否检测到意外页面
 * @param topComponent 栈顶 Activity（可能为 null）
 * @param detectCount 检测次数
 * @param durationMs 检测耗时（毫秒）
 */
data class Result(

    val isDetected: Boolean,
    val topComponent: ComponentName?,
    val detectCount: Int,
    val durationMs: Long
)
