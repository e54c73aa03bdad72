/*
 * Turns the custom element of an IM message (a description string plus a UTF-8 JSON body) into a
 * typed ChatMessageEntity. It also builds the JSON bodies sent for live, live-notice and order
 * cards, and opens the order screen when an order card is tapped. The main fill method works out
 * one payload type from the description or a few JSON keys, then tests a fixed chain of branches
 * in order, and the first match fills the entity. Small static helpers read JSON fields leniently,
 * so missing, null or mistyped values become defaults instead of exceptions. All state is per call
 * except the shared Gson instance.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvodex.mi.im.call.IMCallManager;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.mall.order.entity.OrderInfoListEntity;
import com.renvodex.mi.mall.order.view.SyvoRaViewOrderActivity;
import com.renvodex.mi.mall.order.view.ViewOrderActivity;
import com.renvodex.mi.profile.view.RefundDetailsActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * IM 自定义消息体 TIMCustomElem 中的 JSON 解析入口：名片、加好友、大表情、订单、商品、群收款、直播、群聊卡片分享等。
 */
public final class ImCustomMessage {

    public static final String NAMECARD = "namecard";
    public static final String ADD_FRIEND = "addFriend";
    public static final String BIG_EXPRESSION = "big_expression";
    /** 订单卡片：dataType=order */
    public static final String ORDER = "order";
    /** 群聊卡片 */
    public static final String GROUP = "group";
    public static final String CALL = "call";
    public static final String CHECKIN = "checkin";
    public static final String COLLECT = "collect";
    public static final String GOODS = "goods";
    public static final String LIKE = "like";
    public static final String LIVE = "live";
    public static final String LIVE_NOTICE = "liveNotice";
    public static final String LIVE_START = "liveStart";
    public static final String POST = "post";
    /**
     * Values for the order card's refundType field. openOrder sends REFUND_AFTER_SALE (2) to the
     * refund details screen, and buildOrderPayload always writes REFUND_NORMAL (1).
     */
    public static final int REFUND_AFTER_SALE = 2;
    public static final int REFUND_NORMAL = 1;
    /**
     * Converts a Gson object to an org.json object by serializing it to text and parsing it again.
     * That is the form the check-in and jielong helpers take. It returns null for null input or
     * any parse failure, and the callers treat null as "skip this branch" and go on down the
     * chain.
     */
    @Nullable
    private static JSONObject toOrgJson(@Nullable JsonObject json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json.toString());
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Holds only static members, so it cannot be instantiated.
     */
    private ImCustomMessage() {
    }

    /**
     * 将自定义消息转换为 {@link ChatMessageEntity}，无法识别时返回 null。
     */
    @Nullable
    public static ChatMessageEntity from(@Nullable V2TIMMessage message) {
        // A missing message yields null, the same as a message that fill cannot recognise.
        if (message == null) {
            return null;
        }
        ChatMessageEntity entity = new ChatMessageEntity();
        // Only an entity that fill accepted is returned, so callers never see a half-filled
        // unknown message. It may still hold partial data from rejected branches.
        return fill(entity, message) ? entity : null;
    }

    /**
     * 解析自定义消息 JSON 并写入 {@link ChatMessageEntity}。
     */
    public static boolean fill(@Nullable ChatMessageEntity entity, @Nullable V2TIMMessage message) {
        // Messages with no custom element are rejected before any decoding.
        if (entity == null || message == null || message.getCustomElem() == null) {
            return false;
        }
        // Starts from an empty string so that an absent or zero-length body reaches the string
        // overload as "" and not null.
        String customData = "";
        byte[] data = message.getCustomElem().getData();
        if (data != null && data.length != 0) {
            customData = new String(data, StandardCharsets.UTF_8);
        }
        // The sender id is passed through so the call branch can tell outgoing calls from incoming
        // ones and the collect notice can build its text.
        return fill(entity, message.getCustomElem().getDescription(), customData,
                message.getSender());
    }

