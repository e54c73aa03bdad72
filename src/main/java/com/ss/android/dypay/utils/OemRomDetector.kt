/*
 * Reads build fields and system properties to recognise device vendors and extract vendor OS
 * version strings, caching the raw property values in public fields. getMagicOsVersion only reads
 * the cached field, so isHonorMagicOs must run first for it to return anything.
 */
package com.ss.android.dypay.utils

import android.os.Build
import android.text.TextUtils

object OemRomDetector {

    var miuiProbed = false
    var miuiDetected = false

    var oppoRomVersion: String? = null
    /**
     * JvmName renames the generated accessors so they do not clash with the getMagicOsVersion()
     * function on the JVM.
     */
    @get:JvmName("getMagicOsVersionRaw")
    @set:JvmName("setMagicOsVersionRaw")
    var magicOsVersion: String? = null

    fun isOnePlus(): Boolean {
        return isManufacturerStartsWith("oneplus") || isBrand("oneplus")
    }

    /**
     * The keyword is compared as given against the lowercased manufacturer, so it must be
     * lowercase to match.
     */
    fun isManufacturerStartsWith(keyword: String): Boolean {
        if (TextUtils.isEmpty(keyword)) return false
        if (Build.MANUFACTURER == null) return false
        val manufacturer: String = Build.MANUFACTURER.lowercase()
        return manufacturer.startsWith(keyword)
    }

    fun isBrand(brand: String): Boolean {
        return TextUtils.equals(brand, Build.BRAND?.lowercase())
    }

    fun isFlyme(): Boolean {
        val display = Build.DISPLAY
        return !TextUtils.isEmpty(display) && display.contains("Flyme") || "flyme" == Build.USER
    }

    fun isHonorMagicOs(): Boolean {
        if (!isBrand("honor")) {
            return false
        }
        magicOsVersion = getSystemProperty("ro.build.version.magic") ?: ""
        return !TextUtils.isEmpty(magicOsVersion)
    }

    /**
     * Drops the eight-character prefix once it is matched case-insensitively; any other value
     * gives null.
     */
    fun getMagicOsVersion(): String? {
        return magicOsVersion?.takeIf {
            it.startsWith("MagicOS_", true)
        }?.substring(8)
    }

    /**
     * Tries the second property only when the first is empty, then returns the text after a
     * leading V. Example: "V13.1" gives "13.1".
     */
    fun getColorOsVersion(): String? {
        oppoRomVersion = getSystemProperty("ro.build.version.opporom") ?: ""
        if (TextUtils.isEmpty(oppoRomVersion)) {
            oppoRomVersion = getSystemProperty("ro.build.version.oplusrom") ?: ""
        }
        return oppoRomVersion?.takeIf {
            it.startsWith("V", true)
        }?.substring(1)
    }

    /**
     * Calls the platform's SystemProperties.get by reflection and returns null on any failure.
     */
    fun getSystemProperty(key: String?): String? {
        try {
            val cl = Class.forName("android.os.SystemProperties")
            val get = cl.getDeclaredMethod("get", String::class.java)
            return get.invoke(cl, key) as String
        } catch (ignore: Exception) {
        }
        return null
    }
}
