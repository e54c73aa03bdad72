package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** Gift effect switches the anchor sets while living. */
class LivePrepareFunctionState(
    var roleSkillEffectEnabled: Boolean = true,
    var anchorNormalGiftEffectEnabled: Boolean = true,
    var anchorGiftSoundVibrateEnabled: Boolean = true,
)
