/*
 * Shows favorites in one of two modes chosen for the whole list: media thumbnails or file rows.
 * getItemViewType returns the current mode for every position, so all rows share one holder type
 * and a mode change rebuilds the list. Items live in the adapter's own list, which setData
 * replaces and removeAt shrinks. Media binding picks a cover URL and tags the placeholder with it,
 * so Glide callbacks that arrive after the holder has been rebound leave the placeholder alone.
 */
package com.renvodex.mi.im.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.renvodex.mi.R;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.ImFileTypeUi;
import com.renvodex.mi.im.entity.GroupFavoriteRes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;

import com.bumptech.glide.request.target.Target;

/**
 * 收藏 RecyclerView：媒体缩略图与文件行双模式。
 */
public class GroupFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_MEDIA = 1;
    public static final int TYPE_FILE = 2;

    public interface OnItemClickListener {
        void onItemClick(GroupFavoriteRes item, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(GroupFavoriteRes item, int position);
    }

    private final List<GroupFavoriteRes> items = new ArrayList<>();
    /**
     * Any mode value other than TYPE_FILE inflates the media layout.
     */
    private int mode = TYPE_MEDIA;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    /**
     * A full refresh is needed because the view type of every row changes with the mode.
     */
    public void setMode(int favoriteType) {
        this.mode = favoriteType;
        notifyDataSetChanged();
    }

    public void setData(List<GroupFavoriteRes> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself; changes made through it skip the adapter's notify calls.
     */
    public List<GroupFavoriteRes> getItems() {
        return items;
    }

    /**
     * Indexes out of range are ignored. For example, removing index 1 of 5 leaves 4 items and then
     * rebinds positions 1 through 3, a count of 3, so position-based state such as the separator
     * is recomputed.
     */
    public void removeAt(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row takes the list-wide mode, so it never varies by position.
        return mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The viewType passed here is always the mode that getItemViewType returned.
        if (viewType == TYPE_FILE) {
            View view = inflater.inflate(R.layout.item_group_favorite_file, parent, false);
            return new FileHolder(view);
        }
        View view = inflater.inflate(R.layout.item_group_favorite_media, parent, false);
        return new MediaHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupFavoriteRes item = items.get(position);
        if (holder instanceof MediaHolder) {
            bindMedia((MediaHolder) holder, item);
        } else if (holder instanceof FileHolder) {
            FileHolder file = (FileHolder) holder;
            // Files with no name get a fixed fallback label, and the icon below is chosen from
            // that same shown name.
            String name = !TextUtils.isEmpty(item.getFileName()) ? item.getFileName() : "未命名文件";
            file.tvName.setText(name);
            file.tvSize.setText(ImFileTypeUi.formatSize(item.getFileSize()));
            // The creation time is parsed to milliseconds, then formatted together with the name
            // of the user who added it.
            long addedAt = ImDateParse.millis(item.getCreateTime());
            file.tvMeta.setText(ImFileTypeUi.formatAdded(addedAt, item.getAddUserName()));
            file.ivIcon.setImageResource(ImFileTypeUi.iconRes(name));
            // The separator is hidden only on the last row.
            file.separator.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        }
        // Listeners are replaced on every bind; the item is captured at bind time, but the
        // position is read when the click happens.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(item, holder.getAdapterPosition());
            }
        });
        // Returns true only when a long-click listener handled the event; otherwise false, so the
        // event counts as not consumed.
        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(item, holder.getAdapterPosition());
                return true;
            }
            return false;
        });
    }

    /**
     * The cover is the item's cover URL if present; otherwise a cover derived from the file URL
     * for videos; otherwise the file URL itself. The result is then normalized.
     */
    private void bindMedia(MediaHolder holder, GroupFavoriteRes item) {
        String cover = item.getCoverUrl();
        if (TextUtils.isEmpty(cover) && item.isVideo()) {
            cover = ImFileTypeUi.videoCoverUrl(item.getFileUrl());
        } else if (TextUtils.isEmpty(cover)) {
            cover = item.getFileUrl();
        }
        String target = ApiUrls.normalizeUrl(cover);
        // 复用 item 时先恢复占位，避免沿用上一张图的缩略图
        holder.ivPlaceholder.setVisibility(View.VISIBLE);
        // The tag records which URL this bind expects, so the Glide callbacks can detect that the
        // holder was rebound to another item.
        holder.ivPlaceholder.setTag(target);
        if (item.isVideo()) {
            holder.tvDuration.setVisibility(View.VISIBLE);
            holder.tvDuration.setText(ImFileTypeUi.formatDuration(item.getDuration()));
        } else {
            holder.tvDuration.setVisibility(View.GONE);
        }
        // With no URL, the thumbnail is emptied and the placeholder stays visible, with no load
        // started.
        if (TextUtils.isEmpty(target)) {
            holder.ivThumb.setImageDrawable(null);
            return;
        }
        Glide.with(holder.ivThumb.getContext())
                .load(target)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                            Target<Drawable> imageTarget, boolean isFirstResource) {
                        // On failure, the placeholder stays visible, but only if the holder still
                        // expects this URL.
                        if (target.equals(holder.ivPlaceholder.getTag())) {
                            holder.ivPlaceholder.setVisibility(View.VISIBLE);
                        }
                        // Returning false lets Glide carry on with its normal handling of the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                            Target<Drawable> imageTarget, DataSource dataSource, boolean isFirstResource) {
                        // The placeholder is hidden only when the finished image belongs to the
                        // URL this holder currently expects.
                        if (target.equals(holder.ivPlaceholder.getTag())) {
                            holder.ivPlaceholder.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .into(holder.ivThumb);
    }

    public static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;
        final ImageView ivPlaceholder;
        final TextView tvDuration;

        public MediaHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            ivPlaceholder = itemView.findViewById(R.id.ivPlaceholder);
            tvDuration = itemView.findViewById(R.id.tvDuration);
        }
    }

    public static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final TextView tvSize;
        final TextView tvMeta;
        final View separator;

        public FileHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivFileIcon);
            tvName = itemView.findViewById(R.id.tvFileName);
            tvSize = itemView.findViewById(R.id.tvFileSize);
            tvMeta = itemView.findViewById(R.id.tvFileMeta);
            separator = itemView.findViewById(R.id.vFileSeparator);
        }
    }
}
