package com.ss.android.dypay.utils

/**
 * When each merchant/app pair last launched a payment (elapsedRealtime, ms), for the duplicate
 * order check. Callers lock on this object around read and update.
 */
object OrderGuard {
    val lastOrderTimeMap: MutableMap<String, Long> = HashMap()
}
