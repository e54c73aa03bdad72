/*
 * Converts IM SDK messages into ChatMessageEntity rows for the chat list. from drops call
 * signaling and unsupported system messages, sets direction, ids and timing, then branches on the
 * element type to fill content and media metadata; custom elements go through fillCustom and
 * ImCustomMessage. After the switch it backfills empty content with the SDK summary, attaches
 * friend-application metadata to text rows, drops placeholder or empty notifications, and recasts
 * messages from system senders as notifications. fillCheckin separately reads a check-in card from
 * JSON, accepting several alternative key spellings for each field.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;

import com.renvodex.mi.im.call.IMCallManager;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMergerElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Maps SDK messages into chat list entities.
 */
public final class IMMessageEntityMapper {

    private IMMessageEntityMapper() {}

    /**
     * The origin-type entry sets the size; failing that, the entry with the largest area wins, and
     * entries with a non-positive side are skipped. For example, a 200x100 thumbnail and an
     * 800x400 large image with no origin give 800x400. When nothing qualifies, the entity's
     * existing size is left unchanged.
     */
    public static void fillImageMeta(ChatMessageEntity entity, V2TIMImageElem imageElem) {
        if (entity == null || imageElem == null) {
            return;
        }
        List<V2TIMImageElem.V2TIMImage> list = imageElem.getImageList();
        if (list == null || list.isEmpty()) {
            return;
        }
        int origW = 0;
        int origH = 0;
        int largestW = 0;
        int largestH = 0;
        long largestArea = 0;
        for (V2TIMImageElem.V2TIMImage image : list) {
            if (image == null) {
                continue;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            if (width < 1 || height < 1) {
                continue;
            }
            if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                origW = width;
                origH = height;
            }
            // Computed in long so that large dimensions cannot overflow int.
            long area = (long) width * (long) height;
            if (area > largestArea) {
                largestArea = area;
                largestW = width;
                largestH = height;
            }
        }
        if (origW > 0 && origH > 0) {
            entity.imageWidth = origW;
            entity.imageHeight = origH;
        } else if (largestW > 0 && largestH > 0) {
            entity.imageWidth = largestW;
            entity.imageHeight = largestH;
        }
    }

    /**
     * Duration is copied as is; the snapshot width and height each overwrite the entity only when
     * positive, independently of each other.
     */
    public static void fillVideoMeta(ChatMessageEntity entity, V2TIMVideoElem videoElem) {
        if (entity == null || videoElem == null) {
            return;
        }
        entity.videoDuration = videoElem.getDuration();
        int snapW = videoElem.getSnapshotWidth();
        int snapH = videoElem.getSnapshotHeight();
        if (snapW > 0) {
            entity.videoWidth = snapW;
        }
        if (snapH > 0) {
            entity.videoHeight = snapH;
        }
    }

