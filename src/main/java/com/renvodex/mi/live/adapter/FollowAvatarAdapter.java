/*
 * Shows followed users as avatar-and-name rows built from three parallel lists indexed by
 * position. Tapping a row that has a user id opens the community profile screen. The name list
 * sets the item count; the avatar and id lists may be shorter, in which case the default image is
 * shown and the tap does nothing.
 */
package com.renvodex.mi.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.community.view.CommunityUserProfileActivity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关注头像适配器
 */
public class FollowAvatarAdapter extends RecyclerView.Adapter<FollowAvatarAdapter.AvatarViewHolder> {

    /**
     * Names decide the item count; the avatar and id lists are read only where they reach the same
     * position.
     */
    private List<String> nameList = new ArrayList<>();
    private List<String> avatarList = new ArrayList<>();
    private List<String> userIdList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return nameList.size();
    }

    /**
     * 设置带用户ID的数据，点击后跳转用户主页。
     */
    public void setData(List<String> nameList, List<String> avatarList, List<String> userIdList) {
        // The adapter keeps its own lists and copies the given elements in, so a null argument
        // just leaves that list empty.
        this.nameList.clear();
        this.avatarList.clear();
        this.userIdList.clear();
        if (nameList != null) {
            this.nameList.addAll(nameList);
        }
        if (avatarList != null) {
            this.avatarList.addAll(avatarList);
        }
        if (userIdList != null) {
            this.userIdList.addAll(userIdList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        String name = nameList.get(position);
        holder.tvName.setText(name);
        // Example: with 3 names and 2 avatars, position 2 gets an empty URL and the default image.
        String avatarUrl = position < avatarList.size() ? avatarList.get(position) : "";
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            Glide.with(holder.itemView.getContext())
                    .load(avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default)
                    .into(holder.ivAvatar);
        } else {
            // Clearing cancels any load still pending for a recycled view, so an earlier user's
            // avatar cannot land on this row after the default is set.
            Glide.with(holder.itemView.getContext()).clear(holder.ivAvatar);
            holder.ivAvatar.setImageResource(R.drawable.ic_default);
        }
        String userId = position < userIdList.size() ? userIdList.get(position) : null;
        // A listener is set on every bind, replacing the one from the view's previous row, even
        // when there is no id to open.
        holder.itemView.setOnClickListener(v -> {
            if (userId == null) {
                return;
            }
            Context context = v.getContext();
            Intent intent = new Intent(context, CommunityUserProfileActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("nickName", name);
            intent.putExtra("profilePhoto", avatarUrl);
            context.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_avatar, parent, false);
        return new AvatarViewHolder(v);
    }

    /**
     * 用户头像ViewHolder
     */
    public static class AvatarViewHolder extends RecyclerView.ViewHolder {
        ShapeImageView ivAvatar;
        TextView tvName;

        public AvatarViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
