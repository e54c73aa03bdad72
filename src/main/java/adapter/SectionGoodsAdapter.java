/*
 * Binds shop goods rows with a picture, name, brief text, price and an optional gift-points badge,
 * and routes two kinds of tap. The row always opens DetailsPageActivity. The add-to-cart icon goes
 * to OnGoodsClickListener when one is set, and otherwise also opens details. Both paths check that
 * the id is present, and openDetails further requires the id to parse as a long, which it passes
 * as the "id" extra.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.syvora.entity.ShopGoodsListEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;

public class SectionGoodsAdapter extends BaseQuickAdapter<ShopGoodsListEntity.Row, BaseViewHolder> {

    public OnGoodsClickListener listener;

    public SectionGoodsAdapter() {
        super(R.layout.item_section2_goods, new ArrayList<>());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ShopGoodsListEntity.Row item) {
        Context context = holder.itemView.getContext();
        // Placeholder and error share one drawable, and ALL caches both the source image and the
        // transformed image on disk.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_sec1)
                .error(R.drawable.ic_sec1)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        String img = ApiUrls.normalizeUrl(item.getGoodsPic());
        Glide.with(context)
                .load(img)
                .apply(requestOptions)
                .into((ImageView) holder.getView(R.id.ivGoodsImage));

        holder.setText(R.id.tvGoodsName, item.getGoodsName());
        holder.setText(R.id.tvGoodsDesc, item.getGoodsBriefIntroduction());

        holder.setText(R.id.tvPrice, formatPrice(item.getGoodsPrice()));

        LinearLayout llPointsGift = holder.getView(R.id.llPointsGift);
        TextView tvPointsValue = holder.getView(R.id.tvPointsValue);

        // The badge shows only for a positive point count. Null, zero or a negative count hides
        // it, and the count appears as an integer after the 积分 label.
        if (item.getGiftPoints() != null && item.getGiftPoints() > 0) {
            llPointsGift.setVisibility(View.VISIBLE);
            tvPointsValue.setText("积分" + item.getGiftPoints().intValue());
        } else {
            llPointsGift.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> onItemClick(context, item, v));

        holder.getView(R.id.ivAddCart).setOnClickListener(v -> onCartClick(context, item, v));
    }

    /**
     * NaN, infinite and negative prices show "0" instead of being formatted. For example, -1.5
     * gives "0", and any other value goes to PriceFormatter.formatAmount.
     */
    public final String formatPrice(double price) {
        if (Double.isNaN(price) || Double.isInfinite(price) || price < 0) {
            return "0";
        }
        return PriceFormatter.formatAmount(price);
    }

    public final void onItemClick(Context context, ShopGoodsListEntity.Row item, View v) {
        openDetails(context, item);
    }

    public final void onCartClick(Context context, ShopGoodsListEntity.Row item, View v) {
        onAddToCart(context, item);
    }

    public final void onAddToCart(Context context, ShopGoodsListEntity.Row item) {
        // A null or empty id drops the tap even when a listener is set, so the listener only sees
        // rows that have an id.
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return;
        }
        if (listener != null) {
            listener.onClick(item);
        } else {
            openDetails(context, item);
        }
    }

    public void setData(List<ShopGoodsListEntity.Row> data) {
        setNewData(data);
    }

    /**
     * Ids that do not parse as a long, such as "abc" or "12.0", are ignored silently and no screen
     * opens.
     */
    public final void openDetails(Context context, ShopGoodsListEntity.Row item) {
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return;
        }
        Long goodsId;
        try {
            goodsId = Long.parseLong(item.getId());
        } catch (NumberFormatException e) {
            return;
        }
        Intent intent = new Intent(context, DetailsPageActivity.class);
        intent.putExtra("id", goodsId);
        context.startActivity(intent);
    }

    public void setListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    public interface OnGoodsClickListener {
        void onClick(ShopGoodsListEntity.Row item);
    }
}
