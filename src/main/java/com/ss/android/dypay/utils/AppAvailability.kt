/*
 * Decides whether a target app can be opened for payment by combining three checks: the package is
 * installed and not mid-install, an activity resolves the deep link, and, when a minimum is given,
 * the installed version code is high enough. The per-app helpers and resolveAvailability all
 * funnel into canLaunchApp with fixed package names and links. Only the first app's link is chosen
 * at runtime, either from the caller or from the shared mutable scene via getDefaultScheme.
 * Package details can also be exported as JSON, and a content provider row can be read as a
 * boolean flag.
 */
package com.ss.android.dypay.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.ss.android.dypay.base.config.ConfigManager
import com.ss.android.dypay.base.event.EventReporter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

object AppAvailability {
    // 当前场景，决定默认 scheme
    var scene: String? = null

    /**
     * A blank or null scheme falls back to getDefaultScheme. A minimum version is required only
     * when the resolved link is the else-branch default and ConfigManager.sdkEnabled is true.
     * Example: a null scheme with scene "sign_and_pay" resolves to the sign link, so no version
     * gate applies.
     */
    fun isAwemeAvailable(mContext: Context?, scheme: String?): Boolean {
        return canLaunchApp(
            mContext,
            "com.ss.android.ugc.aweme",
            scheme?.takeIf { it.isNotEmpty() } ?: getDefaultScheme(),
            if (scheme?.takeIf { it.isNotEmpty() } ?: getDefaultScheme() == "dypay://aweme" && ConfigManager.sdkEnabled) 230900L else null
        )
    }

    fun isAwemeLiteAvailable(mContext: Context?): Boolean {
        return canLaunchApp(mContext, "com.ss.android.ugc.aweme.lite", "ttcjpay://dypay/awemelite", null)
    }

    fun isHotsoonAvailable(mContext: Context?): Boolean {
        return canLaunchApp(mContext, "com.ss.android.ugc.live", "dypay8663://dypay/cashier", null)
    }

    /**
     * All three checks run before they are combined, so each one is evaluated even when an earlier
     * one fails. A null minimum or an empty package name skips the version check and counts as
     * passed.
     */
    fun canLaunchApp(mContext: Context?, packageName: String, deepLink: String, requireMinVersionCode: Long?): Boolean {
        val appEnable = isAppAvailable(mContext, packageName)
        val deepLinkEnable = canHandleScheme(mContext, deepLink)
        val versionCodeAvailable =
            requireMinVersionCode?.takeIf { packageName.isNotEmpty() }?.let { isVersionCodeAvailable(it, mContext, packageName) } ?: true
        return appEnable && deepLinkEnable && versionCodeAvailable
    }

