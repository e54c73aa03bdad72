/*
 * Groups stateless helpers for shallow JSON copying and merging, activity launches that report
 * through callbacks instead of throwing, status bar styling, quiet resource cleanup, bridge
 * success and failure wrappers, and ID checks. setStatusBarStyle is the main composite path. It
 * sets content padding from getStatusBarHeight, picks a status bar color, toggles system UI bits
 * through addSystemUiFlags, then tries the MIUI and Flyme reflection helpers in turn. The only
 * shared state touched is the MIUI probe result cached on OemRomDetector, which the first
 * setMiuiStatusBarDark call on a window fills in.
 */
package com.ss.android.dypay.miniapplog.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.ss.android.dypay.miniapplog.config.LogConfig
import com.ss.android.dypay.utils.OemRomDetector
import com.ss.android.dypay.webview.BridgeCallback
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.nio.charset.StandardCharsets
import org.json.JSONException
import org.json.JSONObject

object MiscUtils {

    /** 安全地创建 JSONObject */
    fun toJsonObject(target: Map<*, *>): JSONObject {
        // Any exception from the map constructor yields an empty object rather than a partial one.
        return try {
            JSONObject(target)
        } catch (e: Exception) {
            JSONObject()
        }
    }

    /** 复制 JSONObject, 并把其中 oaid 对象替换为它的 id 字段 */
    fun copyWithOaid(src: JSONObject?): JSONObject? {
        var copy: JSONObject? = null
        if (src != null) {
            copy = JSONObject()
            // The copy is shallow: nested objects and arrays are the same instances as in src, so
            // only top-level puts on the copy, like the oaid replacement below, leave src
            // untouched.
            mergeJson(copy, src)
            try {
                // optJSONObject gives null when oaid is absent or not an object, and an empty or
                // missing id leaves the entry as is; for example {oaid:{id:X}} becomes {oaid:X}.
                val defProperty = copy.optJSONObject("oaid")
                val key: String? = LogConfig.oaidKey
                val valueId: String? = defProperty?.optString("id", null)
                if (!TextUtils.isEmpty(valueId)) {
                    copy.put("oaid", valueId)
                }
            } catch (ignored: Exception) {
            }
        }
        return copy
    }

    /** 合并两个 JSONObject */
    fun mergeJson(dest: JSONObject, src: JSONObject?): JSONObject {
        try {
            // Keys from src replace same-named keys in dest; only JSONException is caught, so a
            // failed put stops the merge with the earlier keys already copied.
            val it = src!!.keys()
            while (it.hasNext()) {
                val key = it.next()
                dest.put(key, src.opt(key))
            }
        } catch (ignored: JSONException) {
        }
        return dest
    }

    /** 给 decorView 追加 systemUiVisibility 标志位 */
    fun addSystemUiFlags(activity: Activity, flags: Int) {
        val decorView = activity.window.decorView ?: return
        val visibility = decorView.systemUiVisibility
        // When every requested bit is already set the view is not touched; otherwise the bits are
        // ORed in, and existing bits stay set.
        if (visibility and flags == flags) return
        decorView.systemUiVisibility = visibility or flags
    }

    fun Activity.safeStartActivityForResult(
        intent: Intent,
        requestCode: Int,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        onFinally: (() -> Unit)? = null
    ) {
        // Early returns still run the finally block, so onFinally fires once on every path; an
        // exception thrown by onSuccess is also reported through onError.
        try {
            if (isFinishing) {
                onError?.invoke("activity is finishing")
                return
            }
            // A missing default display is treated like a finishing activity: the start is skipped
            // and onError gets a fixed message.
            if (windowManager?.defaultDisplay == null) {
                onError?.invoke("window manager is null")
                return
            }
            startActivityForResult(intent, requestCode)
            onSuccess?.invoke()
        } catch (e: Exception) {
            onError?.invoke(e.message ?: "start activity for result failed")
        } finally {
            onFinally?.invoke()
        }
    }

    fun Activity.safeStartActivity(
        intent: Intent,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        onFinally: (() -> Unit)? = null
    ) {
        try {
            // The start is skipped when the activity is finishing or has no display, and onError
            // reports that case and any exception.
            if (!isFinishing && windowManager?.defaultDisplay != null) {
                startActivity(intent)
                onSuccess?.invoke()
            } else {
                onError?.invoke(if (isFinishing) "activity is finishing" else "window manager is null")
            }
        } catch (e: Exception) {
            // 捕获异常，避免闪退
            onError?.invoke(e.message ?: "start activity failed")
        } finally {
            onFinally?.invoke()
        }
    }

