/*
 * Maps a name to one uppercase index letter A–Z or '#', converting names that begin with a Han
 * character to Latin through ICU first.
 */
package com.renvodex.mi.im;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/** 将名称映射为 A–Z / # 索引字母（汉字 → 拼音 → 首字母）。 */
public final class ImPinyin {

    private ImPinyin() {}

    /**
     * Null, empty or blank input gives '#'; only the first code point of the trimmed name decides
     * the letter.
     */
    public static char letterOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return '#';
        }
        String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            return '#';
        }
        int first = trimmed.codePointAt(0);
        if (first >= 'a' && first <= 'z') {
            return (char) (first - 32);
        }
        if (first >= 'A' && first <= 'Z') {
            return (char) first;
        }
        if (Character.UnicodeScript.of(first) == Character.UnicodeScript.HAN) {
            try {
                // Converts the whole name to toneless Latin, so "张三" gives roughly "zhang san" and
                // returns 'Z'; any other first character falls through.
                Transliterator han = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                String py = han.transliterate(trimmed);
                if (!TextUtils.isEmpty(py)) {
                    char p = py.trim().charAt(0);
                    if (p >= 'a' && p <= 'z') {
                        return (char) (p - 32);
                    }
                    if (p >= 'A' && p <= 'Z') {
                        return p;
                    }
                }
            } catch (Throwable ignored) {
                // ICU 或设备不支持汉字转拼音时忽略，走下方回退逻辑
            }
        }
        // Fallback for non-Han starts or failed conversion: digits, symbols and other scripts give
        // '#'.
        char c = trimmed.toUpperCase(Locale.US).charAt(0);
        if (c >= 'A' && c <= 'Z') {
            return c;
        }
        return '#';
    }
}
