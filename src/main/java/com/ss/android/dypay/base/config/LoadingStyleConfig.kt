/*
 * Plain holder for a loading screen's timeout, icon URLs and titles, with nothing in its
 * companion.
 */
package com.ss.android.dypay.base.config

class LoadingStyleConfig(
    val loadingTimeoutSeconds: Long,
    val iconUrl: String,
    val iconGifUrl: String,
    val mainTitle: String,
    val subTitle: String
) {
    companion object {
    }
}
