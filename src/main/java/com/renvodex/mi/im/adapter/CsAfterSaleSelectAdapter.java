/*
 * Shows a searchable list of after-sale records, each with goods image, name, after-sale number,
 * applied amount and status, plus a send button that hands the record to the listener given at
 * construction. setData replaces both the displayed rows and a private full copy. filter always
 * rebuilds the displayed rows from that copy, so successive keywords narrow from the full set
 * rather than from the previous result. Call setData before filter, or filtering has nothing to
 * search.
 */
package com.renvodex.mi.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.order.entity.AfterSaleListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后选择列表Adapter
 */
public class CsAfterSaleSelectAdapter extends BaseQuickAdapter<AfterSaleListEntity.AfterSaleInfo, BaseViewHolder> {

    /**
     * Receives the record whose send button was tapped; when null, taps do nothing.
     */
    private final OnAfterSaleSendListener listener;
    /** 全量缓存，用于本地过滤 */
    private final List<AfterSaleListEntity.AfterSaleInfo> allDataList = new ArrayList<>();

    public CsAfterSaleSelectAdapter(OnAfterSaleSendListener listener) {
        super(R.layout.item_order_select);
        this.listener = listener;
    }

    /**
     * 本地过滤（按售后编号或商品名称）
     */
    public void filter(String keyword) {
        // Matching lowercases both sides and checks either field, so keyword "AS1" keeps a record
        // numbered "as1024" or one whose goods name contains "as1"; a null field never matches.
        List<AfterSaleListEntity.AfterSaleInfo> filtered = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            filtered.addAll(allDataList);
        } else {
            String lowerKeyword = keyword.toLowerCase();
            for (AfterSaleListEntity.AfterSaleInfo info : allDataList) {
                if ((info.getAfterSaleNo() != null && info.getAfterSaleNo().toLowerCase().contains(lowerKeyword)) ||
                    (info.getGoodsName() != null && info.getGoodsName().toLowerCase().contains(lowerKeyword))) {
                    filtered.add(info);
                }
            }
        }
        // Replaces only the displayed rows; the full cache is untouched, so clearing the keyword
        // restores every record.
        setNewData(filtered);
    }

    /**
     * 设置数据（同时更新全量缓存）
     */
    public void setData(List<AfterSaleListEntity.AfterSaleInfo> data) {
        // The cache is a separate list holding the elements, so clearing it on the next call does
        // not empty the list passed here.
        allDataList.clear();
        if (data != null) allDataList.addAll(data);
        setNewData(data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AfterSaleListEntity.AfterSaleInfo item) {
        // 商品图片
        ImageView ivImage = helper.getView(R.id.ivOrderImage);
        Glide.with(getContext())
                .load(item.getGoodsPic())
                .placeholder(R.drawable.top_bg_self_shop)
                .error(R.drawable.top_bg_self_shop)
                .into(ivImage);

        // 商品名称
        helper.setText(R.id.tvOrderGoodsName, item.getGoodsName());

        // 售后编号
        String afterSaleNo = "售后编号: " + (item.getAfterSaleNo() != null ? item.getAfterSaleNo() : "");
        helper.setText(R.id.tvOrderNo, afterSaleNo);
        helper.setText(R.id.tvOrderPrice, String.valueOf(item.getApplyAmount()));
        helper.setText(R.id.tvOrderStatus, item.getAfterSaleStatusDesc() != null ? item.getAfterSaleStatusDesc() : "");

        // 隐藏积分标签
        helper.getView(R.id.tvOrderPoints).setVisibility(View.GONE);

        // 发送按钮点击
        helper.getView(R.id.tvSend).setOnClickListener(v -> {
            // The handler is set on every bind, so a recycled row always sends the record it
            // currently shows.
            if (listener != null) {
                listener.onSend(item);
            }
        });
    }

    public interface OnAfterSaleSendListener {
        void onSend(AfterSaleListEntity.AfterSaleInfo order);
    }
}
