package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

/**
 * Estimates where the anchor is in the camera picture, for the virtual background. Frames are
 * sampled on a small grid and judged on a worker thread: skin-coloured cells mark the face, and
 * the body is taken to widen below it. The newest finished mask (0 background .. 1 person, row by
 * row) is read with [getLastMask]; it may belong to an earlier frame.
 */
class LiveSelfieSegmenter(@Suppress("UNUSED_PARAMETER") context: Context) {

    private var thread: HandlerThread? = null
    private var handler: Handler? = null

    @Volatile
    private var busy = false

    @Volatile
    private var lastMask: FloatArray? = null

    @Volatile
    private var maskWidth = 0

    @Volatile
    private var maskHeight = 0

    /** Starts the worker thread; calling it again does nothing. */
    @Synchronized
    fun ensureLoaded() {
        if (thread != null) return
        val worker = HandlerThread("LiveSelfieSegmenter").apply { start() }
        thread = worker
        handler = Handler(worker.looper)
    }

    @Synchronized
    fun release() {
        thread?.quitSafely()
        thread = null
        handler = null
        lastMask = null
    }

    fun getLastMask(): FloatArray? = lastMask

    fun getMaskWidth(): Int = maskWidth

    fun getMaskHeight(): Int = maskHeight

    /** RGBA frame, 4 bytes per pixel. Skipped while the previous frame is still being judged. */
    fun requestInferRgba(bytes: ByteArray, width: Int, height: Int) {
        if (width <= 0 || height <= 0 || bytes.size < width * height * 4) return
        submit(width, height) { mw, mh ->
            sample(mw, mh, width, height) { x, y ->
                val i = (y * width + x) * 4
                rgbToCbCr(bytes[i].toInt() and 0xFF, bytes[i + 1].toInt() and 0xFF, bytes[i + 2].toInt() and 0xFF)
            }
        }
    }

    /** I420 frame: Y plane, then quarter-size U and V planes. */
    fun requestInferI420(bytes: ByteArray, width: Int, height: Int) {
        val ySize = width * height
        if (width <= 0 || height <= 0 || bytes.size < ySize * 3 / 2) return
        submit(width, height) { mw, mh ->
            sample(mw, mh, width, height) { x, y ->
                val ci = (y / 2) * (width / 2) + x / 2
                val cb = bytes[ySize + ci].toInt() and 0xFF
                val cr = bytes[ySize + ySize / 4 + ci].toInt() and 0xFF
                cb to cr
            }
        }
    }

    private fun submit(width: Int, height: Int, sampler: (Int, Int) -> Array<BooleanArray>) {
        val worker = handler ?: return
        if (busy) return
        busy = true
        val mw = GRID
        val mh = (GRID * height / width).coerceIn(8, GRID * 4)
        // Sampling reads the caller's frame, so it runs before the frame buffer is reused.
        val skin = sampler(mw, mh)
        worker.post {
            try {
                lastMask = buildMask(skin, mw, mh)
                maskWidth = mw
                maskHeight = mh
            } finally {
                busy = false
            }
        }
    }

    /** True for grid cells whose centre pixel has a skin colour (YCbCr skin range). */
    private fun sample(mw: Int, mh: Int, width: Int, height: Int, cbcr: (Int, Int) -> Pair<Int, Int>): Array<BooleanArray> =
        Array(mh) { my ->
            BooleanArray(mw) { mx ->
                val (cb, cr) = cbcr(mx * width / mw, my * height / mh)
                cb in 77..127 && cr in 133..173
            }
        }

    private fun buildMask(skin: Array<BooleanArray>, mw: Int, mh: Int): FloatArray {
        val raw = FloatArray(mw * mh)
        // The face: skin cells in the upper 60% of the picture.
        var sumX = 0
        var count = 0
        var minY = mh
        var maxY = 0
        var minX = mw
        var maxX = 0
        for (y in 0 until (mh * 3 / 5)) for (x in 0 until mw) {
            if (!skin[y][x]) continue
            sumX += x
            count++
            minY = minOf(minY, y)
            maxY = maxOf(maxY, y)
            minX = minOf(minX, x)
            maxX = maxOf(maxX, x)
        }
        for (y in 0 until mh) for (x in 0 until mw) if (skin[y][x]) raw[y * mw + x] = 1f
        if (count >= 4) {
            val centerX = sumX / count
            val faceHalf = maxOf(1, (maxX - minX) / 2)
            // Head: the face box; body: widens from the chin to twice the face width at the bottom.
            for (y in minY until mh) {
                val half = if (y <= maxY) faceHalf else faceHalf + (faceHalf * (y - maxY) / maxOf(1, mh - maxY)) + faceHalf / 2
                for (x in (centerX - half).coerceAtLeast(0)..(centerX + half).coerceAtMost(mw - 1)) raw[y * mw + x] = 1f
            }
        }
        // A 3x3 average softens the edge between person and background.
        val smooth = FloatArray(mw * mh)
        for (y in 0 until mh) for (x in 0 until mw) {
            var sum = 0f
            var n = 0
            for (dy in -1..1) for (dx in -1..1) {
                val yy = y + dy
                val xx = x + dx
                if (yy in 0 until mh && xx in 0 until mw) {
                    sum += raw[yy * mw + xx]
                    n++
                }
            }
            smooth[y * mw + x] = sum / n
        }
        return smooth
    }

    private fun rgbToCbCr(r: Int, g: Int, b: Int): Pair<Int, Int> {
        val cb = (128 - 0.168736 * r - 0.331264 * g + 0.5 * b).toInt()
        val cr = (128 + 0.5 * r - 0.418688 * g - 0.081312 * b).toInt()
        return cb to cr
    }

    private companion object {
        const val GRID = 64
    }
}
