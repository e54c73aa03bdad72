/*
 * Stores the anchor's chosen virtual background and applies it to the preview and the engine.
 * Public calls resolve an application context and turn a choice into a prefixed string. They save
 * that string to SharedPreferences, and applyItem then loads it by prefix. Presets are drawn and
 * local files decoded right away on the calling thread. Remote images load on one background
 * thread through Glide, then return to the main thread. A shared applyGeneration counter rises on
 * each apply or clear, so a remote result that finishes after a newer choice is dropped.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.callanex.tuikit.common.system.ContextProvider
import com.callanex.uikit.livekit.common.LiveKitLogger
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 将主播选中的虚拟背景应用到预览和引擎，同时持久化选中项。
 *
 * 所选项支持三种来源：
 * - 预设渐变：[presetImage] 用 Canvas 程序化绘制；走 [LiveVirtualBackgroundProcessor.apply]。
 * - 本地相册：从文件解码后同上。
 * - 线上图片：[LivePrepareSession.backgroundUrl]（或手动传入的 URL）用 Glide 加载后同上。
 */
object LiveVirtualBackgroundApplier {

    /**
     * The prefs file holds a single string under KEY_SELECTED, and its prefix decides how
     * applyItem loads it.
     */
    private const val PREFS_NAME = "pg.live.virtualBackground.selected.v1"
    private const val KEY_SELECTED = "selectedId"
    private const val DEFAULT_ID = "default"
    /**
     * Example from applySelection: "/sdcard/a.jpg" is stored as "album./sdcard/a.jpg", a remote
     * address u as "url.u", and a blank or null value as "default".
     */
    private const val PRESET_PREFIX = "preset."
    private const val FILE_PREFIX = "album."
    private const val URL_PREFIX = "url."

    private val logger = LiveKitLogger.getFeaturesLogger("LiveVirtualBackground")
    private val mainHandler = Handler(Looper.getMainLooper())

    // 切换选中项时递增；后台加载完成后比对，过期结果丢弃，避免极速切换时图与角标不同步
    @Volatile private var applyGeneration = 0

    // 应用背景时在主线程回调当前位图，供 UI 即时预览
    @Volatile private var previewCallback: ((Bitmap?) -> Unit)? = null

    /**
     * One daemon thread runs remote loads one at a time, so Glide's blocking get() stays off the
     * main thread and the thread does not keep the process alive.
     */
    private val loadExecutor: ExecutorService =
        Executors.newSingleThreadExecutor { r -> Thread(r, "live-vb-load").apply { isDaemon = true } }

    /**
     * Uses the given context's application context, else ContextProvider's. A null result makes
     * the public entry points return without doing anything.
     */
    private fun appContext(context: Context?): Context? =
        context?.applicationContext ?: runCatching { ContextProvider.getApplicationContext() }.getOrNull()

    /** 在主线程立即应用当前项，并在 400ms、1200ms 后再各应用一次 */
    fun applyAfterPreviewReady(context: Context?) {
        val ctx = appContext(context) ?: return
        // Each run reads the saved choice again, so a choice made between the posts is the one
        // applied at 400 ms and 1200 ms.
        val runnable = Runnable {
            applyCurrent(ctx)
            LiveVirtualBackgroundProcessor.ensureAttached(ctx)
        }
        mainHandler.post(runnable)
        mainHandler.postDelayed(runnable, 400L)
        mainHandler.postDelayed(runnable, 1200L)
    }

    /** 从持久化读取当前选中项并应用。 */
    fun applyCurrent(context: Context?) {
        val ctx = appContext(context) ?: return
        applyItem(ctx, currentItem(ctx))
    }

    /**
     * 主播换选中项：持久化 + 应用。
     * @param url  空值表示无背景；本地路径存为 `album.<path>`，其余存为 `url.<url>`
     */
    fun applySelection(context: Context?, url: String?) {
        val ctx = appContext(context) ?: return
        // Trimming means null and whitespace-only input both map to DEFAULT_ID.
        val raw = url?.trim().orEmpty()
        val stored = when {
            raw.isEmpty() -> DEFAULT_ID
            isLocalPath(raw) -> FILE_PREFIX + raw
            else -> URL_PREFIX + raw
        }
        persist(ctx, stored)
        applyItem(ctx, stored)
    }

    /** 绑定预览回调；传 null 解绑 */
    fun bindPreview(callback: ((Bitmap?) -> Unit)?) {
        previewCallback = callback
    }

    /** 清除背景，同时把持久化恢复为默认项 */
    fun clear() {
        // Raising the counter makes any pending remote load drop its bitmap. With a null context
        // only ContextProvider is tried, and if it fails the save is skipped but the engine is
        // still cleared.
        applyGeneration++
        val ctx = appContext(null)
        persist(ctx, DEFAULT_ID)
        applyToEngine(ctx, null, null)
    }

    // ===== 内部逻辑 =====

