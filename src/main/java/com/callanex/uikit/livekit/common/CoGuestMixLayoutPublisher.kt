/*
 * Builds a JSON mixed-stream layout for a 720x1280 canvas and hands it to the room engine's
 * live-layout extension. publish is the only entry point: it checks the room and owner ids, calls
 * buildLayout, logs the request, then sends the layout and logs success or failure through
 * CoGuestFloatTrace. buildLayout always puts the owner first as a full-canvas background at
 * z-order 0. Each guest whose camera is on and who is not the owner gets a square tile stacked
 * upward along the right edge. Tile size and margins are converted from screen pixels to canvas
 * pixels, and region fills in the per-seat fields.
 */
package com.callanex.uikit.livekit.common

import android.util.DisplayMetrics

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveLayoutManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine

import org.json.JSONArray
import org.json.JSONObject

/**
 * Publishes the 720x1280 mixed-stream layout for the float co-guest canvas.
 */
object CoGuestMixLayoutPublisher {
    private const val CANVAS_WIDTH = 720
    private const val CANVAS_HEIGHT = 1280

    /**
     * Returns the layout as a JSON string. Density and screen sizes are floored at 1, so a zeroed
     * DisplayMetrics cannot cause a division by zero or a zero-sized tile.
     */
    private fun buildLayout(
        roomId: String,
        ownerId: String,
        guests: List<CoGuestFloatStackView.Guest>,
        metrics: DisplayMetrics
    ): String {
        val density = metrics.density.coerceAtLeast(1f)
        val screenW = metrics.widthPixels.coerceAtLeast(1)
        // Margins are scaled by canvas height over screen height, while tile width is scaled by
        // canvas width over screen width. For density 3 on a 2560-pixel-high screen, the factor is
        // 0.5, giving a right margin of 12 and a top margin of 120 canvas pixels.
        val scaleToCanvas = CANVAS_HEIGHT.toFloat() / metrics.heightPixels.coerceAtLeast(1)

        val smallWScreen = (CoGuestFloatStackView.CARD_DP * density * (CANVAS_WIDTH.toFloat() / screenW)).toInt()
            .coerceAtLeast(1)
        // Tiles are square, so the height reuses the width.
        val smallHScreen = smallWScreen
        val baseRightScreen = (8f * density * scaleToCanvas).toInt()
        val topMarginScreen = (80f * density * scaleToCanvas).toInt()

        val regions = JSONArray()
        regions.put(
            region(
                roomId = roomId,
                userId = ownerId,
                seatIndex = 0,
                x = 0,
                y = 0,
                width = CANVAS_WIDTH,
                height = CANVAS_HEIGHT,
                zorder = 0,
                cameraOpened = true,
            )
        )
        // Guests with the camera off get no tile, and a guest entry carrying the owner's id is
        // skipped so the owner is not drawn twice.
        val smallGuests = guests
            .filter { it.cameraOpened && it.userId != ownerId }
        val canvasW = CANVAS_WIDTH
        val canvasH = CANVAS_HEIGHT
        smallGuests.forEachIndexed { index, guest ->
            val z = index + 1
            val wC = smallWScreen
            val hC = smallHScreen
            val margin = baseRightScreen
            val x = canvasW - margin - wC
            // Tiles stack upward from above the bottom margin. With tile 200, margin 12 and top
            // margin 120, index 0 lands at y 960 and index 1 at y 748. Once the stack passes the
            // top, y is clamped to 0, so extra tiles overlap there.
            var y = canvasH - topMarginScreen - z * hC - index * margin
            if (y < 0) y = 0
            regions.put(
                region(
                    roomId = roomId,
                    userId = guest.userId,
                    seatIndex = z,
                    x = x,
                    y = y,
                    width = wC,
                    height = hC,
                    zorder = z,
                    cameraOpened = guest.cameraOpened,
                )
            )
        }

        // The templateId 601 equals CoGuestTemplatePolicy.TEMPLATE_FLOAT.
        return JSONObject()
            .put("templateId", 601)
            .put("canvasWidth", CANVAS_WIDTH)
            .put("canvasHeight", CANVAS_HEIGHT)
            .put("canvasFillMode", 1)
            .put("coHostType", 1)
            .put("regions", regions)
            .toString()
    }

    private fun region(
        roomId: String,
        userId: String,
        seatIndex: Int,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        zorder: Int,
        cameraOpened: Boolean,
    ): JSONObject {
        // User name and avatar are sent empty, and the microphone is always reported as open. Only
        // the camera status follows the caller's flag.
        return JSONObject()
            .put("roomId", roomId)
            .put("seatIndex", seatIndex)
            .put("isSeatLocked", false)
            .put("userId", userId)
            .put("userName", "")
            .put("userAvatar", "")
            .put("userMicrophoneStatus", TUIRoomDefine.DeviceStatus.OPENED.value)
            .put(
                "userCameraStatus",
                if (cameraOpened) TUIRoomDefine.DeviceStatus.OPENED.value
                else TUIRoomDefine.DeviceStatus.CLOSED_BY_SELF.value
            )
            .put("userSuspendStatus", TUIRoomDefine.SuspendStatus.NONE.value)
            .put("x", x)
            .put("y", y)
            .put("width", width)
            .put("height", height)
            .put("zorder", zorder)
    }

    fun publish(
        roomId: String,
        ownerId: String,
        guests: List<CoGuestFloatStackView.Guest>,
        metrics: DisplayMetrics,
    ) {
        val targetRoomId = roomId.trim()
        // The room id is trimmed before both the empty check and every later use. A blank owner id
        // sends nothing, since the background region needs a user.
        if (targetRoomId.isEmpty() || ownerId.isBlank()) return
        val layoutInfo = buildLayout(targetRoomId, ownerId, guests, metrics)
        // Logged before the engine is touched, so the payload is recorded even when sending fails.
        CoGuestFloatTrace.host("mixLayout.request", layoutInfo)
        try {
            val engine = TUIRoomEngine.sharedInstance()
            val manager = engine.getExtension(TUICommonDefine.ExtensionType.LIVE_LAYOUT_MANAGER)
                    // If the extension is missing or of another type, publish returns silently
                    // without logging a failure.
                    as? TUILiveLayoutManager ?: return
            manager.setLiveStreamLayoutInfo(
                targetRoomId,
                layoutInfo,
                object : TUIRoomDefine.ActionCallback {
                    override fun onSuccess() {
                        CoGuestFloatTrace.host("mixLayout.success", "roomId=$targetRoomId")
                    }

                    override fun onError(error: TUICommonDefine.Error?, message: String?) {
                        CoGuestFloatTrace.host(
                            "mixLayout.fail",
                            "roomId=$targetRoomId, error=$error, message=$message"
                        )
                    }
                },
            )
        } catch (t: Throwable) {
            CoGuestFloatTrace.host("mixLayout.fail", "roomId=$targetRoomId, err=${t.message}")
        }
    }
}
