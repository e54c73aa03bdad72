/*
 * Binds emoticon entries into grid cells. Each cell loads the entry's static image through Glide,
 * fills an optional name label and a content description, and forwards taps to a registered
 * listener. A tap is forwarded only for a non-null entry whose display URL is non-empty, so a cell
 * can show a static image yet ignore taps.
 */
package com.renvodex.mi.im.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.im.entity.ImEmoticonRes;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Big emoticon grid adapter.
 */
public class IMBigExpressionAdapter extends BaseQuickAdapter<ImEmoticonRes, BaseViewHolder> {

    /**
     * Read inside the click lambda when the tap happens, so a listener set after cells are bound
     * still receives their taps; a null listener makes taps do nothing.
     */
    private OnExpressionClickListener listener;

    public IMBigExpressionAdapter(int layoutResId, List<ImEmoticonRes> data) {
        super(layoutResId, data);
    }

    public void setOnExpressionClickListener(OnExpressionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImEmoticonRes item) {
        ImageView ivExpression = helper.getView(R.id.ivBigExpression);
        String staticUrl = item == null ? "" : item.staticDisplayUrl();
        String displayUrl = item == null ? "" : item.displayUrl();
        // An empty static URL, including a null item, clears any pending Glide request and the
        // drawable, so a recycled cell does not keep showing another entry's image.
        if (TextUtils.isEmpty(staticUrl)) {
            Glide.with(ivExpression).clear(ivExpression);
            ivExpression.setImageDrawable(null);
        } else {
            // The grid always shows the static image.
            Glide.with(ivExpression)
                    .asBitmap()
                    .load(staticUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .fitCenter()
                    .into(ivExpression);
        }
        // Optional name label for the current layout.
        TextView tvName = helper.itemView.findViewById(R.id.tvStickerName);
        // The label is looked up with findViewById and checked for null so layouts without it
        // still bind; a null name is shown as an empty string.
        if (tvName != null) {
            String name = item == null ? "" : item.getName();
            tvName.setText(name == null ? "" : name);
        }
        helper.itemView.setContentDescription(item == null ? "大表情" : item.getName());
        // displayUrl is captured when the cell is bound, so the tap check uses this binding's
        // value rather than reading the item again.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null && item != null && !TextUtils.isEmpty(displayUrl)) {
                listener.onExpressionClick(item);
            }
        });
    }

    public interface OnExpressionClickListener {
        void onExpressionClick(ImEmoticonRes expression);
    }
}
