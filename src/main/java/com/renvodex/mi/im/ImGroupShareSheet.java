/*
 * Shows a bottom-sheet dialog for sharing a group chat, with private forwarding, copying a link,
 * the group QR page, the passcode sheet and a row of up to three recent one-to-one chats. show()
 * fills a Holder with the group's fields, then two backend requests merge share data into it
 * through bindShare. Each merge rewrites the group-card JSON payload and an invite text as extras
 * on the host Activity's Intent. The Activity hands forward-picker results to handleForwardResult,
 * which sends a text invite, or to handleGroupCardForwardResult, which sends a custom group-card
 * message; the caller supplies the text or payload.
 */
package com.renvodex.mi.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.im.entity.ChatConversationEntity;
import com.renvodex.mi.im.entity.GroupShareEntity;
import com.renvodex.mi.im.view.ChatForwardActivity;
import com.renvodex.mi.im.view.GroupQrCodeActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tuicore.TUILogin;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 群聊分享底部弹窗：私信转发、复制群链接、群二维码、群口令，以及横向最近私信列表。
 */
public final class ImGroupShareSheet {

    /** 打开转发选择页时使用的请求码。 */
    public static final int REQUEST_SHARE_FORWARD = 0x1008;

    /**
     * Everything is static, so the class is never instantiated.
     */
    private ImGroupShareSheet() {
    }

    // ==================== 入口 ====================

    public static void show(@NonNull Activity activity,
                            @NonNull LifecycleOwner owner,
                            @NonNull UserViewModel viewModel,
                            String groupId,
                            String groupName,
                            String avatar,
                            int memberCount,
                            String ownerNameCard) {
        // Returns before any dialog is created, so later steps never run with an empty group id.
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(activity, "群无效", Toast.LENGTH_SHORT).show();
            return;
        }

