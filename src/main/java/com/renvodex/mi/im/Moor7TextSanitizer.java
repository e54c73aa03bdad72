package com.renvodex.mi.im;

import android.text.Html;
import android.text.TextUtils;

/**
 * 客服（七陌）消息文本里可能夹带 HTML（&lt;p&gt;、&lt;br&gt;、实体字符等），列表预览和气泡只显示纯文本。
 */
public final class Moor7TextSanitizer {

    private Moor7TextSanitizer() {
    }

    /**
     * null stays null; text without markup is returned unchanged. Line breaks from &lt;br&gt; and
     * paragraphs are kept as '\n', with leading and trailing blank lines trimmed.
     */
    public static String toPlainText(String raw) {
        if (raw == null || TextUtils.isEmpty(raw)) {
            return raw;
        }
        if (raw.indexOf('<') < 0 && raw.indexOf('&') < 0) {
            return raw;
        }
        String text = Html.fromHtml(raw, Html.FROM_HTML_MODE_COMPACT).toString();
        // fromHtml turns &nbsp; into U+00A0 and leaves object-replacement chars for images.
        text = text.replace('\u00A0', ' ').replace("\uFFFC", "");
        return text.trim();
    }
}
