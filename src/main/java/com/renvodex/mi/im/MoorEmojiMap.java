package com.renvodex.mi.im;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 客服会话（七陌）表情映射：key 为冒号包裹的表情名（如「:微笑:」），value 为表情图文件名，
 * 完整地址是 {@link #EMOJI_BASE_URL} 加文件名。
 *
 * <p>表情名与文件沿用 {@link IMEmojiMap} 的同一套，只把方括号换成冒号。
 */
public final class MoorEmojiMap {

    private MoorEmojiMap() {
    }

    public static final String EMOJI_BASE_URL = "https://emoji-assets.example/web/bqb/";

    public static final LinkedHashMap<String, String> EMOJI_MAP = new LinkedHashMap<>();

    static {
        for (Map.Entry<String, String> e : IMEmojiMap.EMOJI_MAP.entrySet()) {
            String code = e.getKey();
            // "[微笑]" becomes ":微笑:"
            EMOJI_MAP.put(":" + code.substring(1, code.length() - 1) + ":", e.getValue());
        }
    }
}