    fun setStatusBarStyle(
        activity: Activity,
        contentView: View?,
        isLightStyle: Boolean,
        needDefaultPadding: Boolean
    ) {
        if (contentView == null) return
        // isStatusBarPaddingEnabled returns true, so needDefaultPadding alone decides between a
        // top padding of the status bar height and zero padding.
        val enablePadding: Boolean = isStatusBarPaddingEnabled()
        if (enablePadding && needDefaultPadding) {
            contentView.setPadding(0, getStatusBarHeight(activity), 0, 0)
        } else {
            contentView.setPadding(0, 0, 0, 0)
        }
        val sdkInt: Int = Build.VERSION.SDK_INT
        val statusBarColor: Int = if (isLightStyle) Color.WHITE else Color.BLACK
        var alphaColor = 0
        // Below API 23 each channel is scaled by 0.8 (1 - 51/255) and rounded: white gives
        // 255*0.8+0.5 = 204.5, truncated to 204, so 0xFFCCCCCC, while black stays 0xFF000000.
        if (sdkInt < 23) {
            val blackTranslucent = 1.0f - 51 / 255.0f
            alphaColor = 0xff000000.toInt() or
                (((Color.red(statusBarColor) * blackTranslucent + 0.5).toInt()) shl 16) or
                (((Color.green(statusBarColor) * blackTranslucent + 0.5).toInt()) shl 8) or
                ((Color.blue(statusBarColor) * blackTranslucent + 0.5).toInt())
        }
        // From API 23 on alphaColor stays 0, so the window color written below is 0. A light style
        // ORs in 9216, while a dark style clears only bit 0x2000, and only when that bit is set.
        if (sdkInt >= 23) {
            val decorView = activity.window.decorView
            if (decorView != null) {
                if (isLightStyle) {
                    addSystemUiFlags(activity, 9216)
                } else {
                    val flags = decorView.systemUiVisibility
                    if ((flags and 0x2000) != 0) {
                        decorView.systemUiVisibility = flags and 0x2000.inv()
                    }
                }
                // Both vendor helpers run on every API 23+ device with a decor view; each returns
                // false without effect when its ROM check or reflection fails.
                setMiuiStatusBarDark(activity, isLightStyle)
                setMeizuStatusBarDark(activity, isLightStyle)
            }
        }
        val window = activity.window ?: return
        val color = alphaColor
        // The color is written only when it differs from the current one.
        if (window.statusBarColor != color) {
            window.statusBarColor = color
        }
    }

