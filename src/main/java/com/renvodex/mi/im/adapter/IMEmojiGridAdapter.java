/*
 * Shows each name in IMEmojiMap.EMOJI_NAMES as a grid cell whose picture comes from
 * IMEmojiMap.getImageUrl, and reports the tapped name to a registered listener.
 */
package com.renvodex.mi.im.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.im.IMEmojiMap;

import androidx.annotation.NonNull;

/**
 * Emoji grid adapter.
 */
public class IMEmojiGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnEmojiClickListener listener;

    public IMEmojiGridAdapter() {
        super(R.layout.item_emoji_grid);
        // The data is set once here from the shared name list; no other method in this class
        // replaces it.
        setNewData(IMEmojiMap.EMOJI_NAMES);
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        String imageUrl = IMEmojiMap.getImageUrl(item);
        ImageView ivEmoji = helper.getView(R.id.ivEmoji);
        if (imageUrl != null) {
            Glide.with(getContext()).load(imageUrl).into(ivEmoji);
        }
        // The tap reports the emoji name string itself, not its image URL, and is ignored while no
        // listener is set.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmojiClick(item);
            }
        });
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(String emojiName);
    }
}
