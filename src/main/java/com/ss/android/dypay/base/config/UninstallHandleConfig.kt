/*
 * Holds the app_uninstalled_handle values parsed by SdkSettings.
 */
package com.ss.android.dypay.base.config

class UninstallHandleConfig(
    val needHandle: Int,
    val h5FallbackUrl: String
) {
    companion object {}
}
