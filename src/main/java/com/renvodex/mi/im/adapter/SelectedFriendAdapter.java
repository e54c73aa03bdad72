/*
 * Binds chosen friends as chips showing a display name and avatar, each with a remove control that
 * hands the friend to a listener. The adapter does not remove the row itself, so the listener must
 * change the data.
 */
package com.renvodex.mi.im.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.im.entity.FriendListEntity;

import androidx.annotation.NonNull;

/**
 * Adapter for the list of selected friends.
 */
public class SelectedFriendAdapter extends BaseQuickAdapter<FriendListEntity.FriendItem, BaseViewHolder> {

    /**
     * May be null, in which case remove taps are ignored; the click handler reads it at tap time,
     * so it can be set after binding.
     */
    private OnRemoveClickListener mRemoveListener;

    public SelectedFriendAdapter() {
        super(R.layout.item_selected_friend);
    }

    public void setOnRemoveClickListener(OnRemoveClickListener listener) {
        this.mRemoveListener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FriendListEntity.FriendItem item) {
        helper.setText(R.id.tv_name, item.getDisplayName());

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // Only a non-null, non-empty photo URL is loaded; the placeholder and error drawable are
        // the same default used when there is no photo.
        if (item.getProfilePhoto() != null && !item.getProfilePhoto().isEmpty()) {
            Glide.with(getContext())
                    .load(item.getProfilePhoto())
                    .placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend)
                    .into(ivAvatar);
        } else {
            // Clearing any pending load and setting it explicitly keeps a recycled row from showing another friend's avatar.
            Glide.with(getContext()).clear(ivAvatar);
            ivAvatar.setImageResource(R.drawable.bg_avatar_friend);
        }

        View ivRemove = helper.getView(R.id.iv_remove);
        // Only the remove icon gets a click handler here; the chip itself is not wired in this
        // method.
        ivRemove.setOnClickListener(v -> {
            if (mRemoveListener != null) {
                mRemoveListener.onRemoveClick(item);
            }
        });
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(FriendListEntity.FriendItem item);
    }
}
