/*
 * Recognises, builds and reads the JSON payload of a jielong chat message and turns it into
 * display and navigation data. toPayload writes camelCase keys, while looksLikeJielong and
 * fillFromJson also accept snake_case and alternative key names, so either form lands in the same
 * ChatMessageEntity fields. From a filled entity, bubbleText renders the multi-line bubble and
 * seedFromMessage copies the fields into Intent extras, undoing the default empty hint that
 * fillFromJson inserts. Every method is static and no state is shared.
 */
package com.renvodex.mi.im;

import android.content.Intent;
import android.text.TextUtils;

import com.renvodex.mi.im.entity.ChatMessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImJielongUi {

    /**
     * Both markers match case-insensitively in isJielongType, but toPayload only ever writes BIZ.
     */
    public static final String BIZ = "jielong";
    public static final String BIZ_LEGACY = "solitaire";

    private ImJielongUi() {
    }

    /**
     * Keeps JSON values and Intent extras from ever being null.
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public static boolean isJielongType(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return BIZ.equalsIgnoreCase(value) || BIZ_LEGACY.equalsIgnoreCase(value);
    }

    /**
     * An explicit marker (biz or dataType value, or a solitaire id key) is enough on its own;
     * otherwise a chain id key must come with at least one content key, so
     * {"chainId":"x","participants":[]} is true but {"chainId":"x"} alone is false.
     */
    public static boolean looksLikeJielong(JSONObject o) {
        if (o == null) {
            return false;
        }
        if (isJielongType(o.optString("biz"))
                || isJielongType(o.optString("dataType"))
                || o.has("solitaireId")
                || o.has("solitaire_id")) {
            return true;
        }
        return (o.has("chainId") || o.has("chain_id"))
                && (o.has("example") || o.has("exampleFormat")
                || o.has("participants") || o.has("previewNames"));
    }

    public static String newChainId() {
        return UUID.randomUUID().toString();
    }

    private static void appendNames(List<String> target, JSONArray arr) {
        if (arr == null) {
            return;
        }
        for (int i = 0; i < arr.length(); i++) {
            String name = arr.optString(i);
            if (!TextUtils.isEmpty(name)) {
                target.add(name);
            }
        }
    }

    /**
     * The two arrays are never merged: previewNames is read only when participants gives no
     * non-empty name, so participants ["",""] falls back to previewNames.
     */
    public static ArrayList<String> readNames(JSONObject o) {
        ArrayList<String> names = new ArrayList<String>();
        if (o == null) {
            return names;
        }
        appendNames(names, o.optJSONArray("participants"));
        if (names.isEmpty()) {
            appendNames(names, o.optJSONArray("previewNames"));
        }
        return names;
    }

    /**
     * Always returns an object; if a put throws, the exception is swallowed and the object stays
     * partly filled. An empty chainId gets a fresh random UUID and empty participant names are
     * dropped.
     */
    public static JSONObject toPayload(String chainId, String title, String content,
            String example, String extra, List<String> participants,
            String starterId, String starterName, String starterAvatar) {
        JSONObject root = new JSONObject();
        try {
            root.put("biz", BIZ);
            root.put("chainId", TextUtils.isEmpty(chainId) ? newChainId() : chainId);
            root.put("title", TextUtils.isEmpty(title) ? "接龙" : title);
            root.put("content", nz(content));
            root.put("example", nz(example));
            root.put("extra", nz(extra));
            root.put("starterId", nz(starterId));
            root.put("starterName", nz(starterName));
            root.put("starterAvatar", nz(starterAvatar));
            JSONArray arr = new JSONArray();
            if (participants != null) {
                for (String name : participants) {
                    if (!TextUtils.isEmpty(name)) {
                        arr.put(name);
                    }
                }
            }
            root.put("participants", arr);
        } catch (Exception ignored) {
        }
        return root;
    }

    public static void fillFromJson(ChatMessageEntity entity, JSONObject data) {
        if (entity == null || data == null) {
            return;
        }
        entity.elemType = ChatMessageEntity.ELEM_TYPE_SOLITAIRE;
        // optString with a fallback uses the snake_case key only when the camelCase key is absent,
        // so a present but empty camelCase value stays empty here, unlike example and extra below,
        // which fall back on emptiness.
        entity.solitaireId = data.optString("solitaireId", data.optString("solitaire_id", ""));
        entity.solitaireChainId = data.optString("chainId", data.optString("chain_id", ""));
        entity.solitaireTitle = data.optString("title", "接龙");
        entity.solitaireContent = data.optString("content", data.optString("description", ""));
        String example = data.optString("example", "");
        if (TextUtils.isEmpty(example)) {
            example = data.optString("exampleFormat", "");
        }
        entity.solitaireExample = example;
        String extra = data.optString("extra", "");
        if (TextUtils.isEmpty(extra)) {
            // When both extra and emptyHint are missing or extra is empty, the default literal is
            // stored; seedFromMessage maps that exact literal back to "".
            extra = data.optString("emptyHint", "无内容");
        }
        entity.solitaireEmptyHint = extra;
        entity.solitaireStarterId = data.optString("starterId", data.optString("starter_id", ""));
        entity.solitaireStarterName = data.optString("starterName", data.optString("starter_name", ""));
        entity.solitaireStarterAvatar = data.optString("starterAvatar", data.optString("starter_avatar", ""));
        entity.solitairePreviewNames = readNames(data);
        // Summary text gets a fixed prefix, and the title default also applies when a stored title
        // is empty.
        entity.content = "[接龙] " + (!TextUtils.isEmpty(entity.solitaireTitle)
                ? entity.solitaireTitle : "接龙");
    }

    public static String bubbleText(ChatMessageEntity item) {
        if (item == null) {
            return "接龙";
        }
        return bubbleText(item.solitaireTitle, item.solitaireContent, item.solitaireExample,
                item.solitairePreviewNames, item.solitaireEmptyHint);
    }

    public static int joinCount(List<String> participants) {
        if (participants == null || participants.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (String name : participants) {
            if (!TextUtils.isEmpty(name)) {
                count++;
            }
        }
        // One non-empty entry is excluded from the count and the result is floored at zero, e.g.
        // ["a","","b","c"] has three non-empty names and gives 2.
        return Math.max(0, count - 1);
    }

    public static Intent seedFromMessage(ChatMessageEntity msg) {
        Intent seed = new Intent();
        if (msg == null) {
            return seed;
        }
        seed.putExtra("solitaireChainId", nz(msg.solitaireChainId));
        seed.putExtra("solitaireTitle", nz(msg.solitaireTitle));
        seed.putExtra("solitaireContent", nz(msg.solitaireContent));
        seed.putExtra("solitaireExample", nz(msg.solitaireExample));
        String extra = msg.solitaireEmptyHint;
        // Reverses the default set in fillFromJson so the seed carries the user's own extra text
        // only.
        if ("无内容".equals(extra)) {
            extra = "";
        }
        seed.putExtra("solitaireExtra", nz(extra));
        seed.putExtra("solitaireStarterId", nz(msg.solitaireStarterId));
        seed.putExtra("solitaireStarterName", nz(msg.solitaireStarterName));
        seed.putExtra("solitaireStarterAvatar", nz(msg.solitaireStarterAvatar));
        if (msg.solitairePreviewNames != null) {
            // Copied into an ArrayList because putStringArrayListExtra needs that type; the extra
            // is omitted entirely when the list is null.
            seed.putStringArrayListExtra("solitairePreviewNames",
                    new ArrayList<String>(msg.solitairePreviewNames));
        }
        return seed;
    }

    /**
     * Layout is title, content, example line, blank line, numbered names, blank line, then the
     * extra text or its default.
     */
    public static String bubbleText(String title, String content, String example,
            List<String> names, String extra) {
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(title) ? "接龙" : title);
        sb.append('\n');
        sb.append(content == null ? "" : content);
        sb.append('\n');
        if (example != null && example.trim().length() > 0) {
            sb.append("例 ").append(example.trim());
        } else {
            sb.append('例');
        }
        sb.append("\n\n");
        int idx = 1;
        if (names != null) {
            for (String name : names) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                // Numbering advances only for non-empty names, so ["a","","b"] renders "1. a" and
                // "2. b" with no gap.
                if (idx > 1) {
                    sb.append('\n');
                }
                sb.append(idx).append(". ").append(name);
                idx++;
            }
        }
        sb.append("\n\n").append(TextUtils.isEmpty(extra) ? "无内容" : extra);
        return sb.toString();
    }
}
