package com.ss.android.dypay.api

/**
 * Result codes the SDK reports in "resultCode": 0 success, 1 cancelled, 2 failed, 3 pending,
 * 100 Douyin missing or too old, 103 duplicate order blocked.
 */
object DyPayConstant {
    const val RESULT_FAIL = "2"

    /** A failed result carrying the message as "errorMsg". */
    fun getErrorResult(msg: String): Map<String, String> {
        return linkedMapOf("resultCode" to RESULT_FAIL, "errorMsg" to msg, "extraParams" to "")
    }
}
