/*
 * Shows search results as rows of name and avatar, built from user or group answers through the
 * Item factories, and remembers which row was tapped. setData replaces the rows and clears the
 * selection, and setKeyword rebinds every row so the matching parts of each name get coloured. A
 * tap stores the row's current position as the selection before calling the listener, and
 * getSelected and first read back from the same list, so a caller can take the tapped row or fall
 * back to the first one.
 */
package com.renvodex.mi.im.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.im.entity.GroupEntity;
import com.renvodex.mi.im.entity.SearchUserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.binding.ItemAddFriendSearchBinding;

/**
 * 添加好友页的搜索结果：最多一条用户、一条群。名称里与关键字相同的部分高亮。
 * 点一行会把它记为当前选中项并回调点击监听。
 */
public class AddFriendSearchAdapter extends RecyclerView.Adapter<AddFriendSearchAdapter.Holder> {

    public static final int TYPE_USER = 1;
    public static final int TYPE_GROUP = 2;

    /** One result row, built from a user or a group answer. */
    public static final class Item {
        public final int type;
        public final long userId;
        public final String groupId;
        public final String name;
        public final String avatar;
        public final boolean isMe;
        public final boolean pendingRequest;

        /**
         * Private, so rows come only from the user and group factories; fields a row type does not
         * use stay 0, null or false.
         */
        private Item(int type, long userId, String groupId, String name, String avatar,
                     boolean isMe, boolean pendingRequest) {
            this.type = type;
            this.userId = userId;
            this.groupId = groupId;
            this.name = name;
            this.avatar = avatar;
            this.isMe = isMe;
            this.pendingRequest = pendingRequest;
        }

        /**
         * A user row carries the answer's own isMe and pendingRequest flags, while groupId stays
         * null.
         */
        public static Item user(@NonNull SearchUserEntity.DataBean data) {
            return new Item(TYPE_USER, data.getUserId(), null, data.getNickName(),
                    data.getProfilePhoto(), data.isMe(), data.isPendingRequest());
        }

        /** A group without a group id falls back to its numeric id. */
        public static Item group(@NonNull GroupEntity.DataBean data) {
            // Example: an empty group id with id 42 gives "42"; with id 0 or less the row has no
            // group id, and if its name is also empty it shows an empty name.
            String groupId = !TextUtils.isEmpty(data.getGroupId())
                    ? data.getGroupId()
                    : (data.getId() > 0 ? String.valueOf(data.getId()) : null);
            return new Item(TYPE_GROUP, 0L, groupId, data.getGroupName(), data.getAvatar(),
                    false, false);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Item item, int position);
    }

    private final List<Item> items = new ArrayList<>();
    /**
     * Kept trimmed and never null, so highlight can treat an empty keyword as nothing to colour.
     */
    private String keyword = "";
    /**
     * Index into items of the last tapped row; it is NO_POSITION until a tap and again after every
     * setData.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    @Nullable
    private OnItemClickListener listener;

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setKeyword(@Nullable String keyword) {
        // A null keyword becomes empty, and notifyDataSetChanged rebinds every row so the
        // highlighting follows the new keyword.
        this.keyword = keyword == null ? "" : keyword.trim();
        notifyDataSetChanged();
    }

    /** null clears the list; the selection is reset either way. */
    public void setData(@Nullable List<Item> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Positions of the old list mean nothing in the new one, so the selection is dropped.
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @Nullable
    public Item getSelected() {
        // The bounds check turns an index outside the list into null instead of an exception.
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    @Nullable
    public Item first() {
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemAddFriendSearchBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Item item = items.get(position);
        // An empty name falls back to the group id for groups or the numeric user id for users,
        // e.g. user 1001 without a nickname shows "1001".
        String name = TextUtils.isEmpty(item.name)
                ? (item.type == TYPE_GROUP ? item.groupId : String.valueOf(item.userId))
                : item.name;
        holder.binding.tvName.setText(highlight(name == null ? "" : name));
        Glide.with(holder.binding.ivAvatar)
                .load(item.avatar)
                .placeholder(R.drawable.bg_avatar_friend)
                .error(R.drawable.bg_avatar_friend)
                .into(holder.binding.ivAvatar);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, because rows can
            // move after binding; a holder that is no longer bound gives NO_POSITION and the tap
            // is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || pos >= items.size()) {
                return;
            }
            // Only the index is stored and nothing is rebound, so the row looks the same after it
            // is selected.
            selectedPosition = pos;
            if (listener != null) {
                listener.onItemClick(items.get(pos), pos);
            }
        });
    }

    /** Every case-insensitive occurrence of the keyword is coloured. */
    private CharSequence highlight(@NonNull String text) {
        if (TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // Both strings are lower-cased with the same locale, so the match ignores case while the
        // found indices are applied to the original text.
        String lower = text.toLowerCase(Locale.getDefault());
        String key = keyword.toLowerCase(Locale.getDefault());
        int from = 0;
        while (true) {
            // Searching resumes after the end of each match, so matches never overlap: keyword
            // "aa" in "aaaa" colours 0 to 2 and 2 to 4.
            int start = lower.indexOf(key, from);
            if (start < 0) {
                break;
            }
            span.setSpan(new ForegroundColorSpan(0xFFFF3B30), start, start + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = start + key.length();
        }
        return span;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ItemAddFriendSearchBinding binding;

        Holder(@NonNull ItemAddFriendSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
