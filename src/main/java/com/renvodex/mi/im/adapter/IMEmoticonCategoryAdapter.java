/*
 * Binds emoticon category tabs. Each cell shows an icon, marks itself selected when its id equals
 * selectedId, and reports taps to a listener. The built-in emoji category (id -1), null items and
 * categories without an image URL show a bundled icon instead of a network image. setSelectedId
 * rebinds every cell, so only the matching tab shows its highlight.
 */
package com.renvodex.mi.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.im.entity.ImEmoticonCategoryRes;

import androidx.annotation.NonNull;

import app.network.ApiUrls;

public class IMEmoticonCategoryAdapter extends BaseQuickAdapter<ImEmoticonCategoryRes, BaseViewHolder> {
    /** Id of the built-in emoji category. */
    public static final long ID_IM_EMOJI = -1L;

    private OnCategoryClickListener listener;
    /**
     * Starts at ID_IM_EMOJI, so the built-in emoji tab is highlighted until setSelectedId picks
     * another id.
     */
    private long selectedId = ID_IM_EMOJI;

    public IMEmoticonCategoryAdapter() {
        super(R.layout.item_im_emoticon_category);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        // A full refresh is used because both the previously selected cell and the newly selected
        // one must rebind to update their highlight.
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImEmoticonCategoryRes item) {
        ImageView imageView = helper.getView(R.id.ivEmoticonCategory);
        View selectedBg = helper.getView(R.id.vEmoticonCategoryBg);
        boolean isEmojiCategory = item != null && item.getId() == ID_IM_EMOJI;
        boolean selected = item != null && item.getId() == selectedId;

        helper.itemView.setSelected(selected);
        selectedBg.setVisibility(selected ? View.VISIBLE : View.GONE);
        helper.itemView.setContentDescription(item == null ? "表情" : item.getName());

        // Glide is cleared before setting the bundled resource so that a pending network load for
        // a recycled cell cannot later overwrite the icon.
        if (isEmojiCategory || item == null || TextUtils.isEmpty(item.getImageUrl())) {
            Glide.with(imageView).clear(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.mipmap.icon_chat_bar_biaoqing);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(imageView)
                    .load(ApiUrls.normalizeUrl(item.getImageUrl()))
                    .into(imageView);
        }

        helper.itemView.setOnClickListener(v -> {
            // Taps on a cell bound to a null item are ignored even when a listener is set.
            if (listener != null && item != null) {
                listener.onCategoryClick(item);
            }
        });
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(ImEmoticonCategoryRes category);
    }
}
