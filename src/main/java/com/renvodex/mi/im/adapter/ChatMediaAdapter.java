/*
 * Displays chat images and videos as square thumbnails in a RecyclerView, with a play icon on
 * video items. Items come in through setData or addData, and thumbnails load through Glide, with
 * the page background colour shown while loading or when there is no thumbnail. Thumbnail and
 * video URLs found later are written back by message ID with updateThumb and updateVideoUrl. Taps
 * go to the listener with the item and its position at click time.
 */
package com.renvodex.mi.im.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatMediaAdapter extends RecyclerView.Adapter<ChatMediaAdapter.Holder> {

    public interface OnMediaClickListener {
        void onMediaClick(MediaItem item, int position);
    }

    /**
     * message and video are fixed at creation, while thumbUrl and videoUrl may be filled in
     * afterwards.
     */
    public static class MediaItem {
        public final V2TIMMessage message;
        public String thumbUrl;
        public final boolean video;
        public String videoUrl;

        public MediaItem(V2TIMMessage message, String thumbUrl, boolean video) {
            this.message = message;
            this.thumbUrl = thumbUrl;
            this.video = video;
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivMedia;
        final ImageView ivPlay;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivMedia = itemView.findViewById(R.id.ivMedia);
            ivPlay = itemView.findViewById(R.id.ivPlay);
        }
    }

    private final List<MediaItem> items = new ArrayList<>();
    private final OnMediaClickListener listener;

    public ChatMediaAdapter(OnMediaClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<MediaItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<MediaItem> data) {
        if (data == null || data.isEmpty()) return;
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public List<MediaItem> getItems() {
        return items;
    }

    /**
     * 按 V2TIMMessage msgID 写回播放 URL。
     */
    public void updateVideoUrl(String msgId, String videoUrl) {
        // Only the first matching item changes, and nothing is rebound, since onBindViewHolder
        // does not draw the video URL.
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(videoUrl)) return;
        for (MediaItem item : items) {
            if (item.message != null && msgId.equals(item.message.getMsgID())) {
                item.videoUrl = videoUrl;
                return;
            }
        }
    }

    public void updateThumb(String msgId, String thumbUrl) {
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(thumbUrl)) return;
        for (int i = 0; i < items.size(); i++) {
            MediaItem item = items.get(i);
            if (item.message != null && msgId.equals(item.message.getMsgID())) {
                item.thumbUrl = thumbUrl;
                // Rebinding the changed position reloads its thumbnail with the new URL.
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_media, parent, false);
        // Cells are a third of the parent's measured width, e.g. 1080 px gives 360 px squares; if
        // the parent is not measured yet its width is 0, so the screen width is used instead.
        int parentWidth = parent.getMeasuredWidth();
        int size = parentWidth / 3;
        if (size <= 0) {
            size = parent.getResources().getDisplayMetrics().widthPixels / 3;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaItem item = items.get(position);
        holder.ivPlay.setVisibility(item.video ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(item.thumbUrl)) {
            Glide.with(holder.ivMedia.getContext())
                    .load(item.thumbUrl)
                    .placeholder(R.color.chat_page_bg)
                    .centerCrop()
                    .into(holder.ivMedia);
        } else {
            // The pending load is cleared first so a recycled holder cannot later receive the
            // previous item's image.
            Glide.with(holder.ivMedia.getContext()).clear(holder.ivMedia);
            holder.ivMedia.setImageResource(R.color.chat_page_bg);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onMediaClick(item, holder.getAdapterPosition());
        });
    }
}
