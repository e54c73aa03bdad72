package adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityGoodsListEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;

/**
 * 爆品秒杀商品列表适配器
 * Flash Sale Goods Adapter
 * 功能：展示商品缩略图、商品名、价格、销售进度条、标签和赠送积分等信息。
 * Feature: Display goods thumbnail, name, price, sales progress bar, tags and gift points
 */
public class FlashSaleGoodsAdapter extends BaseQuickAdapter<ActivityGoodsListEntity, BaseViewHolder> {

    /** Context / 上下文 */
    public final Context context;

    /** 商品点击监听器 / Goods click listener */
    public interface GoodsClickListener {
        void onGoodsClick(Context context, ActivityGoodsListEntity goods);
    }

    public final GoodsClickListener listener;

    /**
     * 构造函数 / Constructor
     * @param context 上下文 / Context
     */
    public FlashSaleGoodsAdapter(Context context) {
        this(context, null);
    }

    /**
     * 构造函数 / Constructor
     * @param context  上下文 / Context
     * @param listener 点击监听器 / Click listener
     */
    public FlashSaleGoodsAdapter(Context context, GoodsClickListener listener) {
        super(R.layout.item_flash_sale_goods, new ArrayList<>());
        this.context = context;
        this.listener = listener;
    }

    /**
     * 绑定商品数据 / Bind goods data
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, ActivityGoodsListEntity item) {
        ShapeImageView ivGoodsImage = holder.getView(R.id.ivGoodsImage);
        TextView tvGoodsName = holder.getView(R.id.tvGoodsName);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        TextView tvOriginalPrice = holder.getView(R.id.tvOriginalPrice);
        View vProgressFill = holder.getView(R.id.vProgressFill);
        TextView tvSalesPercent = holder.getView(R.id.tvSalesPercent);
        LinearLayout llTags = holder.getView(R.id.llTags);
        TextView tvTag1 = holder.getView(R.id.tvTag1);
        TextView tvTag2 = holder.getView(R.id.tvTag2);
        LinearLayout llPointsGift = holder.getView(R.id.llPointsGift);
        TextView tvPointsValue = holder.getView(R.id.tvPointsValue);

        String normalizedGoodsImage = ApiUrls.normalizeUrl(item.getGoodsPic());
        Glide.with(context)
                .load(normalizedGoodsImage)
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .into(ivGoodsImage);
        // An empty string replaces a null name so a reused row does not keep the previous name.
        tvGoodsName.setText(item.getGoodsName() != null ? item.getGoodsName() : "");

        // 设置价格 (¥字号最小，价格数字大号加粗，"起"小号) / Price with small ¥, large bold amount and small suffix
        String priceText = formatPrice(item.getGoodsPrice());
        tvPrice.setText(buildPriceSpan(priceText));
        // The span carries its own ¥, so the layout's symbol (for the flash-sale list) is hidden.
        holder.setGone(R.id.tvPriceSymbol, true);

        // 划线价 (原价) / Strikethrough original price
        if (item.getGoodsOriginalPrice() != null && item.getGoodsOriginalPrice() > 0) {
            tvOriginalPrice.setText("¥" + formatPrice(item.getGoodsOriginalPrice()));
            // The flag is OR'd onto the existing paint flags, so the other flags stay intact and
            // repeated binds leave it unchanged.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
        }

        // 设置销售进度条 / Sales progress bar
        // 没有销售百分比时按 0% 处理 / Treat missing sales percentage as 0%
        float percent = item.getSalesPercentage() != null ? item.getSalesPercentage().floatValue() : 0f;
        // 75dp 对应进度条背景总宽度，按百分比设置填充宽度
        int maxWidth = (int) (75 * context.getResources().getDisplayMetrics().density);
        // Fill width scales the 75dp track by the percentage; at density 3.0 the track is 225px,
        // so 40% gives 90px. The value is truncated toward zero.
        int fillWidth = (int) (maxWidth * (percent / 100f));
        FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(
                fillWidth, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        vProgressFill.setLayoutParams(fillParams);
        // The cast truncates, so 99.9 shows as "已售99%". The text is still set at 0%, but the next
        // line hides it then.
        tvSalesPercent.setText("已售" + (int) percent + "%");
        tvSalesPercent.setVisibility(percent > 0 ? View.VISIBLE : View.GONE);

        bindTags(llTags, tvTag1, tvTag2, item.getTagList());
        bindGiftPoints(llPointsGift, tvPointsValue, item.getGiftPoints());

        // 商品项点击 / Item click
        holder.itemView.setOnClickListener(v -> {
            notifyGoodsClicked(item, v);
        });
    }

    /**
     * 绑定商品标签
     * Bind product tags (section shown when either of the first two tags is present)
     */
    public final void bindTags(LinearLayout llTags, TextView tag1, TextView tag2, java.util.List<String> tagList) {
        // Only the first two entries count. A null or empty string is treated as absent, so a list
        // like ["", "x"] shows tag2 alone.
        boolean hasTag1 = tagList != null && !tagList.isEmpty()
                && tagList.get(0) != null && !tagList.get(0).isEmpty();
        boolean hasTag2 = tagList != null && tagList.size() > 1
                && tagList.get(1) != null && !tagList.get(1).isEmpty();

        // Hide entire tags section when no tags
        llTags.setVisibility((!hasTag1 && !hasTag2) ? View.GONE : View.VISIBLE);

        tag1.setVisibility(hasTag1 ? View.VISIBLE : View.GONE);
        tag2.setVisibility(hasTag2 ? View.VISIBLE : View.GONE);

        // Text is set only for visible tags. A hidden tag keeps text from an earlier bind, which
        // is harmless while it stays GONE.
        if (hasTag1) tag1.setText(tagList.get(0));
        if (hasTag2) tag2.setText(tagList.get(1));
    }

