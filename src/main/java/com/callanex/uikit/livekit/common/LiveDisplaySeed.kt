package com.callanex.uikit.livekit.common

/** 进房前用于展示的直播间数据（主播、标题、封面），由列表卡片写入 [LiveDisplaySeedHolder]。 */
data class LiveDisplaySeed(
    val roomId: String,
    val ownerId: String,
    val ownerName: String,
    val ownerAvatar: String,
    val liveName: String,
    val coverUrl: String,
) {
    /** True when at least one value shown on screen (owner name/avatar, title, cover) is present. */
    fun hasDisplay(): Boolean =
        ownerName.isNotBlank() || ownerAvatar.isNotBlank() || liveName.isNotBlank() || coverUrl.isNotBlank()
}
