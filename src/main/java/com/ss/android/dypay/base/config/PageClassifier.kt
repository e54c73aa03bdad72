/*
 * Maps an Activity class name to a page type and a guide flag by case-insensitive substring
 * matching against an ordered rule list. Names that match nothing fall back to type "other" with
 * the guide off. Rules come either from the built-in list or from a JSON array read by parseRules,
 * which trims values, turns blank types into "other" and drops rules that have no usable pattern.
 * The first matching rule wins, so the order of the rules decides which one applies when patterns
 * overlap.
 */
package com.ss.android.dypay.base.config

import org.json.JSONArray

/**
 * 页面分类器：根据 Activity 类名关键词判定页面类型。
 * 未命中的页面返回 other。
 */
class PageClassifier(
    val pageRules: List<PageRule> = defaultRules
) {

    /**
     * A rule matches when any of its non-empty patterns is a substring of the class name, ignoring
     * case; its type and guideEnabled are copied into the result.
     */
    data class PageRule(
        val type: String,
        val patterns: List<String>,
        val guideEnabled: Boolean
    )

    data class ClassifyResult(
        val type: String,
        val guideEnabled: Boolean
    )

    /**
     * 判定 Activity 类型。
     * @param contextClassName Activity 的类名
     */
    fun classify(contextClassName: String?): ClassifyResult {
        /**
         * A null or empty name skips every rule and gets the shared default result.
         */
        if (contextClassName.isNullOrEmpty()) return DEFAULT_RESULT
        /**
         * Rules are tried in list order and the first hit returns, so with the default rules
         * "DoubleAppResolverActivity" becomes clone_app even though the later system_resolver
         * pattern "Resolver" would also match.
         */
        for (rule in pageRules) {
            if (rule.patterns.isEmpty()) continue
            for (pattern in rule.patterns) {
                // An empty pattern is skipped because an empty string is contained in every name
                // and would match anything.
                if (pattern.isNotEmpty() && contextClassName.contains(pattern, ignoreCase = true)) {
                    return ClassifyResult(rule.type, rule.guideEnabled)
                }
            }
        }
        return DEFAULT_RESULT
    }

    companion object {
        /**
         * Shared result for empty names and for names that no rule matches.
         */
        private val DEFAULT_RESULT = ClassifyResult("other", false)

        /**
         * 默认分类规则，按顺序匹配，先命中的规则生效。
         */
        val defaultRules: List<PageRule> = listOf(
            // ── jump_confirm：跳转确认/拦截页 ──
            PageRule(
                "jump_confirm",
                listOf(
                    "AppSwitchWarning",
                    "AppJump",
                    "ConfirmStart",
                    "AppStartConfirm",
                    "AppBlockDialog",
                    "ReviewStart",
                ),
                guideEnabled = true
            ),
            // ── clone_app：多开/分身应用选择 ──
            PageRule(
                "clone_app",
                listOf(
                    "DoubleAppResolver",
                    "MultiAppResolver",
                    "XSpaceResolve",
                    "ListUser",
                ),
                guideEnabled = true
            ),

            // ── system_resolver：系统应用选择弹窗 ──
            PageRule(
                "system_resolver",
                listOf(
                    "Resolver",
                ),
                guideEnabled = true
            ),

            // ── system_chooser：系统 Chooser 选择弹窗 ──
            PageRule(
                "system_chooser",
                listOf(
                    "Chooser",
                ),
                guideEnabled = false
            ),

            // ── app_lock：应用锁/解锁页 ──
            PageRule(
                "app_lock",
                listOf(
                    "AppUnlockPassword",
                    "AuthLaunchLockedApp",
                    "AppLock",
                ),
                guideEnabled = false
            ),
        )

        /** 解析规则数组；为 null 时使用默认规则，patterns 为空的规则被忽略。 */
        fun parseRules(json: JSONArray?): List<PageRule> {
            // Only null falls back to the defaults; an empty array returns an empty list, and then
            // every name classifies as "other".
            if (json == null) return defaultRules
            val rules = mutableListOf<PageRule>()
            for (i in 0 until json.length()) {
                // Entries that are not JSON objects are skipped.
                val obj = json.optJSONObject(i) ?: continue
                val type = parseType(obj.optString("type"))
                val patterns = parsePatterns(obj.optJSONArray("patterns"))
                if (patterns.isEmpty()) continue
                // guideEnabled is true only when "guide_enabled" reads as "1", which optString
                // also gives for the JSON number 1; any other value or a missing key leaves it
                // false.
                rules.add(
                    PageRule(
                        type = type,
                        patterns = patterns,
                        guideEnabled = obj.optString("guide_enabled") == "1"
                    )
                )
            }
            return rules
        }

        /** 空 type 降级为 other */
        private fun parseType(raw: String?): String {
            // Trimming happens before the empty check, so a type made only of whitespace also
            // becomes "other".
            return raw?.trim()?.ifEmpty { "other" } ?: "other"
        }

        private fun parsePatterns(patternArray: JSONArray?): List<String> {
            if (patternArray == null) return emptyList()
            val list = mutableListOf<String>()
            for (index in 0 until patternArray.length()) {
                // Each entry is trimmed and blank entries are dropped, so an array of only blanks
                // makes parseRules skip the whole rule.
                val value = patternArray.optString(index)?.trim()
                if (!value.isNullOrEmpty()) list.add(value)
            }
            return list
        }
    }
}
