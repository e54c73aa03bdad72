package com.renvodex.mi.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.im.ImPinyin;
import com.renvodex.mi.im.entity.FriendListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录：入口行 + 首字母分组 + 好友行（按 displayName 拼音首字母排序）。
 */
public class ContactListAdapter extends BaseMultiItemQuickAdapter<ContactListAdapter.Row, BaseViewHolder> {

    public static final int TYPE_ENTRY = 1;
    public static final int TYPE_LETTER = 2;
    public static final int TYPE_FRIEND = 3;

    public static final int ENTRY_NEW_FRIENDS = 1;

    /**
     * Sorts by first-letter rank (A to Z, then everything else), then by display name ignoring
     * case. A null item sorts as an empty name.
     */
    private static final Comparator<FriendListEntity.FriendItem> FRIEND_ORDER = (a, b) -> {
        String sa = a == null ? "" : a.getDisplayName();
        String sb = b == null ? "" : b.getDisplayName();
        char la = ImPinyin.letterOf(sa);
        char lb = ImPinyin.letterOf(sb);
        // This rank decides group order, so friends outside A to Z land after Z. For example, 'B'
        // ranks 1 and '#' ranks 26.
        int r = Integer.compare(letterRank(la), letterRank(lb));
        if (r != 0) {
            return r;
        }
        return String.valueOf(sa).compareToIgnoreCase(String.valueOf(sb));
    };

    /**
     * A row has one of three shapes. Only the fields for its type are set; the rest stay null or
     * 0.
     */
    public static class Row implements MultiItemEntity {
        public final int type;
        public final String letter;
        public final FriendListEntity.FriendItem friend;
        public final int entryId;
        public final @StringRes
        int entryTitleRes;
        public final @DrawableRes
        int entryIconRes;

        private Row(int type, String letter, FriendListEntity.FriendItem friend, int entryId,
                    @StringRes int entryTitleRes, @DrawableRes int entryIconRes) {
            this.type = type;
            this.letter = letter;
            this.friend = friend;
            this.entryId = entryId;
            this.entryTitleRes = entryTitleRes;
            this.entryIconRes = entryIconRes;
        }

        public static Row entry(int entryId, @StringRes int titleRes, @DrawableRes int iconRes) {
            return new Row(TYPE_ENTRY, null, null, entryId, titleRes, iconRes);
        }

        public static Row letter(String letter) {
            return new Row(TYPE_LETTER, letter, null, 0, 0, 0);
        }

