/*
 * Lists each entry of MoorEmojiMap.EMOJI_MAP as a grid cell. A cell loads an image whose URL is a
 * fixed base path plus the entry value, and a tap reports the entry key. Cell order follows the
 * map's iteration order, copied once in the constructor.
 */
package com.renvodex.mi.im.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.im.MoorEmojiMap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoorEmojiGridAdapter extends BaseQuickAdapter<Map.Entry<String, String>, BaseViewHolder> {

    private OnEmojiClickListener listener;

    public MoorEmojiGridAdapter() {
        super(R.layout.item_emoji_grid);
        // Convert the Map entries into a list for the adapter.
        List<Map.Entry<String, String>> emojiList = new ArrayList<>();
        // The entries are copied into a list because the adapter takes a List; the map's iteration
        // order here fixes the order of the grid.
        for (Map.Entry<String, String> entry : MoorEmojiMap.EMOJI_MAP.entrySet()) {
            emojiList.add(entry);
        }
        setNewData(emojiList);
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Map.Entry<String, String> item) {
        // Build the image URL from the Map value.
        String imageUrl = "https://emoji-assets.example/web/bqb/" + item.getValue();
        ImageView ivEmoji = helper.getView(R.id.ivEmoji);
        // The value is appended unchanged to the base path, so it must already be the file name
        // under that path.
        Glide.with(getContext()).load(imageUrl).into(ivEmoji);

        // Emit the emoji name matching the Map key when clicked.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The map key, not the image value, is what the listener receives.
                listener.onEmojiClick(item.getKey());
            }
        });
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(String emojiName);
    }
}
