/*
 * Binds the groups shared with a friend, taken from the friend's profile, into rows that show the
 * group name with its member count and a round avatar; BaseQuickAdapter inflates the given layout
 * and calls convert for each row.
 */
package com.renvodex.mi.im.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.im.entity.FriendProfileEntity;

import androidx.annotation.NonNull;

/**
 * 共同群聊列表适配器
 */
public class CommonGroupsAdapter extends BaseQuickAdapter<FriendProfileEntity.CommonGroup, BaseViewHolder> {

    public CommonGroupsAdapter() {
        super(R.layout.item_common_group);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FriendProfileEntity.CommonGroup item) {
        // A null name is formatted as an empty string so the member count still appears.
        String groupName = item.getGroupName() != null ? item.getGroupName() : "";
        helper.setText(R.id.tv_group_name, getContext().getString(R.string.im_common_group_name_count,
                groupName, item.getMemberCount()));

        ImageView ivAvatar = helper.getView(R.id.iv_group_avatar);
        // Without an avatar URL the default drawable is set directly; with one, Glide circle-crops
        // the image and shows the same drawable while loading or on error.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            Glide.with(getContext()).load(item.getAvatar()).apply(RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend)).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.bg_avatar_friend);
        }
    }
}