        public static Row friend(FriendListEntity.FriendItem friend) {
            return new Row(TYPE_FRIEND, null, friend, 0, 0, 0);
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    public interface OnFriendClickListener {
        void onFriendClick(FriendListEntity.FriendItem friend);
    }

    public interface OnItemClickListener {
        void onItemClick(FriendListEntity.FriendItem item, int position);
    }

    public interface OnEntryClickListener {
        void onEntryClick(int entryId);
    }

    private int newFriendsUnread;
    private OnFriendClickListener friendClickListener;
    private OnItemClickListener itemClickListener;
    private OnEntryClickListener entryClickListener;

    public ContactListAdapter() {
        super(new ArrayList<>());
        addItemType(TYPE_ENTRY, R.layout.item_contact_entry);
        addItemType(TYPE_LETTER, R.layout.item_contact_letter);
        addItemType(TYPE_FRIEND, R.layout.item_contact_list);
    }

    /**
     * Returns the index of that letter's header row, or -1. Empty groups get no header, and
     * setList adds none. The letter must match the header text exactly, e.g. 'A' and not 'a'.
     */
    public int positionForLetter(char letter) {
        List<Row> rows = getData();
        String target = String.valueOf(letter);
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            if (row.type == TYPE_LETTER && target.equals(row.letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces all rows with only letter headers and friend rows, so entry rows are not kept. A
     * null or empty list leaves the adapter empty.
     */
    public void setFriends(List<FriendListEntity.FriendItem> friendList) {
        List<Row> rows = new ArrayList<>();
        if (friendList != null && !friendList.isEmpty()) {
            // The sort is done on a copy so the caller's list keeps its order.
            List<FriendListEntity.FriendItem> sorted = new ArrayList<>(friendList);
            Collections.sort(sorted, FRIEND_ORDER);
            // Seeding A to Z and then '#' into an insertion-ordered map fixes the header order.
            // The sorted order inside each bucket is kept.
            Map<Character, List<FriendListEntity.FriendItem>> groups = new LinkedHashMap<>();
            for (char c = 'A'; c <= 'Z'; c++) {
                groups.put(c, new ArrayList<>());
            }
            groups.put('#', new ArrayList<>());
            for (FriendListEntity.FriendItem item : sorted) {
                char letter = ImPinyin.letterOf(item.getDisplayName());
                // Any letter that is not a seeded key goes into '#'.
                List<FriendListEntity.FriendItem> bucket = groups.get(letter);
                if (bucket == null) {
                    bucket = groups.get('#');
                }
                bucket.add(item);
            }
            for (Map.Entry<Character, List<FriendListEntity.FriendItem>> entry : groups.entrySet()) {
                // Empty groups are skipped so no header is shown without friends under it.
                if (entry.getValue().isEmpty()) {
                    continue;
                }
                rows.add(Row.letter(String.valueOf(entry.getKey())));
                for (FriendListEntity.FriendItem item : entry.getValue()) {
                    rows.add(Row.friend(item));
                }
            }
        }
        setNewData(rows);
    }

    /**
     * Builds a flat list with no headers and no sorting, in the given order.
     */
    public void setList(List<FriendListEntity.FriendItem> friendList) {
        List<Row> rows = new ArrayList<>();
        if (friendList != null) {
            for (FriendListEntity.FriendItem item : friendList) {
                rows.add(Row.friend(item));
            }
        }
        setNewData(rows);
    }

    /**
     * Negative counts are clamped to 0, and an unchanged count skips the redraw. Only the first
     * new-friends entry row is refreshed. If none is shown, the count is still stored and used at
     * the next bind.
     */
    public void setNewFriendsUnread(int count) {
        int safe = Math.max(0, count);
        if (newFriendsUnread == safe) {
            return;
        }
        newFriendsUnread = safe;
        List<Row> rows = getData();
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            if (row != null && row.type == TYPE_ENTRY && row.entryId == ENTRY_NEW_FRIENDS) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        this.entryClickListener = listener;
    }

    public void setOnFriendClickListener(OnFriendClickListener listener) {
        this.friendClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Row item) {
        if (item.type == TYPE_ENTRY) {
            holder.setText(R.id.tv_entry_name, item.entryTitleRes);
            ImageView icon = holder.getView(R.id.iv_entry_icon);
            if (icon != null) {
                icon.setImageResource(item.entryIconRes);
            }
            TextView badge = holder.getView(R.id.tv_entry_badge);
            if (badge != null) {
                if (item.entryId == ENTRY_NEW_FRIENDS && newFriendsUnread > 0) {
                    badge.setVisibility(View.VISIBLE);
                    // The badge text is capped, so 150 shows as "99+". A count of 0 hides the
                    // badge.
                    badge.setText(newFriendsUnread > 99 ? "99+" : String.valueOf(newFriendsUnread));
                } else {
                    badge.setVisibility(View.GONE);
                }
            }
            // Listeners are read when the click happens, so a listener set after binding still
            // applies.
            holder.itemView.setOnClickListener(v -> {
                if (entryClickListener != null) {
                    entryClickListener.onEntryClick(item.entryId);
                }
            });
            return;
        }
        if (item.type == TYPE_LETTER) {
            holder.setText(R.id.tv_letter, item.letter);
            return;
        }
        FriendListEntity.FriendItem friend = item.friend;
        if (friend == null) {
            return;
        }
        holder.setText(R.id.tv_contact_name, friend.getDisplayName());
        ImageView iv = holder.getView(R.id.iv_contact_avatar);
        if (!TextUtils.isEmpty(friend.getProfilePhoto())) {
            Glide.with(getContext())
                    .load(friend.getProfilePhoto())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.bg_avatar_friend)
                            .error(R.drawable.bg_avatar_friend))
                    .into(iv);
        } else {
            iv.setImageResource(R.drawable.bg_avatar_friend);
        }
        holder.itemView.setOnClickListener(v -> {
            if (friendClickListener != null) {
                friendClickListener.onFriendClick(friend);
            }
            if (itemClickListener != null) {
                // The position is read at click time. It can be RecyclerView.NO_POSITION (-1)
                // while the row is being removed.
                itemClickListener.onItemClick(friend, holder.getAdapterPosition());
            }
        });
    }

    /**
     * A to Z map to 0 to 25, and every other char maps to 26.
     */
    private static int letterRank(char letter) {
        if (letter >= 'A' && letter <= 'Z') {
            return letter - 'A';
        }
        return 26;
    }
}
