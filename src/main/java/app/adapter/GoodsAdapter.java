/*
 * Binds product cards. convert sets the card's top margin, loads the normalized image URL with the
 * shared placeholder options, fills in the name, description and formatted price, and wires two
 * clicks. Tapping the card parses the goods id and starts DetailsPageActivity with it in the "id"
 * extra. Tapping the add-cart button hands the item, its image view and the button to the
 * registered OnAddCartListener, which performs the cart action itself. A blank or non-numeric id
 * makes the card tap do nothing.
 */
package app.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.product.entity.Section2Goods;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import androidx.annotation.NonNull;

import app.network.ApiUrls;

/**
 * 商品信息适配器
 * 用途：在界面内供用户点击查看详情或加入购物车
 */
public class GoodsAdapter extends BaseQuickAdapter<Section2Goods, BaseViewHolder> {
    // 商品图片的占位图与错误图选项（静态常量，所有条目共用）
    public static final RequestOptions placeholderOptions = new RequestOptions()
            .placeholder(new ColorDrawable(Color.parseColor("#FFF7F7F7")))
            .error(new ColorDrawable(Color.parseColor("#FFF7F7F7")))
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    public OnAddCartListener listener;

    public GoodsAdapter() {
        super(R.layout.item_section2_goods);
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. At density 2.75, 8dp gives 22.0 + 0.5 → 22 and 3dp gives 8.25 + 0.5 → 8.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Section2Goods item) {

        final int adapterPosition = helper.getAdapterPosition();
        // 调整卡片顶部间距（第一个卡片3dp，其他8dp）
        View contentView = helper.getView(R.id.llGoodsContent);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The first card gets the smaller gap. The layout params are written back only when the
        // margin really differs, so recycled cards that already hold the right value do not
        // request a new layout.
        int topMarginPx = adapterPosition == 0 ? dpToPx(3) : dpToPx(8);
        if (params.topMargin != topMarginPx) {
            params.topMargin = topMarginPx;
            contentView.setLayoutParams(params);
        }

        // 加载商品图片
        String goodsImageUrl = ApiUrls.normalizeUrl(item.getGoodsImage());
        ((RequestBuilder) Glide.with(getContext())
                .load(goodsImageUrl).apply(placeholderOptions)
                .dontAnimate())
                .into((ImageView) helper.getView(R.id.ivGoodsImage));

        // 设置商品名称、描述、价格
        helper.setText(R.id.tvGoodsName, item.getGoodsName());
        helper.setText(R.id.tvGoodsDesc, item.getGoodsDesc());
        helper.setText(R.id.tvPrice, PriceFormatter.format(item.getPrice()));

        //跳转详情页：点击整个商品item
        helper.itemView.setOnClickListener(v -> openGoodsDetail(item, v));

        // 加载添加购物车按钮
        final ImageView goodsImageView = helper.getView(R.id.ivGoodsImage);
        final View addCartBtn = helper.getView(R.id.ivAddCart);
        // The button's tag holds the parsed id, which is a Long or null when the id cannot be
        // parsed. Enabled and alpha are reset so a recycled button starts enabled and fully
        // opaque, whatever an earlier binding left.
        addCartBtn.setTag(parseGoodsId(item.getGoodsId()));
        addCartBtn.setEnabled(true);
        addCartBtn.setAlpha(1f);
        addCartBtn.setOnClickListener(v -> onAddCartClick(item, goodsImageView, addCartBtn, v));
    }

    public final void openGoodsDetail(Section2Goods item, View view) {
        // Without a usable id, no activity is started.
        Long goodsId = parseGoodsId(item.getGoodsId());
        if (goodsId == null) {
            return;
        }
        Intent intent = new Intent(getContext(), DetailsPageActivity.class);
        intent.putExtra("id", goodsId);
        getContext().startActivity(intent);
    }

    public final void onAddCartClick(Section2Goods item, ImageView goodsImageView, View addCartBtnView, View v) {
        if (listener != null) {
            listener.onAddCart(item, goodsImageView, addCartBtnView);
        }
    }

    /**
     * Returns null for null, blank or non-numeric input. For example, "123" → 123 and "12a" →
     * null. " 123" passes the blank check, but Long.parseLong rejects the space, so it also yields
     * null.
     */
    public final Long parseGoodsId(String rawGoodsId) {
        if (rawGoodsId == null || rawGoodsId.trim().isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(rawGoodsId);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    public void setOnAddCartListener(OnAddCartListener listener) {
        this.listener = listener;
    }

    public interface OnAddCartListener {
        void onAddCart(Section2Goods goods, ImageView goodsImageView, View addCartBtnView);
    }
}