    /**
     * Returns null for rows that must not be shown: null input, call-engine signaling, system
     * messages that are not text, custom or group tips, and rows left with placeholder content or
     * an empty notification.
     */
    public static com.renvodex.mi.im.entity.ChatMessageEntity from(V2TIMMessage msg) {
        if (msg == null) return null;
        if (IMCallManager.isEngineSignaling(msg)) return null;
        if (ImSystemAccount.isSystemMessage(msg)
                && msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
                && msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
                && msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            return null;
        }
        com.renvodex.mi.im.entity.ChatMessageEntity entity = new com.renvodex.mi.im.entity.ChatMessageEntity();
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        // A message counts as sent only when a login user exists and equals the sender; with no
        // login user, every message is "received".
        boolean isSent = !TextUtils.isEmpty(loginUser) && loginUser.equals(msg.getSender());
        entity.type = isSent ? "sent" : "received";
        entity.msgId = msg.getMsgID();
        // The SDK timestamp is in seconds and is stored here in milliseconds, e.g. 1700 s becomes
        // 1700000.
        entity.rawTimestamp = msg.getTimestamp() * 1000L;
        entity.time = IMMessagePreview.formatTime(msg.getTimestamp());
        entity.senderId = msg.getSender();
        entity.senderName = IMMessagePreview.senderName(msg);
        entity.senderAvatar = msg.getFaceUrl();

        try {
            switch (msg.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    entity.content = msg.getTextElem() != null ? msg.getTextElem().getText() : "";
                    // Text from a system account, or text that parses as a group notice, is recast
                    // as a notification row with the group-tips element type.
                    if (ImSystemAccount.isSystemMessage(msg)
                            || GroupCustomMessageParser.looksLikeGroupNotice(entity.content)) {
                        entity.type = "notification";
                        entity.elemType = ChatMessageEntity.ELEM_TYPE_GROUP_TIPS;
                    } else {
                        entity.elemType = ChatMessageEntity.ELEM_TYPE_TEXT;
                    }
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    entity.elemType = ChatMessageEntity.ELEM_TYPE_IMAGE;
                    entity.content = IMMessagePreview.imageUrl(msg, false);
                    if (TextUtils.isEmpty(entity.content)) {
                        entity.content = "[图片]";
                    }
                    fillImageMeta(entity, msg.getImageElem());
                    ImLivePhoto.apply(entity, msg);
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                    entity.elemType = ChatMessageEntity.ELEM_TYPE_SOUND;
                    entity.content = "[语音]";
                    if (msg.getSoundElem() != null) {
                        entity.soundDuration = msg.getSoundElem().getDuration();
                    }
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                    entity.elemType = ChatMessageEntity.ELEM_TYPE_VIDEO;
                    entity.content = "[视频]";
                    if (msg.getVideoElem() != null) {
                        fillVideoMeta(entity, msg.getVideoElem());
                        entity.videoUrl = msg.getVideoElem().getVideoPath();
                        entity.videoCoverUrl = msg.getVideoElem().getSnapshotPath();
                    }
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                    entity.elemType = ChatMessageEntity.ELEM_TYPE_FILE;
                    if (msg.getFileElem() != null) {
                        entity.fileName = msg.getFileElem().getFileName();
                        entity.fileSize = msg.getFileElem().getFileSize();
                    }
                    entity.content = TextUtils.isEmpty(entity.fileName) ? "[文件]" : entity.fileName;
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                    entity.elemType = ChatMessageEntity.ELEM_TYPE_LOCATION;
                    if (msg.getLocationElem() != null) {
                        entity.locationDesc = msg.getLocationElem().getDesc();
                        entity.locationLatitude = msg.getLocationElem().getLatitude();
                        entity.locationLongitude = msg.getLocationElem().getLongitude();
                    }
                    entity.content = TextUtils.isEmpty(entity.locationDesc) ? "[位置]" : entity.locationDesc;
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_MERGER:
                    entity.elemType = ChatMessageEntity.ELEM_TYPE_MERGER;
                    if (msg.getMergerElem() != null) {
                        entity.mergerTitle = msg.getMergerElem().getTitle();
                        entity.mergerAbstracts = msg.getMergerElem().getAbstractList();
                    }
                    entity.content = TextUtils.isEmpty(entity.mergerTitle) ? "[聊天记录]" : entity.mergerTitle;
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    fillCustom(entity, msg);
                    break;
                default:
                    entity.elemType = ChatMessageEntity.ELEM_TYPE_TEXT;
                    entity.content = IMMessagePreview.summary(msg);
                    break;
            }
        } catch (Exception ignored) {
            entity.elemType = ChatMessageEntity.ELEM_TYPE_TEXT;
            entity.content = IMMessagePreview.summary(msg);
        }
        // Backfills branches that left content empty, e.g. the "" that fillCustom sets for system
        // custom messages; such a row is dropped below only if the summary is empty too.
        if (TextUtils.isEmpty(entity.content)) {
            entity.content = IMMessagePreview.summary(msg);
        }
        // Friend-application metadata is bound only to text rows; when an accepted time is
        // present, the display time is recomputed from rawTimestamp converted back to seconds.
        if (entity.elemType == ChatMessageEntity.ELEM_TYPE_TEXT) {
            FriendApplicationGreeting.bindMetadata(entity, msg.getLocalCustomData());
            if (entity.friendApplicationAcceptedAt > 0) {
                entity.time = IMMessagePreview.formatTime(entity.rawTimestamp / 1000L);
            }
        }
        if (ImSystemAccount.isUnknownPlaceholder(entity.content)
                || ("notification".equals(entity.type) && TextUtils.isEmpty(entity.content))) {
            return null;
        }
        // Messages from a system user id or with a placeholder sender name become notifications,
        // except goods and order cards, which keep their element type. Rows that are already
        // notifications, and those cards, are relabelled with a fixed sender name instead.
        if (ImSystemAccount.isSystemUserId(entity.senderId)
                || ImSystemAccount.isPlaceholderDisplayName(entity.senderName)) {
            if (!"notification".equals(entity.type)
                    && entity.elemType != ChatMessageEntity.ELEM_TYPE_GOODS
                    && entity.elemType != ChatMessageEntity.ELEM_TYPE_ORDER) {
                entity.type = "notification";
                entity.elemType = ChatMessageEntity.ELEM_TYPE_GROUP_TIPS;
            } else {
                entity.senderName = "群管理";
            }
        }
        return entity;
    }

    /** First non-empty string, never {@code "null"}. */
    private static String firstNonEmpty(String... values) {
        if (values == null) return "";
        for (String v : values) {
            if (!TextUtils.isEmpty(v) && !"null".equals(v)) return v;
        }
        return "";
    }