    /**
     * Returns false only for a null argument, a package the package manager cannot find, or a
     * pending installer session while ConfigManager.hasEnabledConfig() is true. A pending session
     * is always reported as an event, and any error while checking sessions yields true.
     */
    fun isAppAvailable(mContext: Context?, packageName: String?): Boolean {
        if (mContext == null || packageName == null) return false
        val packageInfo = try {
            mContext.packageManager.getApplicationInfo(packageName, 0)
        } catch (e: Exception) {
            return false
        }
        if (packageInfo == null) return false
        return try {
            val hasAidlConfig = ConfigManager.hasEnabledConfig()
            val pm = mContext.packageManager
            val hasNoInstallingSession =
                pm.packageInstaller.allSessions.none { it.appPackageName == packageName }
            if (!hasNoInstallingSession) {
                EventReporter.reportProcessDesc(
                    "api",
                    "app_is_installing"
                )
            }
            // 开关开启时，安装中的应用视为不可用
            if (hasAidlConfig) hasNoInstallingSession else true
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Resolves an ACTION_VIEW intent for the link; a null result means no activity on the device
     * handles it.
     */
    private fun canHandleScheme(mContext: Context?, url: String?): Boolean {
        if (mContext == null || url == null) return false

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        val resolveInfo = intent.resolveActivity(mContext.packageManager)
        return resolveInfo != null
    }

    /**
     * An unreadable version code passes. Example: installed 12345678 against required 230900
     * differ in digit count, so no comparison is made and the check passes, while installed 230899
     * would fail.
     */
    private fun isVersionCodeAvailable(requireMinVersionCode: Long, mContext: Context?, packageName: String?): Boolean {
        val versionCode =
            if (mContext == null || packageName.isNullOrEmpty()) null
            else getLongVersionCode(mContext, packageName)
        if (versionCode != null) {
            val currentVersionLenEqualVersionCode = versionCode.toString().length == requireMinVersionCode.toString().length
            // 仅在位数相同时比较版本号
            if (currentVersionLenEqualVersionCode) {
                if (versionCode < requireMinVersionCode) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * A null scene also reaches the else branch.
     */
    fun getDefaultScheme(): String {
        return when (scene) {
            "" -> "ttcjpay://dypay/cashier"
            "sign_and_pay" -> "ttcjpay://dypay/sign"
            else -> "dypay://aweme"
        }
    }

    enum class Availability {
        AWEME_AVAILABLE, AWEME_LITE_AVAILABLE, AWEME_HOTSOON_AVAILABLE, UNAVAILABLE
    }


    /**
     * Each digit of rank names a candidate as in the when below, and the first one that can launch
     * wins. A null, empty or non-permutation priority becomes "123". Example: "312" checks the
     * third app, then the first, then the second.
     */
    fun resolveAvailability(mContext: Context?, awemePriority: String?): Availability {
        val rank = if (awemePriority.isNullOrEmpty() || awemePriority !in listOf("123", "132", "213", "231", "312", "321")) "123" else awemePriority
        for (char in rank) {
            when (char) {
                '1' -> if (isAwemeAvailable(mContext, null)) return Availability.AWEME_AVAILABLE
                '2' -> if (canLaunchApp(mContext, "com.ss.android.ugc.aweme.lite", "ttcjpay://dypay/awemelite", null)) return Availability.AWEME_LITE_AVAILABLE
                '3' -> if (canLaunchApp(mContext, "com.ss.android.ugc.live", "dypay8663://dypay/cashier", null)) return Availability.AWEME_HOTSOON_AVAILABLE
            }
        }
        return Availability.UNAVAILABLE
    }

    /**
     * Returns null for a null context or an empty name. If the lookup or a put throws, the object
     * comes back with whatever fields were filled before, which is empty when the package is
     * missing. The version code is the long form from API 28 on.
     */
    fun getPackageInfoJson(mContext: Context?, packageName: String): JSONObject? {
        mContext ?: return null
        if (packageName.isEmpty()) return null

        val packageInfoJson = JSONObject()
        return try {
            val packageInfo = mContext.packageManager.getPackageInfo(packageName, 0)
            packageInfoJson.put(
                "version_code",
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode
            )
            packageInfoJson.put("version_name", packageInfo.versionName)
            packageInfoJson.put("first_install_time", getFormatTime(packageInfo.firstInstallTime))
            packageInfoJson.put("last_update_time", getFormatTime(packageInfo.lastUpdateTime))
            packageInfoJson
        } catch (e: Exception) {
            packageInfoJson
        }
    }

    private fun getLongVersionCode(mContext: Context, packageName: String): Long? {
        return try {
            val packageInfo = mContext.packageManager.getPackageInfo(packageName, 0) ?: return null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode
            else packageInfo.versionCode.toLong()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Formats in the device locale and default time zone; returns "" on failure.
     */
    private fun getFormatTime(rawTime: Long): String {
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(rawTime))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Reads the first column of the first row as a string: "1" is true and "0" is false. Anything
     * else, a null cursor or any thrown error gives null.
     */
    fun queryBooleanFlag(context: Context?, uri: String?): Boolean? {
        return try {
            val cursor = context?.contentResolver?.query(Uri.parse(uri), null, null, null, null)
            val result = cursor?.use {
                it.moveToFirst()
                it.getString(0)
            }
            when (result) {
                "1" -> true
                "0" -> false
                else -> null
            }
        } catch (e: Throwable) {
            e.message
            null
        }
    }
}
