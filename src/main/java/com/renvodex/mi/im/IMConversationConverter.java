/*
 * Turns an IM SDK conversation into a ChatConversationEntity for the conversation list. It fills
 * in the ID, name, avatar, pin, mute and fold state, plus a one-line preview of the last message.
 * The preview comes from getLastMessageSummary, which picks a bracketed placeholder by element
 * type. For text and custom elements it passes the payload through summarizeBusinessPayload and
 * summarizeBusinessJson to detect call, order, goods, post and media content. When a cached
 * history cutoff hides the last message, the preview, time and unread count are blanked instead.
 * All methods are static and the class holds no fields.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;

import com.renvodex.mi.im.call.IMCallSignaling;
import com.renvodex.mi.im.entity.ChatConversationEntity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMConversationConverter {

    /**
     * Plain suffix test; the only caller lowercases the URL first, so suffixes must be given in
     * lowercase.
     */
    private static boolean endsWithAny(String url, String... suffixes) {
        for (String suffix : suffixes) {
            if (url.endsWith(suffix)) return true;
        }
        return false;
    }

    private static String fallbackSummary(String summary) {
        return fallbackSummary(summary, "[\u6d88\u606f]"); // [消息]
    }

    /**
     * Returns the first argument that is neither null nor empty, or null when there is none; an
     * empty string counts as missing, so a blank type field lets a later key win.
     */
    private static String firstNonEmpty(String... values) {
        if (values == null) return null;
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) return value;
        }
        return null;
    }

    /**
     * The SDK timestamp is multiplied by 1000 before formatting, so it is treated as seconds; for
     * example 1700000000 becomes 1700000000000 milliseconds. A null message gives an empty time.
     */
    private static String formatTime(V2TIMMessage message) {
        if (message == null) {
            return "";
        }
        return ImConversationListTime.format(message.getTimestamp() * 1000L);
    }

    /**
     * Checks run in a fixed order and the first hit wins: call signaling, then a group notice
     * (returned as its trimmed raw JSON), then the group custom parser, then a collect notice.
     * Last comes the generic business summarizer with forHistory false, so an unrecognized payload
     * yields the generic placeholder rather than raw JSON.
     */
    private static String getCustomMessageSummary(V2TIMMessage message) {
        try {
            if (message.getCustomElem() == null) {
                return "[\u6d88\u606f]"; // [消息]
            }
            byte[] data = message.getCustomElem().getData();
            // Payload bytes are decoded as UTF-8; missing or empty data becomes an empty string so
            // the later checks still run against the description.
            String json = data == null || data.length == 0 ? "" : new String(data, "UTF-8");
            String desc = message.getCustomElem().getDescription();
            if (IMCallSignaling.isEnginePayload(json, desc)
                    || "call".equalsIgnoreCase(desc)) {
                return IMCallSignaling.listPreview(json, desc);
            }
            if (GroupCustomMessageParser.looksLikeGroupNotice(json)) {
                return json.trim();
            }
            String parsed = GroupCustomMessageParser.parse(json);
            if (!TextUtils.isEmpty(parsed)) return parsed;
            String collectNotice = GroupCollectNotice.summary(desc, json, message.getSender());
            if (collectNotice != null) return collectNotice;
            return summarizeBusinessPayload(json, desc, false);
        } catch (Exception e) {
            return "[\u6d88\u606f]"; // [消息]
        }
    }

    private static String getGroupTipsSummary(V2TIMMessage message) {
        return ImGroupSystemText.format(message);
    }

    /**
     * Returns an empty string for a null message, a revoke notice for locally revoked messages,
     * and otherwise a preview chosen by element type. Text, custom and group-tips results pass
     * through fallbackSummary, so an empty summary becomes a placeholder.
     */
    private static String getLastMessageSummary(V2TIMMessage message) {
        if (message == null) {
            return "";
        }
        try {
            // Revocation is checked before the element type, so a revoked text never shows its
            // content; the wording differs when the logged-in user is the sender.
            if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                String loginUserId = V2TIMManager.getInstance().getLoginUser();
                return !TextUtils.isEmpty(loginUserId)
                        && loginUserId.equals(message.getSender()) ? "你撤回了一条消息" : "撤回了一条消息"; // 你撤回了一条消息, 撤回了一条消息
            }
            switch (message.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT: // 文本
                    // Text goes through the business summarizer with forHistory true, so ordinary
                    // text comes back trimmed, while JSON-looking or media-URL text is replaced by
                    // a placeholder.
                    return fallbackSummary(summarizeBusinessPayload(
                            message.getTextElem() != null ? message.getTextElem().getText() : null,
                            null,
                            true));
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM: // 自定义
                    return fallbackSummary(getCustomMessageSummary(message));
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE: // 图片
                    return "[\u56fe\u7247]"; // [图片]
                case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND: // 语音
                    return "[\u8bed\u97f3]"; // [语音]
                case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO: // 视频
                    return "[\u89c6\u9891]"; // [视频]
                case V2TIMMessage.V2TIM_ELEM_TYPE_FILE: // 文件
                    return "[\u6587\u4ef6]"; // [文件]
                case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION: // 地理位置
                    return "[\u4f4d\u7f6e]"; // [位置]
                case V2TIMMessage.V2TIM_ELEM_TYPE_FACE: // 表情
                    return "[\u8868\u60c5]"; // [表情]
                case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS: // 群系统
                    return fallbackSummary(getGroupTipsSummary(message), "[\u7fa4\u901a\u77e5]"); // [群通知]
                case V2TIMMessage.V2TIM_ELEM_TYPE_MERGER: // 合并转发
                    return "[\u804a\u5929\u8bb0\u5f55]"; // [聊天记录]
                default:
                    return "[\u6d88\u606f]"; // [消息]
            }
        } catch (Exception e) {
            return "[\u6d88\u606f]"; // [消息]
        }
    }

    /**
     * Returns a video or image placeholder when the trimmed text is an http or https URL whose
     * path ends in a known extension, and null otherwise. The path is cut before the first '?' or
     * '#' and lowercased before the test. For example, a path ending in .MP4 followed by ?x=1
     * becomes .mp4 and maps to video. Text with words before the scheme gives null.
     */
    public static String getMediaUrlSummary(String text) {
        if (TextUtils.isEmpty(text)) return null;
        String trimmed = text.trim();
        if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://")) {
            return null;
        }
        int queryIndex = trimmed.indexOf('?');
        int fragmentIndex = trimmed.indexOf('#');
        int end = trimmed.length();
        if (queryIndex >= 0) end = Math.min(end, queryIndex);
        if (fragmentIndex >= 0) end = Math.min(end, fragmentIndex);
        String path = trimmed.substring(0, end).toLowerCase(Locale.ROOT);
        if (endsWithAny(path, ".mp4", ".m4v", ".mov", ".avi", ".mkv", ".webm", ".3gp", ".flv", ".m3u8")) {
            return "[\u89c6\u9891]"; // [视频]
        }
        if (endsWithAny(path, ".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp", ".heic", ".avif")) {
            return "[\u56fe\u7247]"; // [图片]
        }
        return null;
    }

    /**
     * Summarizes a parsed JSON object, with forHistory choosing what an unmatched object yields:
     * its JSON text when true, the generic placeholder when false. A null root gives an empty
     * string or the placeholder in the same way.
     */
    private static String summarizeBusinessJson(JSONObject root, boolean forHistory) {
        if (root == null) {
            return forHistory ? "" : "[\u6d88\u606f]"; // [消息]
        }
        // The payload is looked for in an object-valued data, content or payload field, in that
        // order, or else in a content string that parses as a JSON object. If none applies, or
        // that string fails to parse, the root itself is used.
        JSONObject node = root;
        if (root.optJSONObject("data") != null) {
            node = root.optJSONObject("data");
        } else if (root.optJSONObject("content") != null) {
            node = root.optJSONObject("content");
        } else if (root.optJSONObject("payload") != null) {
            node = root.optJSONObject("payload");
        } else if (root.opt("content") instanceof String) {
            String contentJson = root.optString("content", "").trim();
            if (contentJson.startsWith("{")) {
                try {
                    node = new JSONObject(contentJson);
                } catch (Exception ignored) {
                }
            }
        }

        // Node keys are tried before root keys, so an unwrapped payload's own type wins over the
        // envelope's.
        String embeddedType = firstNonEmpty(
                node.optString("cardType", null),
                node.optString("type", null),
                node.optString("msgType", null),
                node.optString("businessID", null),
                node.optString("businessId", null),
                root.optString("cardType", null),
                root.optString("type", null),
                root.optString("msgType", null));

        // Recognition order matters: a jielong or checkin marker beats any type value, and
        // type-based matches beat the field heuristics below.
        if (ImJielongUi.looksLikeJielong(node) || ImJielongUi.looksLikeJielong(root)) {
            return "[\u63a5\u9f99]"; // [接龙]
        }
        if (node.has("checkinId") || node.has("checkin_id")
                || root.has("checkinId") || root.has("checkin_id")
                || "checkin".equalsIgnoreCase(embeddedType)) {
            return "[\u6253\u5361]"; // [打卡]
        }
        if (!TextUtils.isEmpty(embeddedType)) {
            String t = embeddedType.toLowerCase(Locale.ROOT);
            // Call-like types hand the whole root JSON to the call preview, not just the unwrapped
            // node.
            if ("av_call".equals(t) || "rtc_call".equals(t)
                    || t.contains("tuicall") || "call".equals(t)) {
                return IMCallSignaling.listPreview(root.toString(), embeddedType);
            }
            if ("big_expression".equals(t) || "bigexpression".equals(t)
                    || t.contains("big_expression")) {
                return "[\u5927\u8868\u60c5]"; // [大表情]
            }
            // Substring match on the lowercased type, so a value such as order_card also counts as
            // an order.
            if (t.contains("order")) {
                return "[\u8ba2\u5355]"; // [订单]
            }
            // newcardinfo and card are kept out of the goods return so that their content decides
            // the summary through the field checks below; other goods, product or sku types return
            // the goods placeholder at once.
            if (t.contains("goods") || t.contains("product") || t.contains("sku")
                    || "newcardinfo".equals(t) || "card".equals(t)) {
                if ("newcardinfo".equals(t) || "card".equals(t)) {
                    // fall through to business field checks
                } else {
                    return "[\u5546\u54c1]"; // [商品]
                }
            }
        }
        // Order fields are tested before goods fields, so a node carrying both orderNo and
        // goodsName summarizes as an order. Example: {"data":{"orderNo":"1"}} unwraps to the data
        // object and returns the order placeholder.
        boolean looksOrder = node.has("orderId") || node.has("orderNo") || node.has("orderStatusDesc")
                || node.has("orderPayAmount") || node.has("orderGoodsName") || node.has("orderGoodsPic")
                || "order".equalsIgnoreCase(node.optString("cardType", ""));
        if (looksOrder) return "[\u8ba2\u5355]"; // [订单]
        boolean looksGoods = node.has("goodsId") || node.has("goodsName") || node.has("goodsPic")
                || node.has("goodsPrice") || node.has("productId") || node.has("productName")
                || "goods".equalsIgnoreCase(node.optString("cardType", ""))
                || "product".equalsIgnoreCase(node.optString("cardType", ""));
        // Fallback goods heuristic: a title with an img, price or id counts as goods unless order
        // or post markers are present.
        if (!looksGoods && node.has("title") && (node.has("img") || node.has("price") || node.has("id"))
                && !node.has("orderNo") && !node.has("orderStatusDesc") && !node.has("postType")) {
            looksGoods = true;
        }
        // Post cards are checked before the goods result is returned. postType 2 gives the video
        // placeholder; any other value, or a missing one read as 1, gives the image placeholder.
        if (node.has("postType") && (node.has("coverImage") || node.has("cover")
                || node.has("userNickName") || node.has("userProfilePhoto"))) {
            return node.optInt("postType", 1) == 2 ? "[\u89c6\u9891]" : "[\u56fe\u7247]"; // [视频] / [图片]
        }
        if (looksGoods) return "[\u5546\u54c1]"; // [商品]
        // A type of file also maps to the video placeholder here, matching
        // summarizeBusinessPayload.
        if (node.has("videoUrl") || node.has("video") || node.has("videoPath")
                || "video".equalsIgnoreCase(embeddedType) || "file".equalsIgnoreCase(embeddedType)) {
            return "[\u89c6\u9891]"; // [视频]
        }
        if (node.has("imageUrl") || node.has("image") || node.has("imgUrl")
                || node.has("img") || node.has("picture")
                || "image".equalsIgnoreCase(embeddedType) || "picture".equalsIgnoreCase(embeddedType)) {
            return "[\u56fe\u7247]"; // [图片]
        }
        // Last resort: a url field, or failing that a content string, is tested as a media URL.
        String mediaUrl = firstNonEmpty(node.optString("url", null), node.optString("content", null));
        String urlSummary = getMediaUrlSummary(mediaUrl);
        if (urlSummary != null) return urlSummary;
        return forHistory ? node.toString() : "[\u6d88\u606f]"; // [消息]
    }

    /**
     * Works in two stages: an explicit type from the caller is matched first, then the content
     * text is inspected. Text message previews pass a null type and forHistory true, so only the
     * content stage runs and unmatched plain text is returned trimmed, e.g. "hello " becomes
     * "hello".
     */
    private static String summarizeBusinessPayload(String content, String embeddedType, boolean forHistory) {
        String type = embeddedType == null ? "" : embeddedType.trim();
        if (!TextUtils.isEmpty(type)) {
            String typeKey = type.toLowerCase(Locale.ROOT);
            // Order and goods use substring matches and run first, so a type containing both order
            // and goods is treated as an order; the remaining types need an exact lowercase match.
            if ("order".equals(typeKey) || "order_card".equals(typeKey) || typeKey.contains("order")) return "[\u8ba2\u5355]"; // [订单]
            if ("goods".equals(typeKey) || "product".equals(typeKey) || "goods_card".equals(typeKey)
                    || typeKey.contains("goods") || typeKey.contains("product")) return "[\u5546\u54c1]"; // [商品]
            if ("namecard".equals(typeKey)) return "[\u540d\u7247]"; // [名片]
            if ("group".equals(typeKey)) return "[\u7fa4\u804a]"; // [群聊]
            if ("checkin".equals(typeKey)) return "[\u6253\u5361]"; // [打卡]
            if ("solitaire".equals(typeKey) || "jielong".equals(typeKey)) return "[\u63a5\u9f99]"; // [接龙]
            if ("call".equals(typeKey) || "av_call".equals(typeKey)
                    || "rtc_call".equals(typeKey) || typeKey.contains("tuicall")) {
                return IMCallSignaling.listPreview(content, type);
            }
            if ("live".equals(typeKey)) return "[\u76f4\u64ad]"; // [直播]
            if ("addfriend".equals(typeKey)) return "[\u597d\u53cb\u9a8c\u8bc1]"; // [好友验证]
            if ("livenotice".equals(typeKey)) return "[\u76f4\u64ad\u9884\u544a]"; // [直播预告]
            if ("big_expression".equals(typeKey) || "bigexpression".equals(typeKey)) {
                return "[\u5927\u8868\u60c5]"; // [大表情]
            }
            // like and post types use the post preview when it yields one and otherwise fall back
            // to the image placeholder.
            if ("like".equals(typeKey) || "post".equals(typeKey)) {
                String postSummary = ImCustomMessage.postPreview(type, content);
                return postSummary != null ? postSummary : "[\u56fe\u7247]"; // [图片]
            }
            // A collect type without a collect notice continues to content inspection rather than
            // returning.
            if ("collect".equals(typeKey)) {
                String collectNotice = GroupCollectNotice.summary(type, content, null);
                if (collectNotice != null) return collectNotice;
            }
            // newcardinfo and card skip the type shortcuts so their content is inspected;
            // unmatched types also continue below.
            if ("newcardinfo".equals(typeKey) || "card".equals(typeKey)) {
                // fall through to content sniffing
            } else if ("image".equals(typeKey)) return "[\u56fe\u7247]"; // [图片]
            else if ("video".equals(typeKey) || "file".equals(typeKey)) return "[\u89c6\u9891]"; // [视频]
        }
        // Group custom parsing runs on the trimmed content before the empty check, and any
        // non-null result wins over everything below.
        String trimmed = content == null ? "" : content.trim();
        String groupSummary = GroupCustomMessageParser.parse(trimmed);
        if (groupSummary != null) return groupSummary;
        if (TextUtils.isEmpty(trimmed)) return forHistory ? "" : "[\u6d88\u606f]"; // [消息]
        String mediaUrl = getMediaUrlSummary(trimmed);
        if (mediaUrl != null) return mediaUrl;
        // Content starting with { or [ is parsed as JSON; for an array only the first element is
        // summarized, and only if it is an object. A parse error is swallowed and the text is then
        // handled as plain text.
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                if (trimmed.startsWith("[")) {
                    JSONArray hist = new JSONArray(trimmed);
                    if (hist.length() > 0 && hist.opt(0) instanceof JSONObject) {
                        return summarizeBusinessJson(hist.getJSONObject(0), forHistory);
                    }
                    return forHistory ? trimmed : "[\u6d88\u606f]"; // [消息]
                }
                return summarizeBusinessJson(new JSONObject(trimmed), forHistory);
            } catch (Exception ignored) {
            }
        }
        return forHistory ? trimmed : "[\u6d88\u606f]"; // [消息]
    }

    private static String fallbackSummary(String summary, String fallback) {
        return TextUtils.isEmpty(summary) ? fallback : summary;
    }

    /**
     * Returns null for a null conversation. Group conversations use the group ID for both peerId
     * and chatId, and one-to-one conversations use the user ID.
     */
    public static ChatConversationEntity convert(V2TIMConversation conversation) {
        if (conversation == null) {
            return null;
        }
        ChatConversationEntity entity = new ChatConversationEntity();
        entity.setSourceType(ChatConversationEntity.SOURCE_IM);
        entity.setCategoryType(0);
        entity.setConversationId(conversation.getConversationID());
        boolean isGroup = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        entity.setGroup(isGroup);
        if (isGroup) {
            entity.setPeerId(conversation.getGroupID());
            entity.setChatId(conversation.getGroupID());
        } else {
            entity.setPeerId(conversation.getUserID());
            entity.setChatId(conversation.getUserID());
        }
        String showName = conversation.getShowName();
        // An empty show name falls back to a fixed literal for groups and to the user ID for
        // one-to-one chats.
        entity.setName(TextUtils.isEmpty(showName)
                ? (isGroup ? "\u7fa4\u804a" : conversation.getUserID())
                : showName);
        entity.setAvatar(conversation.getFaceUrl());
        // This call comes before the cached cutoff is read on the next line; keep that order.
        IMHistoryCutoff.applyFromConversation(conversation);
        long historyCutoff = IMHistoryCutoff.cached(conversation.getConversationID());
        V2TIMMessage lastMessage = conversation.getLastMessage();
        // A positive cutoff that hides the last message blanks the preview and time, zeroes the
        // unread count and stores the cutoff as the timestamp. A cutoff of 0 or a null last
        // message skips this branch.
        if (historyCutoff > 0L && lastMessage != null
                && !IMHistoryCutoff.visible(lastMessage, historyCutoff)) {
            entity.setLastMessage("");
            entity.setTime("");
            entity.setLastMessageTimestamp(historyCutoff);
            entity.setUnreadCount(0);
        } else {
            entity.setLastMessage(getLastMessageSummary(lastMessage));
            entity.setTime(formatTime(lastMessage));
            // The raw SDK timestamp is stored unscaled here, unlike formatTime, which multiplies
            // it by 1000; a null message stores 0.
            entity.setLastMessageTimestamp(lastMessage != null ? lastMessage.getTimestamp() : 0L);
            entity.setUnreadCount(conversation.getUnreadCount());
        }
        entity.setPinned(conversation.isPinned());
        entity.setMuted(IMConversationHelper.isMuted(conversation.getRecvOpt()));
        entity.setFolded(IMConversationHelper.isFolded(conversation));
        return entity;
    }
}
