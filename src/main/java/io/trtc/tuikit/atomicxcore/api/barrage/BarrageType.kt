/*
 * Kind of a barrage message: plain text or custom business data.
 */
package io.trtc.tuikit.atomicxcore.api.barrage

enum class BarrageType {
    TEXT,
    CUSTOM
}
