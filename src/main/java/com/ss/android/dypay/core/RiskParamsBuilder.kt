/*
 * Assembles the string map of risk-control parameters for a pay request, in one of two shapes
 * chosen by isBdpay. buildParams drives the work. It first builds a signed caller_info JSON
 * through buildCallerInfo. It then either builds fixed fields plus whitelisted input keys, with
 * buildToken packing the whole input into a JSON string, or copies the input as is. Finally it
 * adds package name, app label, app ID and sdk_ext on top. The activity supplies the package name
 * and label, and a null activity yields empty strings instead of failing.
 */
package com.ss.android.dypay.core

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.ss.android.dypay.base.DeviceInfo
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.utils.Md5Util
import org.json.JSONObject

/**
 * 构建风控参数的 Builder
 *
 * @param activity     当前 Activity, 用于获取包名和应用名称
 * @param params       原始入参
 * @param isBdpay      是否走白名单构建 (true: 走白名单; false: 透传原 Map)
 *
 * @Description 构建风控参数工具类
 *
 */
class RiskParamsBuilder(
    private val activity: Activity?,
    private val params: Map<String, String>?,
    private val isBdpay: Boolean
) {

    /** 构建风控参数: 包名 + App 名称 + AppID + sdk_ext (含 caller_info) + 透传字段 */
    fun buildParams(): Map<String, String> {
        // caller_info is built before the map, so its timestamp and sign are fixed once per
        // buildParams call.
        val callerInfo = buildCallerInfo()
        val sdkExt = JSONObject().apply {
            try { put("caller_info", callerInfo) } catch (e: Exception) {}
        }.toString()
        // Example with isBdpay true and params {partnerid=P1, foo=x}: the result holds mchid=P1,
        // token, the three version fields and partnerid=P1; foo is dropped at the top level but
        // still appears inside the token JSON.
        val result = if (isBdpay) {
            // LinkedHashMap keeps insertion order: fixed fields come first, then whitelisted input
            // keys, which are copied last, so any of them sharing a name with a fixed field would
            // overwrite it.
            LinkedHashMap<String, String>().apply {
                // With null params mchid is left out entirely; a missing partnerid gives an empty
                // mchid.
                params?.let { put("mchid", it["partnerid"].orEmpty()) }
                put("token", buildToken())
                // 添加调用方身份字段
                put("pay_source", "outer_bdpay")
                put("dypay_version", "5")
                put("version", 5.toString())
                // 合并白名单字段
                copyFiltered(this, whitelistKeys)
            }
        } else {
            // The passthrough branch copies the input into a new mutable map, so the keys added
            // below never change the caller's map.
            params?.toMutableMap() ?: mutableMapOf()
        }
        // 给字典添加必要的包名和 App 名称和 AppID
        // 包名
        result["pkgName"] = activity?.packageName ?: ""
        // 使用 PackageManager 获取应用名称
        result["appName"] = getAppName() ?: ""
        // AppID
        result["appId"] = AppInfo.appId ?: ""
        // These four keys are written after either branch, so in the passthrough case they
        // override same-named input keys.
        result["sdk_ext"] = sdkExt
        return result
    }

    /**
     * A null keys set copies every input key; exclude wins over keys, and transform is applied to
     * each copied value. Only the whitelist is passed here, so values are copied unchanged.
     */
    private fun copyFiltered(
        map: MutableMap<String, String>,
        keys: Set<String>? = null,
        exclude: Set<String> = emptySet(),
        transform: (String) -> String = { it }
    ) {
        params?.forEach { (key, value) ->
            if (keys != null && key !in keys) return@forEach
            if (key in exclude) return@forEach
            map[key] = transform(value)
        }
    }

    /** 构建 token 字段: 原始入参加上调用方设备标识 outer_did 后转成的 JSON 串 */
    fun buildToken(): String {
        // Null params give an empty token instead of a JSON string.
        val dict = params?.toMutableMap() ?: return ""
        // outer_did overwrites any outer_did key already present in the input.
        dict["outer_did"] = DeviceInfo.instance.deviceId
        return MiscUtils.toJsonObject(dict).toString() ?: ""
    }

    /**
     * 构建 sdk_ext 中的 caller_info 字段
     *
     * 字段说明:
     * - outer_did:                 调用方独立设备号
     * - outer_did_init_time:        调用方独立设备号初始化时间 (did 的前 13 位)
     * - timestamp:                   当次请求的时间戳
     * - package_name:                App 的包名
     * - app_name:                   当前 App 的名称
     * - sign:                        对以上字段加盐后的签名
     */
    private fun buildCallerInfo(): JSONObject {
        val context: Context? = activity

        val outerDid = DeviceInfo.instance.deviceId
        var outerDidInitTime = ""
        val did = DeviceInfo.instance.deviceId
        // Shorter device IDs leave outer_did_init_time empty; a 20-character ID yields its first
        // 13 characters.
        if (did.length >= 13) {
            outerDidInitTime = did.substring(0, 13)
        }

        val timestamp = System.currentTimeMillis().toString()
        val packageName = context?.packageName ?: ""
        val appName = getAppName()

        // The digest covers the five values concatenated with no separators, in this order, with
        // SALT appended, so changing any value, the order or the salt changes the sign; the JSON
        // below carries the same unsalted values.
        val signContent =
            outerDid +
                    outerDidInitTime +
                    timestamp +
                    packageName +
                    appName +
                    SALT
        val sign = Md5Util.md5(signContent)

        // Each put is wrapped on its own, so one failure leaves the other fields in place.
        return JSONObject().apply {
            try { put("outer_did", outerDid) } catch (e: Exception) {}
            try { put("outer_did_init_time", outerDidInitTime) } catch (e: Exception) {}
            try { put("timestamp", timestamp) } catch (e: Exception) {}
            try { put("package_name", packageName) } catch (e: Exception) {}
            try { put("app_name", appName) } catch (e: Exception) {}
            try { put("sign", sign) } catch (e: Exception) {}
        }
    }

    /**
     * A missing context, package manager or label, or an exception from the lookup, yields an
     * empty string, and that empty string also feeds the signature.
     */
    private fun getAppName(): String {
        val context: Context? = activity
        return if (context != null) {
            try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getApplicationInfo(
                        context.packageName ?: "",
                        PackageManager.GET_META_DATA
                    )
                    packageManager.getApplicationLabel(applicationInfo)?.toString() ?: ""
                } else {
                    ""
                }
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }

    companion object {
        private const val SALT = "<RISK_INFO_SIGN_SALT>"

        /**
         * Only these input keys reach the top level in the isBdpay branch; matching is
         * case-sensitive, so appid here is distinct from the appId key added later.
         */
        private val whitelistKeys: Set<String> =
            setOf("appid", "partnerid", "prepayid", "package", "pre_entrustweb_id", "payscore_apply_token", "evoke_url")
    }
}
