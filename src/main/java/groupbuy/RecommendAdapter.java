/*
 * Shows inviteable group-buy goods as cards, each with an image, a name and a styled price. The
 * whole card and its buy button report the item to one optional ItemClickListener. GroupBuyAdapter
 * creates this adapter for its header strip, sets its listener and refreshes it through setData.
 */
package groupbuy;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyGoodsEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;

/**
 * 可邀请组队商品 RecyclerView 适配器
 */
public class RecommendAdapter extends BaseQuickAdapter<GroupBuyGoodsEntity, BaseViewHolder> {

    public interface ItemClickListener {
        void onItemClick(GroupBuyGoodsEntity item);
    }

    /**
     * Optional; clicks are dropped while it is null.
     */
    public ItemClickListener listener;

    /**
     * Starts with an empty mutable list until setData supplies items.
     */
    public RecommendAdapter() {
        super(R.layout.item_group_buy_recommend, new ArrayList<>());
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GroupBuyGoodsEntity item) {
        // Views are fetched once per bind and reused below for the image, the texts and the click
        // wiring.
        ImageView ivGoodsPic = helper.getView(R.id.ivGoodsPic);
        TextView tvGoodsName = helper.getView(R.id.tvGoodsName);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        View tvBuy = helper.getView(R.id.tvBuy);
        
        // 加载商品图片
        Glide.with(ivGoodsPic.getContext())
                .load(resolveImageUrl(item.getGoodsPic()))
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .centerCrop()
                .into(ivGoodsPic);
        // 商品名称
        tvGoodsName.setText(item.getGoodsName());
        // “¥11.1起” 风格价格：
        // - “¥”、“起” 小字体
        // - 中间数字较大并加粗
        // - “起” 灰色字体
        SpannableString priceSpan = buildPriceSpan(PriceFormatter.formatPrice(item.getGoodsPrice()));
        // The formatted price goes through buildPriceSpan, so the text shows three styled parts
        // rather than the plain number.
        tvPrice.setText(priceSpan);
        // 点击事件
        View.OnClickListener click = v -> onItemClick(item, v);
        // One listener instance serves both the card and the buy button, so both report the same
        // item.
        helper.itemView.setOnClickListener(click);
        tvBuy.setOnClickListener(click);
    }

    // 规范化图片 URL
    public final String resolveImageUrl(String url) {
        // Null is returned as is, without calling normalizeUrl.
        if (url == null) return null;
        return ApiUrls.normalizeUrl(url);
    }

    // 构建价格样式 Span：包含不同字体大小及颜色
    private SpannableString buildPriceSpan(String priceString) {
        // Builds the currency sign, then the price, then the suffix. For price "11.1", full is
        // "¥11.1起".
        String full = "¥" + priceString + "起";
        SpannableString span = new SpannableString(full);
        // In the example, firstDigitEnd is 1 + 4 = 5: index 0 holds the sign, 1 to 4 the digits
        // and 5 the suffix. The spans below cover [0,1), [1,5) and [5,6) with no gaps.
        int firstDigitEnd = 1 + priceString.length(); // end of the price digits after ¥
        // ¥ 小字号
        span.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 数字大字号
        span.setSpan(new AbsoluteSizeSpan(12, true), 1, firstDigitEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // “起” 小字号
        span.setSpan(new AbsoluteSizeSpan(10, true), firstDigitEnd, full.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 颜色：¥和数字红色，起灰色
        span.setSpan(new ForegroundColorSpan(0xFFFF3A3A), 0, firstDigitEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(0xFF999999), firstDigitEnd, full.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 让数字加粗
        span.setSpan(new StyleSpan(Typeface.BOLD), 1, firstDigitEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fresh span is built on every bind, so no styling carries over between recycled rows.
        return span;
    }

    // 点击事件：回调父组件
    private void onItemClick(GroupBuyGoodsEntity item, View v) {
        // Only forwards the item; the clicked view is not passed on.
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    //region 公共API
    // 设置点击监听
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    // 设置数据源
    public void setData(List<GroupBuyGoodsEntity> items) {
        // A null list becomes a new empty list, so setNewData always receives a list.
        setNewData(items == null ? new ArrayList<>() : items);
    }
    //endregion
}
