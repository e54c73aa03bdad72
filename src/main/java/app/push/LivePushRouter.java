/*
 * Turns the extra JSON string of a push notification into an Intent to start. parseRouteIntent
 * unwraps a nested payload, tries live-room routing first, then chat routing, and otherwise falls
 * back to the home screen. isLiveStartPayload decides the live case, and buildChatIntent and
 * homeIntent build the two kinds of activity intent. firstNonEmpty picks the first usable value
 * among alternative key spellings. The class keeps no mutable state, and every method works only
 * on its arguments.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renvodex.mi.im.view.IMChatActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.tencent.imsdk.v2.V2TIMConversation;

import org.json.JSONObject;

/**
 * Parses live/message push ext and resolve routing intent.
 */
public final class LivePushRouter {
    public static final String LOG_TAG = "LivePushRoute";

    public static final String LIVE_START_EVENT = "liveStart";

    /**
     * Always returns a non-null Intent. A null context or empty ext goes straight to home, and
     * with a null context that home intent has no target component.
     */
    public static Intent parseRouteIntent(Context context, String ext) {
        if (context == null || TextUtils.isEmpty(ext)) {
            Log.w(LOG_TAG, "route fallback=home reason=empty_context_or_ext");
            return homeIntent(context);
        }
        Intent routeIntent = null;
        try {
            // new JSONObject throws on malformed ext, and the catch below turns that into the home
            // fallback.
            JSONObject root = unwrapPayload(new JSONObject(ext));
            Log.i(LOG_TAG, "route parse success"
                    + " extLength=" + ext.length()
                    + ", type=" + firstNonEmpty(root.optString("type"), root.optString("businessType"), root.optString("pushType")));
            // A payload can pass the live check and still carry no room id, for example type
            // "live" alone.
            if (isLiveStartPayload(root)) {
                // These keys match the ones isLiveStartPayload accepts. A payload with none of
                // them set gets no room id here, and continues to chat routing.
                String roomId = firstNonEmpty(
                        root.optString("trtcRoomId"),
                        root.optString("trtcRoomID"),
                        root.optString("trtcRoomld"),
                        root.optString("roomId"),
                        root.optString("liveId")
                );
                if (!TextUtils.isEmpty(roomId)) {
                    Log.i(LOG_TAG, "route=live roomId=" + roomId);
                    // Live pushes open HomeActivity rather than a separate screen, and the room id
                    // travels as an extra for the home screen to read.
                    routeIntent = homeIntent(context);
                    routeIntent.putExtra("extra_push_live_room_id", roomId);
                    return routeIntent;
                }
            }

            // The argument order sets priority: a conversation id wins over a group id, which wins
            // over a user id.
            String conversation = firstNonEmpty(
                    root.optString("conversationID"),
                    root.optString("conversationId"),
                    root.optString("groupID"),
                    root.optString("groupId"),
                    root.optString("userID"),
                    root.optString("userId")
            );
            if (!TextUtils.isEmpty(conversation)) {
                // conversationType is read first, chatType is its fallback, and the result is 0
                // when both are absent.
                int conversationType = root.optInt("conversationType", root.optInt("chatType", 0));
                // Any single signal marks a group: the group type constant, a "group_" prefix, or
                // a group id key being present. Example: conversationID "c2c_42" with groupID also
                // set still yields isGroup true.
                boolean isGroup = conversationType == V2TIMConversation.V2TIM_GROUP
                        || conversation.startsWith("group_")
                        || !TextUtils.isEmpty(root.optString("groupID"))
                        || !TextUtils.isEmpty(root.optString("groupId"));
                // The prefix is removed so that buildChatIntent can add back the one matching
                // isGroup, so "group_7" becomes "7" and is rebuilt as "group_7".
                String peerId = stripConversationPrefix(conversation);
                routeIntent = buildChatIntent(
                        context,
                        peerId,
                        isGroup,
                        firstNonEmpty(root.optString("chatName"), root.optString("nickname")),
                        firstNonEmpty(root.optString("chatAvatar"), root.optString("faceUrl"))
                );
                Log.i(LOG_TAG, "route=im"
                        + " conversationType=" + conversationType
                        + ", isGroup=" + isGroup
                        + ", peerIdPresent=" + !TextUtils.isEmpty(peerId));
                return routeIntent;
            }
        } catch (Exception exception) {
            Log.e(LOG_TAG, "route parse failed; fallback=home", exception);
            // Invalid payload -> force home
        }

        Log.w(LOG_TAG, "route fallback=home reason=unrecognized_payload");
        return homeIntent(context);
    }

    public static boolean isLiveStartPayload(JSONObject root) {
        if (root == null) {
            return false;
        }
        String type = firstNonEmpty(
                root.optString("type"),
                root.optString("businessType"),
                root.optString("pushType"),
                root.optString("event"),
                root.optString("eventType")
        );
        // The type match ignores case, so "LIVESTART" or "Live" also qualify.
        if (LIVE_START_EVENT.equalsIgnoreCase(type)
                || "live".equalsIgnoreCase(type)
                || "live_push".equalsIgnoreCase(type)
                || "livePush".equalsIgnoreCase(type)) {
            return true;
        }

        // Without a live type, a room id alone is not enough: event or eventType must also equal
        // liveStart.
        String roomId = firstNonEmpty(
                root.optString("trtcRoomId"),
                root.optString("trtcRoomID"),
                root.optString("trtcRoomld"),
                root.optString("roomId"),
                root.optString("liveId")
        );
        return !TextUtils.isEmpty(roomId)
                && (LIVE_START_EVENT.equalsIgnoreCase(root.optString("event"))
                || LIVE_START_EVENT.equalsIgnoreCase(root.optString("eventType")));
    }

    public static Intent buildChatIntent(Context context, String peerId,
                                         boolean isGroup, String chatName, String chatAvatar) {
        Intent intent = new Intent(context, IMChatActivity.class);
        // conversationId is rebuilt from peerId with the prefix for the chosen kind. For example,
        // peerId "42" with isGroup false gives "c2c_42".
        intent.putExtra("conversationId", (isGroup ? "group_" : "c2c_") + peerId);
        intent.putExtra("peerId", peerId);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("chatName", chatName);
        intent.putExtra("chatAvatar", chatAvatar);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP removes activities
        // above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent homeIntent(Context context) {
        Intent intent = context == null ? new Intent() : new Intent(context, HomeActivity.class);
        intent.putExtra("extra_target_tab", "home");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Checks the wrapper keys in the order ext, entity, data, payload and returns the first that
     * holds an object or parses as one. Only one level is unwrapped, and root itself is returned
     * if no key matches.
     */
    public static JSONObject unwrapPayload(JSONObject root) {
        for (String key : new String[]{"ext", "entity", "data", "payload"}) {
            Object value = root.opt(key);
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
            // A string that starts with "{" but fails to parse is skipped, and the next key is
            // tried.
            if (value instanceof String && ((String) value).startsWith("{")) {
                try {
                    return new JSONObject((String) value);
                } catch (Exception ignored) {
                }
            }
        }
        return root;
    }

    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            // The literal text "null" counts as empty too. The method returns "" rather than null
            // when nothing qualifies, so callers can test the result with TextUtils.isEmpty.
            if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * value must be non-null, and only one prefix is removed: "c2c_42" becomes "42", while an
     * unprefixed id comes back unchanged.
     */
    public static String stripConversationPrefix(String value) {
        if (value.startsWith("c2c_")) {
            return value.substring(4);
        }
        if (value.startsWith("group_")) {
            return value.substring(6);
        }
        return value;
    }
}