    /**
     * 解析自定义消息 JSON 并写入 {@link ChatMessageEntity}。
     */
    public static boolean fill(@Nullable ChatMessageEntity entity,
                               @Nullable String desc,
                               @Nullable String customData,
                               @Nullable String sender) {
        // Without an entity nothing can be written, so the message counts as unrecognised.
        if (entity == null) {
            return false;
        }
        String safeDesc = desc == null ? "" : desc.trim();
        String safeCustomData = customData == null ? "" : customData;
        // json is null when the body is not a JSON object. Branches below that need fields check
        // for this. The group parser still gets the raw text, and add-friend falls back to it.
        JsonObject json = parseObject(safeCustomData);
        // The description has the highest priority, then dataType, biz, type and cardType,
        // whichever is first non-empty. Example: desc "" and body {"biz":"goods","type":"x"} give
        // payloadType "goods".
        String payloadType = firstNonEmpty(safeDesc, jsonString(json, "dataType"),
                jsonString(json, "biz"), jsonString(json, "type"), jsonString(json, "cardType"));
        // Live-start is checked first because its type may sit in nested objects or event fields.
        // Those fields are merged into one flat object before filling. If only the description
        // matched and json is null, fillLive still runs and every field stays empty.
        if (isLiveStartPayload(payloadType, json)) {
            fillLive(entity, livePayload(json));
            return true;
        }
        // Add-friend comes before the JSON-null check on purpose, so a plain-text body still
        // becomes a notification.
        if (equalsType(payloadType, ADD_FRIEND)) {
            fillAddFriend(entity, safeCustomData, json);
            return true;
        }
        // 通话信令
        if (equalsType(payloadType, "call")
                || (json != null && (equalsType(jsonString(json, "biz"), "call")
                || equalsType(jsonString(json, "dataType"), "call")))) {
            // A call needs its JSON fields. Without them the message is reported as unrecognised,
            // not shown as an empty call.
            if (json == null) {
                return false;
            }
            entity.elemType = ChatMessageEntity.ELEM_TYPE_CALL;
            entity.callNo = jsonString(json, "callNo");
            entity.callType = jsonInt(json, "callType", 1);
            entity.callAction = jsonString(json, "action");
            long durationSec;
            // duration may be missing, null or a non-numeric string, and all of these become 0. A
            // negative value is clamped to 0 on the next step.
            try {
                durationSec = json.has("duration") && !json.get("duration").isJsonNull()
                        ? json.get("duration").getAsLong() : 0L;
            } catch (Exception e) {
                durationSec = 0L;
            }
            entity.callDurationSec = Math.max(0L, durationSec);
            // The call is "self" only when a user is logged in and that user is the sender. The
            // label text can then differ by direction.
            String loginUser = V2TIMManager.getInstance().getLoginUser();
            boolean self = !isEmpty(loginUser) && loginUser.equals(sender);
            entity.content = IMCallManager.actionLabel(entity.elemType, entity.callAction,
                    entity.callType, entity.callDurationSec, self);
            // Fallback when the call manager gives no label: callType 2 shows as a video call, any
            // other value as a voice call.
            if (isEmpty(entity.content)) {
                entity.content = entity.callType == 2 ? "视频通话" : "语音通话";
            }
            return true;
        }
        // A community post is accepted by explicit type "post" or "like", or by key shape alone:
        // postType plus a cover or id key.
        if (json != null && (equalsType(payloadType, "post")
                || equalsType(payloadType, "like")
                || looksLikeCommunityPost(json))) {
            fillPost(entity, json);
            return true;
        }
        // The group parser runs on the raw strings before the JSON-null exit, so group tips
        // carried as non-JSON text can still be recognised. A non-null result becomes a group-tips
        // notification with the parser's text.
        GroupCustomMessageParser.Result groupCustom = GroupCustomMessageParser.parseResult(safeCustomData, safeDesc);
        if (groupCustom != null) {
            entity.type = "notification";
            entity.elemType = ChatMessageEntity.ELEM_TYPE_GROUP_TIPS;
            entity.content = groupCustom.getText();
            return true;
        }
        // Every branch from here on reads JSON fields, so a non-JSON body ends as unrecognised.
        if (json == null) {
            return false;
        }
        // Group collect notices are tested before goods, order and other cards. They render as
        // group tips, and their text depends on the sender.
        if (GroupCollectNotice.matches(payloadType, json)) {
            entity.type = "notification";
            entity.elemType = ChatMessageEntity.ELEM_TYPE_GROUP_TIPS;
            entity.collectNotice = true;
            entity.content = GroupCollectNotice.displayText(json, sender);
            return true;
        }
        if (equalsType(payloadType, GOODS)) {
            fillGoods(entity, json);
            return true;
        }
        // An order card also matches when cardType is "order" but a description or an earlier key
        // won the payloadType choice, as with bodies built by buildOrderPayload under a different
        // description.
        if (equalsType(payloadType, ORDER)
                || equalsType(jsonString(json, "cardType"), ORDER)) {
            fillOrder(entity, json);
            return true;
        }
        if (equalsType(payloadType, NAMECARD)) {
            fillNamecard(entity, json);
            return true;
        }
        if (equalsType(payloadType, GROUP)) {
            fillGroupCard(entity, json);
            return true;
        }
        // Live notice comes before live. looksLikeLiveShare also excludes notice bodies, so a body
        // tagged liveNotice never becomes a plain live card.
        if (equalsType(payloadType, LIVE_NOTICE)
                || looksLikeLiveNoticeShare(json)) {
            fillLiveNotice(entity, json);
            return true;
        }
        if (equalsType(payloadType, LIVE) || looksLikeLiveShare(json)) {
            fillLive(entity, json);
            return true;
        }
        // Check-in matches by type or by either id key spelling. If the org.json conversion fails,
        // control falls through to the later checks and does not return.
        if (equalsType(payloadType, CHECKIN)
                || hasKey(json, "checkinId")
                || hasKey(json, "checkin_id")) {
            JSONObject checkinOrg = toOrgJson(json);
            if (checkinOrg != null) {
                IMMessageEntityMapper.fillCheckin(entity, checkinOrg);
                return true;
            }
        }
        // An explicit jielong or solitaire type is trusted at once. A match on id keys alone must
        // also pass ImJielongUi.looksLikeJielong before it is filled.
        boolean jielongPayload = equalsType(payloadType, "jielong")
                || equalsType(payloadType, "solitaire");
        if (jielongPayload
                || hasKey(json, "solitaireId")
                || hasKey(json, "solitaire_id")
                || hasKey(json, "chainId")
                || hasKey(json, "chain_id")) {
            JSONObject jl = toOrgJson(json);
            if (jl != null && (jielongPayload || ImJielongUi.looksLikeJielong(jl))) {
                ImJielongUi.fillFromJson(entity, jl);
                return true;
            }
        }
        // Big expressions are the last resort. Their parser takes the re-serialized JSON text and
        // applies its own fields to the entity.
        if (isBigExpression(payloadType, json)) {
            IMBigExpressionPayload.parse(json.toString()).apply(entity);
            return true;
        }
        // Nothing matched, so the entity may hold partial assignments. Callers such as from
        // discard it.
        return false;
    }

