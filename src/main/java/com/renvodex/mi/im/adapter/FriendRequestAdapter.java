/*
 * Builds a "new friends" list from two row kinds, date headers and single friend requests, both
 * wrapped in Row and sent by the base adapter to separate layouts through getItemType. For a
 * header, convert sets the title and padding. For a request, it works out whether the current user
 * sent or received it, and that choice drives both the message text and whether an accept button
 * or a status label appears. One click handler is shared by the row, the avatar and the accept
 * button; it prefers the action listener and falls back to the avatar listener. Callers build rows
 * with the static Row factories and supply them as adapter data.
 */
package com.renvodex.mi.im.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.im.ImFriendRequestRoles;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.entity.FriendRequestEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 新的朋友列表：
 * - 日期分组行
 * - 单条申请
 */
public class FriendRequestAdapter
        extends BaseMultiItemQuickAdapter<FriendRequestAdapter.Row, BaseViewHolder> {

    /**
     * View type keys: the constructor maps each one to a layout, and Row.getItemType returns one
     * of them per row.
     */
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_REQUEST = 2;

    public interface OnAvatarClickListener {
        void onAvatarClick(FriendRequestEntity.FriendRequestItem request, int position);
    }

    /**
     * Gets clicks from the whole request row, its avatar and its accept button; while this is set,
     * the avatar listener is never called.
     */
    public interface OnRequestActionListener {
        void onAccept(FriendRequestEntity.FriendRequestItem request, int position);
    }

    private OnAvatarClickListener mAvatarClickListener;
    private OnRequestActionListener mActionListener;

    /**
     * Starts with an empty mutable list so rows can be added later; each registered type must
     * match a value Row can carry.
     */
    public FriendRequestAdapter() {
        super(new ArrayList<>());
        addItemType(TYPE_SECTION, R.layout.item_friend_request_section);
        addItemType(TYPE_REQUEST, R.layout.item_friend_request);
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        mAvatarClickListener = listener;
    }

    public void setOnRequestActionListener(OnRequestActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Row item) {
        // Header rows only set a title and padding, then return early so the request binding below
        // never runs on a row whose item is null.
        if (item.type == TYPE_SECTION) {
            helper.setText(R.id.tvSection, item.section != null ? item.section : "");
            int hPad = getContext().getResources().getDimensionPixelSize(R.dimen.dp_16);
            int vPadBottom = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
            // The first header gets dp_12 top padding and later ones get dp_8; padding is reset on
            // every bind because a recycled holder can move between the two cases.
            int vPadTop = item.firstSection
                    ? getContext().getResources().getDimensionPixelSize(R.dimen.dp_12)
                    : getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
            helper.itemView.setPadding(hPad, vPadTop, hPad, vPadBottom);
            return;
        }
        FriendRequestEntity.FriendRequestItem request = item.item;
        // A request row built with a null item is left as it was bound before.
        if (request == null) return;
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_nickname,
                request.getNickName() != null ? request.getNickName() : "");
        // The role comes from the sender and receiver ids, the current user's own ids and the
        // request type; it is compared only with SENT and RECEIVED below.
        int myRole = ImFriendRequestRoles.direction(
                request.getFromUserId(), request.getToUserId(), ImIdentity.selfIds(),
                request.getRequestType());
        // Blank content falls back to the default text; for example, "  " trims to "" and so shows
        // im_friend_request_default.
        String reason = request.getContent() != null ? request.getContent().trim() : "";
        if (reason.isEmpty()) {
            reason = getContext().getString(R.string.im_friend_request_default);
        }
        // For a request the user sent, the reason is placed into the greeting-from-self template;
        // any other role shows the reason as is.
        String message = (myRole == ImFriendRequestRoles.SENT)
                ? getContext().getString(R.string.im_friend_greeting_from_self, reason)
                : reason;
        helper.setText(R.id.tv_message, message);

        // A non-empty URL loads as a circle with the default avatar as placeholder and error
        // image. Otherwise the pending Glide request is cleared first, so a load started for a
        // recycled row cannot replace the default drawable.
        if (request.getProfilePhoto() != null && !request.getProfilePhoto().isEmpty()) {
            Glide.with(getContext())
                    .load(request.getProfilePhoto())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.bg_avatar_friend)
                            .error(R.drawable.bg_avatar_friend))
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        } else {
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.iv_avatar));
            ((ImageView) helper.getView(R.id.iv_avatar))
                    .setImageResource(R.drawable.bg_avatar_friend);
        }

        // The position is read at click time, not bind time, so it reflects rows inserted or
        // removed since binding.
        View.OnClickListener rowClick = v -> {
            int clickPosition = helper.getAdapterPosition();
            if (mActionListener != null) {
                mActionListener.onAccept(request, clickPosition);
            } else if (mAvatarClickListener != null) {
                mAvatarClickListener.onAvatarClick(request, clickPosition);
            }
        };
        helper.itemView.setOnClickListener(rowClick);
        helper.getView(R.id.iv_avatar).setOnClickListener(rowClick);

        View acceptBtn = helper.getView(R.id.tv_accept);
        View statusText = helper.getView(R.id.tv_status_text);
        // The accept button shows only for pending requests this user received. All other rows
        // show a status: pending means waiting, accepted means accepted, and anything else counts
        // as expired.
        boolean showAccept = myRole == ImFriendRequestRoles.RECEIVED && request.isPending();
        if (showAccept) {
            statusText.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.VISIBLE);
            // The accept button reuses the row handler, so it also reaches onAccept, or
            // onAvatarClick when no action listener is set.
            acceptBtn.setOnClickListener(rowClick);
        } else {
            acceptBtn.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            if (request.isPending()) {
                helper.setText(R.id.tv_status_text, R.string.im_new_friends_wait);
            } else if (request.isAccepted()) {
                helper.setText(R.id.tv_status_text, R.string.im_new_friends_accepted);
            } else {
                helper.setText(R.id.tv_status_text, R.string.im_new_friends_expired);
            }
        }
    }

    /** 列表行：仅两类条目 */
    public static class Row implements MultiItemEntity {
        /**
         * Each row is fixed once built: header rows carry a section title and a null item, and
         * request rows carry an item and a null title.
         */
        public final int type;
        public final String section;
        public final FriendRequestEntity.FriendRequestItem item;
        /** 是否首段 */
        public final boolean firstSection;

        private Row(int type, String section, FriendRequestEntity.FriendRequestItem item, boolean firstSection) {
            this.type = type;
            this.section = section;
            this.item = item;
            this.firstSection = firstSection;
        }

        /**
         * This one-argument form marks the header as first; later headers need the two-argument
         * form to get the smaller top padding.
         */
        public static Row section(String title) {
            return section(title, true);
        }

        public static Row section(String title, boolean firstSection) {
            return new Row(TYPE_SECTION, title, null, firstSection);
        }

        /**
         * Request rows never count as first, so the flag only matters for headers.
         */
        public static Row request(FriendRequestEntity.FriendRequestItem item) {
            return new Row(TYPE_REQUEST, null, item, false);
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
