/*
 * Lists friends with name, role tag, avatar and a check image, letting the user toggle selection
 * by tapping either the check image or the whole row. Selection is kept on each FriendItem through
 * isSelected and setSelected, so it survives row recycling, and getSelectedFriends reads it back
 * by scanning the current data. Both tap paths flip the flag, swap the image at once and notify
 * the optional listener with the new state.
 */
package com.renvodex.mi.im.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.im.ImRoleTag;
import com.renvodex.mi.im.entity.FriendListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选好友列表适配器
 * 复选框逻辑：点击整行或复选框都可切换选中状态，支持自定义图片
 */
public class FriendListAdapter extends BaseQuickAdapter<FriendListEntity.FriendItem, BaseViewHolder> {

    public interface OnFriendCheckedChangeListener {
        void onFriendCheckedChange(FriendListEntity.FriendItem item, boolean isChecked);
    }

    private OnFriendCheckedChangeListener mCheckListener;
    /**
     * Defaults; setCheckDrawables swaps them, but rows already bound keep their image until
     * rebound or toggled.
     */
    private int checkedRes = R.drawable.ic_im_select_checked;
    private int uncheckedRes = R.drawable.ic_im_kick_unchecked;

    public FriendListAdapter() {
        super(R.layout.item_friend_list);
    }

    public FriendListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 获取已选中的好友列表
     */
    public List<FriendListEntity.FriendItem> getSelectedFriends() {
        // Results follow the adapter's data order; an empty list comes back when nothing is
        // selected.
        List<FriendListEntity.FriendItem> selected = new ArrayList<>();
        for (FriendListEntity.FriendItem item : getData()) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * 设置选中/未选中图片资源
     */
    public void setCheckDrawables(int checkedResId, int uncheckedResId) {
        this.checkedRes = checkedResId;
        this.uncheckedRes = uncheckedResId;
    }

    public void setOnFriendCheckedChangeListener(OnFriendCheckedChangeListener listener) {
        this.mCheckListener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FriendListEntity.FriendItem item) {
        helper.setText(R.id.tv_friend_name, item.getDisplayName());
        ImRoleTag.bind(helper.getViewOrNull(R.id.tv_member_role), item.getRole());

        // 加载头像（图片地址来自 profilePhoto）
        ImageView avatarView = helper.getView(R.id.iv_friend_avatar);
        // A null or empty photo skips Glide and shows the default avatar directly.
        if (item.getProfilePhoto() != null && !item.getProfilePhoto().isEmpty()) {
            Glide.with(getContext())
                    .load(item.getProfilePhoto())
                    .placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend)
                    .into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.bg_avatar_friend);
        }

        // 选中状态图片
        ImageView cbFriendSelect = helper.getView(R.id.cb_friend_select);
        // Set on every bind from the item's own flag, because a recycled row may still show
        // another item's state.
        cbFriendSelect.setImageResource(item.isSelected() ? checkedRes : uncheckedRes);

        // 复选框点击：切换选中状态
        cbFriendSelect.setOnClickListener(v -> {
            // Updates this view's image directly instead of refreshing the adapter, so only the
            // tapped row changes.
            item.setSelected(!item.isSelected());
            cbFriendSelect.setImageResource(item.isSelected() ? checkedRes : uncheckedRes);
            if (mCheckListener != null) {
                mCheckListener.onFriendCheckedChange(item, item.isSelected());
            }
        });

        // 整行点击：切换选中状态并更新复选框
        helper.itemView.setOnClickListener(v -> {
            // A tap on the check image is consumed by that view's listener, so one tap flips the
            // flag once, never twice.
            item.setSelected(!item.isSelected());
            cbFriendSelect.setImageResource(item.isSelected() ? checkedRes : uncheckedRes);
            if (mCheckListener != null) {
                mCheckListener.onFriendCheckedChange(item, item.isSelected());
            }
        });
    }
}