    /** 加好友通知：优先取 JSON 中的文案，否则使用原始 customData。 */
    private static void fillAddFriend(ChatMessageEntity entity, String customData, @Nullable JsonObject json) {
        // The notice text prefers the content, text and msg fields in that order. With a non-JSON
        // body, or when all three are empty, it falls back to the raw body text.
        entity.friendAcceptanceNotice = true;
        entity.type = "notification";
        entity.elemType = ChatMessageEntity.ELEM_TYPE_NOTIFICATION;
        String text = customData;
        if (json != null) {
            text = firstNonEmpty(jsonString(json, "content"), jsonString(json, "text"),
                    jsonString(json, "msg"), customData);
        }
        entity.content = text == null ? "" : text;
    }

    /**
     * Decides whether a body is a live-start push. It checks four alias spellings on payloadType,
     * then on the object's own type-like fields, then recursively on the first nested object.
     */
    private static boolean isLiveStartPayload(String payloadType, @Nullable JsonObject json) {
        if (equalsType(payloadType, "liveStart")
                || equalsType(payloadType, "live_start")
                || equalsType(payloadType, "livePush")
                || equalsType(payloadType, "live_push")) {
            return true;
        }
        if (json == null) {
            return false;
        }
        // Only the first non-empty field is compared. So {"dataType":"text","event":"liveStart"}
        // gives "text" and fails here, and only the room-id check at the end can still accept it.
        String nestedType = firstNonEmpty(jsonString(json, "dataType"), jsonString(json, "biz"),
                jsonString(json, "type"), jsonString(json, "event"), jsonString(json, "eventType"),
                jsonString(json, "pushType"));
        if (equalsType(nestedType, "liveStart")
                || equalsType(nestedType, "live_start")
                || equalsType(nestedType, "livePush")
                || equalsType(nestedType, "live_push")) {
            return true;
        }
        // Recursion goes one nesting level per call and ends when no data, payload, body or
        // message object remains.
        JsonObject nested = nestedPayload(json);
        if (nested != null) {
            String nestedPayloadType = firstNonEmpty(jsonString(nested, "dataType"),
                    jsonString(nested, "biz"), jsonString(nested, "type"), jsonString(nested, "event"),
                    jsonString(nested, "eventType"), jsonString(nested, "pushType"));
            if (isLiveStartPayload(nestedPayloadType, nested)) {
                return true;
            }
        }
        // Last check: a TRTC room id under any of three spellings plus a liveStart marker in
        // event, eventType or pushType.
        String roomId = firstNonEmpty(jsonString(json, "trtcRoomId"),
                jsonString(json, "trtcRoomID"), jsonString(json, "trtcRoomld"));
        return !isEmpty(roomId)
                && (equalsType(jsonString(json, "event"), "liveStart")
                || equalsType(jsonString(json, "eventType"), "liveStart")
                || equalsType(jsonString(json, "pushType"), "liveStart"));
    }

    /**
     * Flattens one nested level for fillLive. Keys already present and non-null on the outer
     * object win, and nested values fill only the missing or JSON-null ones. Example:
     * {"event":"liveStart","title":null,"data":{"roomId":"r1","title":"t"}} merges to roomId "r1"
     * and title "t".
     */
    private static JsonObject livePayload(@Nullable JsonObject json) {
        JsonObject nested = nestedPayload(json);
        if (nested == null) {
            return json;
        }
        // deepCopy leaves the caller's json unchanged, because the merge adds keys.
        JsonObject merged = json.deepCopy();
        for (Map.Entry<String, com.google.gson.JsonElement> entry : nested.entrySet()) {
            if (!merged.has(entry.getKey()) || merged.get(entry.getKey()).isJsonNull()) {
                merged.add(entry.getKey(), entry.getValue());
            }
        }
        return merged;
    }