    private fun applyItem(context: Context, item: String) {
        // The applied item is always saved, so a fallback returned by currentItem becomes the
        // stored choice.
        persist(context, item)
        val raw = item
        if (raw.isEmpty() || raw == DEFAULT_ID) {
            // The counter is raised here too, so a slower remote load cannot bring back an image
            // after the background is cleared.
            applyGeneration++
            applyToEngine(context, null, null)
            return
        }
        applyGeneration++
        val generation = applyGeneration
        when {
            raw.startsWith(PRESET_PREFIX) -> {
                val id = raw.substringAfter(PRESET_PREFIX)
                val bmp = presetImage(id)
                // If writing fails the path is null, but the drawn bitmap is still applied.
                val path = writeBitmap(context, "preset_$id.jpg", bmp)
                if (generation == applyGeneration) applyToEngine(context, bmp, path)
            }
            raw.startsWith(FILE_PREFIX) -> {
                val path = toFilePath(raw.substringAfter(FILE_PREFIX))
                // decodeFile gives null for unreadable files, and the path is passed on only if
                // the file exists.
                val bmp = runCatching { BitmapFactory.decodeFile(path) }.getOrNull()
                if (generation == applyGeneration) applyToEngine(context, bmp, path.takeIf { File(it).exists() })
            }
            raw.startsWith(URL_PREFIX) -> loadRemote(context, raw.substringAfter(URL_PREFIX), generation)
            // 无前缀：裸路径按本地文件处理，否则按网络 URL
            isLocalPath(raw) -> {
                val path = toFilePath(raw)
                val bmp = runCatching { BitmapFactory.decodeFile(path) }.getOrNull()
                if (generation == applyGeneration) applyToEngine(context, bmp, path.takeIf { File(it).exists() })
            }
            else -> loadRemote(context, raw, generation)
        }
    }

    /** 交给 processor、回调 UI，并打一行日志。 */
    private fun applyToEngine(context: Context?, bitmap: Bitmap?, loadPath: String?) {
        LiveVirtualBackgroundProcessor.apply(context, bitmap)
        // Posting keeps the preview callback on the main thread whatever thread called this, and a
        // null bitmap tells the UI the background was cleared.
        previewCallback?.let { cb -> mainHandler.post { cb(bitmap) } }
        when {
            // A null bitmap with a non-blank path, such as an existing file that failed to decode,
            // logs nothing.
            bitmap == null && (loadPath == null || loadPath.isBlank()) ->
                logger.info("cleared person-cutout background")
            bitmap != null ->
                logger.info("applied person-cutout background ${bitmap.width}x${bitmap.height}")
        }
    }

    /** 持久化里的当前项；无记录时回落到会话的背景 URL 或“无背景” */
    private fun currentItem(context: Context): String {
        // A blank saved value counts as none, and the session's backgroundUrl is then used as a
        // "url." item.
        val stored = prefs(context)?.getString(KEY_SELECTED, null)?.trim().orEmpty()
        if (stored.isNotEmpty()) return stored
        val anchorUrl = LivePrepareSession.backgroundUrl.trim()
        return if (anchorUrl.isNotEmpty()) URL_PREFIX + anchorUrl else DEFAULT_ID
    }

    /**
     * Only a leading "/" or the "file:" scheme counts as local, so any other string, content: URIs
     * included, is loaded through Glide.
     */
    private fun isLocalPath(value: String): Boolean =
        value.startsWith("/") || value.startsWith("file:")

    private fun toFilePath(value: String): String =
        if (value.startsWith("file:")) Uri.parse(value).path ?: value else value

    private fun loadRemote(context: Context, url: String, generation: Int) {
        // An empty URL clears the background at once, without checking the counter.
        if (url.isEmpty()) {
            applyToEngine(context, null, null)
            return
        }
        loadExecutor.execute {
            val bmp = runCatching {
                // This blocks the loader thread until a bitmap sized for 720x1280 arrives, and any
                // failure is logged and becomes null.
                Glide.with(context).asBitmap().load(url).submit(720, 1280).get()
            }.onFailure { logger.warn("load background failed: $url ${it.message}") }.getOrNull()
            mainHandler.post {
                if (generation != applyGeneration) return@post   // 已被更新选项取代，丢弃旧图
                if (bmp == null) applyToEngine(context, null, null)
                else applyToEngine(context, bmp, writeBitmap(context, "vb_${url.hashCode()}.jpg", bmp))
            }
        }
    }

    private fun persist(context: Context?, value: String) {
        val ctx = context ?: return
        prefs(ctx)?.edit()?.putString(KEY_SELECTED, value)?.apply()
    }

    /**
     * Exceptions become null, so persist and currentItem quietly skip storage.
     */
    private fun prefs(context: Context): SharedPreferences? =
        runCatching {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }.getOrNull()

    /** 用 Canvas 程序化绘制预设渐变位图（不依赖真实资源文件） */
    private fun presetImage(id: String): Bitmap {
        // Draws a 360x640 portrait bitmap with a top-to-bottom gradient, and unknown ids get the
        // else color pair.
        val width = 360
        val height = 640
        val colors = when (id) {
            "01" -> intArrayOf(0xFF338CEF.toInt(), 0xFFF2D959.toInt())
            "02" -> intArrayOf(0xFFD97333.toInt(), 0xFF407333.toInt())
            "03" -> intArrayOf(0xFF8CA6BF.toInt(), 0xFFF2B366.toInt())
            "04" -> intArrayOf(0xFF598C59.toInt(), 0xFF8C734D.toInt())
            else -> intArrayOf(0xFF4073B3.toInt(), 0xFFD9E6F2.toInt())
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(
                0f, 0f, 0f, height.toFloat(),
                colors[0], colors[1], Shader.TileMode.CLAMP
            )
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        return bitmap
    }

    private fun writeBitmap(context: Context, fileName: String, bitmap: Bitmap): String? {
        return runCatching {
            // Files go under filesDir/LiveVirtualBackground and replace any file of the same name.
            // They are saved as JPEG at quality 90, and the result is the absolute path or null on
            // failure.
            val dir = File(context.filesDir, "LiveVirtualBackground").apply { mkdirs() }
            val file = File(dir, fileName)
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            file.absolutePath
        }.onFailure { logger.warn("write background failed: ${it.message}") }.getOrNull()
    }
}
