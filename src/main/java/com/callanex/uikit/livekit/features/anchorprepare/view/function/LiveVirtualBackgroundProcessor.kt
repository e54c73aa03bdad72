/*
 * Swaps the background behind a person in local camera frames for a chosen bitmap. apply stores
 * the bitmap and, when it is non-null, creates a selfie segmenter and registers one frame listener
 * on every TRTCCloud it can reach; null unregisters the listener and frees the segmenter. For each
 * frame the listener takes the bytes, blends each RGBA or I420 pixel toward a background scaled to
 * the frame, and writes the result into the output frame. The blend weight is a person alpha from
 * the segmenter's latest mask or, lacking one, a fixed ellipse. Scaled backgrounds are cached per
 * frame size and dropped on each apply; apply and attach run under one lock while the listener
 * reads volatile fields without it.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.callanex.tuikit.common.system.ContextProvider
import com.callanex.uikit.livekit.common.LiveKitLogger

object LiveVirtualBackgroundProcessor {
    private val logger = LiveKitLogger.getFeaturesLogger("LiveVirtualBackground")

    private val lock = Any()
    /**
     * Clouds that accepted the listener; detach unregisters every entry with the single format and
     * buffer-type pair last recorded.
     */
    private val attached = LinkedHashSet<TRTCCloud>()
    /**
     * Format and buffer type of the most recent successful registration, overwritten per cloud in
     * attach.
     */
    private var attachedFormat = 5
    private var attachedBufferType = 2

    @Volatile
    private var background: Bitmap? = null

    @Volatile
    private var enabled = false

    /**
     * Created on first enable and released on disable; the listener reads it without the lock, and
     * a null segmenter makes the ellipse fallback apply.
     */
    private var segmenter: LiveSelfieSegmenter? = null

    /**
     * Per-size caches of the background as RGBA and I420; bgWidth and bgHeight describe both, and
     * apply resets all four so a new bitmap is rescaled.
     */
    @Volatile
    private var bgRgba: ByteArray? = null
    @Volatile
    private var bgI420: ByteArray? = null
    @Volatile
    private var bgWidth = 0
    @Volatile
    private var bgHeight = 0

    /**
     * A non-null bitmap enables replacement and registers the listener; null disables, unregisters
     * and frees the segmenter; caches are dropped either way.
     */
    fun apply(context: Context?, background: Bitmap?) {
        synchronized(lock) {
            enabled = background != null
            this.background = background
            bgRgba = null
            bgI420 = null
            bgWidth = 0
            bgHeight = 0

            if (enabled) {
                // Uses the provider's application context when none is passed; if neither exists,
                // no segmenter is made and only the engine's cloud is tried.
                val appContext = context?.applicationContext
                    ?: runCatching { ContextProvider.getApplicationContext() }.getOrNull()
                if (appContext != null && segmenter == null) {
                    segmenter = LiveSelfieSegmenter(appContext).also { it.ensureLoaded() }
                }
                attach(appContext)
            } else {
                detach()
                segmenter?.release()
                segmenter = null
            }
        }
    }

    /**
     * The check outside the lock makes repeated calls cheap when disabled; when enabled, attach
     * registers the listener again on every cloud it finds.
     */
    fun ensureAttached(context: Context?) {
        if (!enabled) return
        synchronized(lock) { attach(context?.applicationContext) }
    }

    private fun attach(context: Context?) {
        // The set keeps each cloud instance once, even when several lookups return the same
        // object.
        val clouds = LinkedHashSet<TRTCCloud>()
        runCatching { TUIRoomEngine.sharedInstance().trtcCloud }.getOrNull()?.let { clouds.add(it) }
        runCatching { TUIRoomEngine.sharedInstance().trtcCloud }.getOrNull()?.let { clouds.add(it) }
        if (context != null) {
            runCatching { TRTCCloud.sharedInstance(context) }.getOrNull()?.let { clouds.add(it) }
        }
        if (clouds.isEmpty()) {
            logger.warn("TRTC cloud unavailable, skip person background")
            return
        }

        // (pixelFormat, bufferType) pairs, tried in order until one is accepted
        val formats = arrayOf(
            intArrayOf(1, 2),
            intArrayOf(1, 1),
            intArrayOf(5, 2)
        )

        // For each cloud the first pair returning 0 is kept; e.g. if (1, 2) is rejected and (1, 1)
        // accepted, (1, 1) is recorded.
        for (cloud in clouds) {
            var ok = false
            for (fmt in formats) {
                val rc = cloud.setLocalVideoProcessListener(fmt[0], fmt[1], listener)
                if (rc == 0) {
                    attachedFormat = fmt[0]
                    attachedBufferType = fmt[1]
                    attached.add(cloud)
                    ok = true
                    logger.info("process listener attached format=${fmt[0]} buffer=${fmt[1]}")
                    break
                }
            }
            if (!ok) {
                logger.warn("setLocalVideoProcessListener failed for all formats")
            }
        }
    }

    private fun detach() {
        attached.forEach { runCatching { it.setLocalVideoProcessListener(attachedFormat, attachedBufferType, null) } }
        attached.clear()
    }

    private val listener = object : TRTCCloudListener.TRTCVideoFrameListener {
        override fun onProcessVideoFrame(
            srcFrame: TRTCCloudDef.TRTCVideoFrame?,
            dstFrame: TRTCCloudDef.TRTCVideoFrame?
        ): Int {
            if (srcFrame == null || dstFrame == null) return 0
            // Frames with neither data nor buffer go to copyFrame, which then also finds no bytes
            // and returns 0 with dst unchanged.
            val bytes = frameBytes(srcFrame) ?: return copyFrame(srcFrame, dstFrame)
            // When disabled, the source bytes are forwarded unchanged so frames keep flowing while
            // the listener stays registered.
            if (!enabled || background == null) {
                return writeBytes(dstFrame, bytes, srcFrame)
            }
            // 5: RGBA, 1: I420
            when (srcFrame.pixelFormat) {
                5 -> processRgba(bytes, srcFrame.width, srcFrame.height)
                1 -> processI420(bytes, srcFrame.width, srcFrame.height)
                else -> return copyFrame(srcFrame, dstFrame)
            }
            return writeBytes(dstFrame, bytes, srcFrame)
        }

        override fun onGLContextCreated() {}
        override fun onGLContextDestory() {}
    }

    /**
     * Needs a packed RGBA buffer of at least width*height*4 bytes, else the frame is left as is.
     * Inference is requested for this frame, but the blend uses whatever mask is latest, so it can
     * trail the image.
     */
    private fun processRgba(bytes: ByteArray, width: Int, height: Int) {
        if (width <= 0 || height <= 0 || bytes.size < width * height * 4) return
        val seg = segmenter
        seg?.requestInferRgba(bytes, width, height)
        val bg = backgroundRgba(width, height) ?: return

        val mask = seg?.getLastMask()
        val mw = seg?.getMaskWidth() ?: 0
        val mh = seg?.getMaskHeight() ?: 0

        var px = 0
        for (y in 0 until height) {
            // Scales a frame row to a mask row by integer division; e.g. y=360 of 720 rows with a
            // 256-row mask gives row 128.
            val mask_y = y * mh / height
            val maskRow = mask_y * mw
            for (x in 0 until width) {
                val mask_x = if (mw > 0) (x * mw / width) else 0
                val alpha = personAlpha(mask, mw, mh, maskRow + mask_x, x, y, width, height)
                // Alpha of 248 or more keeps the camera pixel, below 8 copies the background, and
                // values between are blended; the fourth byte is never changed.
                when {
                    alpha >= 248 -> Unit
                    alpha < 8 -> {
                        bytes[px] = bg[px]; bytes[px + 1] = bg[px + 1]; bytes[px + 2] = bg[px + 2]
                    }
                    else -> {
                        // e.g. camera 200, background 100, alpha 128: (200*128 + 100*127) / 255 =
                        // 150.
                        val inv = 255 - alpha
                        bytes[px] = mix(bytes[px], bg[px], alpha, inv)
                        bytes[px + 1] = mix(bytes[px + 1], bg[px + 1], alpha, inv)
                        bytes[px + 2] = mix(bytes[px + 2], bg[px + 2], alpha, inv)
                    }
                }
                px += 4
            }
        }
    }

    /**
     * Expects planar I420: a full-size Y plane, then quarter-size U and V planes, so at least
     * width*height*3/2 bytes.
     */
    private fun processI420(bytes: ByteArray, width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        val ySize = width * height
        if (bytes.size < ySize * 3 / 2) return

        val seg = segmenter
        seg?.requestInferI420(bytes, width, height)
        val bg = backgroundI420(width, height) ?: return

        val mask = seg?.getLastMask()
        val mw = seg?.getMaskWidth() ?: 0
        val mh = seg?.getMaskHeight() ?: 0

        val halfW = width / 2
        val halfH = height / 2
        val uOff = ySize
        val vOff = ySize + ySize / 4

        for (y in 0 until height) {
            val mask_y = if (mh > 0) (y * mh / height) else 0
            val maskRow = mask_y * mw
            val pos = y * width
            for (x in 0 until width) {
                val mask_x = if (mw > 0) (x * mw / width) else 0
                val alpha = personAlpha(mask, mw, mh, maskRow + mask_x, x, y, width, height)
                if (alpha >= 248) continue
                bytes[pos + x] = if (alpha < 8) bg[pos + x] else mix(bytes[pos + x], bg[pos + x], alpha, 255 - alpha)
            }
        }

        // Each chroma sample uses the alpha at the top-left pixel of its 2x2 luma block.
        for (cy in 0 until halfH) {
            val mask_y = if (mh > 0) (cy * 2 * mh / height) else 0
            val maskRow = mask_y * mw
            for (cx in 0 until halfW) {
                val mask_x = if (mw > 0) (cx * 2 * mw / width) else 0
                val alpha = personAlpha(mask, mw, mh, maskRow + mask_x, cx * 2, cy * 2, width, height)
                if (alpha >= 248) continue
                val ci = cy * halfW + cx
                val uPos = uOff + ci
                val vPos = vOff + ci
                if (alpha < 8) {
                    bytes[uPos] = bg[uPos]; bytes[vPos] = bg[vPos]
                } else {
                    bytes[uPos] = mix(bytes[uPos], bg[uPos], alpha, 255 - alpha)
                    bytes[vPos] = mix(bytes[vPos], bg[vPos], alpha, 255 - alpha)
                }
            }
        }
    }

    /**
     * Returns 0..255 where 255 means person; mask values are clamped to 0..1 first, so 0.5 gives
     * 127.
     */
    private fun personAlpha(
        mask: FloatArray?,
        mw: Int,
        mh: Int,
        maskIndex: Int,
        x: Int,
        y: Int,
        width: Int,
        height: Int
    ): Int {
        if (mask != null && mw > 0 && mh > 0 && maskIndex >= 0 && maskIndex < mask.size) {
            return (mask[maskIndex].coerceIn(0f, 1f) * 255f).toInt()
        }
        // Without a usable mask, treat an ellipse around the upper centre of the frame as the person
        val cx = width / 2f
        val cy = height * 0.42f
        val rx = width * 0.28f
        val ry = height * 0.38f
        val nx = (x - cx) / rx
        val ny = (y - cy) / ry
        return if (nx * nx + ny * ny <= 1f) 255 else 0
    }

    private fun copyFrame(src: TRTCCloudDef.TRTCVideoFrame, dst: TRTCCloudDef.TRTCVideoFrame): Int {
        val bytes = frameBytes(src) ?: return 0
        return writeBytes(dst, bytes, src)
    }

    /**
     * Reuses the cache only on an exact size match; otherwise the bitmap is center-cropped to the
     * frame's aspect and drawn onto an ARGB bitmap of frame size.
     */
    private fun backgroundRgba(width: Int, height: Int): ByteArray? {
        bgRgba?.takeIf { bgWidth == width && bgHeight == height && it.size >= width * height * 4 }?.let { return it }
        val source = background ?: return null
        val scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(scaled)
        val src = centerCropRect(source.width, source.height, width, height)
        canvas.drawBitmap(source, src, Rect(0, 0, width, height), null)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        if (scaled !== source) scaled.recycle()

        val out = ByteArray(width * height * 4)
        var p = 0
        // Unpacks each ARGB int into R, G, B, A byte order to match RGBA frames.
        for (i in pixels.indices) {
            val c = pixels[i]
            out[p++] = ((c shr 16) and 0xFF).toByte()
            out[p++] = ((c shr 8) and 0xFF).toByte()
            out[p++] = (c and 0xFF).toByte()
            out[p++] = ((c ushr 24) and 0xFF).toByte()
        }
        // Keeps the result only if apply has not swapped the bitmap meanwhile; the array is still
        // returned for the current frame.
        synchronized(lock) {
            if (background === source) {
                bgRgba = out
                bgWidth = width
                bgHeight = height
            }
        }
        return out
    }

    private fun backgroundI420(width: Int, height: Int): ByteArray? {
        // Reuses the cache when the size matches; bgWidth and bgHeight are set by backgroundRgba,
        // which runs below on a miss.
        bgI420?.takeIf { bgWidth == width && bgHeight == height && it.size >= width * height * 3 / 2 }?.let { return it }
        val bgRgba = backgroundRgba(width, height) ?: return null
        val ySize = width * height
        val out = ByteArray(ySize * 3 / 2)
        var p = 0
        for (y in 0 until height) {
            for (x in 0 until width) {
                val r = bgRgba[p].toInt() and 0xFF
                val g = bgRgba[p + 1].toInt() and 0xFF
                val b = bgRgba[p + 2].toInt() and 0xFF
                p += 4
                // Fixed-point RGB to YUV with luma offset by 16; chroma comes from the top-left
                // pixel of each 2x2 block rather than an average.
                val yv = ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16
                out[y * width + x] = yv.coerceIn(0, 255).toByte()
                if (y % 2 == 0 && x % 2 == 0) {
                    val cIdx = (y / 2) * (width / 2) + x / 2
                    val u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128
                    val v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
                    out[ySize + cIdx] = u.coerceIn(0, 255).toByte()
                    out[ySize + ySize / 4 + cIdx] = v.coerceIn(0, 255).toByte()
                }
            }
        }
        bgI420 = out
        return out
    }

    /**
     * Picks the largest centered source region with the destination's aspect; e.g. 1920x1080 into
     * 720x1280 gives ratio 0.5625, crop width 607 and left 656, so Rect(656, 0, 1263, 1080).
     */
    private fun centerCropRect(srcW: Int, srcH: Int, dstW: Int, dstH: Int): Rect {
        if (srcW <= 0 || srcH <= 0 || dstW <= 0 || dstH <= 0) {
            return Rect(0, 0, srcW.coerceAtLeast(1), srcH.coerceAtLeast(1))
        }
        val srcRatio = srcW.toFloat() / srcH
        val dstRatio = dstW.toFloat() / dstH
        return if (srcRatio > dstRatio) {
            val cropW = (srcH * dstRatio).toInt().coerceAtLeast(1)
            val left = (srcW - cropW) / 2
            Rect(left, 0, left + cropW, srcH)
        } else {
            val cropH = (srcW / dstRatio).toInt().coerceAtLeast(1)
            val top = (srcH - cropH) / 2
            Rect(0, top, srcW, top + cropH)
        }
    }

    /**
     * Copies frame metadata, then bytes into the first usable target: the data array if large
     * enough, else the buffer, else bytes become dst data; always returns 0.
     */
    private fun writeBytes(dst: TRTCCloudDef.TRTCVideoFrame, bytes: ByteArray, src: TRTCCloudDef.TRTCVideoFrame): Int {
        dst.width = src.width
        dst.height = src.height
        dst.pixelFormat = src.pixelFormat
        dst.bufferType = src.bufferType
        dst.rotation = src.rotation
        dst.timestamp = src.timestamp
        val dstData = dst.data
        if (dstData != null && dstData.size >= bytes.size) {
            System.arraycopy(bytes, 0, dstData, 0, bytes.size)
        } else {
            val dstBuf = dst.buffer
            if (dstBuf != null) {
                dstBuf.clear()
                dstBuf.put(bytes)
                dstBuf.flip()
            } else {
                dst.data = bytes
            }
        }
        return 0
    }

    /**
     * Returns the data array itself, so edits reach it; buffer-backed frames are copied through a
     * duplicate, leaving the original buffer's position untouched.
     */
    private fun frameBytes(f: TRTCCloudDef.TRTCVideoFrame): ByteArray? {
        f.data?.let { return it }
        val b = f.buffer ?: return null
        val r = b.duplicate()
        return ByteArray(r.remaining()).also { r.get(it) }
    }

    /**
     * Weighted average of two unsigned bytes whose weights sum to 255.
     */
    private fun mix(a: Byte, b: Byte, wa: Int, wb: Int): Byte =
        (((a.toInt() and 0xFF) * wa + (b.toInt() and 0xFF) * wb) / 255).toByte()
}
