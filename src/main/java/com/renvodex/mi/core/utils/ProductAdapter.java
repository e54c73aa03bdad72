/*
 * Binds product items to a BaseQuickAdapter row layout, showing each item's minimum price through
 * PriceFormatter and its head image through ImageLoadUtils.
 */
package com.renvodex.mi.core.utils;

import android.widget.ImageView;

import app.network.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.syvora.entity.CompanyusergetListEntity;

public class ProductAdapter  extends BaseQuickAdapter<CompanyusergetListEntity.Data.ListBean.GoodsList, BaseViewHolder> {

    public ProductAdapter() {
        super(R.layout.adapter_product_item);
    }

    @Override
    public void convert(@androidx.annotation.NonNull BaseViewHolder helper, CompanyusergetListEntity.Data.ListBean.GoodsList item) {
        // 填充产品信息
        helper.setText(R.id.tv_minPrice, PriceFormatter.formatPrice(item.getMinPrice()));
        // The image is requested again on every bind, so a recycled row shows its new item's
        // picture.
        ImageView productImage = helper.getView(R.id.iv_logo);
        ImageLoadUtils.loadImage(getContext(), item.getHeadUrl(), productImage);
    }
}
