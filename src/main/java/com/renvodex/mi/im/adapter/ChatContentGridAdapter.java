/*
 * Shows chat images, videos and file entries as a grid of cells in a RecyclerView. fromMessage
 * turns an IM message into a Cell, callers supply cells through setData or addData, and
 * onBindViewHolder either shows a file icon with name and size or loads the cell's thumbnail
 * through Glide. Thumbnail and video paths that arrive later are written back by message ID
 * through updateThumb and updateVideoUrl. One corner radius, set by setCoverRadiusPx, is shared by
 * every cell and applied as a clipping outline on each bind.
 */
package com.renvodex.mi.im.adapter;

import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvodex.mi.R;
import com.renvodex.mi.im.IMMessagePreview;
import com.renvodex.mi.im.ImFileTypeUi;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatContentGridAdapter extends RecyclerView.Adapter<ChatContentGridAdapter.Holder> {

    public interface OnCellClickListener {
        void onCellClick(Cell cell, int position);
    }

    /**
     * Flat model of one cell: video and file choose what onBindViewHolder shows, and message is
     * kept so later updates can find the cell by its message ID.
     */
    public static class Cell {
        public V2TIMMessage message;
        public String thumbUrl;
        public boolean video;
        public boolean file;
        public int duration;
        public String videoUrl;
        public String fileName;
        public long fileSize;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;
        final ImageView ivPlaceholder;
        final ImageView ivFileIcon;
        final TextView tvFileName;
        final TextView tvFileSize;
        final TextView tvDuration;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            ivPlaceholder = itemView.findViewById(R.id.ivPlaceholder);
            ivFileIcon = itemView.findViewById(R.id.ivFileIcon);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvFileSize = itemView.findViewById(R.id.tvFileSize);
            tvDuration = itemView.findViewById(R.id.tvDuration);
        }
    }

    /**
     * getItems returns this list as is, so any outside change to it needs a matching notify call.
     */
    private final List<Cell> items = new ArrayList<>();
    private final OnCellClickListener listener;
    /**
     * Corner radius in pixels; zero or less means the cell is not clipped.
     */
    private int coverRadiusPx;

    public ChatContentGridAdapter(OnCellClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null for a null message and for one that is neither image nor video, so callers must
     * drop nulls before setData. file is left false here. For a video, the snapshot and video
     * paths are copied only when the video element exists and each path is non-empty.
     */
    public static Cell fromMessage(V2TIMMessage m) {
        if (m == null) return null;
        Cell c = new Cell();
        c.message = m;
        if (IMMessagePreview.isImage(m)) {
            c.thumbUrl = IMMessagePreview.imageUrl(m, true);
        } else if (IMMessagePreview.isVideo(m)) {
            c.video = true;
            if (m.getVideoElem() != null) {
                c.duration = m.getVideoElem().getDuration();
                String snap = m.getVideoElem().getSnapshotPath();
                if (!TextUtils.isEmpty(snap)) {
                    c.thumbUrl = snap;
                }
                String video = m.getVideoElem().getVideoPath();
                if (!TextUtils.isEmpty(video)) {
                    c.videoUrl = video;
                }
            }
        } else {
            return null;
        }
        return c;
    }

    public void setData(List<Cell> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends and announces only the new range: with 10 items and 5 added, positions 10 to 14 are
     * inserted.
     */
    public void addData(List<Cell> data) {
        if (data == null || data.isEmpty()) return;
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public List<Cell> getItems() {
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
                .inflate(R.layout.item_chat_content_cell, parent, false);
        return new Holder(view);
    }

    public void setCoverRadiusPx(int coverRadiusPx) {
        // An unchanged value returns without rebinding. A new value is clamped to zero or above
        // and rebinds every cell so the new outline takes effect.
        if (this.coverRadiusPx == coverRadiusPx) {
            return;
        }
        this.coverRadiusPx = Math.max(0, coverRadiusPx);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Cell cell = items.get(position);
        if (cell.video) {
            holder.tvDuration.setVisibility(View.VISIBLE);
            holder.tvDuration.setText(ImFileTypeUi.formatDuration(cell.duration));
        } else {
            holder.tvDuration.setVisibility(View.GONE);
        }
        // Each branch sets the visibility of all content views, because a recycled holder may
        // still show the views of the other kind of cell.
        if (cell.file) {
            holder.ivThumb.setVisibility(View.GONE);
            holder.ivPlaceholder.setVisibility(View.GONE);
            holder.ivFileIcon.setVisibility(View.VISIBLE);
            holder.tvFileName.setVisibility(View.VISIBLE);
            holder.tvFileSize.setVisibility(View.VISIBLE);
            holder.ivFileIcon.setImageResource(ImFileTypeUi.iconRes(cell.fileName));
            // An empty file name falls back to a fixed label so the row never shows blank.
            holder.tvFileName.setText(!TextUtils.isEmpty(cell.fileName) ? cell.fileName : "未命名文件");
            holder.tvFileSize.setText(ImFileTypeUi.formatSize(cell.fileSize));
        } else {
            holder.ivFileIcon.setVisibility(View.GONE);
            holder.tvFileName.setVisibility(View.GONE);
            holder.tvFileSize.setVisibility(View.GONE);
            holder.ivThumb.setVisibility(View.VISIBLE);
            holder.ivPlaceholder.setVisibility(View.VISIBLE);
            bindCover(holder, cell);
        }
        applyCoverRadius(holder.itemView);
        // The outline is computed from the view's size, which is zero before layout, so an
        // invalidation is posted to recompute it once the cell has been measured.
        holder.itemView.post(holder.itemView::invalidateOutline);
        // The cell is captured at bind time, while the position is read at click time so it
        // reflects later inserts.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onCellClick(cell, holder.getAdapterPosition());
        });
    }

    /**
     * Only the first cell with this message ID changes, and no rebind is requested, so visible
     * views stay as they are.
     */
    public void updateVideoUrl(String msgId, String videoUrl) {
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(videoUrl)) return;
        for (Cell item : items) {
            if (item.message != null && msgId.equals(item.message.getMsgID())) {
                item.videoUrl = videoUrl;
                return;
            }
        }
    }

    /**
     * The first match gets the new thumbnail and is rebound through notifyItemChanged, which runs
     * bindCover again with the new path.
     */
    public void updateThumb(String msgId, String thumbUrl) {
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(thumbUrl)) return;
        for (int i = 0; i < items.size(); i++) {
            Cell cell = items.get(i);
            if (cell.message != null && msgId.equals(cell.message.getMsgID())) {
                cell.thumbUrl = thumbUrl;
                notifyItemChanged(i);
                return;
            }
        }
    }

    private void bindCover(Holder holder, Cell cell) {
        // The tag records which thumbnail this holder currently expects, and the load callbacks
        // compare against it. Example: a holder bound to A is recycled for B, so a late callback
        // for A sees tag B and leaves the placeholder alone.
        holder.ivPlaceholder.setTag(cell.thumbUrl);
        if (TextUtils.isEmpty(cell.thumbUrl)) {
            // Any pending load is cancelled and the image cleared so a recycled holder does not
            // keep or later receive the previous cell's picture.
            Glide.with(holder.ivThumb.getContext()).clear(holder.ivThumb);
            holder.ivThumb.setImageDrawable(null);
            holder.ivPlaceholder.setVisibility(View.VISIBLE);
            return;
        }
        // Remote and content URIs load as strings, anything else as a local file
        Object thumbModel = cell.thumbUrl.startsWith("http") || cell.thumbUrl.startsWith("content:")
                ? cell.thumbUrl : new File(cell.thumbUrl);
        final String token = cell.thumbUrl;
        Glide.with(holder.ivThumb.getContext())
                .load(thumbModel)
                .centerCrop()
                .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<android.graphics.drawable.Drawable> target, boolean isFirst) {
                        if (token.equals(holder.ivPlaceholder.getTag())) {
                            holder.ivPlaceholder.setVisibility(View.VISIBLE);
                        }
                        // Returning false lets Glide go on to handle the target itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model,
                                                   Target<android.graphics.drawable.Drawable> target,
                                                   DataSource dataSource, boolean isFirst) {
                        if (token.equals(holder.ivPlaceholder.getTag())) {
                            holder.ivPlaceholder.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .into(holder.ivThumb);
    }

    private void applyCoverRadius(View itemView) {
        final int radius = coverRadiusPx;
        // Zero or less restores the background-based outline and turns clipping off, undoing a
        // rounded outline left on a recycled view.
        if (radius <= 0) {
            itemView.setClipToOutline(false);
            itemView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            return;
        }
        itemView.setClipToOutline(true);
        itemView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                // Before layout the size is zero, so no outline is set; the invalidation posted in
                // onBindViewHolder fills it in later.
                if (width <= 0 || height <= 0) {
                    return;
                }
                outline.setRoundRect(0, 0, width, height, radius);
            }
        });
    }
}
