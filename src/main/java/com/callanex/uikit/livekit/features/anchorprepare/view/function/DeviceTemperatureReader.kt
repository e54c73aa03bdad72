/*
 * Builds a device temperature snapshot and an audio output label for a preparation screen. read
 * takes the battery temperature from the sticky battery broadcast, falls back to sysfs thermal
 * zones, pairs it with the platform thermal status on Android Q and later, and reports the worse
 * of the two levels by rank. previewText shows only the Celsius value from read. audioOutputLabel
 * works on its own and picks a route string from the current output devices; the object keeps no
 * state between calls.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import com.callanex.uikit.livekit.R
import java.io.File

object DeviceTemperatureReader {

    fun read(context: Context): DeviceTemperatureReport {
        // The sysfs fallback runs only when the battery reading is null, meaning the extra is
        // missing or outside 5–80 °C.
        val batteryCelsius = readBatteryCelsius(context) ?: readSkinCelsius()
        val thermalStatus = readThermalStatus(context)
        // Example: 41 °C gives WARM (rank 3) and THERMAL_STATUS_SEVERE gives HOT (rank 4), so the
        // report says HOT.
        val level = worse(levelFromCelsius(batteryCelsius), levelFromThermal(thermalStatus))
        return DeviceTemperatureReport(
            celsius = batteryCelsius,
            level = level,
            thermalLabelRes = thermalLabelRes(thermalStatus),
        )
    }

    fun previewText(context: Context): String {
        val report = read(context)
        // A null Celsius value gives the unknown text even when a thermal status is available.
        return report.celsius?.let { c ->
            context.getString(R.string.common_prepare_device_temp_preview, c)
        } ?: context.getString(R.string.common_prepare_device_temp_preview_unknown)
    }

    fun audioOutputLabel(context: Context): String {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            ?: return context.getString(R.string.common_prepare_device_route_unknown)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val types = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                .map { it.type }
                .toSet()
            // TYPE_USB_HEADSET is looked up only on API 26 and later.
            val isUsb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                types.contains(AudioDeviceInfo.TYPE_USB_HEADSET)
            // Branch order sets the priority: Bluetooth, then USB, then wired. Any other device
            // set, including built-in outputs only, reads as speaker.
            when {
                types.any { it == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || it == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP } ->
                    context.getString(R.string.common_prepare_device_route_bluetooth)
                isUsb ->
                    context.getString(R.string.common_prepare_device_route_usb)
                types.any { it == AudioDeviceInfo.TYPE_USB_DEVICE || it == AudioDeviceInfo.TYPE_USB_ACCESSORY } ->
                    context.getString(R.string.common_prepare_device_route_usb)
                types.any { it == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it == AudioDeviceInfo.TYPE_WIRED_HEADSET } ->
                    context.getString(R.string.common_prepare_device_route_wired)
                else -> context.getString(R.string.common_prepare_device_route_speaker)
            }
        } else {
            // Below API 23 getDevices is not available, so the older boolean flags are used with
            // the same priority but no USB case.
            if (audioManager.isBluetoothA2dpOn || audioManager.isBluetoothScoOn) {
                context.getString(R.string.common_prepare_device_route_bluetooth)
            } else if (audioManager.isWiredHeadsetOn) {
                context.getString(R.string.common_prepare_device_route_wired)
            } else {
                context.getString(R.string.common_prepare_device_route_speaker)
            }
        }
    }

    private fun readBatteryCelsius(context: Context): Float? {
        // Passing a null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null.
        val sticky = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
        )
        // EXTRA_TEMPERATURE is in tenths of a degree. Int.MIN_VALUE stands for either a missing
        // intent or a missing extra.
        val tenths = sticky?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MIN_VALUE) ?: Int.MIN_VALUE
        if (tenths == Int.MIN_VALUE || tenths <= 0) return null
        val celsius = tenths / 10f
        // Example: 365 becomes 36.5 and is kept, while 900 becomes 90.0 and yields null.
        return celsius.takeIf { it in 5f..80f }
    }

    private fun readSkinCelsius(): Float? {
        val thermalDir = File("/sys/class/thermal")
        // listFiles returns null when the directory is absent or unreadable, which ends the
        // fallback.
        val zones = thermalDir.listFiles { file ->
            file.name.startsWith("thermal_zone")
        } ?: return null

        for (zone in zones) {
            val type = runCatching { File(zone, "type").readText().trim().lowercase() }.getOrNull()
                ?: continue
            // Zones are matched by substring of their type. The first zone in listing order with a
            // plausible reading wins, and that order is not sorted.
            val isBatteryOrSkin = type.contains("battery") ||
                type.contains("skin") ||
                type.contains("thermistor")
            if (!isBatteryOrSkin) continue

            val raw = runCatching { File(zone, "temp").readText().trim().toInt() }.getOrNull()
                ?: continue
            // Zones report either millidegrees or tenths of a degree
            val celsius = if (raw > 1000) raw / 1000f else raw / 10f
            // Example: a raw value of 36500 and a raw value of 365 both give 36.5. A raw value of
            // 1000 gives 100.0, which fails the range check and moves on to the next zone.
            if (celsius in 5f..80f) return celsius
        }
        return null
    }

    private fun readThermalStatus(context: Context): Int? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            ?: return null
        // This property needs API 29, which the guard above ensures.
        return powerManager.currentThermalStatus
    }

    private fun levelFromCelsius(celsius: Float?): DeviceTemperatureLevel {
        if (celsius == null) return DeviceTemperatureLevel.UNKNOWN
        // Each bound is exclusive: 42.9 °C is WARM, 43.0 °C is HOT, and 48 °C or more is CRITICAL.
        return when {
            celsius < 30f -> DeviceTemperatureLevel.COOL
            celsius < 40f -> DeviceTemperatureLevel.NORMAL
            celsius < 43f -> DeviceTemperatureLevel.WARM
            celsius < 48f -> DeviceTemperatureLevel.HOT
            else -> DeviceTemperatureLevel.CRITICAL
        }
    }

    private fun levelFromThermal(status: Int?): DeviceTemperatureLevel {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || status == null) {
            return DeviceTemperatureLevel.UNKNOWN
        }
        return when (status) {
            // NONE and LIGHT both map to NORMAL, so the thermal path never yields COOL.
            PowerManager.THERMAL_STATUS_NONE -> DeviceTemperatureLevel.NORMAL
            PowerManager.THERMAL_STATUS_LIGHT -> DeviceTemperatureLevel.NORMAL
            PowerManager.THERMAL_STATUS_MODERATE -> DeviceTemperatureLevel.WARM
            PowerManager.THERMAL_STATUS_SEVERE -> DeviceTemperatureLevel.HOT
            PowerManager.THERMAL_STATUS_CRITICAL,
            PowerManager.THERMAL_STATUS_EMERGENCY,
            PowerManager.THERMAL_STATUS_SHUTDOWN,
            -> DeviceTemperatureLevel.CRITICAL
            else -> DeviceTemperatureLevel.UNKNOWN
        }
    }

    /**
     * Returns a string resource id. Null means the API is too old, the status is missing, or the
     * status is not recognised.
     */
    private fun thermalLabelRes(status: Int?): Int? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || status == null) return null
        return when (status) {
            PowerManager.THERMAL_STATUS_NONE -> R.string.common_prepare_device_thermal_none
            PowerManager.THERMAL_STATUS_LIGHT -> R.string.common_prepare_device_thermal_light
            PowerManager.THERMAL_STATUS_MODERATE -> R.string.common_prepare_device_thermal_moderate
            PowerManager.THERMAL_STATUS_SEVERE -> R.string.common_prepare_device_thermal_severe
            PowerManager.THERMAL_STATUS_CRITICAL,
            PowerManager.THERMAL_STATUS_EMERGENCY,
            PowerManager.THERMAL_STATUS_SHUTDOWN,
            -> R.string.common_prepare_device_thermal_critical
            else -> null
        }
    }

    private fun worse(
        a: DeviceTemperatureLevel,
        b: DeviceTemperatureLevel,
    ): DeviceTemperatureLevel {
        // On a tie the first argument, the Celsius-based level, is returned.
        return if (rank(a) >= rank(b)) a else b
    }

    /**
     * UNKNOWN ranks lowest, so any known level from the other source replaces it.
     */
    private fun rank(level: DeviceTemperatureLevel): Int = when (level) {
        DeviceTemperatureLevel.UNKNOWN -> 0
        DeviceTemperatureLevel.COOL -> 1
        DeviceTemperatureLevel.NORMAL -> 2
        DeviceTemperatureLevel.WARM -> 3
        DeviceTemperatureLevel.HOT -> 4
        DeviceTemperatureLevel.CRITICAL -> 5
    }
}
