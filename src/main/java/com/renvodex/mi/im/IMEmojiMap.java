/*
 * Fixed table of 62 bracketed emoji codes mapped to image file names, plus the base address they
 * load from and the same codes in the same order as a list. The decoder builds its match pattern
 * from the map keys, so each key must start with "[" and end with "]". The helpers accept a code
 * with or without brackets, add them when missing, and give either the full image URL or the bare
 * name.
 */
package com.renvodex.mi.im;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 表情映射表 — 腾讯云 IM 表情
 */
public class IMEmojiMap {

    public static final String EMOJI_BASE_URL = "https://web.sdk.qcloud.com/im/assets/emoji-plugin/";

    // key = [期待]，value = 文件名
    public static final LinkedHashMap<String, String> EMOJI_MAP = new LinkedHashMap<String, String>() {{
        put("[期待]", "emoji_0@2x.png");
        put("[眨眼]", "emoji_1@2x.png");
        put("[大笑]", "emoji_2@2x.png");
        put("[姨母笑]", "emoji_3@2x.png");
        put("[哈哈哈]", "emoji_4@2x.png");
        put("[愉快]", "emoji_5@2x.png");
        put("[微笑]", "emoji_6@2x.png");
        put("[悲伤]", "emoji_7@2x.png");
        put("[无语]", "emoji_8@2x.png");
        put("[惊讶]", "emoji_9@2x.png");
        put("[得意]", "emoji_10@2x.png");
        put("[色]", "emoji_11@2x.png");
        put("[星星眼]", "emoji_12@2x.png");
        put("[憨笑]", "emoji_13@2x.png");
        put("[恶魔]", "emoji_14@2x.png");
        put("[恶魔怒]", "emoji_15@2x.png");
        put("[打哈欠]", "emoji_16@2x.png");
        put("[哭笑]", "emoji_17@2x.png");
        put("[傻了]", "emoji_18@2x.png");
        put("[大哭]", "emoji_19@2x.png");
        put("[亲亲]", "emoji_20@2x.png");
        put("[困]", "emoji_21@2x.png");
        put("[恐惧]", "emoji_22@2x.png");
        put("[龇牙]", "emoji_23@2x.png");
        put("[发怒]", "emoji_24@2x.png");
        put("[机智]", "emoji_25@2x.png");
        put("[便便]", "emoji_26@2x.png");
        put("[闭嘴]", "emoji_27@2x.png");
        put("[叹气]", "emoji_28@2x.png");
        put("[呵呵]", "emoji_29@2x.png");
        put("[收声]", "emoji_30@2x.png");
        put("[骷髅]", "emoji_31@2x.png");

        put("[口罩]", "emoji_32@2x.png");
        put("[啤酒]", "emoji_33@2x.png");
        put("[蛋糕]", "emoji_34@2x.png");
        put("[红包]", "emoji_35@2x.png");
        put("[炸弹]", "emoji_36@2x.png");
        put("[AI]", "emoji_37@2x.png");
        put("[庆祝]", "emoji_38@2x.png");
        put("[福]", "emoji_39@2x.png");
        put("[花]", "emoji_40@2x.png");
        put("[瓜]", "emoji_41@2x.png");
        put("[牛]", "emoji_42@2x.png");
        put("[衰]", "emoji_43@2x.png");
        put("[惊喜]", "emoji_44@2x.png");
        put("[白眼]", "emoji_45@2x.png");
        put("[怪兽]", "emoji_46@2x.png");
        put("[猪]", "emoji_47@2x.png");
        put("[咖啡]", "emoji_48@2x.png");
        put("[OK]", "emoji_49@2x.png");
        put("[爱心]", "emoji_50@2x.png");
        put("[太阳]", "emoji_51@2x.png");
        put("[月亮]", "emoji_52@2x.png");
        put("[星星]", "emoji_53@2x.png");
        put("[壕]", "emoji_54@2x.png");
        put("[发]", "emoji_55@2x.png");
        put("[857]", "emoji_56@2x.png");
        put("[666]", "emoji_57@2x.png");
        put("[禁]", "emoji_58@2x.png");
        put("[服]", "emoji_59@2x.png");
        put("[刀]", "emoji_60@2x.png");
        put("[赞]", "emoji_61@2x.png");
    }};

    // 表情名称列表
    public static final List<String> EMOJI_NAMES = new ArrayList<String>() {{
        add("[期待]"); add("[眨眼]"); add("[大笑]"); add("[姨母笑]"); add("[哈哈哈]");
        add("[愉快]"); add("[微笑]"); add("[悲伤]"); add("[无语]"); add("[惊讶]");
        add("[得意]"); add("[色]"); add("[星星眼]"); add("[憨笑]"); add("[恶魔]");
        add("[恶魔怒]"); add("[打哈欠]"); add("[哭笑]"); add("[傻了]"); add("[大哭]");
        add("[亲亲]"); add("[困]"); add("[恐惧]"); add("[龇牙]"); add("[发怒]");
        add("[机智]"); add("[便便]"); add("[闭嘴]"); add("[叹气]"); add("[呵呵]");
        add("[收声]"); add("[骷髅]"); add("[口罩]"); add("[啤酒]"); add("[蛋糕]");
        add("[红包]"); add("[炸弹]"); add("[AI]"); add("[庆祝]"); add("[福]");
        add("[花]"); add("[瓜]"); add("[牛]"); add("[衰]"); add("[惊喜]");
        add("[白眼]"); add("[怪兽]"); add("[猪]"); add("[咖啡]"); add("[OK]");
        add("[爱心]"); add("[太阳]"); add("[月亮]"); add("[星星]"); add("[壕]");
        add("[发]"); add("[857]"); add("[666]"); add("[禁]"); add("[服]");
        add("[刀]"); add("[赞]");
    }};

    public static String getImageUrl(String code) {
        String normalized = normalizeCode(code);
        String file = EMOJI_MAP.get(normalized);
        return file != null ? (EMOJI_BASE_URL + file) : null;
    }

    public static String getDisplayName(String emojiCode) {
        String normalized = normalizeCode(emojiCode);
        // Strips the brackets from a code with at least one inner character, so "[微笑]" and "微笑"
        // both give "微笑". A null code falls through and gives "", and "[]" is returned unchanged.
        if (normalized.length() > 2 && normalized.startsWith("[") && normalized.endsWith("]")) {
            return normalized.substring(1, normalized.length() - 1);
        }
        return emojiCode == null ? "" : emojiCode;
    }

    private static String normalizeCode(String code) {
        if (code == null || code.isEmpty()) {
            return "";
        }
        // Only a code with both brackets is kept as is; "[abc" becomes "[[abc]".
        if (code.startsWith("[") && code.endsWith("]")) {
            return code;
        }
        return "[" + code + "]";
    }
}