    /**
     * 绑定赠送积分展示
     * Bind free gift points display
     */
    public final void bindGiftPoints(LinearLayout llPointsGift, TextView tvPointsValue, Double giftPoints) {
        // The negated comparison also hides the row when giftPoints is NaN, not only when it is
        // null or at most 0.
        if (giftPoints == null || !(giftPoints > 0)) {
            llPointsGift.setVisibility(View.GONE);
            return;
        }
        // intValue truncates, so 12.8 points shows as "积分12".
        tvPointsValue.setText("积分" + giftPoints.intValue());
        llPointsGift.setVisibility(View.VISIBLE);
    }

    /**
     * 构建价格 SpannableString (¥字号最小，价格数字大号加粗，"起"小号)
     * Build price span: small ¥, large bold amount, small "起" suffix
     * e.g. "¥85.33起" → ¥(8sp) 85.33(20sp Bold) 起(10sp)
     */
    private SpannableString buildPriceSpan(String priceText) {
        String fullText = "¥" + priceText + "起";
        SpannableString span = new SpannableString(fullText);

        // The span bounds assume "¥" and "起" are one char each. The amount covers indices 1 to
        // 1+len: for "85.33", len is 5, so the amount is [1,6) and the suffix is [6,7).
        int len = priceText.length();
        // ¥ symbol: smallest font (index 0 to 1)
        span.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Price amount: large (index 1 to 1+len)
        span.setSpan(new AbsoluteSizeSpan(20, true), 1, 1 + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Suffix: smaller (index 1+len to end)
        span.setSpan(new AbsoluteSizeSpan(10, true), 1 + len, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Color: ¥ and amount = red #FF1717, suffix = light gray #999999
        int primaryColor = 0xFFFF1717;
        int secondaryColor = 0xFF999999;
        // Red covers both the ¥ and the amount; only the suffix gets the gray color.
        span.setSpan(new ForegroundColorSpan(primaryColor), 0, 1 + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(secondaryColor), 1 + len, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Bold amount
        span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 1, 1 + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    /**
     * 处理商品点击 / Handle goods click
     */
    private void notifyGoodsClicked(ActivityGoodsListEntity item, View view) {
        // With the single-argument constructor the listener is null and item clicks do nothing.
        if (listener != null) {
            listener.onGoodsClick(context, item);
        }
    }

    /**
     * 格式化价格显示 / Format price for display
     */
    public final String formatPrice(Double price) {
        return PriceFormatter.format(price);
    }

    /**
     * 设置商品列表数据 / Set goods list data
     */
    public void setData(java.util.List<ActivityGoodsListEntity> list) {
        setList(list);
    }
}
