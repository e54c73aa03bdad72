/*
 * Turns IM SDK messages into the short strings a conversation list and message search display: a
 * one-line summary, a sender display name, a relative timestamp and a preferred image URL. summary
 * switches on the element type and passes custom messages to customSummary. customSummary tries
 * the description tag, then whole-payload parsers, then JSON fields. matchesKeyword searches that
 * same summary, so search follows what the list shows. All members are static and keep no state.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;

import com.renvodex.mi.im.call.IMCallSignaling;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class IMMessagePreview {
    private IMMessagePreview() {
    }

    /**
     * The keyword must already be lowercased with the default locale, as matchesKeyword does; an
     * empty or null value never matches.
     */
    private static boolean containsIgnoreCase(String value, String lowerCaseKeyword) {
        return !TextUtils.isEmpty(value)
                && value.toLowerCase(Locale.getDefault()).contains(lowerCaseKeyword);
    }

    /**
     * Each stage returns on its first hit, so a description such as goods wins even if the payload
     * would parse as something else. Any exception, such as invalid JSON at the JSONObject
     * constructor, is swallowed and ends in the final return.
     */
    private static String customSummary(V2TIMMessage message) {
        String fallback = "[消息]";
        try {
            if (message.getCustomElem() == null) {
                return fallback;
            }
            byte[] data = message.getCustomElem().getData();
            // Null or empty data becomes an empty string, which skips the JSON field checks below.
            String json = data == null || data.length == 0
                    ? ""
                    : new String(data, StandardCharsets.UTF_8);
            String desc = message.getCustomElem().getDescription();
            // Calls are recognised either by tag or by IMCallSignaling inspecting the payload, and
            // this check runs before any other tag.
            if ("call".equalsIgnoreCase(desc) || IMCallSignaling.isEnginePayload(json, desc)) {
                return IMCallSignaling.listPreview(json, desc);
            }
            if ("goods".equalsIgnoreCase(desc)) {
                return "[商品]";
            }
            if ("order".equalsIgnoreCase(desc)) {
                return "[订单]";
            }
            if ("namecard".equalsIgnoreCase(desc)) {
                return "[名片]";
            }
            if ("group".equalsIgnoreCase(desc)) {
                return "[群聊]";
            }
            if ("checkin".equalsIgnoreCase(desc)) {
                return "[打卡]";
            }
            if ("solitaire".equalsIgnoreCase(desc) || "jielong".equalsIgnoreCase(desc)) {
                return "[接龙]";
            }
            if ("live".equalsIgnoreCase(desc)) {
                return "[直播]";
            }
            if ("addFriend".equalsIgnoreCase(desc)) {
                return "[好友验证]";
            }
            if ("liveNotice".equalsIgnoreCase(desc)) {
                return "[直播预告]";
            }
            if ("big_expression".equalsIgnoreCase(desc) || "bigExpression".equalsIgnoreCase(desc)) {
                return "[大表情]";
            }
            if ("like".equalsIgnoreCase(desc) || "post".equalsIgnoreCase(desc)) {
                // A null post preview falls back to the image placeholder label.
                String preview = ImCustomMessage.postPreview(desc, json);
                return preview != null ? preview : "[图片]";
            }
            String collectNotice = GroupCollectNotice.summary(message);
            if (collectNotice != null) {
                return collectNotice;
            }
            // A recognised group notice is shown as its own trimmed text rather than as a label.
            if (GroupCustomMessageParser.looksLikeGroupNotice(json)) {
                return json.trim();
            }
            String groupCustom = GroupCustomMessageParser.parse(json);
            if (!TextUtils.isEmpty(groupCustom)) {
                return groupCustom;
            }
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                if (ImJielongUi.looksLikeJielong(object)) {
                    return "[接龙]";
                }
                // Any one marker is enough: a checkinId or checkin_id key, or a biz or dataType
                // value equal to checkin ignoring case.
                if (object.has("checkinId") || object.has("checkin_id")
                        || "checkin".equalsIgnoreCase(object.optString("biz"))
                        || "checkin".equalsIgnoreCase(object.optString("dataType"))) {
                    return "[打卡]";
                }
            }
        } catch (Exception ignored) {
        }
        // Unmatched or failing system-account messages get an empty summary; all others get the
        // generic label.
        return ImSystemAccount.isSystemMessage(message) ? "" : fallback;
    }

    /**
     * Uses the device time zone. The same calendar day gives HH:mm, another day this year gives
     * MM/dd, and another year gives yyyy/MM/dd; zero or negative seconds give an empty string.
     * Same day means equal YEAR and DAY_OF_YEAR, so yesterday across a new year takes the
     * full-date form.
     */
    public static String formatSearchTime(long seconds) {
        if (seconds <= 0L) {
            return "";
        }
        long millis = seconds * 1000L;
        Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        String pattern;
        if (messageCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && messageCalendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (messageCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            pattern = "MM/dd";
        } else {
            pattern = "yyyy/MM/dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Same three cases as formatSearchTime, but dash-separated and keeping the time for older
     * days: HH:mm, MM-dd HH:mm or yyyy-MM-dd HH:mm.
     */
    public static String formatTime(long seconds) {
        if (seconds <= 0L) {
            return "";
        }
        long millis = seconds * 1000L;
        Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        if (messageCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && messageCalendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
        }
        if (messageCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String imageUrl(V2TIMMessage message, boolean thumbnail) {
        if (message == null || message.getImageElem() == null) {
            return "";
        }
        List<V2TIMImageElem.V2TIMImage> images = message.getImageElem().getImageList();
        if (images == null || images.isEmpty()) {
            return "";
        }
        String thumbUrl = "";
        String largeUrl = "";
        String originUrl = "";
        // Empty URLs are skipped and a repeated type keeps its last URL. An unknown type fills
        // originUrl only while it is still empty, so a later ORIGIN entry replaces it.
        for (V2TIMImageElem.V2TIMImage image : images) {
            if (image == null || TextUtils.isEmpty(image.getUrl())) {
                continue;
            }
            if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                originUrl = image.getUrl();
            } else if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE) {
                largeUrl = image.getUrl();
            } else if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
                thumbUrl = image.getUrl();
            } else if (TextUtils.isEmpty(originUrl)) {
                originUrl = image.getUrl();
            }
        }
        // Thumbnail order is THUMB, LARGE, ORIGIN; otherwise it is ORIGIN, LARGE, THUMB. A list
        // with only LARGE and THUMB gives THUMB for thumbnail true and LARGE for false; no usable
        // entry gives an empty string.
        if (thumbnail) {
            if (!TextUtils.isEmpty(thumbUrl)) {
                return thumbUrl;
            }
            if (!TextUtils.isEmpty(largeUrl)) {
                return largeUrl;
            }
        }
        if (!TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        return !TextUtils.isEmpty(largeUrl) ? largeUrl : thumbUrl;
    }

    public static boolean isImage(V2TIMMessage message) {
        return message != null && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
    }

    public static boolean isVideo(V2TIMMessage message) {
        return message != null && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO;
    }

    /**
     * Image, sound and other non-text messages match only through their placeholder labels, and
     * custom messages through their derived preview. A null message or an empty keyword never
     * matches.
     */
    public static boolean matchesKeyword(V2TIMMessage message, String keyword) {
        if (message == null || TextUtils.isEmpty(keyword)) {
            return false;
        }
        String lowerCaseKeyword = keyword.toLowerCase(Locale.getDefault());
        return containsIgnoreCase(summary(message), lowerCaseKeyword);
    }

    /**
     * Priority is name card, friend remark, nickname, then sender ID. Name cards and nicknames
     * flagged as placeholders by ImSystemAccount are skipped and the remark is not checked. System
     * messages and system user IDs give an empty string.
     */
    public static String senderName(V2TIMMessage message) {
        if (message == null) {
            return "";
        }
        if (ImSystemAccount.isSystemMessage(message)) {
            return "";
        }
        if (!TextUtils.isEmpty(message.getNameCard())
                && !ImSystemAccount.isPlaceholderDisplayName(message.getNameCard())) {
            return message.getNameCard();
        }
        if (!TextUtils.isEmpty(message.getFriendRemark())) {
            return message.getFriendRemark();
        }
        if (!TextUtils.isEmpty(message.getNickName())
                && !ImSystemAccount.isPlaceholderDisplayName(message.getNickName())) {
            return message.getNickName();
        }
        if (!TextUtils.isEmpty(message.getSender()) && !ImSystemAccount.isSystemUserId(message.getSender())) {
            return message.getSender();
        }
        return "";
    }

    /**
     * Group tips fall back to the group-notice label when ImGroupSystemText yields nothing.
     * Unknown types and any exception give the generic label, and a missing text element gives an
     * empty string.
     */
    public static String summary(V2TIMMessage message) {
        if (message == null) {
            return "";
        }
        try {
            switch (message.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    V2TIMTextElem textElem = message.getTextElem();
                    return textElem != null && textElem.getText() != null ? textElem.getText() : "";
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    return "[图片]";
                case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                    return "[视频]";
                case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                    return "[语音]";
                case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                    return "[文件]";
                case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                    return "[位置]";
                case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                    return "[表情]";
                case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                    String systemText = ImGroupSystemText.format(message);
                    return TextUtils.isEmpty(systemText) ? "[群通知]" : systemText;
                case V2TIMMessage.V2TIM_ELEM_TYPE_MERGER:
                    return "[聊天记录]";
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    return customSummary(message);
                default:
                    return "[消息]";
            }
        } catch (Exception ignored) {
            return "[消息]";
        }
    }

    /**
     * Returns null for a null message.
     */
    public static V2TIMVideoElem videoElem(V2TIMMessage message) {
        return message == null ? null : message.getVideoElem();
    }
}
