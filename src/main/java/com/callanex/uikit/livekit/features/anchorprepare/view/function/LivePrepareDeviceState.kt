package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** Device test switches of the prepare page. */
class LivePrepareDeviceState(
    var soundCardTest: Boolean = false,
    var earReturnTest: Boolean = false,
    var microphone: Boolean = true,
)