    /**
     * Returns the list for the first key that holds a JSON array, even if that list is empty, and
     * skips empty items. It returns null when no key matches, so callers can tell absent from
     * empty.
     */
    private static List<String> stringList(JSONObject obj, String... keys) {
        if (obj == null || keys == null) {
            return null;
        }
        for (String key : keys) {
            JSONArray arr = obj.optJSONArray(key);
            if (arr == null) {
                continue;
            }
            List<String> out = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                String item = arr.optString(i);
                if (!TextUtils.isEmpty(item)) {
                    out.add(item);
                }
            }
            return out;
        }
        return null;
    }

    /**
     * Each field takes the first non-empty value among its alternative keys; checkinId, for
     * example, falls back from checkinId to checkin_id, activityId and id, and firstNonEmpty also
     * skips the literal "null".
     */
    public static void fillCheckin(ChatMessageEntity entity, JSONObject obj) {
        if (entity == null || obj == null) {
            return;
        }
        entity.elemType = ChatMessageEntity.ELEM_TYPE_CHECKIN;
        entity.checkinId = firstNonEmpty(obj.optString("checkinId"),
                obj.optString("checkin_id"), obj.optString("activityId"), obj.optString("id"));
        entity.checkinGroupId = firstNonEmpty(obj.optString("groupId"),
                obj.optString("group_id"));
        entity.checkinTitle = firstNonEmpty(obj.optString("title"),
                obj.optString("name"));
        entity.checkinDescription = firstNonEmpty(obj.optString("description"),
                obj.optString("summary"), obj.optString("desc"));
        entity.checkinCover = firstNonEmpty(obj.optString("cover"),
                obj.optString("coverUrl"), obj.optString("cover_url"));
        entity.checkinStartTime = firstNonEmpty(obj.optString("startTime"),
                obj.optString("start_time"), obj.optString("startDay"));
        entity.checkinEndTime = firstNonEmpty(obj.optString("endTime"),
                obj.optString("end_time"), obj.optString("endDay"));
        entity.checkinStatus = obj.optInt("status", 0);
        // The alternative key is used only when the primary key is missing; an empty result then
        // defaults the card kind to "invite".
        String kind = obj.optString("cardKind", obj.optString("card_kind"));
        entity.checkinCardKind = TextUtils.isEmpty(kind) ? "invite" : kind;
        entity.checkinRound = obj.optInt("round", 0);
        entity.checkinShareContent = obj.optString("shareContent", obj.optString("share_content"));
        // participantCount is used whenever the key exists, even with value 0; otherwise joinCount
        // is tried, then entryCount.
        entity.checkinParticipantCount = obj.has("participantCount")
                ? obj.optInt("participantCount", 0)
                : obj.optInt("joinCount", obj.optInt("entryCount", 0));
        entity.checkinChecked = obj.optBoolean("checked", obj.optBoolean("checkedToday", false));
        entity.checkinJoined = obj.optBoolean("joined", obj.optBoolean("isJoined", false));
        entity.checkinShareImages = stringList(obj, "shareImages", "share_images");
        entity.checkinMediaPaths = stringList(obj, "mediaPaths", "media_paths");
        entity.checkinParticipantAvatars = stringList(obj, "participantAvatars", "participant_avatars");
        entity.checkinParticipantIds = stringList(obj, "participantIds", "participant_ids");
        // With no media paths, the cover becomes the single media entry, so cards with only a
        // cover still show an image.
        if ((entity.checkinMediaPaths == null || entity.checkinMediaPaths.isEmpty())
                && !TextUtils.isEmpty(entity.checkinCover)) {
            entity.checkinMediaPaths = new ArrayList<>();
            entity.checkinMediaPaths.add(entity.checkinCover);
        }
        // A count of 0 or below is replaced by the size of the participant id list when that list
        // is present.
        if (entity.checkinParticipantCount <= 0 && entity.checkinParticipantIds != null) {
            entity.checkinParticipantCount = entity.checkinParticipantIds.size();
        }
        String title = TextUtils.isEmpty(entity.checkinTitle) ? "" : entity.checkinTitle;
        entity.content = TextUtils.isEmpty(title) ? "[打卡]" : "[打卡] " + title;
    }

    /**
     * Custom payloads are first offered to ImCustomMessage.fill. When it returns false, system
     * messages become notifications with empty content, which from later backfills or drops, and
     * anything else is shown as text using the SDK summary.
     */
    private static void fillCustom(com.renvodex.mi.im.entity.ChatMessageEntity entity, V2TIMMessage msg) {
        if (ImCustomMessage.fill(entity, msg)) {
            return;
        }
        if (ImSystemAccount.isSystemMessage(msg)) {
            entity.type = "notification";
            entity.elemType = ChatMessageEntity.ELEM_TYPE_GROUP_TIPS;
            entity.content = "";
            return;
        }
        entity.elemType = ChatMessageEntity.ELEM_TYPE_TEXT;
        entity.content = IMMessagePreview.summary(msg);
    }
}
