/*
 * Binds each recommended goods Row into a card and opens its detail page on tap. convert fills in
 * picture, name, brief, price, brand and gift points. It hides the brief, brand and points views
 * when they have nothing to show. openDetail builds the Intent from the goods id and the
 * finishFlag given to the constructor.
 */
package home2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

/**
 * "Recommended for you" cards under the goods detail pages. A tap opens the goods' detail page;
 * the page's "finish" flag is handed on, so a page opened from a purchase flow keeps it.
 */
public class BottomGoodsAdapter extends BaseQuickAdapter<BottomGoodsListEntity.Row, BaseViewHolder> {

    public final int finishFlag;

    public BottomGoodsAdapter(int finishFlag) {
        super(R.layout.adapter_recommend_for_you);
        this.finishFlag = finishFlag;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BottomGoodsListEntity.Row item) {
        Glide.with(getContext())
                .load(item.getGoodsPic())
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .into((ImageView) holder.getView(R.id.iv_logo));
        holder.setText(R.id.tv_name, item.getGoodsName() != null ? item.getGoodsName() : "");
        String brief = item.getGoodsBriefIntroduction();
        holder.setText(R.id.tv_description, brief != null ? brief : "");
        // setGone runs on every bind, so a recycled card that hid the brief for an item without
        // one shows it again for the next item that has one; the brand line below works the same
        // way.
        holder.setGone(R.id.tv_description, TextUtils.isEmpty(brief));
        holder.setText(R.id.tv_minprice, PriceFormatter.format(item.getGoodsPrice()));
        String brand = item.getGoodsBrandName();
        holder.setText(R.id.tv_label, brand != null ? brand : "");
        holder.setGone(R.id.tv_label, TextUtils.isEmpty(brand));
        // Points are whole numbers; none hides the line.
        holder.setText(R.id.tv_points, "赠送" + (long) item.getGiftPoints() + "积分");
        holder.setGone(R.id.tv_points, item.getGiftPoints() <= 0);
        holder.itemView.setOnClickListener(v -> openDetail(item, v));
    }

    public final void openDetail(BottomGoodsListEntity.Row item, View v) {
        // Without an id there is no page to open, so the tap does nothing.
        if (item.getId() == null) {
            return;
        }
        // The extras are stored as a primitive long under "id" and an int under "finish".
        Intent intent = new Intent(v.getContext(), DetailsPageActivity.class)
                .putExtra("id", item.getId().longValue())
                .putExtra("finish", finishFlag);
        v.getContext().startActivity(intent);
    }
}
