/*
 * Maps seat-layout template ids to co-guest behavior: which ids count as float or grid, how many
 * seats and guests each allows, which connection template and link mode apply, and how grid region
 * coordinates turn into cell numbers. Legacy ids are folded into the current float and grid ids by
 * the two isXxxTemplate checks that every other method goes through.
 */
package com.callanex.uikit.livekit.common

import com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel.LiveCoGuestLinkMode

import io.trtc.tuikit.atomicxcore.api.live.CoHostLayoutTemplate
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

import kotlin.math.roundToInt

object CoGuestTemplatePolicy {
    const val TEMPLATE_FLOAT = 601
    /** 旧版悬浮模板，与 601 同等对待。 */
    const val TEMPLATE_FLOAT_FIXED_LEGACY = 801
    const val TEMPLATE_GRID: Int = 800

    /** 旧版网格模板（与 [TEMPLATE_GRID] 同为 3x3）。 */
    const val TEMPLATE_GRID_DYNAMIC_LEGACY = 600
    const val TEMPLATE_SOLO = 600
    const val CHAT_ROOM_MAX_SEAT_COUNT = 9
    const val FLOAT_MAX_SEAT_COUNT = 7

    /** 800 网格画布上的一格边长。 */
    const val GRID_CANVAS_CELL = 240

    const val GRID_HOST_INFO_GAP_DP = 56f

    const val GRID_STATUS_GAP_DP = 25f
    const val GRID_COLUMNS = 3
    const val GRID_ROWS = 3

    fun requestTimeoutForCoGuest(): Int = 0

    fun extraInfoForCoGuest(content: String): String = content

    /**
     * Normalizes legacy ids: 600 and 800 give 800, 601 and 801 give 601, and any other id passes
     * through unchanged.
     */
    fun templateIdForCoGuest(templateId: Int): Int {
        return when {
            isGridTemplate(templateId) -> TEMPLATE_GRID
            isFloatTemplate(templateId) -> TEMPLATE_FLOAT
            else -> templateId
        }
    }

    /**
     * For grid and float, this is one less than maxSeatCount (9 to 8, 7 to 6). Any other template
     * gets 10.
     */
    fun maxGuestCount(templateId: Int): Int {
        return when {
            isGridTemplate(templateId) -> 8
            isFloatTemplate(templateId) -> 6
            else -> 10
        }
    }

    fun maxSeatCount(templateId: Int): Int {
        return when {
            isGridTemplate(templateId) -> CHAT_ROOM_MAX_SEAT_COUNT
            isFloatTemplate(templateId) -> FLOAT_MAX_SEAT_COUNT
            else -> 10
        }
    }

    fun isFloatTemplate(templateId: Int): Boolean {
        return templateId == TEMPLATE_FLOAT || templateId == TEMPLATE_FLOAT_FIXED_LEGACY
    }

    /** 800 与 600 均视为 3x3 网格模板。 */
    fun isGridTemplate(templateId: Int): Boolean {
        return templateId == TEMPLATE_GRID || templateId == TEMPLATE_GRID_DYNAMIC_LEGACY
    }

    /** Float and grid templates are the co-guest ones; the solo templates are not. */
    fun isCoGuestTemplate(templateId: Int): Boolean = isFloatTemplate(templateId) || isGridTemplate(templateId)

    /** 按区域坐标换算 3x3 网格中的格号（1–9），网格自画布下移一格开始。 */
    fun gridDisplayNumber(x: Int, y: Int, width: Int, height: Int): Int? {
        // Zero or negative sizes and negative coordinates give null, never a cell number.
        if (width <= 0 || height <= 0 || x < 0 || y < 0) return null
        val column = (x / GRID_CANVAS_CELL.toFloat()).roundToInt()
        // The grid starts one cell below the canvas top, so y is shifted by 240 before dividing.
        // Because the result is rounded, coordinates near a cell snap to it. For example, x 480
        // and y 480 give column 2 and row 1, which is cell 6. A region at y 0 gives row -1 and
        // returns null.
        val row = ((y - GRID_CANVAS_CELL) / GRID_CANVAS_CELL.toFloat()).roundToInt()
        if (column !in 0 until GRID_COLUMNS || row !in 0 until GRID_ROWS) {
            return null
        }
        return row * GRID_COLUMNS + 1 + column
    }

    /**
     * 是否为固定多宫格直播：排除 Float 模板，9 宫格座位模板或 800 模板视为是。
     */
    fun isChatRoomLive(info: LiveInfo?): Boolean {
        if (info == null) return false
        val seatName = LiveRoomMeta.seatTemplate(info.metaData)
        // The Float prefix is matched ignoring case and wins over a template id of 800. The grid
        // seat names on the next line are matched case-sensitively.
        if (seatName.startsWith("Float", true)) return false
        if (isFloatTemplate(info.seatLayoutTemplateID)) return false
        if (seatName == "VideoFixedGrid9Seats" || seatName == "VideoDynamicGrid9Seats") return true
        return info.seatLayoutTemplateID == TEMPLATE_GRID
    }

    /** 按连麦模式选取连线布局模板。 */
    fun connectionTemplate(templateId: Int): CoHostLayoutTemplate {
        // The link mode comes from LiveCoGuestLinkMode.fromTemplateId. The when covers both modes
        // with no else branch.
        return when (mode(templateId)) {
            LiveCoGuestLinkMode.CHAT_ROOM -> CoHostLayoutTemplate.HOST_DYNAMIC_GRID
            LiveCoGuestLinkMode.AUDIENCE_LINK -> CoHostLayoutTemplate.HOST_DYNAMIC_1V6
        }
    }

    fun connectionTemplateForLive(templateId: Int): CoHostLayoutTemplate {
        return connectionTemplate(templateId)
    }

    /** 未开启连麦时为 10 座，开启时至少 9 座。 */
    fun createLiveMaxSeatCount(linkEnabled: Boolean, templateId: Int): Int {
        if (!linkEnabled) return 10
        // With linking on, this is at least 9: float 601 gives max(7, 9) = 9, grid gives 9, and
        // any other id gives 10.
        return maxOf(maxSeatCount(templateId), CHAT_ROOM_MAX_SEAT_COUNT)
    }

    fun mode(templateId: Int): LiveCoGuestLinkMode = LiveCoGuestLinkMode.fromTemplateId(templateId)
}
