/*
 * Shows favorites as preview tiles in a single layout. Files show a type icon and no thumbnail,
 * and other items show a centre-cropped thumbnail, with a play marker for videos. setData replaces
 * the adapter's own list, getItems exposes that live list, and a click passes the item and its
 * current position to an optional listener.
 */
package com.renvodex.mi.im.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.im.ImFileTypeUi;
import com.renvodex.mi.im.entity.GroupFavoriteRes;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;

/** 收藏缩略预览。 */
public class GroupFavoritePreviewAdapter extends RecyclerView.Adapter<GroupFavoritePreviewAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(GroupFavoriteRes item, int position);
    }

    private final List<GroupFavoriteRes> items = new ArrayList<>();
    private OnItemClickListener clickListener;

    public void setData(List<GroupFavoriteRes> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public List<GroupFavoriteRes> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_favorite_preview, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GroupFavoriteRes item = items.get(position);
        // A null item is treated as neither file nor video, resolves to an empty URL and so shows
        // a blank thumbnail.
        boolean isFile = item != null && item.isFile();
        boolean isVideo = item != null && item.isVideo();
        holder.ivFileIcon.setVisibility(isFile ? View.VISIBLE : View.GONE);
        // The play marker needs a video that is not a file; an item flagged as both shows only the
        // file icon.
        holder.ivPlay.setVisibility(!isFile && isVideo ? View.VISIBLE : View.GONE);
        if (isFile) {
            // The pending load is cleared so an earlier image request for this recycled holder
            // cannot fill in the file tile.
            Glide.with(holder.ivThumb.getContext()).clear(holder.ivThumb);
            holder.ivThumb.setImageDrawable(null);
            holder.ivFileIcon.setImageResource(ImFileTypeUi.iconRes(item.getFileName()));
        } else {
            // The cover is picked in order: cover URL, then a video cover derived from the file
            // URL, then the file URL itself.
            String media = item == null ? "" : item.getCoverUrl();
            if (TextUtils.isEmpty(media) && isVideo) {
                media = ImFileTypeUi.videoCoverUrl(item.getFileUrl());
            } else if (TextUtils.isEmpty(media) && item != null) {
                media = item.getFileUrl();
            }
            String url = ApiUrls.normalizeUrl(media);
            // An empty normalized URL clears the thumbnail rather than starting a load.
            if (TextUtils.isEmpty(url)) {
                Glide.with(holder.ivThumb.getContext()).clear(holder.ivThumb);
                holder.ivThumb.setImageDrawable(null);
            } else {
                Glide.with(holder.ivThumb.getContext()).load(url).centerCrop().into(holder.ivThumb);
            }
        }
        // The listener can get a null item when the list holds one.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;
        final ImageView ivFileIcon;
        final ImageView ivPlay;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            ivFileIcon = itemView.findViewById(R.id.ivFileIcon);
            ivPlay = itemView.findViewById(R.id.ivPlay);
        }
    }
}
