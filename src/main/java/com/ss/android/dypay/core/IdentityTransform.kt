/*
 * Passes each parameter value through unchanged wherever a value transform is required.
 */
package com.ss.android.dypay.core

/**
 * 恒等变换：原样返回参数值。
 */
internal object IdentityTransform : (String) -> String {
    override fun invoke(value: String): String = value
}
