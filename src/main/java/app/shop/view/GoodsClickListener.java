package app.shop.view;

import android.view.View;
import android.widget.TextView;

import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;

import java.util.List;

/**
 * 规格弹窗中的点击监听，将点击转交给 {@link GoodsSpecDialog} 处理。
 */
public final class GoodsClickListener implements View.OnClickListener {

    public final boolean isCheckMode;
    public final int[] sizeSelectionIds;
    public final TextView priceText;
    public final TextView oldPriceText;
    public final int positionInList;
    public final GoodsDetailEntity.GoodsDetailData detailData;
    public final List skuList;
    public final int[] selectedIndices;

    /**
     * Arrays and list are stored as given, not copied, so the dialog's writes to them show in
     * every holder.
     */
    public GoodsClickListener(boolean isCheckMode, int[] sizeSelectionIds,
                       TextView priceText, TextView oldPriceText,
                       int positionInList, GoodsDetailEntity.GoodsDetailData detailData,
                       List skuList, int[] selectedIndices) {
        this.isCheckMode = isCheckMode;
        this.sizeSelectionIds = sizeSelectionIds;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.positionInList = positionInList;
        this.detailData = detailData;
        this.skuList = skuList;
        this.selectedIndices = selectedIndices;
    }

    @Override
    public final void onClick(View view) {
        // Each click forwards the captured state plus the tapped view; final fields mean one
        // listener always passes the same references.
        GoodsSpecDialog.handleReduceClick(isCheckMode, sizeSelectionIds, priceText, oldPriceText,
                positionInList, detailData, skuList, selectedIndices, view);
    }
}
