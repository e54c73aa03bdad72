package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** How warm the device runs, from a battery / skin reading or the system thermal status. */
enum class DeviceTemperatureLevel {
    COOL,
    NORMAL,
    WARM,
    HOT,
    CRITICAL,
    UNKNOWN,
}
