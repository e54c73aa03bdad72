/*
 * Shows the community posts that were shared in one chat, found among the chat's recent custom
 * messages. initView reads the peer id and group flag from the intent, initData asks the IM SDK
 * for up to one page of custom messages, and a failed request is retried with a second get type.
 * Matching messages are turned into SharedItem rows, SharedAdapter draws them, and tapping a row
 * opens the post detail page chosen by post type.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.community.view.ImageTextPostDetailActivity;
import com.renvodex.mi.community.view.VideoPostDetailActivity;
import com.renvodex.mi.im.IMMessagePreview;
import com.renvodex.mi.im.ImCustomMessage;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.ui.binding.ActivityChatSharedContentBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看会话中分享的社区内容。
 */
public class ChatSharedContentActivity extends SimpleTitleActivity<ActivityChatSharedContentBinding> {

    public static final String KEY_PEER_ID = "peerId";
    public static final String KEY_IS_GROUP = "isGroup";

    /**
     * Only one request is made, so at most this many recent custom messages are scanned and older
     * shares are not listed.
     */
    private static final int PAGE_COUNT = 200;

    private String peerId;
    private boolean isGroup;
    private RecyclerView rvShared;
    private View layoutEmpty;
    private TextView tvEmpty;
    private SharedAdapter adapter;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_chat_shared_content;
    }

    @Override
    public int getPageBackgroundRes() {
        return android.R.color.white;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.chat_share_title);
    }

    @Override
    public void initData() {
        loadCommunityShares();
    }

    @Override
    public void initView() {
        peerId = getIntent().getStringExtra(KEY_PEER_ID);
        isGroup = getIntent().getBooleanExtra(KEY_IS_GROUP, false);
        rvShared = findViewById(R.id.rvShared);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        tvEmpty = layoutEmpty != null ? layoutEmpty.findViewById(R.id.tvEmpty) : null;
        if (tvEmpty != null) tvEmpty.setText(R.string.chat_share_empty);
        adapter = new SharedAdapter();
        rvShared.setLayoutManager(new LinearLayoutManager(this));
        rvShared.setAdapter(adapter);
    }

    private void loadCommunityShares() {
        // Without a peer id there is nothing to query, so the empty state is shown straight away.
        if (TextUtils.isEmpty(peerId)) {
            show(Collections.<SharedItem>emptyList());
            return;
        }
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setCount(PAGE_COUNT);
        // Asks the SDK for custom messages only, since shared posts are sent as custom messages.
        option.setMessageTypeList(Collections.singletonList(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM));
        // The same peer id is used as a group id or a user id depending on the flag from the
        // intent.
        if (isGroup) option.setGroupID(peerId);
        else option.setUserID(peerId);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                runOnUiThread(() -> show(filterCommunityShares(messages)));
            }

            @Override
            public void onError(int code, String desc) {
                // 云端不可用时回退本地
                loadCommunitySharesLocal();
            }
        });
    }

    /**
     * Same query as the first request apart from the get type; if this also fails the empty state
     * is shown, so the page never stays blank without feedback.
     */
    private void loadCommunitySharesLocal() {
        V2TIMMessageListGetOption localOption = new V2TIMMessageListGetOption();
        localOption.setGetType(3);
        localOption.setCount(PAGE_COUNT);
        localOption.setMessageTypeList(Collections.singletonList(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM));
        if (isGroup) localOption.setGroupID(peerId);
        else localOption.setUserID(peerId);
        V2TIMManager.getMessageManager().getHistoryMessageList(localOption, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                runOnUiThread(() -> show(filterCommunityShares(messages)));
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> show(Collections.<SharedItem>emptyList()));
            }
        });
    }

    /**
     * Keeps only messages that parse as post shares with a positive post id, in the order the SDK
     * returned them; the type check repeats the request's filter as a guard.
     */
    private List<SharedItem> filterCommunityShares(List<V2TIMMessage> messages) {
        List<SharedItem> result = new ArrayList<>();
        if (messages == null) return result;
        for (V2TIMMessage m : messages) {
            if (m == null || m.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) continue;
            ChatMessageEntity entity = ImCustomMessage.from(m);
            if (entity == null || entity.elemType != ChatMessageEntity.ELEM_TYPE_POST
                    || entity.postId <= 0) continue;
            SharedItem item = new SharedItem();
            item.message = m;
            item.entity = entity;
            // The sender name is worked out once here so binding a row does no SDK lookups.
            item.senderName = IMMessagePreview.senderName(m);
            result.add(item);
        }
        return result;
    }

    private void show(List<SharedItem> list) {
        adapter.setData(list);
        // Treats null and empty lists alike and toggles the list and the empty layout so only one
        // is visible.
        boolean empty = list == null || list.isEmpty();
        if (layoutEmpty != null) layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (rvShared != null) rvShared.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void openPost(SharedItem item) {
        if (item == null || item.entity == null || item.entity.postId <= 0) return;
        // Post type 2 goes to the video post page; every other type goes to the image-text page.
        Class<?> target = item.entity.postType == 2
                ? VideoPostDetailActivity.class
                : ImageTextPostDetailActivity.class;
        Intent intent = new Intent(this, target);
        intent.putExtra("postId", item.entity.postId);
        intent.putExtra("postType", item.entity.postType);
        startActivity(intent);
    }

    public static void start(Context context, String peerId, boolean isGroup) {
        Intent intent = new Intent(context, ChatSharedContentActivity.class);
        intent.putExtra(KEY_PEER_ID, peerId);
        intent.putExtra(KEY_IS_GROUP, isGroup);
        context.startActivity(intent);
    }

    /**
     * One row of the list; created only by filterCommunityShares.
     */
    public static final class SharedItem {
        V2TIMMessage message;
        ChatMessageEntity entity;
        String senderName;

        private SharedItem() {
        }
    }

    /**
     * Inner class so it can use the activity's layout inflater and openPost.
     */
    public class SharedAdapter extends RecyclerView.Adapter<SharedAdapter.Holder> {
        private final List<SharedItem> data = new ArrayList<>();

        private SharedAdapter() {
        }

        /**
         * Copies the given list so later changes by the caller do not affect the rows, then
         * redraws every row.
         */
        public void setData(List<SharedItem> list) {
            data.clear();
            if (list != null) data.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_chat_shared_content, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            SharedItem item = data.get(position);
            ChatMessageEntity entity = item.entity;
            // Falls back to the generic preview text for the post type when the share has no
            // title.
            String title = !TextUtils.isEmpty(entity.postTitle)
                    ? entity.postTitle
                    : ImCustomMessage.postPreview(entity.postType);
            holder.tvTitle.setText(title);
            String preview = ImCustomMessage.postPreview(entity.postType);
            String sender = TextUtils.isEmpty(item.senderName) ? "" : item.senderName;
            // Prefixes the sender with a full-width colon, e.g. sender "Ann" gives "Ann：" followed
            // by the preview; with no sender only the preview is shown.
            holder.tvAbstract.setText(!TextUtils.isEmpty(sender) ? sender + "：" + preview : preview);
            if (holder.ivCover != null) {
                // The same drawable serves as placeholder and error image, so a missing or failed
                // cover still shows a frame.
                Glide.with(holder.ivCover.getContext())
                        .load(entity.postCover)
                        .placeholder(R.drawable.bg_chat_goods_image)
                        .error(R.drawable.bg_chat_goods_image)
                        .into(holder.ivCover);
            }
            if (holder.ivPlay != null) {
                // The play icon is shown only for type 2 posts, matching the video page chosen in
                // openPost.
                holder.ivPlay.setVisibility(entity.postType == 2 ? View.VISIBLE : View.GONE);
            }
            // The listener is set on every bind so a recycled row opens the item it now shows.
            holder.itemView.setOnClickListener(v -> openPost(item));
        }

        public class Holder extends RecyclerView.ViewHolder {
            final ImageView ivCover;
            final ImageView ivPlay;
            final TextView tvTitle;
            final TextView tvAbstract;

            /**
             * Views are looked up once per holder; the cover and play views are null-checked at
             * bind time in case the layout lacks them.
             */
            public Holder(View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.ivCover);
                ivPlay = itemView.findViewById(R.id.ivPlay);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvAbstract = itemView.findViewById(R.id.tvAbstract);
            }
        }
    }
}
