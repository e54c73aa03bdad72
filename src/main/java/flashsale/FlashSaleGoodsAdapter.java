/*
 * Binds flash-sale goods to list rows with an image, name, up to two tags, price, gift points and
 * a sales progress bar. The bar's fill width and fire icon position are computed in pixels on each
 * bind from the sales percentage and the display density. Sold-out goods get a grey name, a
 * visible mask and a fixed sold-out label. Tapping a row opens SeckillDetailActivity with the
 * item's id.
 */
package flashsale;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityGoodsListEntity;
import com.renvodex.mi.mall.promotion.seckill.view.SeckillDetailActivity;

import androidx.annotation.NonNull;

import java.util.List;

import app.network.ApiUrls;

public class FlashSaleGoodsAdapter extends BaseQuickAdapter<ActivityGoodsListEntity, BaseViewHolder> {

    /**
     * A single static options object holding the placeholder, shared by every row's image load.
     */
    public static final RequestOptions placeholderOptions = new RequestOptions()
            .placeholder(R.drawable.bg_goods_image_placeholder);

    public FlashSaleGoodsAdapter() {
        super(R.layout.item_flash_sale_goods);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ActivityGoodsListEntity item) {
        String imageUrl = ApiUrls.normalizeUrl(item.getGoodsPic());
        Glide.with(getContext())
                .load(imageUrl)
                .apply(placeholderOptions)
                .into((ShapeImageView) holder.getView(R.id.ivGoodsImage));

        holder.setText(R.id.tvGoodsName, item.getGoodsName());

        Integer stock = item.getGoodsInventory();
        // A null inventory counts as not sold out. Only a known stock of zero or less marks the
        // item sold out.
        boolean isSoldOut = (stock != null && item.getGoodsInventory() <= 0);
        holder.setVisible(R.id.tvSoldOutMask, isSoldOut);
        // The colours are ARGB ints, grey for sold out and dark for available.
        holder.setTextColor(R.id.tvGoodsName, isSoldOut ? 0xFF999999 : 0xFF333333);

        // Only the first two tags are shown, and missing tag slots are set to gone rather than
        // left blank.
        List<String> tags = item.getTagList();
        if (tags != null && !tags.isEmpty()) {
            holder.setVisible(R.id.tvTag1, true);
            holder.setText(R.id.tvTag1, tags.get(0));
            if (tags.size() > 1) {
                holder.setVisible(R.id.tvTag2, true);
                holder.setText(R.id.tvTag2, tags.get(1));
            } else {
                holder.setGone(R.id.tvTag2, true);
            }
        } else {
            holder.setGone(R.id.tvTag1, true);
            holder.setGone(R.id.tvTag2, true);
        }

        Double price = item.getGoodsPrice();
        holder.setText(R.id.tvPrice,
                price != null ? PriceFormatter.formatAmount(price) : "--");

        // Gift points show only when positive, with the value truncated to an int.
        if (item.getGiftPoints() != null && item.getGiftPoints() > 0) {
            holder.setVisible(R.id.tvPointsValue, true);
            holder.setText(R.id.tvPointsValue, "\u8d60" + item.getGiftPoints().intValue() + "\u79ef\u5206");
        } else {
            holder.setGone(R.id.tvPointsValue, true);
        }

        // A null percentage becomes 0, and the clamp to 0..100 keeps the fill from exceeding the
        // track width.
        float salesPercent = item.getSalesPercentage() != null ? item.getSalesPercentage().floatValue() : 0f;
        salesPercent = Math.max(0f, Math.min(100f, salesPercent));

        // The track is 52 by 10 dp in pixels, e.g. at density 3 trackW is 156, so 60% gives fillW
        // 93 (from 93.6).
        int trackW = (int) (52 * getContext().getResources().getDisplayMetrics().density);
        int trackH = (int) (10 * getContext().getResources().getDisplayMetrics().density);

        int fillW = (int) (trackW * (salesPercent / 100f));
        FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(fillW, trackH);
        fillParams.gravity = Gravity.CENTER_VERTICAL;
        holder.getView(R.id.vProgressFill).setLayoutParams(fillParams);

        // The fire icon is centred on the end of the fill, clamped inside the track.
        int ivW = (int) (15 * getContext().getResources().getDisplayMetrics().density);
        int ivH = (int) (17 * getContext().getResources().getDisplayMetrics().density);
        // Continuing the density-3 example, ivW is 45 and the left edge is fillW minus 22, clamped
        // to 0..111. So 60% gives 71, 0% gives -22 clamped to 0, and 100% gives 134 clamped to
        // 111.
        int fireLeft = Math.max(0, Math.min(trackW - ivW, fillW - ivW / 2));
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(ivW, ivH);
        ivParams.gravity = Gravity.CENTER_VERTICAL;
        ivParams.leftMargin = fireLeft;
        holder.getView(R.id.ivProgressFire).setLayoutParams(ivParams);
        // The fire icon hides at 0%, so an empty bar shows no marker.
        holder.setVisible(R.id.ivProgressFire, salesPercent > 0f);

        // A sold-out item shows a fixed label in place of the percentage. Otherwise the percentage
        // is truncated to an int.
        holder.setText(R.id.tvSalesPercent,
                isSoldOut ? "\u5df2\u62a2\u5149" : "\u5df2\u62a2" + (int) salesPercent + "%");

        holder.itemView.setOnClickListener(v -> openSeckillDetail(item, v));
    }

    private void openSeckillDetail(ActivityGoodsListEntity item, View v) {
        Intent intent = new Intent(getContext(), SeckillDetailActivity.class);
        intent.putExtra("id", item.getId());
        getContext().startActivity(intent);
    }
}
