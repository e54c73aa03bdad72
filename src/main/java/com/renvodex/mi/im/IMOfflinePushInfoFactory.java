/*
 * Builds the offline-push info attached to an outgoing IM message. create sets the title from the
 * group name or the sender's resolved nickname, the body from the message summary, fixed vendor
 * notification categories, and a JSON ext describing the conversation. The sender name comes from
 * the saved account or the SDK login nickname, skipping values that look like phone numbers or
 * IDs. One vendor channel ID is read from a bundled asset on first use and cached in a static
 * field.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;
import android.util.Log;

import com.renvodex.mi.RenvodexApplication;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.qcloud.tuicore.TUILogin;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.account.AccountSwitchManager;
import app.account.SwitchAccount;

public final class IMOfflinePushInfoFactory {
    private static final String TAG = "IMOfflinePush";
    private static final String DEFAULT_TITLE = "示例商城";
    /**
     * null means not read yet; an empty string means read but absent or unreadable.
     */
    private static String xiaomiChannelId;

    private IMOfflinePushInfoFactory() {
    }

    private static void configureVendorMessageCategory(V2TIMOfflinePushInfo info) {
        info.setAndroidVIVOCategory("IM");
        info.setAndroidHuaWeiCategory("IM");
        info.setAndroidOPPOCategory("IM");
        info.setAndroidHonorImportance("NORMAL");
        info.setAndroidMeizuNotifyType(1);
        String xiaomiId = getXiaomiChannelId();
        if (!TextUtils.isEmpty(xiaomiId)) {
            info.setAndroidXiaoMiChannelID(xiaomiId);
        }
    }

    /**
     * peerUserId is the group ID for groups; in one-to-one chats it is only checked for emptiness,
     * and the ext uses the sender's own ID. resolvedSenderName never returns an empty string, so
     * the DEFAULT_TITLE fallback applies only to groups with an empty name.
     */
    public static V2TIMOfflinePushInfo create(String peerUserId, boolean group, String groupName,
            String summary) {
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        String senderId = TUILogin.getUserId();
        String senderName = resolvedSenderName(senderId);
        String senderFace = TUILogin.getFaceUrl();
        info.setTitle(!TextUtils.isEmpty(group ? groupName : senderName)
                ? group ? groupName : senderName
                : DEFAULT_TITLE);
        info.setDesc(!TextUtils.isEmpty(summary) ? summary : "您有一条新消息");
        configureVendorMessageCategory(info);
        Log.i(TAG, "offline push prepared, peer=" + peerUserId
                + ", group=" + group
                + ", title=" + info.getTitle()
                + ", desc=" + info.getDesc()
                + ", senderId=" + senderId
                + ", sdkNickName=" + TUILogin.getNickName());

        // Without a peer, or without a logged-in user in one-to-one chats, no conversation ID can
        // be formed. The ext is then skipped and info is returned with title and body only; a
        // build failure below ends the same way.
        if (!TextUtils.isEmpty(peerUserId) && (group || !TextUtils.isEmpty(senderId))) {
            try {
                JSONObject ext = new JSONObject();
                // IDs take the form group_<groupId> or c2c_<senderId>, with conversationType 2 for
                // groups and 1 otherwise.
                ext.put("conversationID", group ? "group_" + peerUserId : "c2c_" + senderId);
                ext.put("conversationType", group ? 2 : 1);
                if (group) {
                    ext.put("groupID", peerUserId);
                    ext.put("chatName", groupName);
                } else {
                    ext.put("userID", senderId);
                    ext.put("chatName", senderName);
                    ext.put("chatAvatar", senderFace);
                }
                info.setExt(ext.toString().getBytes(StandardCharsets.UTF_8));
                Log.i(TAG, "offline push ext prepared, conversation=" + ext.optString("conversationID")
                        + ", extBytes=" + info.getExt().length
                        + ", xiaomiMetadataIncluded=" + !TextUtils.isEmpty(getXiaomiChannelId())
                        + ", note=vendorMetadataForReceiverOnly");
            } catch (Exception e) {
                Log.w(TAG, "Unable to build offline push ext", e);
            }
        } else {
            Log.w(TAG, "offline push ext skipped, peerEmpty=" + TextUtils.isEmpty(peerUserId)
                    + ", senderEmpty=" + TextUtils.isEmpty(senderId));
        }
        return info;
    }

    /**
     * Synchronized so that concurrent first calls read the asset only once. The field is set to
     * empty before reading, so a missing asset, bad JSON or an absent key caches the empty value
     * and is never retried.
     */
    private static synchronized String getXiaomiChannelId() {
        if (xiaomiChannelId != null) {
            return xiaomiChannelId;
        }
        xiaomiChannelId = "";
        try (InputStream input = RenvodexApplication.getApplication().getAssets()
                .open("timpush-configs.json")) {
            byte[] bytes = new byte[input.available()];
            int length = input.read(bytes);
            if (length > 0) {
                JSONObject root = new JSONObject(new String(bytes, 0, length,
                        StandardCharsets.UTF_8));
                JSONObject app = root.optJSONObject("com.valredex.aicon");
                if (app != null) {
                    xiaomiChannelId = app.optString("xiaomiPushChannelId", "").trim();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Unable to read Xiaomi channel ID", e);
        }
        Log.i(TAG, "Xiaomi channel configured=" + !TextUtils.isEmpty(xiaomiChannelId));
        return xiaomiChannelId;
    }

    /**
     * Rejects names that, after trimming, are empty or equal to the user ID. Also rejected are an
     * optional plus sign followed by six or more digits, and one of three fixed prefixes followed
     * by optional spaces, underscores or hyphens and six or more digits. So user_123456 and
     * +1234567 are rejected and Alice is kept; User123456 is also kept, because matching is
     * case-sensitive.
     */
    private static boolean looksLikePhoneOrUserId(String value, String userId) {
        String trimmed = value == null ? "" : value.trim();
        if (TextUtils.isEmpty(trimmed)) {
            return true;
        }
        if (!TextUtils.isEmpty(userId) && TextUtils.equals(trimmed, userId)) {
            return true;
        }
        return trimmed.matches("\\+?\\d{6,}")
                || trimmed.matches("(?:用户|游客|user)[ _-]*\\d{6,}");
    }

    /**
     * Tries the stored account nickname first, then the SDK nickname, each trimmed. DEFAULT_TITLE
     * is returned when neither passes looksLikePhoneOrUserId.
     */
    private static String resolvedSenderName(String senderId) {
        String sdkNickName = TUILogin.getNickName();
        SwitchAccount account = AccountSwitchManager.findAccount(senderId);
        String storedNickName = account == null ? "" : account.getNickName();
        if (!TextUtils.isEmpty(storedNickName)
                && !looksLikePhoneOrUserId(storedNickName, senderId)) {
            return storedNickName.trim();
        }
        if (!TextUtils.isEmpty(sdkNickName)
                && !looksLikePhoneOrUserId(sdkNickName, senderId)) {
            return sdkNickName.trim();
        }
        return DEFAULT_TITLE;
    }
}
