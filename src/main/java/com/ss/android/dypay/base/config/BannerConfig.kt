package com.ss.android.dypay.base.config

/**
 * Every field is required; none has a default.
 */
class BannerConfig(
    val iconPosition: Long,
    val iconUrl: String,
    val iconGifUrl: String,
    val mainTitle: String,
    val subTitle: String
) {
    companion object {
    }
}
