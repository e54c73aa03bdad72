package com.ss.android.dypay.base.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.os.Build
import com.ss.android.dypay.base.AppContextHolder
import com.ss.android.dypay.utils.Md5Util
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Disk bitmap cache.
 * <br/>
 * DiskBitmapCache caches the last 5 bitmaps that client required, and removes old bitmaps
 * which are not used recently.
 * <br/>
 * DiskBitmapCache uses the last modified time of disk files to sort.
 * <br/>
 * This class is NOT thread safe.
 */
class DiskBitmapCache {
    /**
     * Cache files are stored in `context.cacheDir`.
     * Here's all cache files were stored.
     */
    private val cacheDir: File?

    init {
        // cacheDir is null when no context was available when the class loaded. Every operation
        // then becomes a no-op for the life of the process.
        val cacheDirPath = cacheDirPath
        cacheDir = if (cacheDirPath != null) File(cacheDirPath) else null
        if (cacheDir != null && !cacheDir!!.exists()) {
            cacheDir!!.mkdirs()
        }
    }

    /**
     * Comparator, compares the last modified time of disk files to sort.
     */
    private class LastModifiedComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val t1 = (o1 as File).lastModified()
            val t2 = (o2 as File).lastModified()
            return compareValues(t1, t2)
        }
    }

    /**
     * Only caches the last 5 bitmaps that users recently accessed.
     */
    fun trimCache() {
        if (cacheDir == null) {
            return
        }
        try {
            if (cacheDir!!.isDirectory && cacheDir!!.exists()) {
                val modifiedAsc = cacheDir!!.listFiles()?.toMutableList()
                if (modifiedAsc != null && modifiedAsc.size > 5) {
                    if (modifiedAsc.size > 1) {
                        //ranges files by last modified timestamp (ascending order)
                        modifiedAsc.sortWith(LastModifiedComparator())
                    }
                    // Files are sorted oldest first, so with 8 files indices 0 to 2 are deleted
                    // and the 5 most recently touched remain.
                    for (i in 0 until modifiedAsc.size - 5) {
                        modifiedAsc[i].delete()
                    }
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Writes bitmap to the disk cache.
     * @param key The url of online bitmap
     * @param value The bitmap instance
     */
    fun putBitmap(key: String, value: Bitmap) {
        if (value.isRecycled) return
        val dir = cacheDir ?: return
        // Trimming runs before the write, so the directory can hold six files until the next trim.
        trimCache()

        try {
            // Hashing the key gives a fixed-length file name for any url. The canonical check
            // rejects any path that resolves outside the cache directory.
            val file = File(dir, Md5Util.md5(key))
            if (!file.canonicalPath.startsWith(dir.canonicalPath)) {
                return
            }
            // PNG is lossless, so the quality argument is ignored.
            FileOutputStream(file).use { output -> value.compress(Bitmap.CompressFormat.PNG, 100, output) }
        } catch (ignore: Throwable) {
        }
    }

    fun getDrawable(key: String): Drawable? {
        // ImageDecoder needs API 28. Below that, this always returns null.
        if (cacheDir == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null
        }
        trimCache()
        val file = File(cacheDir, Md5Util.md5(key))
        try {
            if (file.exists()) {
                val source = ImageDecoder.createSource(file)
                // Touching the file marks it as recently used, so trimCache keeps it.
                file.setLastModified(System.currentTimeMillis())
                return ImageDecoder.decodeDrawable(source)
            }
        } catch (ignore: Throwable) {
            // A failed decode deletes the file, so a corrupt entry is not read again.
            file.delete()
        }
        return null
    }

    /**
     * Reads bitmap from the disk cache.
     * @param key The url of online bitmap
     * @return The cached bitmap, of which the url is same,
     * or `null` if the bitmap is not in the cache or is invalid.
     */
    fun getBitmap(key: String): Bitmap? {
        val dir = cacheDir ?: return null
        val file = File(dir, Md5Util.md5(key))
        try {
            if (!file.canonicalPath.startsWith(dir.canonicalPath)) {
                return null
            }
            if (file.exists()) {
                FileInputStream(file).use { input ->
                    val bitmap = BitmapFactory.decodeStream(input)
                    // Only a thrown exception deletes the file. A null decode leaves the file in
                    // place and returns null.
                    return if (bitmap != null && !bitmap.isRecycled) {
                        //sets last modified time as current time for sorting
                        file.setLastModified(System.currentTimeMillis())
                        bitmap

                    } else {
                        null
                    }
                }
            }
        } catch (ignore: Throwable) {
            file.delete()
        }
        return null
    }

    companion object {

        @JvmField
        val cacheDirPath: String? = run {
            var cacheDirPath: String? = null
            val context = AppContextHolder.contextRef?.get()?.applicationContext
            if (context != null) {
                val externalFilesDir = context.cacheDir
                if (externalFilesDir != null) {
                    cacheDirPath = File(externalFilesDir, "DyPayImageLoader").absolutePath
                }
            }
            cacheDirPath
        }
    }
}
