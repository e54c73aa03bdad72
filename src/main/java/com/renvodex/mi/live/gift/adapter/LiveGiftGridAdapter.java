/*
 * Binds gifts into grid cells showing name, icon and a coin price; the one cell whose position
 * matches the selection swaps its price for a send button and shows a highlight.
 */
package com.renvodex.mi.live.gift.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.live.gift.entity.LiveGiftListResponse;

import androidx.annotation.NonNull;

public class LiveGiftGridAdapter extends BaseQuickAdapter<LiveGiftListResponse.Gift, BaseViewHolder> {
    /**
     * -1 matches no binding position, so no cell is selected until one is set.
     */
    private int selectedPosition = -1;

    public LiveGiftGridAdapter() {
        super(R.layout.item_live_gift);
        // Registers the send button for the base adapter's child-click callbacks.
        addChildClickViewIds(R.id.tvSend);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LiveGiftListResponse.Gift item) {
        boolean selected = helper.getBindingAdapterPosition() == selectedPosition;
        helper.setText(R.id.tvName, item.getDefaultName());
        helper.setText(R.id.tvPrice, helper.itemView.getContext().getString(R.string.live_gift_price, item.getCoins()));
        helper.setVisible(R.id.vSelected, selected);
        // Selected cell: highlight and send button visible, price gone; unselected cells show the
        // reverse.
        helper.setGone(R.id.tvPrice, selected);
        helper.setGone(R.id.tvSend, !selected);
        ImageView icon = helper.getView(R.id.ivIcon);
        Glide.with(icon).load(item.getIconUrl()).into(icon);
    }
}
