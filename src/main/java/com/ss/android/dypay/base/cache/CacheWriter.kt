/*
 * Writes an HTTP response stream to a file in DiskBitmapCache.cacheDirPath, named by the MD5 of
 * cacheDir. It reports the file path to callback, or an empty string on any failure.
 */
package com.ss.android.dypay.base.cache

import com.ss.android.dypay.base.net.HttpCallback
import com.ss.android.dypay.utils.Md5Util
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class CacheWriter(private val callback: ((String) -> Unit)?, private val cacheDir: String):HttpCallback {
    override fun onSuccess(stream: InputStream?) {
        if (stream == null) {
            callback?.invoke("")
            return
        }
        val dir = DiskBitmapCache.cacheDirPath
        if (dir.isNullOrEmpty()) {
            runCatching { stream.close() }
            callback?.invoke("")
            return
        }
        val dirFile = File(dir)
        val file = File(dirFile, Md5Util.md5(cacheDir))
        try {
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            // Refuses any target whose canonical path is outside the cache directory.
            if (!file.canonicalPath.startsWith(dirFile.canonicalPath)) {
                callback?.invoke("")
                return
            }
        } catch (e: Exception) {
            callback?.invoke("")
            return
        }
        try {
            // use closes both streams even when copyTo throws, and that case reports an empty
            // string.
            stream.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
            callback?.invoke(file.path)
        } catch (e: Exception) {
            callback?.invoke("")
        }
    }
    override fun onFailure() {
        callback?.invoke("")
    }
}
