/*
 * Captures, when built, everything a click on the reduce-count button needs, and on each click
 * hands all of it, plus the clicked view, to GoodsSpecDialog.handleReduceClick; the listener holds
 * no logic of its own.
 */
package app.shop.view;

import android.view.View;
import android.widget.TextView;

import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;

import java.util.List;

/**
 * 规格弹窗中数量减少按钮的点击监听，将点击转交给 {@link GoodsSpecDialog} 处理。
 */
public final class ReduceCountClickListener implements View.OnClickListener {

    public final boolean purchaseForbidden;
    /**
     * Held by reference, so a change to its elements made by anyone else holding this array is
     * seen at the next click, unlike the flag, limit and views fixed at construction.
     */
    public final int[] goodsNum;
    public final TextView tvGoodsNum;
    public final TextView tvIncreaseGoodsNum;
    public final int goodsLimit;
    public final GoodsDetailEntity.GoodsDetailData detail;
    /**
     * Raw List: the element type is not checked here.
     */
    public final List specList;
    public final int[] selectedSpecIndex;

    public ReduceCountClickListener(boolean purchaseForbidden, int[] goodsNum,
                       TextView tvGoodsNum, TextView tvIncreaseGoodsNum,
                       int goodsLimit, GoodsDetailEntity.GoodsDetailData detail,
                       List specList, int[] selectedSpecIndex) {
        this.purchaseForbidden = purchaseForbidden;
        this.goodsNum = goodsNum;
        this.tvGoodsNum = tvGoodsNum;
        this.tvIncreaseGoodsNum = tvIncreaseGoodsNum;
        this.goodsLimit = goodsLimit;
        this.detail = detail;
        this.specList = specList;
        this.selectedSpecIndex = selectedSpecIndex;
    }

    @Override
    public final void onClick(View view) {
        GoodsSpecDialog.handleReduceClick(purchaseForbidden, goodsNum, tvGoodsNum, tvIncreaseGoodsNum,
                goodsLimit, detail, specList, selectedSpecIndex, view);
    }
}
