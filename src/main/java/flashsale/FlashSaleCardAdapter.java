/*
 * Binds flash-sale activity goods to compact cards that show an image and a price. Tapping a card
 * opens SeckillDetailActivity with the item's id under "id".
 */
package flashsale;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityGoodsListEntity;
import com.renvodex.mi.mall.promotion.seckill.view.SeckillDetailActivity;

import androidx.annotation.NonNull;

import app.network.ApiUrls;

public class FlashSaleCardAdapter extends BaseQuickAdapter<ActivityGoodsListEntity, BaseViewHolder> {

    public FlashSaleCardAdapter() {
        super(R.layout.item_flash_sale_card);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ActivityGoodsListEntity item) {
        // The picture path goes through ApiUrls.normalizeUrl before Glide loads it, with a
        // placeholder shown until the image arrives.
        String imageUrl = ApiUrls.normalizeUrl(item.getGoodsPic());
        Glide.with(getContext())
                .load(imageUrl)
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .into((ImageView) holder.getView(R.id.ivFlashGoods));

        // A null price shows "--" instead of a formatted amount.
        Double price = item.getGoodsPrice();
        holder.setText(R.id.tvFlashPrice,
                price != null ? PriceFormatter.formatAmount(price) : "--");

        holder.itemView.setOnClickListener(v -> openSeckillDetail(item, v));
    }

    private void openSeckillDetail(ActivityGoodsListEntity item, View v) {
        Intent intent = new Intent(getContext(), SeckillDetailActivity.class);
        intent.putExtra("id", item.getId());
        getContext().startActivity(intent);
    }
}
