package com.ss.android.dypay.base.config

/**
 * Duplicate-order interception: a second launch of the same order within throttleSeconds is
 * blocked; 0 turns the check off.
 */
class InterceptConfig(
    val throttleSeconds: Int
)
