/*
 * Binds the goods list shown during a live broadcast: name, price, cover, position number,
 * commission and expected earnings, a stock line, and two action buttons. Clicks on the two
 * buttons reach the child-click listener. Two pieces of caller state drive each row: the id of the
 * goods being explained, and the set of goods ids taken off shelf. The explaining id swaps the
 * index number for the explaining badge and turns the explain button into cancel. Both setters
 * only store values, so callers must notify the adapter before the changes show.
 */
package com.renvodex.mi.live.goods.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsItem;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.network.ImageLoadUtils;

import androidx.core.content.ContextCompat;

public class LiveInLiveGoodsAdapter extends BaseQuickAdapter<LivePrepareGoodsItem, BaseViewHolder> {

    private String explainingId = "";
    /**
     * Replaced wholesale by setOffShelfIds and only read through contains, so it may hold an
     * immutable empty set.
     */
    private Set<String> offShelfIds = new HashSet<>();

    public LiveInLiveGoodsAdapter() {
        super(R.layout.item_live_in_live_goods);
        // Registers both buttons so their clicks are delivered to the adapter's child-click
        // listener instead of the row click.
        addChildClickViewIds(R.id.tvOff, R.id.tvExplain);
    }

    /**
     * The button is enabled when either startLive or cancel is true. The disabled case gets grey
     * text and the off background, then returns early so the white text and explain backgrounds
     * are not applied. Cancel uses the "on" explain background.
     */
    private void bindExplain(TextView view, boolean startLive, String text, boolean cancel) {
        view.setText(text);
        view.setEnabled(startLive || cancel);
        if (!startLive && !cancel) {
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.live_goods_explain_disabled));
            view.setBackgroundResource(R.drawable.bg_live_goods_off);
            return;
        }
        view.setTextColor(Color.WHITE);
        view.setBackgroundResource(cancel ? R.drawable.bg_live_goods_explain_on
                : R.drawable.bg_live_goods_explain);
    }

    /**
     * Colors the label and value separately. The value span starts at the builder length after the
     * label is appended. For example, a 3-character label with value "12%" gets a label span of
     * 0–3 and a colored bold value span of 3–6.
     */
    private SpannableStringBuilder metaAttr(String label, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int labelColor = ContextCompat.getColor(getContext(), R.color.live_goods_meta_label);
        int valueColor = ContextCompat.getColor(getContext(), R.color.live_goods_meta_value);
        builder.append(label);
        builder.setSpan(new ForegroundColorSpan(labelColor), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int valueStart = builder.length();
        builder.append(value);
        builder.setSpan(new ForegroundColorSpan(valueColor), valueStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), valueStart, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public void setExplainingId(String id) {
        explainingId = id == null ? "" : id;
    }

    public void setOffShelfIds(Set<String> ids) {
        // Copies the caller's set, so later edits to it do not affect rows until this is called
        // again. Null becomes an empty set.
        offShelfIds = ids == null ? Collections.emptySet() : new HashSet<>(ids);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LivePrepareGoodsItem item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvPrice, item.getPriceText());
        ImageLoadUtils.loadImage(getContext(), item.getImageUrl(), holder.getView(R.id.ivCover));
        // The adapter position can be -1 when the holder is not attached to a position, so it is
        // clamped to 0. Position 0 shows "1".
        holder.setText(R.id.tvIndex, String.valueOf(Math.max(holder.getAdapterPosition(), 0) + 1));
        boolean explaining = explainingId.equals(item.getGoodsId());
        holder.setGone(R.id.layoutExplaining, !explaining);
        holder.setGone(R.id.tvIndex, explaining);

        TextView commission = holder.getView(R.id.tvCommission);
        commission.setText(metaAttr(getContext().getString(R.string.live_goods_commission) + " ",
                item.getCommissionText()));
        TextView earn = holder.getView(R.id.tvEarn);
        earn.setText(metaAttr(getContext().getString(R.string.live_goods_expected_earn) + " ", item.getEarnText()));

        TextView stock = holder.getView(R.id.tvStock);
        int valueColor = ContextCompat.getColor(getContext(), R.color.live_goods_meta_value);
        int availableColor = ContextCompat.getColor(getContext(), R.color.live_goods_stock);
        // Four cases for the stock line. No inventory data gives blank text. Zero or less shows
        // the none text. Values from 1 to 9 show the low-stock text, so 9 counts as low. Values of
        // 10 or more show the normal text in the available color.
        if (!item.hasInventory()) {
            stock.setText("");
        } else if (item.getInventory() <= 0) {
            stock.setText(R.string.live_goods_stock_none);
            stock.setTextColor(valueColor);
        } else if (item.getInventory() < 10) {
            stock.setText(getContext().getString(R.string.live_goods_stock_low, item.getInventory()));
            stock.setTextColor(valueColor);
        } else {
            stock.setText(getContext().getString(R.string.live_goods_stock, item.getInventory()));
            stock.setTextColor(availableColor);
        }

        TextView off = holder.getView(R.id.tvOff);
        TextView explain = holder.getView(R.id.tvExplain);
        off.setVisibility(View.VISIBLE);
        // Order decides precedence: off-shelf first, then sold out, then explaining. An off-shelf
        // item that is being explained therefore shows the on-shelf label and a disabled explain
        // button. The sold-out branch needs inventory data to exist, so items with unknown stock
        // fall through to the explain cases.
        if (offShelfIds.contains(item.getGoodsId())) {
            off.setText(R.string.live_goods_on_shelf);
            bindExplain(explain, false, getContext().getString(R.string.live_commerce_action_explain), false);
        } else if (item.hasInventory() && item.getInventory() <= 0) {
            off.setText(R.string.live_commerce_action_off);
            bindExplain(explain, false, getContext().getString(R.string.live_goods_stock_none), false);
        } else if (explaining) {
            off.setText(R.string.live_commerce_action_off);
            bindExplain(explain, true, getContext().getString(R.string.live_goods_cancel), true);
        } else {
            off.setText(R.string.live_commerce_action_off);
            bindExplain(explain, true, getContext().getString(R.string.live_commerce_action_explain), false);
        }
    }
}
