/*
 * Turns a raw group custom message, either a plain-text notice or a JSON object, into a Result
 * holding a canonical action, a Chinese notice line, the operator id, the target ids and a mute
 * duration. parseResult first drops passive outer actions and call payloads, and accepts short
 * recognised notice text as it is. Otherwise it parses JSON with Gson, picks a nested payload
 * object, resolves a raw action from several candidate keys and maps it to one canonical name, and
 * format then builds the sentence. Names pass through displayWho, which turns the current user
 * into "你" and system accounts into "群管理", so the text depends on ImIdentity and ImSystemAccount.
 * Any exception during parsing yields null.
 */
package com.renvodex.mi.im;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Parses raw group custom message JSON into Chinese notice text and a structured result.
 */
public final class GroupCustomMessageParser {

    /**
     * One instance is reused for every parse, including JSON found nested inside string fields.
     */
    private static final Gson GSON = new Gson();

    /**
     * Only static helpers live here, so no instances are made.
     */
    private GroupCustomMessageParser() {
    }

    /**
     * Immutable outcome of a parse. action is a name produced by canonicalAction, or "notice" for
     * plain-text notices; no refresh predicate matches "notice".
     */
    public static final class Result {
        private final String action;
        private final String text;
        private final String operatorId;
        private final List<String> targetIds;
        /**
         * -1 when the payload has no usable seconds field and 0 for an unmute without one;
         * otherwise the payload value as given.
         */
        private final long seconds;

        private Result(String action, String text, String operatorId, List<String> targetIds, long seconds) {
            this.action = action;
            this.text = text;
            this.operatorId = operatorId;
            // Copies the list and then wraps it, so later changes to the caller's list don't reach
            // this Result and callers can't modify it.
            this.targetIds = Collections.unmodifiableList(new ArrayList<>(targetIds));
            this.seconds = seconds;
        }

        public String getAction() {
            return action;
        }

        public String getText() {
            return text;
        }

        public long getSeconds() {
            return seconds;
        }

        /**
         * Dismiss removes everyone, so it answers true even for a blank id. Quit removes only the
         * operator who left, and kick removes only the listed targets. Every other action gives
         * false, including notice results, whose operatorId is "" and whose target list is empty.
         */
        public boolean removesUser(String userId) {
            if ("dismiss".equals(action)) {
                return true;
            }
            if (isEmpty(userId)) {
                return false;
            }
            if ("quit".equals(action)) {
                return userId.equals(operatorId);
            }
            return "kick".equals(action) && targetIds.contains(userId);
        }

        /**
         * Actions that change membership, roles, mute state or nicknames ask for a member reload;
         * dismiss, update_group_info and notice results do not.
         */
        public boolean shouldRefreshMembers() {
            return "create".equals(action)
                    || "invite".equals(action)
                    || "join".equals(action)
                    || "kick".equals(action)
                    || "quit".equals(action)
                    || "transfer".equals(action)
                    || "add_admin".equals(action)
                    || "remove_admin".equals(action)
                    || "mute".equals(action)
                    || "update_nickname".equals(action);
        }

        /**
         * Only actions that change ownership, admin roles or muting. mute also stands for unmute,
         * since canonicalAction folds both into mute.
         */
        public boolean shouldRefreshPermissions() {
            return "create".equals(action)
                    || "transfer".equals(action)
                    || "add_admin".equals(action)
                    || "remove_admin".equals(action)
                    || "mute".equals(action);
        }

        /**
         * The group name or owner may have changed; create is included so that a new group's info
         * gets fetched.
         */
        public boolean shouldRefreshGroupInfo() {
            return "create".equals(action)
                    || "update_group_info".equals(action)
                    || "transfer".equals(action);
        }

        /**
         * Unlike removesUser, this ignores the action, so it is true for any action whose payload
         * listed the user, such as an invitee or a new owner.
         */
        public boolean targetsUser(String userId) {
            return !isEmpty(userId) && targetIds.contains(userId);
        }
    }

    /**
     * Text-only view of parseResult with no outer action; null whenever parseResult gives null.
     */
    public static String parse(String rawGroupMsg) {
        Result result = parseResult(rawGroupMsg);
        return result != null ? result.getText() : null;
    }

    /**
     * With no outer action, the passive filter never applies and outerAction is never used as a
     * fallback action.
     */
    public static Result parseResult(String rawGroupMsg) {
        return parseResult(rawGroupMsg, null);
    }