    fun setMeizuStatusBarDark(activity: Activity, dark: Boolean): Boolean {
        var result = false
        // Non-Flyme devices return false without any reflection.
        if (OemRomDetector.isFlyme()) {
            try {
                val window = activity.window
                val lp = window.attributes
                // Reads the static dark-icon bit and the per-window flags field by reflection,
                // sets or clears that bit, and writes the attributes back so the window applies
                // them; any failure, including missing fields, returns false.
                val darkFlag = WindowManager.LayoutParams::class.java
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                    .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                value = if (dark) {
                    value or bit
                } else {
                    value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                window.attributes = lp
                result = true
            } catch (ignored: Throwable) {
            }
        }
        return result
    }

    fun setMiuiStatusBarDark(activity: Activity, dark: Boolean): Boolean {
        var result = false
        try {
            val window = activity.window
            if (window != null) {
                //使用一个标志位避免启动一个应用时多次检测
                if (!OemRomDetector.miuiProbed) {
                    // The probe result is cached: miuiDetected becomes true only if miui.os.Build
                    // loads, and miuiProbed is set even when loading fails, so the class lookup
                    // runs once.
                    try {
                        val miuiOsClass = Class.forName("miui.os.Build")
                        OemRomDetector.miuiDetected = miuiOsClass.name.isNotEmpty()
                    } catch (unused: Exception) {
                    }
                    OemRomDetector.miuiProbed = true
                }
                if (OemRomDetector.miuiDetected) {
                    val clazz: Class<*> = window.javaClass
                    val layoutParamsCls =
                        Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                    //状态栏深色字体标志位
                    val extraFlagField =
                        layoutParamsCls.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                    val darkCode = extraFlagField.getInt(layoutParamsCls)
                    // setExtraFlags is called with a value and a mask; passing darkCode as the
                    // mask with darkCode or 0 as the value sets or clears only that bit.
                    val extraFlagMethod = clazz.getMethod(
                        "setExtraFlags",
                        *arrayOf<Class<*>>(
                            Integer.TYPE,
                            Integer.TYPE
                        )
                    )
                    extraFlagMethod.invoke(
                        activity.window,
                        if (dark) darkCode else 0,
                        darkCode
                    )
                    // True only when MIUI was detected and every reflective step succeeded; a null
                    // window or any Throwable gives false.
                    result = true
                }
            }
        } catch (ignored: Throwable) {
        }
        return result
    }


    fun Closeable?.closeQuietly() {
        if (this != null) {
            try {
                // Only IOException is swallowed; other exceptions from close still propagate.
                this.close()
            } catch (ignored: IOException) {
            }
        }
    }

    fun SQLiteDatabase?.endTransactionSafely() {
        if (this != null) {
            try {
                // Any Throwable from endTransaction is swallowed, so cleanup code after this call
                // still runs.
                this.endTransaction()
            } catch (ignored: Throwable) {
            }
        }
    }

    /** 回调失败结果 */
    fun notifyFailure(
        callback: BridgeCallback,
        msg: String = "failed",
        code: Int = 0,
        data: JSONObject? = null
    ) {
        // The defaults give msg "failed" and code 0, while notifySuccess defaults to "success" and
        // code 1.
        callback.onFailure(msg, code, data)
    }

    /** 判定字符串是否为合法的 16 进制 ID */
    fun isValidHexId(id: String?): Boolean {
        // Requires 13 to 128 characters, each a hex digit in either case or '-'; for example
        // "0123456789abc" (13 characters) passes, "abc" fails on length, and null fails at once.
        var allHex = id != null && id.length in 13..128
        if (allHex) {
            val n = id?.length ?: 0
            var i = 0
            while (i < n) {
                val c = id!![i]
                val isHex = (c in '0'..'9') || (c in 'a'..'f') || (c in 'A'..'F') || c == '-'
                if (!isHex) {
                    allHex = false
                    break
                }
                i++
            }
        }
        return allHex
    }

    /** 判定设备 ID 是否有效 (排除 null、空、unknown、全零) */
    fun isValidDeviceId(value: String?): Boolean {
        // Rejects null, empty, "unknown" and "null" in any case, and strings made only of '0'; for
        // example "0000" fails while "00a0" passes.
        if (TextUtils.isEmpty(value) || value == null) return false
        if ("unknown".equals(value, ignoreCase = true) || "Null".equals(value, ignoreCase = true))
            return false
        var allZero = true
        for (i in 0 until value.length) {
            if (value[i] != '0') {
                allZero = false
                break
            }
        }
        return !allZero
    }

    /** 同时判空 / 同值比较 */
    fun isSameOrBothEmpty(a: String?, b: String?): Boolean {
        // Null and empty count as equal, so (null, "") is true; otherwise both strings must be
        // non-null and equal.
        return (TextUtils.isEmpty(a) && TextUtils.isEmpty(b))
                || (a != null && a == b)
    }

    /** 字符串为 null 或空白时返回 defaultStr */
    fun String?.defaultIfBlank(defaultStr: String): String =
        if (this.isNullOrBlank()) defaultStr else this

    /** 回调成功结果 */
    fun notifySuccess(
        callback: BridgeCallback,
        msg: String = "success",
        code: Int = 1,
        data: JSONObject? = null
    ) {
        callback.onSuccess(msg, code, data)
    }

    /** 字符串转 utf8 字节数组 */
    fun String.toUtf8Bytes(): ByteArray {
        // Any failure is swallowed and the bytes written so far are returned, which is an empty
        // array if the write itself failed.
        val bos = ByteArrayOutputStream(8 * 1024)
        try {
            bos.write(this.toByteArray(StandardCharsets.UTF_8))
        } catch (ignored: Throwable) {
        }
        return bos.toByteArray()
    }

    /** 是否启用状态栏 padding */
    fun isStatusBarPaddingEnabled(): Boolean {
        // Fixed at true, so callers cannot turn the padding off through this check.
        return true
    }

    /** 获取状态栏高度 */
    fun getStatusBarHeight(context: Context?): Int {
        var result = 0
        if (context != null && context.resources != null) {
            try {
                // A missing resource gives ID 0, getDimension then throws and the result stays 0;
                // negative sizes are also clamped to 0.
                val resId: Int = context.resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
                result =
                    context.resources.getDimension(resId).toInt()
                if (result < 0) result = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }
}
