/*
 * Builds a single "LABEL_version" string identifying the device's vendor OS. It tries vendor
 * checks in a fixed order, returns at the first match, and falls back to Build.DISPLAY. Detection
 * uses manufacturer, brand and display fields plus system properties read through reflection, and
 * each vendor has its own property lookups.
 */
package com.ss.android.dypay.utils

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils

object RomDetector {
    /**
     * Order matters: a device matching several checks gets the earliest label. A missing property
     * is inserted by the string templates as the text "null". Any exception escaping the checks
     * yields Build.DISPLAY, or "" when that is null.
     */
    fun getRomVersion(): String {
        return try {
            val miui = "miui"
            // Loading this class succeeds only where it exists. A failed load is swallowed here,
            // so detection moves on to the next vendor.
            try {
                val type = Class.forName("miui.os.Build")
                if (type != null && type.name.isNotEmpty()) {
                    var prop = getDefaultMiuiProperty()
                    prop = prop + "_" + Build.VERSION.INCREMENTAL
                    return joinVersion(miui.uppercase(), prop)
                }
            } catch (e: Exception) {
            }
            if (isOppo()) {
                val coloros = "coloros"
                var prop = getDefaultOppoProperty()
                prop = "$prop${'_'}${Build.DISPLAY}"
                return joinVersion(coloros.uppercase(), prop)
            }
            if (isVivo()) {
                // This branch and the next two take the label from device values instead of a
                // fixed uppercase name.
                val funtouchos = getDefaultVivoProperty()
                val funtouchVersion = getVivoOsVersion()
                return joinVersion(funtouchos.toString(), funtouchVersion.toString())
            }
            if (isEmui()) {
                val emui = getDefaultEmuiProperty()
                return joinVersion(emui.toString(), Build.DISPLAY)
            }
            if (isAmigo()) {
                val amigo = Build.DISPLAY
                val gn = getDefaultAmigoProperty()
                return joinVersion(amigo.toString(), gn.toString())
            }
            if (isRom360()) {
                val rom360 = "360"
                var prop = getDefault360Property()
                prop = "$prop${'_'}${Build.DISPLAY}"
                return joinVersion(rom360.uppercase(), prop)
            }
            val letv = "eui"
            // Reached only after every earlier check fails; a non-empty release property alone
            // selects this label.
            if (!TextUtils.isEmpty(getDefaultLetvProperty())) {
                val prop = getDefaultLetvProperty() + "_" + Build.DISPLAY
                return joinVersion(letv.uppercase(), prop)
            }
            Build.DISPLAY ?: ""
        } catch (e: Exception) {
            Build.DISPLAY ?: ""
        }
    }

    /**
     * Uses the same reflective lookup as OemRomDetector.getSystemProperty and returns null if the
     * call fails.
     */
    @SuppressLint("PrivateApi")
    fun getSystemProperty(propName: String?): String? {
        var line: String? = null
        try {
            val p = Class.forName("android.os.SystemProperties")
            val get = p.getDeclaredMethod("get", String::class.java)
            line = get.invoke(p, propName) as String
        } catch (e: Exception) {
            //ignore
        }
        return line
    }

    /**
     * Example: joinVersion("ABC", "1.0") returns "ABC_1.0".
     */
    fun joinVersion(oemStr: String, version: String): String {
        return "${oemStr}_$version"
    }

    /**
     * Manufacturer and brand are concatenated before the substring search, so a keyword found in
     * either one matches.
     */
    fun isRom360(): Boolean {
        val mfc = Build.MANUFACTURER + Build.BRAND
        return if (TextUtils.isEmpty(mfc)) {
            false
        } else {
            val lowerCase = mfc.lowercase()
            lowerCase.contains("360") || lowerCase.contains("qiku")
        }
    }

    private fun getDefault360Property(): String? {
        val propName = "ro.build.uiversion"
        return getSystemProperty(propName)
    }

    fun isAmigo(): Boolean {
        val mfc = Build.DISPLAY
        return if (TextUtils.isEmpty(mfc)) {
            false
        } else mfc.lowercase().contains("amigo")
    }

    private fun getDefaultAmigoProperty(): String? {
        val propName = "ro.gn.sv.version"
        return getSystemProperty(propName)
    }

    private fun getDefaultLetvProperty(): String? {
        val propName = "ro.letv.release.version"
        return getSystemProperty(propName)
    }

    /**
     * Matches a substring of the lowercased manufacturer, not the brand.
     */
    fun isOppo(): Boolean {
        val brand = Build.MANUFACTURER
        return if (TextUtils.isEmpty(brand)) {
            false
        } else brand!!.lowercase().contains("oppo")
    }

    private fun getDefaultOppoProperty(): String? {
        val propNameOld = "ro.build.version.opporom"
        return getSystemProperty(propNameOld)
    }

    /**
     * True when the property contains either keyword, case-insensitively; an empty or missing
     * property gives false.
     */
    fun isEmui(): Boolean {
        val propName = "ro.build.version.emui"
        val emui = getSystemProperty(propName)
        return if (TextUtils.isEmpty(emui)) {
            false
        } else emui!!.lowercase().contains("emui") || emui.lowercase().contains("magicui")
    }

    private fun getDefaultEmuiProperty(): String? {
        val propName = "ro.build.version.emui"
        return getSystemProperty(propName)
    }

    /**
     * Follows the same rule as isEmui but on the display-id property, which getRomVersion also
     * uses as the label.
     */
    fun isVivo(): Boolean {
        val propName = "ro.vivo.os.build.display.id"
        val emui = getSystemProperty(propName)
        return if (TextUtils.isEmpty(emui)) {
            false
        } else emui!!.lowercase().contains("originos") || emui.lowercase().contains("funtouch")
    }

    private fun getDefaultVivoProperty(): String? {
        val propName = "ro.vivo.os.build.display.id"
        return getSystemProperty(propName)
    }

    private fun getVivoOsVersion(): String? {
        return getSystemProperty("ro.vivo.product.version")
    }

    private fun getDefaultMiuiProperty(): String? {
        val propName = "ro.miui.ui.version.name"
        return getSystemProperty(propName)
    }
}
