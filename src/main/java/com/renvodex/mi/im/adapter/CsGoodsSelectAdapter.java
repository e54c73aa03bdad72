/*
 * Shows a searchable list of goods, each with image, name, up to three tags, formatted price and
 * gift points, plus a send button that passes the row to the listener given at construction.
 * setData stores a full copy alongside the displayed rows. filter then rebuilds the displayed rows
 * from that copy, so any keyword starts from the complete set, and an empty keyword shows it all
 * again. setData must be called first, since filter only reads the cache.
 */
package com.renvodex.mi.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.profile.entity.GoodsCollectListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品选择列表Adapter
 */
public class CsGoodsSelectAdapter extends BaseQuickAdapter<GoodsCollectListEntity.Row, BaseViewHolder> {

    /**
     * Called with the row whose send button was tapped; a null listener makes the button do
     * nothing.
     */
    private final OnGoodsSendListener listener;
    /** 全量缓存，用于本地过滤 */
    private final List<GoodsCollectListEntity.Row> allDataList = new ArrayList<>();

    public CsGoodsSelectAdapter(OnGoodsSendListener listener) {
        super(R.layout.item_product_select);
        this.listener = listener;
    }

    /**
     * 本地过滤（按商品名称）
     */
    public void filter(String keyword) {
        List<GoodsCollectListEntity.Row> filtered = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            filtered.addAll(allDataList);
        } else {
            // Only the goods name is searched, case-insensitively: keyword "Tea" keeps "Green
            // tea"; rows with a null name are always dropped.
            String lowerKeyword = keyword.toLowerCase();
            for (GoodsCollectListEntity.Row item : allDataList) {
                if (item.getGoodsName() != null && item.getGoodsName().toLowerCase().contains(lowerKeyword)) {
                    filtered.add(item);
                }
            }
        }
        setNewData(filtered);
    }

    /**
     * 设置数据（同时更新全量缓存）
     */
    public void setData(List<GoodsCollectListEntity.Row> data) {
        // Cleared before refilling so each call replaces the cache rather than appending to it.
        allDataList.clear();
        if (data != null) allDataList.addAll(data);
        setNewData(data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsCollectListEntity.Row item) {
        // 商品图片
        ImageView ivImage = helper.getView(R.id.ivGoodsImage);
        Glide.with(getContext())
                .load(item.getGoodsPic())
                .placeholder(R.drawable.top_bg_self_shop)
                .error(R.drawable.top_bg_self_shop)
                .into(ivImage);

        // 商品名称
        helper.setText(R.id.tvGoodsName, item.getGoodsName());

        // 标签
        List<String> tags = item.getTagList();
        TextView tvTag1 = helper.getView(R.id.tvTag1);
        TextView tvTag2 = helper.getView(R.id.tvTag2);
        TextView tvTag3 = helper.getView(R.id.tvTag3);

        // Each of the three slots is shown only if a non-empty tag exists at that index. For tags
        // ["new", "", "free", "extra"], slot one shows "new", slot two is hidden, slot three shows
        // "free" and the fourth tag is never displayed.
        TextView[] tagViews = {tvTag1, tvTag2, tvTag3};
        for (int i = 0; i < 3; i++) {
            if (tags != null && i < tags.size() && !TextUtils.isEmpty(tags.get(i))) {
                tagViews[i].setText(tags.get(i));
                tagViews[i].setVisibility(View.VISIBLE);
            } else {
                // Hiding explicitly matters because a recycled row may still show a previous
                // item's tag.
                tagViews[i].setVisibility(View.GONE);
            }
        }

        // 价格
        helper.setText(R.id.tvPrice, PriceFormatter.format(item.getGoodsPrice()));

        // 赠送积分
        TextView tvGiftPoints = helper.getView(R.id.tvGiftPoints);
        double giftPoints = item.getGiftPoints();
        // Points are truncated by the int cast, so 12.7 is displayed as "赠积分12"; zero or negative
        // hides the label.
        if (giftPoints > 0) {
            tvGiftPoints.setText("赠积分" + (int) giftPoints);
            tvGiftPoints.setVisibility(View.VISIBLE);
        } else {
            tvGiftPoints.setVisibility(View.GONE);
        }

        // 发送按钮点击
        helper.getView(R.id.tvSend).setOnClickListener(v -> {
            // Rebound on each convert so the click sends the row now displayed, not one an earlier
            // bind used.
            if (listener != null) {
                listener.onSend(item);
            }
        });
    }

    public interface OnGoodsSendListener {
        void onSend(GoodsCollectListEntity.Row item);
    }
}
