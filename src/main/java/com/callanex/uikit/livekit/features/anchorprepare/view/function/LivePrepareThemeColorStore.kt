/*
 * Holds one process-wide theme color selection: a preset index into a fixed palette or a custom
 * RGB override, plus an opacity percentage and two flags recording whether the user changed
 * either. The state is filled from room metadata, from a server payload, or from SharedPreferences
 * through load, and user edits go through update, which also writes them back. Read-only
 * properties derive from it the alpha-applied color, composites over black or white, and hex
 * strings for the server or room metadata. Palette entry 0 is all zeros, and each derived property
 * treats it as no theme.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.graphics.Color
import kotlin.math.roundToInt

object LivePrepareThemeColorStore {

    private const val PREFS_NAME = "live_prepare_theme_color"
    private const val KEY_COLOR_INDEX = "color_index"
    private const val KEY_OPACITY = "opacity"
    private const val KEY_CUSTOM_COLOR = "custom_color"

    /**
     * Order matters: indexes are persisted and incoming RGB values are matched with indexOf, so
     * reordering entries changes which color a saved index or remote value resolves to.
     */
    val colors: List<Int> = listOf(
        0x00000000,
        0xFF250B55.toInt(),
        0xFF1E90FF.toInt(),
        0xFF25C76B.toInt(),
        0xFFFF9D00.toInt(),
        0xFFF63E59.toInt(),
        0xFFA64BEA.toInt(),
        0xFF00C7C4.toInt(),
        0xFFF45B98.toInt(),
        0xFF7357F5.toInt()
    )

    var selectedIndex: Int = 0
        private set

    var opacityPercent: Int = 50
        private set

    /**
     * When non-null it overrides the preset at selectedIndex; it is kept as opaque RGB and set
     * only for colors not found in the list.
     */
    private var customColor: Int? = null

    /** 用户是否通过 update 更换过主色 */
    var mainColorEdited: Boolean = false
        private set

    /** 用户是否通过 update 调整过透明度 */
    var transparencyEdited: Boolean = false
        private set

    /** 从房间元数据恢复预设/透明度（与面板透明度百分比一致） */
    fun applyFromRoomMeta(colorRgb: String?, transparency: Int?) {
        // Null or blank input becomes an empty string and falls through to the reset branch that
        // selects entry 0. Only the first six hex digits are parsed, so the parsed color is
        // opaque.
        val normalized = colorRgb?.trim()?.removePrefix("#") ?: ""
        val color = normalized.takeIf { it.length >= 6 }?.let {
            parseColor("#${it.take(6)}")
        }?.takeIf { Color.alpha(it) != 0 || (it and 0x00FFFFFF) != 0 }
        if (color != null) {
            val rgb = Color.rgb(Color.red(color), Color.green(color), Color.blue(color))
            val presetIndex = colors.indexOf(rgb)
            if (presetIndex >= 0) {
                selectedIndex = presetIndex
                customColor = null
            } else {
                customColor = rgb
            }
        } else {
            selectedIndex = 0
            customColor = null
        }
        // Unlike applyRemote, the value is taken directly as opacityPercent without inversion;
        // null leaves the current opacity.
        transparency?.let {
            opacityPercent = it.coerceIn(0, 100)
        }
        // Both edit flags clear, so the restored state counts as unedited.
        mainColorEdited = false
        transparencyEdited = false
    }

    /**
     * 将服务端下发的主色 / transparency 同步到本地 store。
     *
     * 主色为十六进制颜色字符串（可不带 #），transparency 为 0～100 的数值。
     * transparency 的语义：100 = 完全透明，0 = 不透明（实心色）。
     * 因此 opacityPercent = 100 - transparency。
     */
    fun applyRemote(mainColor: String?, transparency: Int?) {
        // A null, blank or unparseable color leaves the color selection and mainColorEdited
        // unchanged; transparency is still applied on its own.
        mainColor?.trim()?.takeIf { it.isNotEmpty() }?.let { rgbHex ->
            parseColor(rgbHex)?.let { color ->
                val rgb = Color.rgb(Color.red(color), Color.green(color), Color.blue(color))
                val presetIndex = colors.indexOf(rgb)
                if (presetIndex >= 0) {
                    selectedIndex = presetIndex
                    customColor = null
                } else if (Color.alpha(color) == 0) {
                    selectedIndex = 0
                    customColor = null
                } else {
                    customColor = rgb
                }
                mainColorEdited = false
            }
        }
        transparency?.let {
            // Example: transparency 30 gives opacityPercent 70; out-of-range input such as 150
            // clamps to 100 and yields 0.
            opacityPercent = (100 - it.coerceIn(0, 100)).coerceIn(0, 100)
            transparencyEdited = false
        }
    }

    val selectedColor: Int
        get() = customColor ?: colors[selectedIndex]

    val appliedColor: Int
        get() {
            val baseColor = selectedColor
            if (baseColor == 0x00000000) {
                return 0x00000000
            }
            // Example: opacityPercent 50 gives 127.5, rounded to alpha 128; 0 gives alpha 0 and
            // 100 gives 255.
            val alpha = (opacityPercent * 255f / 100f).roundToInt()
            return Color.argb(
                alpha,
                Color.red(baseColor),
                Color.green(baseColor),
                Color.blue(baseColor)
            )
        }

    /**
     * 当前主题色叠加在黑底上的结果；主题为透明时为纯黑
     */
    val letterboxFillColor: Int
        get() {
            val selected = selectedColor
            if (selected == 0x00000000) {
                return 0xFF000000.toInt()
            }
            // Example: a pure red theme at alpha 128 blends to red 128 over black, with green and
            // blue staying 0.
            return compositeOver(0xFF000000.toInt(), appliedColor)
        }

    val mainColorHex: String
        get() {
            val selected = selectedColor
            return if (selected == 0x00000000) {
                "#00000000"
            } else {
                // Masking drops alpha so only six RGB digits are written; this string is what
                // update persists for a custom color and load parses back.
                String.format("#%06X", selected and 0x00FFFFFF)
            }
        }

    /** 房间 metaData `colorRgb`：忽略透明度，仅 RGB 十六进制（无 #）。透明时为空串。 */
    val metaColorRgb: String
        get() {
            val c = selectedColor
            return if (c == 0x00000000) {
                ""
            } else {
                String.format("%06X", c and 0x00FFFFFF)
            }
        }

    /**
     * 面板预览色：按透明度百分比将主题色叠加在白底上；主题为透明时返回透明。
     */
    val sheetPreviewColor: Int
        get() {
            val c = selectedColor
            if (c == 0x00000000) {
                return 0x00000000
            }
            // 在不透明白底上叠一层当前主题色
            return compositeOver(0xFFFFFFFF.toInt(), appliedColor)
        }

    /**
     * 将前景 [foreground]（可带 alpha）按 alpha 合成到完全不透明的 [background] 上。
     */
    private fun compositeOver(background: Int, foreground: Int): Int {
        // Per-channel blend: result = background × (1 − a) + foreground × a. The background's own
        // alpha is ignored, and the output is always opaque.
        val a = Color.alpha(foreground) / 255f
        val ia = 1f - a
        return Color.rgb(
            (Color.red(background) * ia + Color.red(foreground) * a).roundToInt(),
            (Color.green(background) * ia + Color.green(foreground) * a).roundToInt(),
            (Color.blue(background) * ia + Color.blue(foreground) * a).roundToInt()
        )
    }

    /** 「透明度」100＝完全透明、0＝不透，故 `transparency = 100 - opacityPercent`（0～100）。 */
    fun toApiTransparency(): Int = (100 - opacityPercent).coerceIn(0, 100)

    fun load(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Stored values are clamped from above only; the current values serve as defaults when a
        // key is absent.
        selectedIndex = prefs.getInt(KEY_COLOR_INDEX, selectedIndex).coerceAtMost(colors.lastIndex)
        opacityPercent = prefs.getInt(KEY_OPACITY, opacityPercent).coerceIn(0, 100)
        // A stored custom color that fails to parse becomes null, so the preset index is used
        // instead.
        customColor = prefs.getString(KEY_CUSTOM_COLOR, null)?.let { parseColor(it) }
        mainColorEdited = false
        transparencyEdited = false
    }

    fun update(context: Context, index: Int? = null, opacity: Int? = null) {
        // Choosing a preset discards any custom color, which the code below then removes from
        // storage.
        index?.let {
            selectedIndex = it.coerceAtMost(colors.lastIndex)
            customColor = null
            mainColorEdited = true
        }
        opacity?.let {
            opacityPercent = it.coerceIn(0, 100)
            transparencyEdited = true
        }
        // Both fields are rewritten on every call even when only one argument was given; apply()
        // writes asynchronously.
        val editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putInt(KEY_COLOR_INDEX, selectedIndex)
            .putInt(KEY_OPACITY, opacityPercent)
        if (customColor == null) {
            editor.remove(KEY_CUSTOM_COLOR)
        } else {
            editor.putString(KEY_CUSTOM_COLOR, mainColorHex)
        }
        editor.apply()
    }

    /**
     * Bare hex gets a leading # so values sent without it still parse; anything Color.parseColor
     * rejects throws and is returned as null.
     */
    private fun parseColor(value: String): Int? {
        val colorValue = if (value.startsWith("#")) value else "#${value}"
        return runCatching { Color.parseColor(colorValue) }.getOrNull()
    }
}
