/*
 * Binds group members into mention-picker rows showing display name, role tag and an avatar loaded
 * with Glide, with a default avatar when the photo URL is empty or fails to load.
 */
package com.renvodex.mi.im.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.im.ImRoleTag;
import com.renvodex.mi.im.entity.GroupMemberEntity;

public class ChatMentionAdapter extends BaseQuickAdapter<GroupMemberEntity.MemberItem, BaseViewHolder> {

    public ChatMentionAdapter() {
        super(R.layout.item_chat_mention_member);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupMemberEntity.MemberItem item) {
        // A null item gives an empty name and the default avatar; the role view comes from
        // getViewOrNull, which returns null instead of throwing when the layout lacks it.
        holder.setText(R.id.tvMentionName, item == null ? "" : item.getDisplayName());
        ImRoleTag.bind(holder.getViewOrNull(R.id.tvMentionRole), item);
        ImageView ivAvatar = holder.getView(R.id.ivMentionAvatar);
        String avatar = item == null ? null : item.getProfilePhoto();
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(getContext())
                    .load(avatar)
                    .placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend)
                    .into(ivAvatar);
        } else {
            // Clearing stops an earlier load from landing on this recycled row after the default
            // avatar is set.
            Glide.with(getContext()).clear(ivAvatar);
            ivAvatar.setImageResource(R.drawable.bg_avatar_friend);
        }
    }
}
