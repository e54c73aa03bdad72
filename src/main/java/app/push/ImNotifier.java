package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.renvodex.mi.R;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.ImCustomMessage;
import com.renvodex.mi.im.ImSystemAccount;
import com.renvodex.mi.im.call.IMCallManager;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.im.view.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.callanex.uikit.livekit.common.LiveChatGroupSession;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ImNotifier {
    public static final String LOG_TAG = "IMOnlineMessage";
    public static final String CHANNEL_ID = "im_online_message";
    public static final int NOTIFICATION_ID_BASE = 508160;
    /**
     * Guards activeConversationId and both maps, which are read from SDK callbacks as well as from
     * the calling thread.
     */
    public static final Object LOCK = new Object();

    public static String activeConversationId;
    public static final Map<String, Integer> notificationIds = new HashMap<String, Integer>();
    public static final Map<String, String> lastMessageIds = new HashMap<String, String>();

    public static void setActiveConversation(String conversationId) {
        synchronized (LOCK) {
            activeConversationId = conversationId;
        }
    }

    public static void clearActiveConversation(String conversationId) {
        synchronized (LOCK) {
            // Only clears when the ids match, so a closing screen cannot reset the conversation a
            // newer screen has already set.
            if (TextUtils.equals(activeConversationId, conversationId)) {
                activeConversationId = null;
            }
        }
    }

    public static void cancelNotification(Context context, String conversationId) {
        if (context == null || TextUtils.isEmpty(conversationId)) {
            return;
        }
        // Any failure while cancelling is ignored. An id is allocated here even if nothing was
        // ever posted.
        try {
            NotificationManagerCompat.from(context.getApplicationContext()).cancel(notificationIdOf(conversationId));
        } catch (Exception ignored) {
        }
    }

    public static void handleIncomingMessage(final Context context, final V2TIMMessage message) {
        // The user's own messages never produce a notification.
        if (context == null || message == null || message.isSelf()) {
            return;
        }
        final String conversationId = conversationKeyOf(message);
        // The conversation currently on screen is never notified.
        if (TextUtils.isEmpty(conversationId) || isActiveConversation(conversationId)) {
            return;
        }
        if (IMCallManager.isEngineSignaling(message) || ImSystemAccount.isSystemMessage(message)) {
            // 通话信令 / 系统账号消息不展示通知栏横幅。
            return;
        }
        // Live room traffic returns before any state is recorded, so it never becomes the latest
        // message of a conversation.
        if (isLiveMessage(message)) {
            Log.i(LOG_TAG, "skip live room IM notification"
                    + ", groupId=" + message.getGroupID()
                    + ", msgId=" + message.getMsgID()
                    + ", elemType=" + message.getElemType());
            return;
        }

        final ChatMessageEntity entity = ImCustomMessage.from(message);
        // 这几种自定义类型和通知类消息不展示横幅。
        if (entity != null && (entity.elemType == 15
                || entity.elemType == 20
                || entity.elemType == 21
                || "notification".equals(entity.type))) {
            return;
        }
        final String messageId = message.getMsgID();
        synchronized (LOCK) {
            // Record this message as the newest for its conversation before any async lookup
            // starts. Every later step compares against this entry, so if a second message arrives
            // while the first is still being resolved, only the second is shown.
            lastMessageIds.put(conversationId, messageId);
        }
        Log.i(LOG_TAG, "notification candidate"
                + ", conversation=" + conversationId
                + ", msgId=" + messageId);
        final Context appContext = context.getApplicationContext();
        IMConversationHelper.getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                if (conversation != null && IMConversationHelper.isMuted(conversation.getRecvOpt())) {
                    Log.i(LOG_TAG, "skip muted conversation=" + conversationId + ", msgId=" + message.getMsgID());
                    return;
                }
                // The mute lookup is asynchronous. If another message in this conversation arrived
                // meanwhile, this one is dropped and the newer callback posts instead.
                if (!isPendingMessage(conversationId, message.getMsgID())) {
                    Log.i(LOG_TAG, "skip stale notification"
                            + ", conversation=" + conversationId
                            + ", msgId=" + message.getMsgID());
                    return;
                }
                deliverNotification(appContext, message, conversationId, entity, conversation);
            }

            @Override
            public void onError(int code, String desc) {
                Log.w(LOG_TAG, "conversation mute query failed"
                        + ", code=" + code
                        + ", conversation=" + conversationId
                        + ", msgId=" + message.getMsgID());
                // When the mute state cannot be read, the message is still shown rather than lost,
                // but without conversation data for the title.
                if (isPendingMessage(conversationId, message.getMsgID())) {
                    deliverNotification(appContext, message, conversationId, entity, null);
                }
            }
        });
    }

    public static void deliverNotification(Context context, V2TIMMessage message, String conversationId,
                                           ChatMessageEntity entity, V2TIMConversation conversation) {
        notifyConversation(context, message, conversationId, entity, conversation);
    }

    public static void notifyConversation(Context context, V2TIMMessage message, String conversationId,
                                          ChatMessageEntity entity, V2TIMConversation conversation) {
        // Checked again because the user may have opened this chat, or a newer message may have
        // arrived, while the conversation lookup ran.
        if (context == null || message == null || isActiveConversation(conversationId) || !isLatestMessage(conversationId, message.getMsgID())) {
            return;
        }

        boolean group = !TextUtils.isEmpty(message.getGroupID());
        String fallback = !TextUtils.isEmpty(message.getNickName()) ? message.getNickName() : message.getSender();
        String title = resolveTitle(group, fallback, conversation);
        // An empty title or the placeholder means the conversation had no show name, so the
        // group's own name is fetched before posting.
        if (group && (TextUtils.isEmpty(title) || "群聊消息".equals(title))) {
            postGroupNotification(context, message, conversationId, entity, fallback);
            return;
        }
        showNotification(context, message, conversationId, entity, group, title);
    }

    /**
     * One-to-one chats use the fallback as is, which may be empty; postNotification then shows
     * "新消息". Group chats use the trimmed show name or the placeholder.
     */
    public static String resolveTitle(boolean group, String fallback, V2TIMConversation conversation) {
        if (!group) {
            return fallback;
        }
        String showName = conversation == null ? "" : conversation.getShowName();
        return TextUtils.isEmpty(showName) ? "群聊消息" : showName.trim();
    }

    public static void postGroupNotification(final Context context,
                                             final V2TIMMessage message,
                                             final String conversationId,
                                             final ChatMessageEntity entity,
                                             final String fallback) {
        final String groupId = message.getGroupID();
        if (TextUtils.isEmpty(groupId)) {
            showNotification(context, message, conversationId, entity, true, "群聊消息");
            return;
        }
        List<String> groupIds = new ArrayList<String>();
        groupIds.add(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> result) {
                // This callback can arrive after a newer message, and only the latest one per
                // conversation is posted.
                if (!isPendingMessage(conversationId, message.getMsgID())) {
                    return;
                }
                String name = "";
                if (result != null && !result.isEmpty() && result.get(0) != null && result.get(0).getGroupInfo() != null) {
                    name = result.get(0).getGroupInfo().getGroupName();
                }
                String title = TextUtils.isEmpty(name) ? "群聊消息" : name.trim();
                showNotification(context, message, conversationId, entity, true, title);
            }

            @Override
            public void onError(int code, String desc) {
                if (!isPendingMessage(conversationId, message.getMsgID())) {
                    return;
                }
                Log.w(LOG_TAG, "group name lookup failed"
                        + ", groupId=" + groupId
                        + ", code=" + code
                        + ", desc=" + desc);
                // On lookup failure the sender's nickname, or else the sender id, stands in as the
                // title.
                showNotification(context, message, conversationId, entity, true,
                    TextUtils.isEmpty(fallback) ? "群聊消息" : fallback);
            }
        });
    }

    public static void showNotification(Context context, V2TIMMessage message, String conversationId,
                                        ChatMessageEntity entity, boolean group, String title) {
        postNotification(context, message, conversationId, entity, group, title);
    }

    public static boolean isPendingMessage(String conversationId, String messageId) {
        return isLatestMessage(conversationId, messageId);
    }

    public static void postNotification(Context context, V2TIMMessage message, String conversationId,
                                        ChatMessageEntity entity, boolean group, String title) {
        // Final check just before posting, since the group name lookup is also asynchronous and
        // can finish after the chat was opened.
        if (isActiveConversation(conversationId) || !isLatestMessage(conversationId, message.getMsgID())) {
            return;
        }

        ensureChannel(context);
        String content = previewOf(message, entity);
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("peerId", group ? message.getGroupID() : message.getSender());
        intent.putExtra("isGroup", group);
        intent.putExtra("chatName", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        int notificationId = notificationIdOf(conversationId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // Android 12 and later reject a PendingIntent without a mutability flag, and
        // FLAG_IMMUTABLE exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The notification id doubles as the request code, so each conversation keeps its own
        // PendingIntent. FLAG_UPDATE_CURRENT then replaces the extras of that conversation's
        // earlier intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.renvodex_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.renvodex_launcher))
            .setContentTitle(TextUtils.isEmpty(title) ? "新消息" : title)
            .setContentText(content)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setOnlyAlertOnce(false)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setWhen(System.currentTimeMillis());

        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // Cancelling first makes each message a new post that replaces the previous one for
            // this conversation, rather than an in-place update.
            notificationManager.cancel(notificationId);
            notificationManager.notify(notificationId, builder.build());
            Log.i(LOG_TAG, "online notification shown"
                    + ", conversation=" + conversationId
                    + ", notificationId=" + notificationId
                    + ", msgId=" + message.getMsgID()
                    + ", title=" + title
                    + ", content=" + content);
        } catch (SecurityException ignored) {
            // 用户未授予通知权限时只记录日志。
            Log.w(LOG_TAG, "notification permission denied, conversation=" + conversationId);
        }
    }

    public static boolean isActiveConversation(String conversationId) {
        synchronized (LOCK) {
            return TextUtils.equals(activeConversationId, conversationId);
        }
    }

    public static boolean isLatestMessage(String conversationId, String messageId) {
        synchronized (LOCK) {
            return TextUtils.equals(lastMessageIds.get(conversationId), messageId);
        }
    }

    public static boolean isLiveMessage(V2TIMMessage message) {
        if (message == null) {
            return false;
        }
        return isLiveGroupMessage(message) || isLiveCustomMessage(message);
    }

    public static boolean isLiveGroupMessage(V2TIMMessage message) {
        if (message == null || TextUtils.isEmpty(message.getGroupID())) {
            return false;
        }
        String groupId = message.getGroupID().trim();
        // Groups ending in "_im" count as live groups even when no live session is active.
        return LiveChatGroupSession.isActiveGroup(groupId) || groupId.endsWith("_im");
    }

    public static boolean isLiveCustomMessage(V2TIMMessage message) {
        // Only custom elements with a body are inspected for live signalling.
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM || message.getCustomElem() == null) {
            return false;
        }
        // Description, data and extension are joined with spaces and lowercased with Locale.ROOT.
        // Every needle below must therefore be lowercase, and a match in any of the three parts
        // counts.
        StringBuilder builder = new StringBuilder();
        String desc = message.getCustomElem().getDescription();
        if (!TextUtils.isEmpty(desc)) {
            builder.append(desc).append(' ');
        }
        byte[] data = message.getCustomElem().getData();
        if (data != null && data.length > 0) {
            builder.append(new String(data, StandardCharsets.UTF_8)).append(' ');
        }
        byte[] ext = message.getCustomElem().getExtension();
        if (ext != null && ext.length > 0) {
            builder.append(new String(ext, StandardCharsets.UTF_8));
        }
        String raw = builder.toString();
        if (TextUtils.isEmpty(raw)) {
            return false;
        }
        String lower = raw.toLowerCase(Locale.ROOT);
        // Description values are compared whole, ignoring case and surrounding spaces, unlike the
        // substring search below.
        if (desc != null) {
            String descTrimmed = desc.trim();
            if ("fly_danmaku".equalsIgnoreCase(descTrimmed)
                    || "pin_dou_gift".equalsIgnoreCase(descTrimmed)
                    || "followed_anchor".equalsIgnoreCase(descTrimmed)
                    || "play".equalsIgnoreCase(descTrimmed)) {
                return true;
            }
            if ("live".equalsIgnoreCase(descTrimmed)
                    || "liveStart".equalsIgnoreCase(descTrimmed)
                    || "live_start".equalsIgnoreCase(descTrimmed)
                    || "livePush".equalsIgnoreCase(descTrimmed)
                    || "live_push".equalsIgnoreCase(descTrimmed)
                    || "liveNotice".equalsIgnoreCase(descTrimmed)
                    || "mute".equalsIgnoreCase(descTrimmed)
                    || "unmute".equalsIgnoreCase(descTrimmed)
                    || "kick".equalsIgnoreCase(descTrimmed)
                    || "ban".equalsIgnoreCase(descTrimmed)) {
                return true;
            }
        }
        return containsAny(lower,
                "live_mic_control_v1",
                "live_camera_protocol_v1",
                "live_image_layer_v1",
                "live_pin_comment_v1",
            "live_pin_comment_request_v1",
                "\"businessid\":\"live_",
                "\"business_id\":\"live_",
                "livestart",
                "live_start",
                "trtcroomid",
                "trtcroomld",
                "goods_recommend",
                "goods_list_changed",
                "live_goods_change",
                "recommend_goods_change",
                "recommend_sales",
                "goodshotsales",
                "coupon_activity",
                "live_coupon_change",
            "fly_danmaku",
            "pin_dou_gift");
    }

    public static boolean containsAny(String text, String... needles) {
        if (TextUtils.isEmpty(text) || needles == null) {
            return false;
        }
        for (String needle : needles) {
            if (!TextUtils.isEmpty(needle) && text.contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The group_ and c2c_ prefixes match the conversationId that LivePushRouter builds for chat
     * intents. A group id wins over a user id, and the sender is the last resort. An empty result
     * makes handleIncomingMessage ignore the message.
     */
    public static String conversationKeyOf(V2TIMMessage message) {
        if (!TextUtils.isEmpty(message.getGroupID())) {
            return "group_" + message.getGroupID();
        }
        if (!TextUtils.isEmpty(message.getUserID())) {
            return "c2c_" + message.getUserID();
        }
        if (!TextUtils.isEmpty(message.getSender())) {
            return "c2c_" + message.getSender();
        }
        return "";
    }

    public static int notificationIdOf(String conversationId) {
        synchronized (LOCK) {
            Integer id = notificationIds.get(conversationId);
            if (id != null) {
                return id.intValue();
            }
            // Only the low 12 bits of the hash are kept, so ids range from 508160 to 512255. The
            // value is cached so posting and cancelling use the same id for a conversation.
            int next = NOTIFICATION_ID_BASE + (conversationId.hashCode() & 0x0fff);
            notificationIds.put(conversationId, next);
            return next;
        }
    }

    public static void ensureChannel(Context context) {
        // Notification channels exist only from Android 8.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An existing channel is left untouched, since the app cannot change a channel's
        // importance after creating it.
        if (manager == null || manager.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                "消息通知",
                NotificationManager.IMPORTANCE_HIGH
        );
        channel.setDescription("在线聊天消息");
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        manager.createNotificationChannel(channel);
    }

    public static String previewOf(V2TIMMessage message, ChatMessageEntity entity) {
        // Text messages show their own text. Other types prefer the entity's content and then a
        // placeholder per element type.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && message.getTextElem() != null) {
            return valueOrDefault(message.getTextElem().getText(), "您有一条新消息");
        }
        if (entity != null && !TextUtils.isEmpty(entity.content)) {
            return entity.content;
        }
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return "[图片]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return "[语音]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                return "[视频]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                return "[文件]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                return "[位置]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                return "[自定义消息]";
            default:
                return "您有一条新消息";
        }
    }

    public static String valueOrDefault(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