    public static Result parseResult(String rawGroupMsg, String outerAction) {
        try {
            // An outer action of call, like or post means the message is no group event, so
            // nothing is shown. Case and surrounding spaces are ignored.
            if (outerAction != null) {
                String passive = outerAction.trim();
                if ("call".equalsIgnoreCase(passive)
                        || "like".equalsIgnoreCase(passive)
                        || "post".equalsIgnoreCase(passive)) {
                    return null;
                }
            }
            // Plain text is checked before JSON. looksLikeGroupNotice rejects anything starting
            // with { or [, so a JSON body always falls through to the parse below.
            if (looksLikeGroupNotice(rawGroupMsg)) {
                return noticeResult(rawGroupMsg.trim());
            }
            JsonObject root = parseObject(rawGroupMsg);
            if (root == null) {
                return null;
            }
            // Call payloads are rejected at both levels, because the biz or type marker may sit on
            // the root or on the chosen payload.
            if (isCallBiz(root)) {
                return null;
            }
            JsonObject payload = resolvePayload(root);
            if (isCallBiz(payload)) {
                return null;
            }
            // The raw spelling is kept next to the canonical name because format needs it to tell
            // unmute from mute.
            String rawAction = resolveRawAction(payload, root, outerAction);
            String action = canonicalAction(rawAction);
            // With no known action, a notice sentence carried inside the JSON is still shown as a
            // notice result, with the payload checked before the root; otherwise the message is
            // ignored.
            if (isEmpty(action)) {
                String noticeFromJson = extractNoticeText(payload, root);
                if (looksLikeGroupNotice(noticeFromJson)) {
                    return noticeResult(noticeFromJson);
                }
                return null;
            }
            return format(action, rawAction, payload);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static Result noticeResult(String text) {
        // The text is kept as given, with an empty operator, no targets and -1 seconds, so no
        // refresh predicate or removesUser check fires for a notice.
        return new Result("notice", text, "", Collections.<String>emptyList(), -1L);
    }

    /**
     * Returns null for blank input, for text that doesn't start with { after trimming, and for
     * malformed JSON, so callers only need a null check.
     */
    private static JsonObject parseObject(String rawGroupMsg) {
        if (isEmpty(rawGroupMsg)) {
            return null;
        }
        String raw = rawGroupMsg.trim();
        if (!raw.startsWith("{")) {
            return null;
        }
        try {
            return GSON.fromJson(raw, JsonObject.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Picks the first nested object under data, content, payload, body, extra or msgContent; a
     * string holding JSON counts too. If that object names an action itself it is used as is. If
     * only the root does, the root's action, operator, inviter and group-name fields are added to
     * a copy of the payload where missing, leaving root and payload unchanged. Example:
     * {"action":"kick","data":{"targets":["u1"]}} gives {"targets":["u1"],"action":"kick"}. With
     * no nested object, the root itself is the payload.
     */
    private static JsonObject resolvePayload(JsonObject root) {
        JsonObject payload = firstObject(root, "data", "content", "payload", "body", "extra", "msgContent");
        if (payload == null) {
            return root;
        }
        if (hasActionHint(payload)) {
            return payload;
        }
        if (hasActionHint(root)) {
            JsonObject merged = payload.deepCopy();
            copyMissing(root, merged,
                    "action", "type", "event", "cmd", "op", "opType",
                    "businessID", "businessId",
                    "operatorId", "operatorName",
                    "inviterId", "inviterName",
                    "groupName");
            return merged;
        }
        return payload;
    }

    /**
     * Fills only keys that are absent or JSON null in the target. An existing value is kept, even
     * an empty string.
     */
    private static void copyMissing(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (to.has(key) && !to.get(key).isJsonNull()) {
                continue;
            }
            JsonElement el = from.get(key);
            if (el != null && !el.isJsonNull()) {
                to.add(key, el);
            }
        }
    }

    /**
     * True when an action-like key maps to a canonical action, when opType is one of the numeric
     * codes, or when an invitees array is present. value takes the first non-blank key before
     * mapping, so an unrecognised action string hides a recognised type listed after it.
     */
    private static boolean hasActionHint(JsonObject o) {
        return !isEmpty(canonicalAction(value(o, "action", "event", "cmd", "op", "type",
                "businessID", "businessId")))
                || !isEmpty(mapOpType(value(o, "opType")))
                || array(o, "invitees") != null;
    }

    /**
     * Only the first non-blank of biz, dataType, type and cardType is compared. A call marker in a
     * later key is not seen when an earlier key holds another value.
     */
    private static boolean isCallBiz(JsonObject o) {
        if (o == null) {
            return false;
        }
        String biz = firstNonEmpty(
                value(o, "biz"),
                value(o, "dataType"),
                value(o, "type"),
                value(o, "cardType"));
        return biz != null && "call".equalsIgnoreCase(biz.trim());
    }

    /**
     * Key order sets the priority. A string value is parsed as JSON and used if it is an object;
     * arrays, numbers and non-JSON strings are skipped, and the next key is tried.
     */
    private static JsonObject firstObject(JsonObject o, String... keys) {
        for (String key : keys) {
            JsonElement el = o.get(key);
            if (el == null || el.isJsonNull()) {
                continue;
            }
            if (el.isJsonObject()) {
                return el.getAsJsonObject();
            }
            if (el.isJsonPrimitive()) {
                JsonObject nested = parseObject(el.getAsString());
                if (nested != null) {
                    return nested;
                }
            }
        }
        return null;
    }

    /**
     * Sources are tried in a fixed order: payload action, event, cmd or op; then the numeric
     * opType; then businessID from the root before the payload; then payload type; then the outer
     * action. Finally an invitees array implies invite. A candidate is returned in its raw
     * spelling only if canonicalAction recognises it, except opType, which returns the mapped
     * name; "" means no action.
     */
    private static String resolveRawAction(JsonObject payload, JsonObject root, String outerAction) {
        String raw = value(payload, "action", "event", "cmd", "op");
        if (!isEmpty(canonicalAction(raw))) {
            return raw;
        }
        String opType = mapOpType(value(payload, "opType"));
        if (!isEmpty(opType)) {
            return opType;
        }
        String businessId = firstNonEmpty(value(root, "businessID", "businessId"),
                value(payload, "businessID", "businessId"));
        if (!isEmpty(canonicalAction(businessId))) {
            return businessId;
        }
        String type = value(payload, "type");
        if (!isEmpty(canonicalAction(type))) {
            return type;
        }
        if (!isEmpty(canonicalAction(outerAction))) {
            return outerAction;
        }
        if (array(payload, "invitees") != null) {
            return "invite";
        }
        return "";
    }

    /**
     * Matches the codes "1" to "7" after trimming; a JSON number 4 arrives as "4" through value
     * and gives kick. Any other code, such as 0 or 8, gives "", which callers treat as absent.
     */
    private static String mapOpType(String opType) {
        if (isEmpty(opType)) {
            return "";
        }
        switch (opType.trim()) {
            case "1":
                return "join";
            case "2":
                return "invite";
            case "3":
                return "quit";
            case "4":
                return "kick";
            case "5":
                return "add_admin";
            case "6":
                return "remove_admin";
            case "7":
                return "update_group_info";
            default:
                return "";
        }
    }

    /**
     * Lower-cases and trims the value, strips one leading group_ prefix, then folds synonyms onto
     * one name. Example: "Group_Kick_Member" becomes "kick_member" and then "kick". unmute also
     * folds into mute, so only rawAction and seconds can tell them apart later. Unknown values
     * give "", which every caller reads as no action.
     */
    private static String canonicalAction(String raw) {
        if (isEmpty(raw)) {
            return "";
        }
        String value = normalize(raw);
        if (value.startsWith("group_")) {
            value = value.substring("group_".length());
        }
        switch (value) {
            case "create":
            case "create_group":
                return "create";
            case "invite":
            case "invite_member":
            case "member_invite":
            case "add_member":
                return "invite";
            case "join":
            case "group_join":
            case "member_join":
                return "join";
            case "kick":
            case "kick_member":
            case "remove_member":
            case "remove":
            case "kicked":
                return "kick";
            case "quit":
            case "leave":
            case "member_quit":
                return "quit";
            case "transfer":
            case "transfer_owner":
            case "change_owner":
                return "transfer";
            case "add_admin":
            case "set_admin":
            case "grant_admin":
                return "add_admin";
            case "remove_admin":
            case "cancel_admin":
            case "revoke_admin":
                return "remove_admin";
            case "mute":
                return "mute";
            case "unmute":
                return "mute";
            case "pin":
            case "pin_message":
                return "pin";
            case "unpin":
            case "unpin_message":
            case "cancel_pin":
                return "unpin";
            case "dismiss":
            case "dissolve":
            case "destroy":
                return "dismiss";
            case "update_group_info":
            case "info_change":
            case "group_info_change":
            case "update":
                return "update_group_info";
            case "update_nickname":
                return "update_nickname";
            default:
                return "";
        }
    }

    /**
     * Collects the target ids, the operator and the display strings first, then builds the
     * sentence for the action.
     */
    private static Result format(String action, String rawAction, JsonObject payload) {
        List<String> targets = targetIds(payload, action);
        String operator = resolveOperatorId(payload, action, targets);
        // The name falls back from operatorName to inviterName, then to the operator id, and
        // finally to "成员"; displayWho may then turn it into "你" or "群管理".
        String who = displayWho(operator, firstNonEmpty(value(payload, "operatorName", "inviterName"), operator, "成员"));
        String targetsText = targetNames(payload, action);
        // Without a seconds field, an unmute (raw action unmute or group_unmute) counts as 0 and
        // anything else as -1. The mute branch reads 0 as lifting the mute, so a mute payload with
        // seconds 0 also gets the unmute wording.
        long seconds = number(payload, "seconds", "unmute".equals(normalize(rawAction)) || "group_unmute".equals(normalize(rawAction)) ? 0L : -1L);
        String text;
        switch (action) {
            case "create":
                String g = value(payload, "groupName");
                text = isEmpty(g) ? who + "创建了群聊" : who + "创建了群聊“" + g + "”";
                break;
            case "invite":
                text = formatInviteJoinText(operator, who, targetsText, true);
                break;
            case "join":
                text = formatInviteJoinText(operator, who, targetsText, false);
                break;
            case "quit":
                text = who + "退出了群聊";
                break;
            case "kick":
                // When the operator is a system account or resolves to "群管理", the removal is
                // worded as the targets leaving, e.g. "你退出了群聊" when the current user is the only
                // target. A human operator gets the removed wording instead.
                if (ImSystemAccount.isSystemUserId(operator) || "群管理".equals(who)) {
                    text = "你".equals(targetsText) ? "你退出了群聊" : targetsText + "退出了群聊";
                } else {
                    text = targetsText + "被移出群聊";
                }
                break;
            case "transfer":
                text = targetsText + "成为新群主";
                break;
            case "add_admin":
                text = targetsText + "被设为管理员";
                break;
            case "remove_admin":
                text = targetsText + "被取消管理员";
                break;
            case "mute":
                text = targetsText + (seconds == 0 ? "被取消禁言" : "被禁言");
                break;
            case "update_group_info":
                String name = value(payload, "groupName");
                text = isEmpty(name) ? who + "修改了群信息" : who + "将群名称修改为“" + name + "”";
                break;
            case "update_nickname":
                String nick = firstNonEmpty(value(payload, "nickname", "nickName"), "未设置");
                text = who + "将群昵称修改为“" + nick + "”";
                break;
            case "dismiss":
                text = "群聊已解散";
                break;
            default:
                return null;
        }
        return new Result(action, text, operator, targets, seconds);
    }

    /**
     * The checks run in order. Self joining self reads as joining through the group code. A human
     * inviter other than the admin label is credited with the invite. A current-user invitee with
     * no human inviter also reads as a code join. Otherwise the invite form still names who, while
     * a join names only the invitees. Example: who "成员", targets "A、B" and inviteApi false give
     * "A、B加入了群聊".
     */
    private static String formatInviteJoinText(String operatorId, String who, String inviteeText, boolean inviteApi) {
        if (isEmpty(inviteeText)) {
            inviteeText = "成员";
        }
        if ("你".equals(who) && "你".equals(inviteeText)) {
            return "你通过群聊码加入了群聊";
        }
        if (isHumanActor(operatorId, who) && !"群管理".equals(who)) {
            return who + "邀请" + inviteeText + "加入了群聊";
        }
        if ("你".equals(inviteeText)) {
            return "你通过群聊码加入了群聊";
        }
        if (inviteApi) {
            return who + "邀请" + inviteeText + "加入了群聊";
        }
        return inviteeText + "加入了群聊";
    }

    /**
     * The current user counts as human before any other check, even with a system id. Blank,
     * generic-member and admin labels never count as human; after that, the id and the name are
     * checked against ImSystemAccount's system and placeholder rules.
     */
    private static boolean isHumanActor(String operatorId, String who) {
        if ("你".equals(who)) {
            return true;
        }
        if (isEmpty(who) || "成员".equals(who) || "群管理".equals(who)) {
            return false;
        }
        if (ImSystemAccount.isSystemUserId(operatorId)) {
            return false;
        }
        if (ImSystemAccount.isSystemDisplayName(who)) {
            return false;
        }
        return !ImSystemAccount.isPlaceholderDisplayName(who);
    }

    /**
     * invite and join read invitees and other actions read targets, falling back to users and then
     * members; only the first array found is used. Entries may be id strings or objects with
     * userId, and blanks and nulls are skipped. One single id is then appended unless already
     * listed: newOwnerId or targetId for transfer, otherwise targetId or userId. A payload that
     * has both does not list that id twice.
     */
    private static List<String> targetIds(JsonObject payload, String action) {
        List<String> result = new ArrayList<>();
        String listKey = "invite".equals(action) || "join".equals(action) ? "invitees" : "targets";
        JsonArray array = array(payload, listKey);
        if (array == null) {
            array = array(payload, "users");
        }
        if (array == null) {
            array = array(payload, "members");
        }
        if (array != null) {
            for (JsonElement el : array) {
                if (el == null || el.isJsonNull()) {
                    continue;
                }
                if (el.isJsonObject()) {
                    String id = value(el.getAsJsonObject(), "userId");
                    if (!isEmpty(id)) {
                        result.add(id);
                    }
                } else if (el.isJsonPrimitive()) {
                    String id = el.getAsString();
                    if (!isEmpty(id)) {
                        result.add(id);
                    }
                }
            }
        }
        String single = "transfer".equals(action)
                ? value(payload, "newOwnerId", "targetId")
                : value(payload, "targetId", "userId");
        if (!isEmpty(single) && !result.contains(single)) {
            result.add(single);
        }
        return result;
    }

    /**
     * Uses the same array choice as targetIds, but shows at most the first three entries, joined
     * by "、". It appends " 等人" when the array is longer, so four entries give three labels plus "
     * 等人". A skipped null entry still uses up one of the three places. String entries get an empty
     * id and so never become "你"; object entries pass their userId.
     */
    private static String targetNames(JsonObject payload, String action) {
        JsonArray array = array(payload, "invite".equals(action) || "join".equals(action) ? "invitees" : "targets");
        if (array == null) {
            array = array(payload, "users");
        }
        if (array == null) {
            array = array(payload, "members");
        }
        StringBuilder builder = new StringBuilder();
        if (array != null) {
            for (int i = 0; i < array.size() && i < 3; i++) {
                JsonElement el = array.get(i);
                if (el == null || el.isJsonNull()) {
                    continue;
                }
                String label;
                if (el.isJsonPrimitive()) {
                    label = displayWho("", firstNonEmpty(el.getAsString(), "成员"));
                } else if (el.isJsonObject()) {
                    JsonObject item = el.getAsJsonObject();
                    String userId = value(item, "userId");
                    String rawName = firstNonEmpty(
                            value(item, "nickName", "nickname", "userName", "userId"),
                            "成员");
                    label = displayWho(userId, rawName);
                } else {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('、');
                }
                builder.append(label);
            }
            if (array.size() > 3) {
                builder.append(" 等人");
            }
        }
        // Only when the array gave no label are single fields used. transfer prefers the new
        // owner's name and id, and the last fallback is "成员".
        if (builder.length() > 0) {
            return builder.toString();
        }
        String fallbackId = "transfer".equals(action)
                ? value(payload, "newOwnerId", "targetId")
                : value(payload, "targetId", "userId");
        String fallbackName = "transfer".equals(action)
                ? value(payload, "newOwnerName", "targetName", "newOwnerId")
                : value(payload, "targetName", "nickName", "nickname", "targetId", "userId");
        return displayWho(fallbackId, firstNonEmpty(fallbackName, "成员"));
    }

    /**
     * The current user wins first and becomes "你". A name starting with "用户" loses that prefix.
     * For a system account id, a name that is blank, a system or placeholder name, equal to the
     * id, or "成员" becomes "群管理", and any other name is kept. For other ids, only a system display
     * name becomes "群管理", and a blank name falls back to "成员".
     */
    private static String displayWho(String userId, String rawName) {
        if (isCurrentUser(userId)) {
            return "你";
        }
        String name = stripUserPrefix(rawName);
        if (ImSystemAccount.isSystemUserId(userId)) {
            if (isEmpty(name)
                    || ImSystemAccount.isSystemDisplayName(name)
                    || ImSystemAccount.isPlaceholderDisplayName(name)
                    || userId.equals(name)
                    || "成员".equals(name)) {
                return "群管理";
            }
            return name;
        }
        if (ImSystemAccount.isSystemDisplayName(name)) {
            return "群管理";
        }
        return firstNonEmpty(name, "成员");
    }

    /**
     * Any Throwable from ImIdentity.isSelf, errors included, is treated as not the current user,
     * so formatting still completes.
     */
    private static boolean isCurrentUser(String userId) {
        if (isEmpty(userId)) {
            return false;
        }
        try {
            return ImIdentity.isSelf(userId);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Drops a leading "用户" only when something other than blank or "成员" follows: "用户 Alice"
     * becomes "Alice", while "用户" and "用户成员" stay as they are. The result is always trimmed, and
     * "" for blank input.
     */
    private static String stripUserPrefix(String name) {
        if (isEmpty(name)) {
            return "";
        }
        String trimmed = name.trim();
        if (trimmed.startsWith("用户") && trimmed.length() > 2) {
            String rest = trimmed.substring(2).trim();
            if (!isEmpty(rest) && !"成员".equals(rest)) {
                return rest;
            }
        }
        return trimmed;
    }

    /**
     * Length is checked before trimming, so padding counts toward the 120-character limit. Text
     * starting with { or [ never counts, and invite-share content is excluded before the fixed
     * notice phrases and the single-line join check are tried.
     */
    public static boolean looksLikeGroupNotice(String raw) {
        if (isEmpty(raw) || raw.length() > 120) {
            return false;
        }
        String text = raw.trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            return false;
        }
        if (looksLikeGroupInviteShare(text)) {
            return false;
        }
        return text.contains("加入了群聊")
                || text.contains("退出了群聊")
                || text.contains("踢出群聊")
                || text.contains("移出群聊")
                || text.contains("群聊已解散")
                || text.contains("创建了群聊")
                || text.contains("成为新群主")
                || text.contains("被设为管理员")
                || text.contains("被设置为管理员")
                || text.contains("被取消管理员")
                || text.contains("被禁言")
                || text.contains("被取消禁言")
                || text.contains("修改了群")
                || text.contains("修改群名")
                || text.contains("将群名称修改")
                || text.contains("置顶了一条消息")
                || text.contains("取消置顶")
                || text.contains("通过群聊码加入")
                || text.contains("将群昵称修改")
                || text.contains("退出群聊")
                || isPlainJoinNotice(text);
    }

    /** 群邀请转发、链接卡片等分享内容，不是本地系统通知。 */
    public static boolean looksLikeGroupInviteShare(String raw) {
        // Matches share wording, including group code and link words, an invitation addressed to
        // the reader, and the ¥PG or ￥PG markers. It also matches two share URI prefixes, compared
        // case-insensitively, and any multi-line text that mentions 加入群聊.
        if (isEmpty(raw)) {
            return false;
        }
        if (raw.contains("群口令")
                || raw.contains("群链接")
                || raw.contains("邀请你加入群聊")
                || raw.contains("邀请你加入")
                || raw.contains("¥PG")
                || raw.contains("￥PG")
                || raw.contains("¥PG")) {
            return true;
        }
        String lower = raw.toLowerCase(Locale.ROOT);
        if (lower.contains("pgim://group/share") || lower.contains("renvodex://group/")) {
            return true;
        }
        return raw.indexOf('\n') >= 0 && raw.contains("加入群聊");
    }

    /**
     * Catches join sentences the phrase list misses, such as one ending in 加入群聊. Text addressed to
     * the reader with 邀请你, or text spanning several lines, is left out.
     */
    private static boolean isPlainJoinNotice(String text) {
        if (!text.contains("加入群聊")) {
            return false;
        }
        if (text.contains("邀请你")) {
            return false;
        }
        if (text.contains("\n")) {
            return false;
        }
        return text.endsWith("加入群聊") || text.endsWith("加入了群聊");
    }

    /**
     * For invite and join, the operator must not be one of the targets, so a joining user's own id
     * is not credited as the inviter. A non-system inviterId or operatorId comes first, then
     * either one even if it is a system id, and otherwise "". Other actions take the first
     * non-system id among operatorId, inviterId and userId, then fall back to the first non-blank
     * one.
     */
    private static String resolveOperatorId(JsonObject payload, String action, List<String> targets) {
        String operatorId = value(payload, "operatorId");
        String inviterId = value(payload, "inviterId");
        String userId = value(payload, "userId");
        if ("invite".equals(action) || "join".equals(action)) {
            String human = firstNonTargetHumanId(targets, inviterId, operatorId);
            if (!isEmpty(human)) {
                return human;
            }
            if (!isEmpty(inviterId) && !isTargetId(targets, inviterId)) {
                return inviterId;
            }
            if (!isEmpty(operatorId) && !isTargetId(targets, operatorId)) {
                return operatorId;
            }
            return "";
        }
        String human = firstHumanId(operatorId, inviterId, userId);
        if (!isEmpty(human)) {
            return human;
        }
        return firstNonEmpty(operatorId, inviterId, userId);
    }

    /**
     * Exact string match; a blank id, or a null or empty list, never matches.
     */
    private static boolean isTargetId(List<String> targets, String userId) {
        if (isEmpty(userId) || targets == null || targets.isEmpty()) {
            return false;
        }
        for (String id : targets) {
            if (userId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first id, in argument order, that is non-blank, not a system account and not a
     * target; "" when none qualifies.
     */
    private static String firstNonTargetHumanId(List<String> targets, String... ids) {
        if (ids == null) {
            return "";
        }
        for (String id : ids) {
            if (!isEmpty(id)
                    && !ImSystemAccount.isSystemUserId(id)
                    && !isTargetId(targets, id)) {
                return id;
            }
        }
        return "";
    }

    /**
     * Like firstNonTargetHumanId but without the target check, so an operator may also be a
     * target.
     */
    private static String firstHumanId(String... ids) {
        if (ids == null) {
            return "";
        }
        for (String id : ids) {
            if (!isEmpty(id) && !ImSystemAccount.isSystemUserId(id)) {
                return id;
            }
        }
        return "";
    }

    /**
     * Each object is tried in order. The text-like keys come first, and a string content field is
     * only a fallback. The first value that reads as a notice is returned trimmed, so the
     * payload's wording wins over the root's; otherwise "".
     */
    private static String extractNoticeText(JsonObject... objects) {
        for (JsonObject o : objects) {
            if (o == null) {
                continue;
            }
            String text = value(o, "text", "tip", "notice", "msg", "message", "desc");
            if (isEmpty(text)) {
                text = stringContent(o, "content");
            }
            if (looksLikeGroupNotice(text)) {
                return text.trim();
            }
        }
        return "";
    }

    /**
     * Object or array content yields "", since only a primitive can hold the notice sentence.
     */
    private static String stringContent(JsonObject o, String key) {
        JsonElement el = o.get(key);
        if (el == null || el.isJsonNull() || !el.isJsonPrimitive()) {
            return "";
        }
        return el.getAsString().trim();
    }

    /**
     * null unless the key holds a JSON array, which lets callers chain fallbacks with null checks.
     */
    private static JsonArray array(JsonObject o, String key) {
        JsonElement el = o.get(key);
        return el != null && el.isJsonArray() ? el.getAsJsonArray() : null;
    }

    /**
     * Falls back to the default for a missing or null key, and when getAsLong fails, e.g. on a
     * non-numeric string. A numeric string such as "60" is read as 60.
     */
    private static long number(JsonObject o, String key, long defaultValue) {
        try {
            JsonElement el = o.get(key);
            return el == null || el.isJsonNull() ? defaultValue : el.getAsLong();
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    /**
     * Returns the trimmed text of the first key that holds a non-blank primitive. Numbers and
     * booleans come back in string form, objects and arrays are skipped, and "" means nothing was
     * found.
     */
    private static String value(JsonObject o, String... keys) {
        for (String key : keys) {
            try {
                JsonElement el = o.get(key);
                if (el == null || el.isJsonNull()) {
                    continue;
                }
                if (el.isJsonPrimitive()) {
                    String s = el.getAsString();
                    if (!isEmpty(s)) {
                        return s.trim();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return "";
    }

    /**
     * null becomes "", so callers can compare the result without a null check.
     */
    private static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Whitespace-only strings count as empty, just like null.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Returns the first non-blank value untrimmed, or "" when all values are blank.
     */
    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
