/*
 * Builds a modal dialog in code that shows one DeviceTemperatureReport as a vertical stack of
 * centred text: a bold title, a large reading (or an "unknown" text when no Celsius value exists),
 * a level title, an optional thermal-state line, an analysis text and a confirm button that
 * dismisses. The constructor creates every view and adds it to one LinearLayout with a white,
 * rounded-corner background. Three private mappers turn the report's level into a colour, a title
 * string and an analysis string. The reading and the level title share the same colour, so they
 * always match.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R

class DeviceTemperatureDialog(context: Context, report: DeviceTemperatureReport) : Dialog(context) {
    init {
        // Must run before setContentView further down, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val margin = dp(context, 20)
        // Stacks its children in the order they are added below, so reordering the addView calls
        // reorders the dialog.
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(context, 16).toFloat()
            }
            setPadding(margin, dp(context, 22), margin, dp(context, 16))
        }

        root.addView(TextView(context).apply {
            text = context.getString(R.string.common_prepare_device_temperature)
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
            setTypeface(typeface, Typeface.BOLD)
        })

        // Copied to a local so that the null check and the value passed to getString refer to the
        // same value, letting the non-null branch use it directly.
        val celsius = report.celsius
        root.addView(TextView(context).apply {
            text = if (celsius != null) {
                // The Celsius value is passed as a format argument, so the string resource decides
                // its precision and unit.
                context.getString(R.string.common_prepare_device_temp_value, celsius)
            } else {
                context.getString(R.string.common_prepare_device_temp_unknown)
            }
            textSize = 32f
            gravity = Gravity.CENTER
            // Drops the extra font padding that this large text size would otherwise add, so the
            // gap above comes only from the margin set below.
            includeFontPadding = false
            setTextColor(levelColor(report.level))
            setTypeface(typeface, Typeface.BOLD)
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = dp(context, 14)
        })

        root.addView(TextView(context).apply {
            text = context.getString(levelTitleRes(report.level))
            textSize = 15f
            gravity = Gravity.CENTER
            setTextColor(levelColor(report.level))
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = dp(context, 8)
        })

        // The thermal line is added only when the report carries a label resource; that resource
        // is resolved first and then inserted into the surrounding template.
        report.thermalLabelRes?.let { thermalLabelRes ->
            root.addView(TextView(context).apply {
                text = context.getString(
                    R.string.common_prepare_device_thermal,
                    context.getString(thermalLabelRes),
                )
                textSize = 13f
                gravity = Gravity.CENTER
                setTextColor(Color.rgb(0x66, 0x66, 0x66))
            }, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                topMargin = dp(context, 8)
            })
        }

        root.addView(TextView(context).apply {
            text = context.getString(levelAnalysisRes(report.level))
            textSize = 14f
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(0x59, 0x59, 0x59))
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = dp(context, 12)
        })

        // The confirm control is a styled TextView with a click listener rather than a Button, so
        // it carries no default button styling.
        root.addView(TextView(context).apply {
            text = context.getString(R.string.common_confirm)
            textSize = 15f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            background = GradientDrawable().apply {
                setColor(Color.rgb(0x8F, 0xC3, 0x1F))
                // The radius argument 22 is half of the 44 passed for the button height, which
                // gives it fully rounded ends.
                cornerRadius = dp(context, 22).toFloat()
            }
            setOnClickListener { dismiss() }
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dp(context, 44),
        ).apply {
            topMargin = dp(context, 20)
        })

        setContentView(root)
        // The window can be null; the transparent background hides the default dialog frame so
        // that only the rounded GradientDrawable shows. setLayout fixes the width and lets the
        // height wrap the content.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(dp(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Each mapper is a when expression with no else branch, so adding a constant to
     * DeviceTemperatureLevel stops compilation until all three mappers handle it.
     */
    private fun levelAnalysisRes(level: DeviceTemperatureLevel): Int {
        return when (level) {
            DeviceTemperatureLevel.COOL -> R.string.common_prepare_device_temp_cool
            DeviceTemperatureLevel.NORMAL -> R.string.common_prepare_device_temp_normal
            DeviceTemperatureLevel.WARM -> R.string.common_prepare_device_temp_warm
            DeviceTemperatureLevel.HOT -> R.string.common_prepare_device_temp_hot
            DeviceTemperatureLevel.CRITICAL -> R.string.common_prepare_device_temp_critical
            DeviceTemperatureLevel.UNKNOWN -> R.string.common_prepare_device_temp_unknown_hint
        }
    }

    /**
     * For example, a HOT report colours both the reading and the level title with rgb(0xE0, 0x66,
     * 0x00).
     */
    private fun levelColor(level: DeviceTemperatureLevel): Int {
        return when (level) {
            DeviceTemperatureLevel.COOL -> Color.rgb(0x2F, 0x80, 0xED)
            DeviceTemperatureLevel.NORMAL -> Color.rgb(0x52, 0xA8, 0x2F)
            DeviceTemperatureLevel.WARM -> Color.rgb(0xE6, 0x99, 0x00)
            DeviceTemperatureLevel.HOT -> Color.rgb(0xE0, 0x66, 0x00)
            DeviceTemperatureLevel.CRITICAL -> Color.rgb(0xD6, 0x39, 0x39)
            DeviceTemperatureLevel.UNKNOWN -> Color.rgb(0x66, 0x66, 0x66)
        }
    }

    private fun levelTitleRes(level: DeviceTemperatureLevel): Int {
        return when (level) {
            DeviceTemperatureLevel.COOL -> R.string.common_prepare_device_temp_level_cool
            DeviceTemperatureLevel.NORMAL -> R.string.common_prepare_device_temp_level_normal
            DeviceTemperatureLevel.WARM -> R.string.common_prepare_device_temp_level_warm
            DeviceTemperatureLevel.HOT -> R.string.common_prepare_device_temp_level_hot
            DeviceTemperatureLevel.CRITICAL -> R.string.common_prepare_device_temp_level_critical
            DeviceTemperatureLevel.UNKNOWN -> R.string.common_prepare_device_temp_level_unknown
        }
    }
}
