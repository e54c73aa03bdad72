package com.ss.android.dypay.core

import android.app.Activity
import com.ss.android.dypay.model.PayInfo

/**
 * 支付调用参数载体：封装一次支付请求的宿主 Activity、业务参数与 PayInfo。
 *
 * @property activity 宿主 Activity，可为 null。
 * @property params 调用方传入的业务参数 Map。
 * @property payInfoBean 由业务参数解析出的 PayInfo。
 */
class CashierParams(
    val activity: Activity?,
    val params: Map<String, String>?,
    val payInfoBean: PayInfo
) {

    /**
     * Key matching is exact and case-sensitive, so "Sign" would not be excluded.
     */
    companion object {

        /** 不透传到事件参数中的敏感键。 */
        val SENSITIVE_KEYS: Set<String> = setOf("noncestr", "sign", "epccdata")

        /**
         * 把 source.params 中未被排除的键值对经 [transform] 写入目标 map。
         *
         * @param source 调用方上下文（源 params map）。
         * @param target 目标 Map。
         * @param excludeKeys 排除的键集合，默认不排除任何键。
         * @param transform 值变换。
         */
        fun copyParamsInto(
            source: CashierParams,
            target: MutableMap<String, String>,
            excludeKeys: Set<String> = emptySet(),
            transform: (String) -> String
        ) {
            // Null params leave the target untouched.
            val m = source.params ?: return
            for ((k, v) in m) {
                if (k in excludeKeys) continue
                // Keys already in the target are overwritten. Excluded keys are never written.
                target[k] = transform(v)
            }
        }
    }
}