        Dialog dialog = BottomSheetUtils.createDialog(activity);
        View root = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_im_group_share, null, false);
        dialog.setContentView(root);
        // The window can be null, so the layout is only adjusted when it exists: pinned to the
        // bottom at full width with content height.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.BottomDialogAnimation);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Holder holder = new Holder();
        holder.groupId = groupId;
        holder.groupName = groupName;
        holder.avatar = avatar;
        holder.memberCount = memberCount;
        holder.ownerNameCard = ownerNameCard;
        holder.activity = activity;
        holder.dialog = dialog;
        // At this point qrContent and password are still null, so payload() returns "" and the
        // extra is reset to an empty string. This replaces any payload left by an earlier group
        // until bindShare fills in real data.
        holder.persistPayload();

        root.findViewById(R.id.ivShareClose).setOnClickListener(v -> dialog.dismiss());

        // 私信 → 打开转发选择页
        root.findViewById(R.id.actionPrivate).setOnClickListener(v ->
                ChatForwardActivity.startForResult(activity, REQUEST_SHARE_FORWARD, false));
        // 复制链接 → 优先复制群链接，没有则复制分享文案
        root.findViewById(R.id.actionCopyLink).setOnClickListener(v -> {
            // Prefers the group link and falls back to the share text. Before either backend reply
            // arrives both are null, and copy only shows the "not ready" toast.
            String text = firstNonEmpty(holder.qrContent, holder.shareText);
            copy(activity, text, "群链接已复制");
        });
        // 二维码 → 群二维码页
        root.findViewById(R.id.actionQr).setOnClickListener(v -> {
            dialog.dismiss();
            GroupQrCodeActivity.start(activity, groupId, groupName);
        });
        // 口令 → 群口令浮层
        root.findViewById(R.id.actionPassword).setOnClickListener(v -> {
            dialog.dismiss();
            // The share text, password and expiry are read when the button is clicked, so they may
            // still be null if the backend has not answered yet.
            ImGroupPasscodeSheet.show(activity, owner, viewModel, groupId,
                    holder.shareText, holder.password, holder.expiresAt);
        });

        // The recent row is built before the share data arrives. Its click handlers call
        // holder.payload() only when clicked, so they pick up whatever bindShare has merged by
        // then.
        bindRecent(activity, root.findViewById(R.id.llShareRecent), holder);

        dialog.show();

        // 拉取后端分享数据
        viewModel.getGroupSharePassword(groupId).observe(owner, s -> bindShare(holder, s));
        viewModel.getGroupShareQrcode(groupId).observe(owner, s -> bindShare(holder, s));
    }

    /**
     * 把后端返回的 share data 字段写入 holder，并把邀请文案写入 Activity 的 Intent。
     */
    private static void bindShare(Holder holder, GroupShareEntity s) {
        // A missing entity or missing data block leaves the holder unchanged.
        if (s == null || s.getData() == null) {
            return;
        }
        // Only codes 0 and 200 count as success; any other reply is ignored even when it carries
        // data.
        if (s.getCode() != 0 && s.getCode() != 200) {
            return;
        }
        GroupShareEntity.Data d = s.getData();
        if (!TextUtils.isEmpty(d.getShareText())) holder.shareText = d.getShareText();
        if (!TextUtils.isEmpty(d.getPassword())) holder.password = d.getPassword();
        if (!TextUtils.isEmpty(d.getQrContent())) holder.qrContent = d.getQrContent();
        if (!TextUtils.isEmpty(d.getGroupId())) holder.groupId = d.getGroupId();
        // A non-positive expiry is treated as absent, so an earlier positive value is kept.
        if (d.getExpiresAt() > 0) holder.expiresAt = d.getExpiresAt();
        // Rebuilds the Intent payload so it matches the merged link and passcode.
        holder.persistPayload();

        // The backend share text wins when present; otherwise a fallback invite is built from the
        // name, link and passcode known so far.
        holder.activity.getIntent().putExtra("im_share_text",
                inviteText(holder.shareText, holder.groupName, holder.groupId, holder.qrContent, holder.password));
    }

    /**
     * 二级面板里的横向「最近私信」。**点击直接私信分享**——
     * 把群名片以自定义消息形式发给该好友。
     * 最多展示 3 个单聊会话，列表最末追加「更多」按钮，跳转完整转发选择页。
     */
    private static void bindRecent(Activity activity,
                                   LinearLayout container,
                                   Holder holder) {
        // Clears the container so the row holds only the items added below.
        container.removeAllViews();
        List<ChatConversationEntity> all = IMConversationManager.getInstance().getConversationList();
        String selfId = V2TIMManager.getInstance().getLoginUser();
        int added = 0;
        for (ChatConversationEntity c : all) {
            // Only IM-sourced one-to-one conversations qualify; groups, other sources and null
            // entries are skipped.
            if (c == null || c.getSourceType() != ChatConversationEntity.SOURCE_IM || c.isGroup()) continue;
            if (TextUtils.isEmpty(c.getPeerId())) continue;
            // Skips a chat whose peer is the logged-in user, so the card is never offered to
            // oneself.
            if (selfId != null && !TextUtils.isEmpty(selfId) && selfId.equals(c.getPeerId())) continue;
            View item = LayoutInflater.from(activity).inflate(R.layout.item_im_group_share_recent,
                    container, false);
            ImageView avatar = item.findViewById(R.id.ivShareAvatar);
            TextView name = item.findViewById(R.id.tvShareName);
            name.setText(TextUtils.isEmpty(c.getName()) ? "好友" : c.getName());
            avatar.setBackground(null);
            if (!TextUtils.isEmpty(c.getAvatar())) {
                Glide.with(activity).load(c.getAvatar())
                        .placeholder(R.drawable.live_question_head)
                        .error(R.drawable.live_question_head)
                        .circleCrop().into(avatar);
            } else {
                avatar.setImageResource(R.drawable.live_question_head);
            }
            // Copied into a local so each item's click handler keeps its own peer.
            String peerId = c.getPeerId();
            // 点击直接发 → 把群名片以自定义消息推送给对方。
            item.setOnClickListener(v -> {
                // If the payload is still empty, sendGroupCard shows a retry toast and sends
                // nothing, but the dialog is dismissed either way.
                sendGroupCard(activity, holder.payload(), peerId, null);
                holder.dialog.dismiss();
            });
            container.addView(item);
            added++;
            // Skipped entries don't count. For example, the list [group, self, A, B, C, D] yields
            // A, B and C, then the loop stops.
            if (added >= 3) break;
        }
        // 最后加一颗「更多」按钮，点击跳转完整转发选择页。
        View moreBtn = LayoutInflater.from(activity)
                .inflate(R.layout.item_im_share_more, container, false);
        // The "more" button is appended even when no recent chat qualified, so the row is never
        // without an entry point.
        moreBtn.setOnClickListener(v -> ChatForwardActivity.startForResult(activity, REQUEST_SHARE_FORWARD, false));
        container.addView(moreBtn);
    }

    /**
     * Sends one separate text message per selected user and per selected group. A null result
     * Intent or a missing list is ignored.
     */
    public static void handleForwardResult(@NonNull Context context,
                                           Intent data,
                                           String shareText) {
        if (data == null) {
            return;
        }
        ArrayList<String> userIds = data.getStringArrayListExtra("user_ids");
        ArrayList<String> groupIds = data.getStringArrayListExtra("group_ids");
        if (userIds != null) {
            for (String uid : userIds) {
                sendInvite(context, shareText, uid, null);
            }
        }
        if (groupIds != null) {
            for (String gid : groupIds) {
                sendInvite(context, shareText, null, gid);
            }
        }
    }

    /**
     * Sends the group-card payload to each selected user and group, one message per target.
     */
    public static void handleGroupCardForwardResult(@NonNull Context context,
                                                    Intent data,
                                                    String payload) {
        if (data == null) return;
        ArrayList<String> userIds = data.getStringArrayListExtra("user_ids");
        ArrayList<String> groupIds = data.getStringArrayListExtra("group_ids");
        if (userIds != null) {
            for (String uid : userIds) {
                sendGroupCard(context, payload, uid, null);
            }
        }
        if (groupIds != null) {
            for (String gid : groupIds) {
                // 不把群名片发回被分享的群本身
                if (!TextUtils.equals(groupPayloadGroupId(payload), gid)) {
                    sendGroupCard(context, payload, null, gid);
                }
            }
        }
    }

    // ==================== 发送 ====================

    /**
     * 把邀请文案以文本消息推送给 peer/group。
     */
    public static void sendInvite(@NonNull Context ctx,
                                  String inviteText,
                                  String userId,
                                  String groupId) {
        // An empty invite is rejected with a toast before the SDK is called, once for each target.
        if (TextUtils.isEmpty(inviteText)) {
            Toast.makeText(ctx, "分享内容未就绪", Toast.LENGTH_SHORT).show();
            return;
        }
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(inviteText);
        // Each caller passes either userId or groupId and leaves the other null, which selects a
        // one-to-one or a group destination.
        V2TIMManager.getMessageManager().sendMessage(msg, userId, groupId,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override public void onSuccess(V2TIMMessage v) {
                        // The callbacks only show toasts with the caller's Context, and progress
                        // updates are ignored.
                        Toast.makeText(ctx, "已分享", Toast.LENGTH_SHORT).show();
                    }
                    @Override public void onError(int code, String desc) {
                        Toast.makeText(ctx, ImSdkErrorText.forUser(ctx, "分享失败", code, desc), Toast.LENGTH_SHORT).show();
                    }
                    @Override public void onProgress(int progress) {
                    }
                });
    }

    /**
     * 把群名片作为 businessID 为 "group" 的自定义消息推送给 peer/group。
     */
    private static void sendGroupCard(Context ctx,
                                      String payload,
                                      String userId,
                                      String groupId) {
        if (TextUtils.isEmpty(payload)) {
            Toast.makeText(ctx, "群聊信息未就绪，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The JSON string is sent as UTF-8 bytes in a custom message tagged "group".
        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        V2TIMMessage msg = V2TIMManager.getMessageManager().createCustomMessage(
                bytes, "group", null);
        V2TIMManager.getMessageManager().sendMessage(msg, userId, groupId,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override public void onSuccess(V2TIMMessage v) {
                        Toast.makeText(ctx, "群聊名片已分享", Toast.LENGTH_SHORT).show();
                    }
                    @Override public void onError(int code, String desc) {
                        Toast.makeText(ctx, ImSdkErrorText.forUser(ctx, "分享失败", code, desc), Toast.LENGTH_SHORT).show();
                    }
                    @Override public void onProgress(int progress) {
                    }
                });
    }

    // ==================== 工具 ====================

    private static void copy(Context ctx, String text, String toastOk) {
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(ctx, "内容未就绪", Toast.LENGTH_SHORT).show();
            return;
        }
        // If the clipboard service is unavailable, nothing is copied and no toast appears.
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("group_share", text));
            Toast.makeText(ctx, toastOk, Toast.LENGTH_SHORT).show();
        }
    }

    private static String currentInvite(Holder holder) {
        // Builds the same invite that bindShare stores, from the holder's current fields.
        return inviteText(holder.shareText, holder.groupName, holder.groupId, holder.qrContent, holder.password);
    }

    private static String firstNonEmpty(String a, String b) {
        // TextUtils.isEmpty treats null and "" alike, so a null first value falls through to the
        // second.
        return TextUtils.isEmpty(a) ? b : a;
    }

    private static String groupPayloadGroupId(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return "";
        }
        try {
            // Reads the groupId key trimmed. An empty payload, invalid JSON or a missing key all
            // return "".
            return new JSONObject(payload).optString("groupId", "").trim();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * 兜底邀请文案——后端没回分享文案时，由前端用群名（或群 ID）、群链接和群口令拼一个。
     */
    public static String inviteText(String shareText,
                                    String groupName,
                                    String groupId,
                                    String qrContent,
                                    String password) {
        // Backend text is returned unchanged, and the link and passcode are not appended to it.
        if (!TextUtils.isEmpty(shareText)) {
            return shareText;
        }
        StringBuilder sb = new StringBuilder();
        // The group id stands in for a missing name. For example, with a null name, id g1, link
        // value x and no passcode, the result is 邀请你加入群聊「g1」 followed by a new line and 群链接：x.
        sb.append("邀请你加入群聊「").append(TextUtils.isEmpty(groupName) ? groupId : groupName).append("」");
        if (!TextUtils.isEmpty(qrContent)) sb.append("\n群链接：").append(qrContent);
        if (!TextUtils.isEmpty(password)) sb.append("\n群口令：").append(password);
        return sb.toString();
    }

    // ==================== Holder ====================

    /** 内部聚合状态——面板生命周期内的所有字段。 */
    public static final class Holder {
        /**
         * Starts as the id passed to show() and can be replaced by a non-empty groupId from the
         * backend.
         */
        String groupId;
        String groupName;
        String avatar;
        int memberCount;
        String ownerNameCard;
        String shareText;
        String password;
        String qrContent;
        /**
         * Zero means no expiry has been received, since only positive values are stored.
         */
        long expiresAt;
        /**
         * The Intent of this Activity receives the persisted extras.
         */
        Activity activity;
        Dialog dialog;

        private Holder() {
        }

        /**
         * Builds the group-card JSON on each call from the current fields. It is "" until a link
         * or passcode exists, which the senders treat as "not ready".
         */
        public String payload() {
            // 既没有群链接也没有群口令时不构造 payload
            if (TextUtils.isEmpty(qrContent) && TextUtils.isEmpty(password)) {
                return "";
            }
            // Null strings are stored as "" and memberCount as a number, so every key is always
            // present.
            JSONObject o = new JSONObject();
            try {
                o.put("avatar", safe(avatar));
                o.put("groupName", safe(groupName));
                o.put("memberCount", memberCount);
                o.put("groupId", safe(groupId));
                o.put("ownerNameCard", safe(ownerNameCard));
                // The sharer's name is looked up at build time, not when the sheet opened.
                o.put("sharerName", currentSharerName());
                o.put("qrContent", safe(qrContent));
                o.put("password", safe(password));
            } catch (Exception ignore) {
            }
            return o.toString();
        }

        private static String currentSharerName() {
            // Uses the login nickname first, then the user id, then "" when neither is set.
            String nickName = TUILogin.getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                return nickName;
            }
            String selfId = TUILogin.getUserId();
            return selfId == null ? "" : selfId;
        }

        private static String safe(String v) {
            return v == null ? "" : v;
        }

        public void persistPayload() {
            if (activity != null) {
                // Without an Activity nothing is stored. Otherwise the extra is overwritten on
                // every call, including with "" when the payload is not ready.
                activity.getIntent().putExtra("im_share_group_payload", payload());
            }
        }
    }
}
