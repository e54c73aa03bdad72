package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** One device temperature reading: degrees when known, the level, and the thermal status label. */
data class DeviceTemperatureReport(
    val celsius: Float?,
    val level: DeviceTemperatureLevel,
    val thermalLabelRes: Int?,
)