    /**
     * Returns the first of data, payload, body or message whose value is a JSON object. String or
     * array values under these keys are skipped.
     */
    @Nullable
    private static JsonObject nestedPayload(@Nullable JsonObject json) {
        if (json == null) {
            return null;
        }
        String[] keys = new String[]{"data", "payload", "body", "message"};
        for (String key : keys) {
            com.google.gson.JsonElement element = json.get(key);
            if (element != null && element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Any of biz, dataType, cardType or type equal to liveNotice, matched case-insensitively after
     * trimming.
     */
    private static boolean looksLikeLiveNoticeShare(@Nullable JsonObject json) {
        if (json == null) {
            return false;
        }
        return equalsType(jsonString(json, "biz"), LIVE_NOTICE)
                || equalsType(jsonString(json, "dataType"), LIVE_NOTICE)
                || equalsType(jsonString(json, "cardType"), LIVE_NOTICE)
                || equalsType(jsonString(json, "type"), LIVE_NOTICE);
    }

    /**
     * Notice bodies are excluded first, so a body that has both a live marker and a liveNotice
     * marker stays a notice.
     */
    private static boolean looksLikeLiveShare(@Nullable JsonObject json) {
        if (json == null) {
            return false;
        }
        if (looksLikeLiveNoticeShare(json)) {
            return false;
        }
        // Unlike the notice check, "type" is not looked at here. A body that says "live" only in
        // type reaches fillLive only through the description or payloadType.
        return equalsType(jsonString(json, "biz"), LIVE)
                || equalsType(jsonString(json, "dataType"), LIVE)
                || equalsType(jsonString(json, "cardType"), LIVE);
    }

    /**
     * 构建直播卡片 customData JSON（与 {@link #fillLive} 字段对齐）。
     */
    public static JSONObject buildLivePayload(String roomId, String cover, String title,
                                              String hostName, @Nullable String groupId) throws Exception {
        // Each value is written under several aliases (type/dataType/biz, roomId/liveId,
        // cover/coverURL, and so on), so fillLive and the type-detection helpers find it whichever
        // key they check first. Null inputs are stored as "".
        JSONObject json = new JSONObject();
        json.put("type", LIVE);
        json.put("dataType", LIVE);
        json.put("biz", LIVE);
        json.put("roomId", roomId == null ? "" : roomId);
        json.put("liveId", roomId == null ? "" : roomId);
        json.put("cover", cover == null ? "" : cover);
        json.put("coverURL", cover == null ? "" : cover);
        json.put("title", title == null ? "" : title);
        json.put("liveName", title == null ? "" : title);
        json.put("hostName", hostName == null ? "" : hostName);
        json.put("nickName", hostName == null ? "" : hostName);
        // groupId is written only when non-empty, so fillLive leaves liveGroupId empty in place of
        // reading a blank key.
        if (!isEmpty(groupId)) {
            json.put("groupId", groupId);
        }
        return json;
    }

    /** 构建直播预告卡片 customData JSON（与 {@link #fillLiveNotice} 字段对齐）。 */
    public static JSONObject buildLiveNoticePayload(String reservationId, String hostUserId, String hostName,
                                                    String hostAvatar, String timeText, int reserveCount,
                                                    String content) throws Exception {
        // Mirrors fillLiveNotice's alias lists. The host id is trimmed, and both count keys get
        // the same clamped value, so a negative count is stored as 0.
        JSONObject json = new JSONObject();
        json.put("type", LIVE_NOTICE);
        json.put("dataType", LIVE_NOTICE);
        json.put("biz", LIVE_NOTICE);
        json.put("reservationId", reservationId == null ? "" : reservationId);
        String host = hostUserId == null ? "" : hostUserId.trim();
        json.put("hostUserId", host);
        json.put("anchorId", host);
        json.put("hostName", hostName == null ? "" : hostName);
        json.put("nickName", hostName == null ? "" : hostName);
        json.put("hostAvatar", hostAvatar == null ? "" : hostAvatar);
        json.put("avatar", hostAvatar == null ? "" : hostAvatar);
        json.put("timeText", timeText == null ? "" : timeText);
        json.put("reserveCount", Math.max(0, reserveCount));
        json.put("subscriberCount", Math.max(0, reserveCount));
        json.put("content", content == null ? "" : content);
        json.put("title", content == null ? "" : content);
        return json;
    }

    /** 订单卡片点击跳转：售后单进入退款详情，否则按店铺类型进入订单详情。 */
    public static void openOrder(Context context, @Nullable ChatMessageEntity entity) {
        // An order card without an order number has nowhere to go, so the tap is ignored.
        if (context == null || entity == null || isEmpty(entity.orderNo)) {
            return;
        }
        // For after-sale cards, the number stored in orderNo came from orderNo or afterSaleNo in
        // fillOrder. It is passed on as the afterSaleNo extra.
        if (entity.refundType == REFUND_AFTER_SALE) {
            context.startActivity(new android.content.Intent(context, RefundDetailsActivity.class)
                    .putExtra("afterSaleNo", entity.orderNo));
            return;
        }
        // shopType 1 opens the SyvoRa order screen. Every other value, including the default 0,
        // opens the standard order screen.
        Class<?> target = entity.shopType == 1
                ? SyvoRaViewOrderActivity.class : ViewOrderActivity.class;
        context.startActivity(new android.content.Intent(context, target)
                .putExtra("orderNo", entity.orderNo));
    }

    /**
     * The card's first line prefers the sender-supplied other_title_one text. Otherwise it builds
     * "订单号：" plus the order number, and an unknown number gives just the bare label.
     */
    public static String orderNoLine(@Nullable ChatMessageEntity entity) {
        if (entity == null) {
            return "订单号：";
        }
        if (!isEmpty(entity.orderTitleOne)) {
            return entity.orderTitleOne;
        }
        return "订单号：" + (entity.orderNo == null ? "" : entity.orderNo);
    }

    /**
     * 构建订单卡片 customData。
     */
    public static JSONObject buildOrderPayload(OrderInfoListEntity.OrderInfo order) throws Exception {
        // order must be non-null. Only the first goods item supplies picture, name, gift points
        // and the set-meal flag. With no goods these stay "", 0 and null.
        String goodsPic = "";
        String orderGoodsName = "";
        int giftPoints = 0;
        Boolean isSetMeal = null;
        if (order.getOrderGoodsList() != null && !order.getOrderGoodsList().isEmpty()) {
            OrderInfoListEntity.OrderGoods goods = order.getOrderGoodsList().get(0);
            goodsPic = goods.getGoodsPic() != null ? goods.getGoodsPic() : "";
            orderGoodsName = goods.getGoodsName() != null ? goods.getGoodsName() : "";
            // Gift points are truncated toward zero when stored, so 12.9 is sent as 12.
            giftPoints = goods.getGiftPoints() != null ? (int) goods.getGiftPoints().doubleValue() : 0;
            isSetMeal = goods.getIsSetMeal();
        }
        String orderNo = order.getOrderNo() != null ? order.getOrderNo() : "";
        String orderStatusDesc = order.getOrderStatusDesc() != null ? order.getOrderStatusDesc() : "";
        boolean setMeal = order.getIsSetMeal() != null && order.getIsSetMeal();
        // A non-null goods-level flag overrides the order-level one. Example: order says set meal
        // and goods says false, so the card says false.
        if (isSetMeal != null) {
            setMeal = isSetMeal;
        }
        JSONObject json = new JSONObject();
        json.put("visible", true);
        json.put("actionText", "查看订单");
        // Title, img and price are the keys fillOrder reads first. The orderGoods* and
        // orderPayAmount duplicates cover readers that use those names.
        json.put("title", orderGoodsName);
        json.put("img", goodsPic);
        json.put("cardType", ORDER);
        json.put("refundType", REFUND_NORMAL);
        json.put("price", order.getPayAmount());
        json.put("giftPoints", giftPoints);
        json.put("showCardInfoMsg", 1);
        json.put("other_title_one", "订单号：" + orderNo);
        json.put("orderNo", orderNo);
        json.put("shopType", order.getShopType());
        json.put("isSetMeal", setMeal);
        json.put("orderStatusDesc", orderStatusDesc);
        // A missing order id is sent as the string "0", which parseId later reads as 0.
        json.put("orderId", order.getId() != null ? String.valueOf(order.getId()) : "0");
        json.put("orderGoodsName", orderGoodsName);
        json.put("orderGoodsPic", goodsPic);
        json.put("orderPayAmount", order.getPayAmount());
        // The group-buy team block is added only when the order has team info. fillOrder does not
        // read it.
        if (order.getGroupBuyTeamInfo() != null) {
            JSONObject team = new JSONObject();
            team.put("groupBuyTeamId", order.getGroupBuyTeamInfo().getTeamId());
            team.put("groupSize", order.getGroupBuyTeamInfo().getGroupSize());
            team.put("joinNum", order.getGroupBuyTeamInfo().getJoinNum());
            team.put("groupStatus", order.getGroupBuyTeamInfo().getGroupStatus());
            json.put("groupBuyTeamInfo", team);
        }
        return json;
    }

    /**
     * Accepts both the underscored and camel-case spellings, from payloadType or from the body's
     * own type. The second check catches a type that a description or dataType overrode.
     */
    private static boolean isBigExpression(@Nullable String payloadType, @Nullable JsonObject json) {
        if (equalsType(payloadType, BIG_EXPRESSION) || equalsType(payloadType, "bigExpression")) {
            return true;
        }
        if (json == null) {
            return false;
        }
        String type = jsonString(json, "type");
        return equalsType(type, BIG_EXPRESSION) || equalsType(type, "bigExpression");
    }

    private static void fillNamecard(ChatMessageEntity entity, JsonObject json) {
        entity.elemType = ChatMessageEntity.ELEM_TYPE_NAMECARD;
        entity.namecardUserId = jsonString(json, "userId");
        entity.namecardNickName = jsonString(json, "nickName");
        entity.namecardAvatar = jsonString(json, "avatar");
        entity.namecardFansCount = jsonInt(json, "fansCount", 0);
        entity.namecardFollowed = jsonBoolean(json, "followed", false);
        // photoUrls is taken only when it is an array. Non-string, null and empty elements are
        // skipped. If the key is missing, the entity's existing list is left as it was.
        JsonArray photos = jsonArray(json, "photoUrls");
        if (photos != null) {
            entity.namecardPhotoUrls = new java.util.ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                com.google.gson.JsonElement element = photos.get(i);
                String url = element == null || element.isJsonNull()
                        ? ""
                        : element.isJsonPrimitive() ? element.getAsString() : "";
                if (!isEmpty(url)) {
                    entity.namecardPhotoUrls.add(url);
                }
            }
        }
        // With no nickname the preview reads just "[名片] ".
        entity.content = "[名片] " + entity.namecardNickName;
    }

    private static void fillGoods(ChatMessageEntity entity, JsonObject json) {
        entity.elemType = ChatMessageEntity.ELEM_TYPE_GOODS;
        entity.cardType = GOODS;
        // The id comes from the first of goodsId, id or productId that parses as a whole number,
        // otherwise 0.
        entity.goodsId = parseId(json, "goodsId", "id", "productId");
        entity.goodsName = firstNonEmpty(jsonString(json, "goodsName"), jsonString(json, "title"));
        entity.goodsPic = firstNonEmpty(jsonString(json, "goodsPic"), jsonString(json, "img"));
        // goodsPrice wins whenever the key exists and is non-null, even if its value is not
        // numeric. That case gives 0 and does not fall back to price.
        entity.goodsPrice = hasKey(json, "goodsPrice")
                ? jsonDouble(json, "goodsPrice", 0) : jsonDouble(json, "price", 0);
        entity.giftPoints = jsonInt(json, "giftPoints", 0);
        entity.shopType = jsonInt(json, "shopType", 0);
        entity.isSetMeal = jsonBoolean(json, "isSetMeal", false);
        entity.shopId = jsonString(json, "shopId");
        entity.content = "[商品]";
    }

    private static void fillPost(ChatMessageEntity entity, JsonObject json) {
        entity.elemType = ChatMessageEntity.ELEM_TYPE_POST;
        // Every post card, "post" or "like", is tagged with cardType "like".
        entity.cardType = LIKE;
        entity.postId = parseId(json, "postId", "id");
        entity.postType = jsonInt(json, "postType", 1);
        entity.postTitle = firstNonEmpty(jsonString(json, "title"), jsonString(json, "postTitle"));
        entity.postCover = firstNonEmpty(jsonString(json, "coverImage"), jsonString(json, "cover"),
                jsonString(json, "img"));
        entity.postAuthorName = firstNonEmpty(jsonString(json, "userNickName"),
                jsonString(json, "nickName"), jsonString(json, "authorName"));
        entity.postAuthorAvatar = firstNonEmpty(jsonString(json, "userProfilePhoto"),
                jsonString(json, "avatar"), jsonString(json, "authorAvatar"));
        // Preview text depends only on postType, which defaults to 1, an image post.
        entity.content = postPreview(entity.postType);
    }

    /**
     * postType 2 previews as video. Every other value previews as an image.
     */
    public static String postPreview(int postType) {
        return postType == 2 ? "[视频]" : "[图片]";
    }

    /** 社区帖子消息的会话预览文案；不是帖子消息时返回 null。 */
    @Nullable
    public static String postPreview(@Nullable String type, @Nullable String customData) {
        if (equalsType(type, LIKE) || equalsType(type, POST)) {
            return postPreview(jsonInt(parseObject(customData), "postType", 1));
        }
        JsonObject json = parseObject(customData);
        if (!looksLikeCommunityPost(json)) {
            return null;
        }
        return postPreview(jsonInt(json, "postType", 1));
    }

    /**
     * Needs a non-null postType plus at least one of coverImage, cover, id or postId.
     */
    private static boolean looksLikeCommunityPost(@Nullable JsonObject json) {
        return json != null && hasKey(json, "postType")
                && (hasKey(json, "coverImage") || hasKey(json, "cover")
                || hasKey(json, "id") || hasKey(json, "postId"));
    }

    /** 群聊卡片：群名、头像、分享文案、人数、群主与分享者昵称 */
    private static void fillGroupCard(ChatMessageEntity entity, JsonObject json) {
        entity.elemType = ChatMessageEntity.ELEM_TYPE_GROUP_CARD;
        entity.groupCardId = jsonString(json, "groupId");
        // 优先使用 qrContent，其次 password。
        entity.groupCardShareContent = firstNonEmpty(
                jsonString(json, "qrContent"),
                jsonString(json, "password")
        );
        entity.groupCardName = jsonString(json, "groupName");
        entity.groupCardAvatar = jsonString(json, "avatar");
        entity.groupCardMemberCount = jsonInt(json, "memberCount", 0);
        // The owner name comes only from ownerNameCard. The sharer name takes the first non-empty
        // of three alternative keys.
        entity.groupCardOwnerName = jsonString(json, "ownerNameCard");
        // 分享者昵称兼容不同字段，群主昵称使用 ownerNameCard。
        entity.groupCardSharerName = firstNonEmpty(
                jsonString(json, "sharerName"),
                jsonString(json, "shareUserName"),
                jsonString(json, "operatorName")
        );
        // With no group name the preview reads just "[群聊] ".
        entity.content = "[群聊] " + entity.groupCardName;
    }

    private static void fillLive(ChatMessageEntity entity, JsonObject json) {
        entity.elemType = ChatMessageEntity.ELEM_TYPE_LIVE;
        entity.cardType = LIVE;
        // The room id is the first non-empty of six aliases, ids and TRTC room keys in the listed
        // spellings. buildLivePayload writes roomId and liveId, so its cards resolve at the first
        // key.
        entity.liveRoomId = firstNonEmpty(jsonString(json, "roomId"), jsonString(json, "liveId"),
                jsonString(json, "liveID"), jsonString(json, "trtcRoomId"),
                jsonString(json, "trtcRoomID"), jsonString(json, "trtcRoomld"));
        entity.liveGroupId = firstNonEmpty(jsonString(json, "groupId"), jsonString(json, "chatGroupId"));
        entity.liveCover = firstNonEmpty(jsonString(json, "cover"), jsonString(json, "coverURL"),
                jsonString(json, "coverUrl"), jsonString(json, "img"));
        entity.liveTitle = firstNonEmpty(jsonString(json, "title"), jsonString(json, "liveName"), jsonString(json, "roomName"));
        entity.liveHostName = firstNonEmpty(jsonString(json, "hostName"), jsonString(json, "nickName"),
                jsonString(json, "anchorName"));
        // The co-guest invite flag is true if any of its three spellings is true. Missing or
        // non-boolean values count as false.
        entity.liveInviteCoGuest = jsonBoolean(json, "inviteCoGuest", false)
                || jsonBoolean(json, "invite_co_guest", false)
                || jsonBoolean(json, "coGuestInvite", false);
        entity.content = "[直播]";
    }

    private static void fillLiveNotice(@NonNull ChatMessageEntity entity, @NonNull JsonObject json) {
        entity.elemType = ChatMessageEntity.ELEM_TYPE_LIVE_NOTICE;
        entity.cardType = LIVE_NOTICE;
        entity.liveNoticeReservationId = firstNonEmpty(
                jsonString(json, "reservationId"), jsonString(json, "id"));
        entity.liveNoticeHostUserId = firstNonEmpty(
                jsonString(json, "hostUserId"), jsonString(json, "anchorId"),
                jsonString(json, "userId"));
        entity.liveHostName = firstNonEmpty(
                jsonString(json, "hostName"), jsonString(json, "nickName"),
                jsonString(json, "anchorName"));
        entity.liveNoticeHostAvatar = firstNonEmpty(
                jsonString(json, "hostAvatar"), jsonString(json, "avatar"),
                jsonString(json, "faceUrl"));
        entity.liveNoticeTimeText = firstNonEmpty(
                jsonString(json, "timeText"), jsonString(json, "reservationTime"),
                jsonString(json, "startTimeText"));
        entity.liveTitle = firstNonEmpty(
                jsonString(json, "title"), jsonString(json, "content"),
                jsonString(json, "reservationContent"));
        // reserveCount wins when present and parseable. Otherwise subscriberCount is used, then 0.
        entity.liveNoticeReserveCount = jsonInt(json, "reserveCount",
                jsonInt(json, "subscriberCount", 0));
        entity.content = "[直播预告]";
    }

    private static void fillOrder(ChatMessageEntity entity, JsonObject json) {
        entity.elemType = ChatMessageEntity.ELEM_TYPE_ORDER;
        entity.cardType = ORDER;
        // Order id from orderId or id. A string "0" or a missing id both give 0.
        entity.orderId = parseId(json, "orderId", "id");
        entity.orderNo = firstNonEmpty(jsonString(json, "orderNo"), jsonString(json, "afterSaleNo"));
        entity.orderStatusDesc = jsonString(json, "orderStatusDesc");
        entity.orderGoodsName = firstNonEmpty(jsonString(json, "title"),
                jsonString(json, "orderGoodsName"), jsonString(json, "goodsName"));
        entity.orderGoodsPic = firstNonEmpty(jsonString(json, "img"),
                jsonString(json, "orderGoodsPic"), jsonString(json, "goodsPic"));
        // Amount priority is price, then orderPayAmount, then payAmount. The first key that exists
        // decides, even if its value is not numeric and gives 0.
        entity.orderPayAmount = hasKey(json, "price")
                ? jsonDouble(json, "price", 0) : hasKey(json, "orderPayAmount")
                ? jsonDouble(json, "orderPayAmount", 0) : jsonDouble(json, "payAmount", 0);
        entity.giftPoints = jsonInt(json, "giftPoints", 0);
        entity.shopType = jsonInt(json, "shopType", 0);
        entity.isSetMeal = jsonBoolean(json, "isSetMeal", false);
        // A missing refundType counts as a normal order, so openOrder only goes to refund details
        // for an explicit 2.
        entity.refundType = jsonInt(json, "refundType", REFUND_NORMAL);
        entity.orderTitleOne = jsonString(json, "other_title_one");
        entity.content = "[订单]";
    }

    /**
     * The actual value is trimmed and compared case-insensitively, so " GOODS " matches "goods".
     * Null or empty never matches.
     */
    private static boolean equalsType(@Nullable String actual, @NonNull String expected) {
        return !isEmpty(actual) && expected.equalsIgnoreCase(actual.trim());
    }

    /**
     * Whitespace-only strings are not empty here. Callers that need trimming do it themselves.
     */
    private static boolean isEmpty(@Nullable String value) {
        return value == null || value.length() == 0;
    }

    /**
     * A key holding JSON null counts as absent, so every reader below gives its default for it.
     */
    private static boolean hasKey(@Nullable JsonObject json, @NonNull String key) {
        if (json == null || isEmpty(key) || !json.has(key)) {
            return false;
        }
        com.google.gson.JsonElement element = json.get(key);
        return element != null && !element.isJsonNull();
    }

    @Nullable
    private static JsonObject parseObject(@Nullable String text) {
        if (isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        if (!value.startsWith("{")) {
            return null;
        }
        try {
            return GSON.fromJson(value, JsonObject.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Numbers and booleans come back as their string form. Objects, arrays and the literal string
     * "null" all become "", so callers can treat "" as "missing".
     */
    private static String jsonString(@Nullable JsonObject json, @NonNull String key) {
        if (!hasKey(json, key)) {
            return "";
        }
        com.google.gson.JsonElement element = json.get(key);
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return "";
        }
        String value = element.getAsString();
        return "null".equals(value) ? "" : value;
    }

    /**
     * Gson also converts numeric strings such as "12". Values it cannot convert give defValue.
     */
    private static int jsonInt(@Nullable JsonObject json, @NonNull String key, int defValue) {
        if (!hasKey(json, key)) {
            return defValue;
        }
        com.google.gson.JsonElement element = json.get(key);
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return defValue;
        }
        try {
            return element.getAsInt();
        } catch (Exception ignored) {
            return defValue;
        }
    }

    private static double jsonDouble(@Nullable JsonObject json, @NonNull String key, double defValue) {
        if (!hasKey(json, key)) {
            return defValue;
        }
        com.google.gson.JsonElement element = json.get(key);
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return defValue;
        }
        try {
            return element.getAsDouble();
        } catch (Exception ignored) {
            return defValue;
        }
    }

    private static boolean jsonBoolean(@Nullable JsonObject json, @NonNull String key,
                                       boolean defValue) {
        if (!hasKey(json, key)) {
            return defValue;
        }
        com.google.gson.JsonElement element = json.get(key);
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return defValue;
        }
        try {
            return element.getAsBoolean();
        } catch (Exception ignored) {
            return defValue;
        }
    }

    @Nullable
    private static JsonArray jsonArray(@Nullable JsonObject json, @NonNull String key) {
        if (!hasKey(json, key)) {
            return null;
        }
        com.google.gson.JsonElement element = json.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    /**
     * Returns the first value that is neither null, empty nor the literal "null". If none
     * qualifies, or the array itself is null, it returns "".
     */
    private static String firstNonEmpty(@Nullable String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!isEmpty(value) && !"null".equals(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Tries each key in order. A JSON number is returned as a long, and a string is trimmed and
     * parsed. Values that are blank, "null", non-numeric or unreadable as a string move on to the
     * next key. Example: {"goodsId":"abc","id":" 42 "} gives 42. If no key works, the result is 0.
     */
    public static long parseId(@Nullable JsonObject json, @Nullable String... keys) {
        if (json == null || keys == null) {
            return 0L;
        }
        for (String key : keys) {
            if (isEmpty(key) || !hasKey(json, key)) {
                continue;
            }
            com.google.gson.JsonElement element = json.get(key);
            if (element == null || element.isJsonNull()) {
                continue;
            }
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
                return element.getAsLong();
            }
            String value;
            try {
                value = element.getAsString().trim();
            } catch (Exception ignored) {
                continue;
            }
            if (value.isEmpty() || "null".equals(value)) {
                continue;
            }
            try {
                return Long.parseLong(value);
            } catch (Exception ignored) {
                continue;
            }
        }
        return 0L;
    }

    /**
     * One shared Gson instance for parseObject. As a static final field it is set during class
     * initialization, before any static method here can run.
     */
    private static final Gson GSON = new Gson();
}
