/*
 * Opens a merged-forward chat record and shows the messages inside it as a read-only group-style
 * chat list. A message handed to start() is kept in a static slot and used first; otherwise
 * initData looks the message up by the id in the intent. Either way download() fetches the inner
 * messages, bindMessages() maps them into entities for the adapter, and prefetchMedia() then fills
 * in video URLs as they arrive. Taps on cards, images, videos and locations are routed from the
 * adapter to the activity, and nested merged records open a new instance of this screen.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.im.IMMessageEntityMapper;
import com.renvodex.mi.im.ImJielongUi;
import com.renvodex.mi.im.ImLivePhoto;
import com.renvodex.mi.im.ImSdkErrorText;
import com.renvodex.mi.im.adapter.IMChatMessageAdapter;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMergerElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.ui.binding.ChatMergerBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMergerActivity extends SimpleTitleActivity<ChatMergerBinding> {

    /**
     * Intent extra keys written by start() and read back in initView, getTitleText and
     * resolveGroupId.
     */
    public static final String KEY_MSG_ID = "msg_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_GROUP_ID = "group_id";

    /**
     * Filled from the intent in initView; initData relies on that having happened before it runs.
     */
    private String msgId;
    private IMChatMessageAdapter adapter;
    private View layoutEmpty;
    private TextView tvEmpty;
    /**
     * Entities shown by the adapter; adapter positions index into this list, so openImage,
     * openVideo and updateVideoField all rely on it matching what is displayed.
     */
    private final List<ChatMessageEntity> messageList = new ArrayList<>();
    /**
     * Static hand-off from start() to the next instance; every start() call overwrites it, and
     * initData clears it once read, so a message is consumed only once.
     */
    private static V2TIMMessage pendingMessage;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_chat_merger;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.chat_page_bg;
    }

    @Override
    public String getTitleText() {
        String title = getIntent().getStringExtra(KEY_TITLE);
        // Falls back to a fixed title when the caller passed none or an empty string.
        return TextUtils.isEmpty(title) ? "聊天记录" : title;
    }

    @Override
    public void initData() {
        // Takes the cached message and clears the slot first, so a later screen cannot pick up a
        // stale message even when this one falls back to the id lookup.
        V2TIMMessage cached = pendingMessage;
        pendingMessage = null;
        // A cached message without a merger element is ignored and the id lookup is tried instead.
        if (cached != null && cached.getMergerElem() != null) {
            download(cached);
            return;
        }
        if (TextUtils.isEmpty(msgId)) {
            showEmpty(true, "聊天记录无效");
            return;
        }
        V2TIMManager.getMessageManager().findMessages(Collections.singletonList(msgId),
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        runOnUiThread(() -> showEmpty(true, ImSdkErrorText.forUser(
                                ChatMergerActivity.this, "加载失败", code, desc)));
                    }

                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        // An empty or null result, or a null first entry, means the id no longer
                        // matches a stored message.
                        if (messages == null || messages.isEmpty() || messages.get(0) == null) {
                            runOnUiThread(() -> showEmpty(true, "找不到该聊天记录"));
                            return;
                        }
                        download(messages.get(0));
                    }
                });
    }

    @Override
    public void initView() {
        msgId = getIntent().getStringExtra(KEY_MSG_ID);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        // Looks for the text view inside the empty layout when that layout exists, otherwise
        // anywhere in the page.
        tvEmpty = layoutEmpty != null ? layoutEmpty.findViewById(R.id.tvEmpty) : findViewById(R.id.tvEmpty);
        if (tvEmpty != null) tvEmpty.setText("没有聊天记录");

        RecyclerView rv = findViewById(R.id.rvMerger);
        adapter = new IMChatMessageAdapter(this);
        // Forwarded records are shown as a group chat regardless of where they came from.
        adapter.setGroup(true);
        adapter.setOnImageClickListener((url, pos) -> openImage(url, pos));
        adapter.setOnVideoClickListener((url, pos) -> openVideo(url, pos));
        adapter.setOnCardClickListener((data, pos) -> onCardClick(data, pos));
        // Files are not opened here; the user is told to open them from the original chat.
        adapter.setOnFileClickListener((data, pos) ->
                Toast.makeText(this, "请到原聊天打开文件", Toast.LENGTH_SHORT).show());
        adapter.setOnLocationClickListener((data, pos) -> openLocation(data));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    /**
     * Checks the element before downloading: a non-merger message or one nested past the SDK limit
     * shows an empty-state message instead of making the request.
     */
    private void download(V2TIMMessage message) {
        V2TIMMergerElem elem = message.getMergerElem();
        if (elem == null) {
            showEmpty(true, "不是合并转发消息");
            return;
        }
        if (elem.isLayersOverLimit()) {
            showEmpty(true, "合并层数超限，无法展开");
            return;
        }
        elem.downloadMergerMessage(new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                // Errors are shown in the empty state and as a toast, both on the UI thread.
                runOnUiThread(() -> {
                    String friendly = ImSdkErrorText.forUser(ChatMergerActivity.this, "加载失败", code, desc);
                    showEmpty(true, friendly);
                    Toast.makeText(ChatMergerActivity.this, friendly, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                runOnUiThread(() -> bindMessages(messages));
            }
        });
    }

    /**
     * Rebuilds the list from scratch each time; messages the mapper cannot convert (it returns
     * null) are dropped, so the list can end up shorter than the input or empty.
     */
    private void bindMessages(List<V2TIMMessage> messages) {
        messageList.clear();
        if (messages != null) {
            for (V2TIMMessage item : messages) {
                ChatMessageEntity data = IMMessageEntityMapper.from(item);
                if (data != null) messageList.add(data);
            }
        }
        adapter.setData(messageList);

        RecyclerView rv = findViewById(R.id.rvMerger);
        if (rv != null) {
            // The list and the empty state are toggled together so exactly one of them is visible.
            rv.setVisibility(messageList.isEmpty() ? View.GONE : View.VISIBLE);
        }
        showEmpty(messageList.isEmpty(), "没有聊天记录");
        // Prefetch uses the raw SDK messages because only they can resolve video URLs; results are
        // matched back to entities by message id.
        prefetchMedia(messages);
    }

    private void onCardClick(ChatMessageEntity data, int position) {
        if (data == null) return;
        if (data.elemType == ChatMessageEntity.ELEM_TYPE_NAMECARD) {
            try {
                Intent intent = new Intent(this, FriendProfileActivity.class);
                // A null or non-numeric card user id throws NumberFormatException, which the catch
                // turns into an invalid-card toast.
                intent.putExtra("user_id", Long.parseLong(data.namecardUserId));
                intent.putExtra("nickname", data.namecardNickName);
                intent.putExtra("avatar", data.namecardAvatar);
                intent.putExtra("source", 2);
                intent.putExtra("source_content", "通过名片添加");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "名片无效", Toast.LENGTH_SHORT).show();
            }
        } else if (data.elemType == ChatMessageEntity.ELEM_TYPE_CHECKIN) {
            // The group id from this screen's intent takes precedence over the one stored in the
            // check-in card.
            CheckinDetailActivity.start(this, data.checkinId, resolveGroupId(data.checkinGroupId));
        } else if (data.elemType == ChatMessageEntity.ELEM_TYPE_SOLITAIRE) {
            SolitaireCreateActivity.start(this, resolveGroupId(null),
                    ImJielongUi.seedFromMessage(data));
        } else if (data.elemType == ChatMessageEntity.ELEM_TYPE_MERGER
                && !TextUtils.isEmpty(data.msgId)) {
            // A merged record inside this one opens a fresh instance with no cached message, so
            // that instance looks it up by id, and the current group id is passed on.
            start(this, data.msgId, data.mergerTitle, resolveGroupId(null));
        }
    }

    private void openImage(String url, int position) {
        if (TextUtils.isEmpty(url)) return;
        // The position comes from the adapter; if it falls outside the list, the preview still
        // opens but without sender details or a live-photo video.
        ChatMessageEntity data = position >= 0 && position < messageList.size() ? messageList.get(position) : null;
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("image_urls",
                new ArrayList<>(Collections.singletonList(url)));
        intent.putExtra("current_index", 0);
        intent.putExtra("show_actions", true);
        intent.putExtra("is_group", true);
        if (data != null) {
            intent.putExtra("msg_id", data.msgId);
            intent.putExtra("sender_id", data.senderId);
            intent.putExtra("sender_name", data.senderName);
            intent.putExtra("sender_avatar", data.senderAvatar);
            String liveVideo = ImLivePhoto.previewVideoUrl(data);
            if (!TextUtils.isEmpty(liveVideo)) intent.putExtra("live_video_url", liveVideo);
        }
        startActivity(intent);
    }

    private void openLocation(ChatMessageEntity data) {
        if (data == null) return;
        double lat = data.locationLatitude;
        double lng = data.locationLongitude;
        // Coordinates of exactly 0,0 are treated as missing location data rather than a real
        // place.
        if (lat == 0 && lng == 0) {
            Toast.makeText(this, "无法打开位置", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The label defaults to a fixed word when the description is empty and is URI-encoded
            // so spaces or symbols cannot break the geo query.
            String label = Uri.encode(TextUtils.isEmpty(data.locationDesc) ? "位置" : data.locationDesc);
            android.net.Uri uri = android.net.Uri.parse("geo:" + lat + "," + lng + "?q=" + label);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            Toast.makeText(this, "无法打开位置", Toast.LENGTH_SHORT).show();
        }
    }

    private void openVideo(String url, int position) {
        // When the adapter passes no URL, the entity's videoUrl is used, which prefetchMedia may
        // have filled in after binding.
        if (TextUtils.isEmpty(url) && position >= 0 && position < messageList.size()) {
            url = messageList.get(position).videoUrl;
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "视频暂不可播放", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("videoUrl", url);
        startActivity(intent);
    }

    private void prefetchMedia(List<V2TIMMessage> messages) {
        if (messages == null) return;
        for (V2TIMMessage item : messages) {
            // Only video messages with a video element are handled; every other message is
            // skipped.
            if (item == null || item.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO
                    || item.getVideoElem() == null) {
                continue;
            }
            // Captured before the async calls because the callbacks need an id to find the
            // matching entity later.
            final String msgId = item.getMsgID();
            item.getVideoElem().getSnapshotUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    runOnUiThread(() -> updateVideoField(msgId, url, true));
                }

                // Failures are ignored, leaving whatever the mapper put in the entity.
                @Override
                public void onError(int code, String desc) {
                }
            });
            item.getVideoElem().getVideoUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    runOnUiThread(() -> updateVideoField(msgId, url, false));
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
    }

    /**
     * Finds the first entity with this message id, updates the cover or the video URL, and
     * refreshes only that row; empty ids or values are ignored and nothing happens if no row
     * matches.
     */
    private void updateVideoField(String msgId, String value, boolean isCover) {
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(value)) return;
        for (int i = 0; i < messageList.size(); i++) {
            ChatMessageEntity data = messageList.get(i);
            if (data == null || !msgId.equals(data.msgId)) continue;
            if (isCover) data.videoCoverUrl = value;
            else data.videoUrl = value;
            adapter.updateItemPosition(i);
            return;
        }
    }

    private void showEmpty(boolean show, String text) {
        // An empty text leaves the current message in place and only changes visibility.
        if (tvEmpty != null && !TextUtils.isEmpty(text)) {
            tvEmpty.setText(text);
        }
        // Visibility is applied to the whole empty layout when present, otherwise to the text view
        // alone.
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (tvEmpty != null) {
            tvEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private String resolveGroupId(String fallback) {
        // The intent's group id wins; otherwise the fallback is used, and a null fallback becomes
        // an empty string so callers never receive null.
        String groupId = getIntent() == null ? "" : getIntent().getStringExtra(KEY_GROUP_ID);
        if (!TextUtils.isEmpty(groupId)) return groupId;
        return fallback == null ? "" : fallback;
    }

    public static void start(Context context, String msgId, String title) {
        start(context, msgId, title, null, "");
    }

    public static void start(Context context, String msgId, String title, V2TIMMessage cached) {
        start(context, msgId, title, cached, "");
    }

    public static void start(Context context, String msgId, String title, String groupId) {
        start(context, msgId, title, null, groupId);
    }

    /**
     * All overloads end here; cached is stored statically before the activity starts so initData
     * can use it without a lookup, and a null groupId is stored as an empty string.
     */
    public static void start(Context context, String msgId, String title, V2TIMMessage cached, String groupId) {
        pendingMessage = cached;
        Intent intent = new Intent(context, ChatMergerActivity.class);
        intent.putExtra(KEY_MSG_ID, msgId);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_GROUP_ID, groupId == null ? "" : groupId);
        context.startActivity(intent);
    }
}
