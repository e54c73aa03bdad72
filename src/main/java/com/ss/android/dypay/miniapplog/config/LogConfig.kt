package com.ss.android.dypay.miniapplog.config

/**
 * Settings of the mini app log: the key under which the device's OAID object is kept.
 */
object LogConfig {
    val oaidKey: String = "oaid"
}
