/*
 * Turns shop search results into a list with two row kinds, a set-meal layout and a plain layout,
 * chosen per shop by ShopItem.getItemType. Raw ShopInfo records enter through setShopData or
 * addShops and are flattened by ShopItem.from into display strings. convert then applies the
 * optional top margin and dispatches to bindSetMealItem or bindNonSetMealItem. The plain layout
 * builds tag and coupon views at bind time and nests a horizontal GoodsAdapter; the set-meal
 * layout previews the first product with a price from buildPriceSpan. Taps go through onItemClick,
 * which needs the adapter attached to a RecyclerView and drops taps while scrolling or within 500
 * ms of the last accepted one.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.syvora.entity.LifeShopSearchEntity;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 本地生活门店列表适配器
 * <p>
 * 使用 BaseMultiItemQuickAdapter 支持两种类型的item
 * - TYPE_SETMEAL (0): 套餐门店（isSetMeal 为 true）
 * - TYPE_NON_SETMEAL (1): 非套餐门店（isSetMeal 为 false）
 */
public class SyvoRaShopAdapter extends BaseMultiItemQuickAdapter<SyvoRaShopAdapter.ShopItem, BaseViewHolder> {

    // 布局类型
    public static final int TYPE_SETMEAL = 0;
    /**
     * Each type value is paired with a layout by addItemType in the constructor and returned by
     * ShopItem.getItemType. convert's switch binds nothing for a value it does not list.
     */
    public static final int TYPE_NON_SETMEAL = 1;

    /**
     * 门店点击回调
     */
    public interface ShopClickListener {
        void onShopClick(ShopItem shop);
    }

    public final Context context;
    public final ShopClickListener listener;
    /**
     * Set in onAttachedToRecyclerView and cleared on detach. While it is null, onItemClick ignores
     * every tap.
     */
    public RecyclerView recyclerView;
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds. It is shared by all rows, so
     * the 500 ms gap applies across the whole list, not per shop.
     */
    public long lastClickTime = 0;

    // 外部可设置的item上方间距（px），默认-1表示不设置
    public int itemMarginTop = -1;

    public SyvoRaShopAdapter(Context context, ShopClickListener listener) {
        super(new ArrayList<>());
        this.context = context;
        this.listener = listener;
        addItemType(TYPE_SETMEAL, R.layout.item_local_life_shop);
        addItemType(TYPE_NON_SETMEAL, R.layout.item_local_life_shop_non_setmeal);
    }

    /**
     * 统一的item点击处理，带防抖和RecyclerView滚动状态检查
     */
    public final void onItemClick(ShopItem shop, View v) {
        // A tap that arrives while the list is being dragged or is settling after a fling is
        // dropped, so a scroll gesture that ends on a row does not open it.
        if (recyclerView == null || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Example: taps at 1000 ms and 1300 ms open only the first. A third tap at 1600 ms opens,
        // since 600 ms have passed since the last accepted tap; rejected taps do not move
        // lastClickTime.
        if (now - lastClickTime < 500L) {
            return;
        }
        lastClickTime = now;
        listener.onShopClick(shop);
    }

    /** 判断字符串是否有内容（非 null、非空白、非"暂无折扣"） */
    public static boolean isValidText(String s) {
        // Trimming happens before both checks, so a padded "  暂无折扣 " counts as invalid, just like
        // null or whitespace.
        return s != null && !s.trim().isEmpty() && !"暂无折扣".equals(s.trim());
    }

    /** 过滤无效折扣："暂无折扣" / 空 / null */
    public static boolean isValidDiscount(String discount) {
        return isValidText(discount);
    }

    // ===== 数据绑定 =====

    /**
     * 将 LifeShopSearchEntity.ShopInfo 列表转换为 ShopItem 列表并设置
     */
    public void setShopData(List<LifeShopSearchEntity.ShopInfo> shops) {
        // A null list produces an empty list, so the adapter is cleared rather than left showing
        // the previous rows.
        List<ShopItem> items = new ArrayList<>();
        if (shops != null) {
            for (LifeShopSearchEntity.ShopInfo shop : shops) {
                items.add(ShopItem.from(shop));
            }
        }
        setNewData(items);
    }

    /**
     * 设置每个 item 顶部的间距（dp）
     */
    public void setItemMarginTop(int dp) {
        // Converted once here with the adapter's context, and convert compares against this pixel
        // value. Example: 8 dp at density 2.75 gives (int)(22 + 0.5) = 22 px.
        this.itemMarginTop = dipToPx(context, dp);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // The field is cleared only when the detaching view is the stored one, so a late detach
        // from an older RecyclerView does not erase the reference to the newer one.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * 将 ShopInfo 列表追加到现有数据
     */
    public void addShops(List<LifeShopSearchEntity.ShopInfo> shops) {
        // Null or empty input returns before any change, so no insert notification is sent for
        // nothing.
        if (shops == null || shops.isEmpty()) return;
        List<ShopItem> items = new ArrayList<>();
        for (LifeShopSearchEntity.ShopInfo shop : shops) {
            items.add(ShopItem.from(shop));
        }
        addData(items);
    }

    public void addItems(List<ShopItem> items) {
        // Only null is skipped; an empty list still reaches addData.
        if (items == null) return;
        addData(items);
    }

    public void setData(List<ShopItem> items) {
        setList(items);
    }

    // ===== 标签 =====

    public final void addTag(Context ctx, LinearLayout parent, String name, int beforeColor, int resId) {
        // Builds one pill label and appends it to parent. The 7 dp left gap is added only when
        // parent already has a child, so the first tag sits flush. This method only appends, so
        // callers clear the container first.
        TextView tag = new TextView(ctx);
        tag.setText(name);
        tag.setTextColor(beforeColor);
        tag.setTextSize(10);
        tag.setBackgroundResource(resId);
        tag.setPadding(dipToPx(ctx, 4), 0, dipToPx(ctx, 4), 0);
        tag.setMinHeight(dipToPx(ctx, 14));
        tag.setGravity(Gravity.CENTER);
        tag.setSingleLine(true);
        tag.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (parent.getChildCount() > 0) {
            lp.leftMargin = dipToPx(ctx, 7);
        }
        parent.addView(tag, lp);
    }

    // ===== 非套餐布局 ViewHolder =====

    public final void bindNonSetMealItem(BaseViewHolder h, ShopItem item) {
        // 门店信息区
        ShapeImageView ivShopImage = h.getView(R.id.ivShopImage);
        // Binds the plain layout. Each view is set or hidden explicitly on every call, because
        // rows are recycled and a view left untouched would keep the previous shop's data.
        TextView tvShopName = h.getView(R.id.tvShopName);
        TextView tvShop24Hour = h.getView(R.id.tvShop24Hour);
        TextView tvShopNewTag = h.getView(R.id.tvShopNewTag);
        TextView tvShopSelfOperated = h.getView(R.id.tvShopSelfOperated);
        TextView tvShopRating = h.getView(R.id.tvShopRating);
        TextView tvShopSales = h.getView(R.id.tvShopSales);
        TextView tvShopDistance = h.getView(R.id.tvShopDistance);
        ImageView ivArrowRight = h.getView(R.id.ivArrowRight);

        // 标签容器
        LinearLayout llTags = h.getView(R.id.llTags);
        LinearLayout llCouponTags = h.getView(R.id.llCouponTags);

        // 商品列表
        RecyclerView rvGoodsList = h.getView(R.id.rvGoodsList);

        // 门店logo：后端 shopLogo
        Glide.with(ivShopImage.getContext())
                .load(item.logoUrl)
                .override(dipToPx(context, 100), dipToPx(context, 100))
                .dontAnimate()
                .placeholder(R.drawable.placeholder_shop)
                .error(R.drawable.placeholder_shop)
                .centerCrop()
                .into(ivShopImage);

        // 店名
        tvShopName.setText(item.name);

        // 24小时标签
        if (item.open24Hours) {
            tvShop24Hour.setText("24小时");
            tvShop24Hour.setVisibility(View.VISIBLE);
        } else {
            tvShop24Hour.setText("");
            tvShop24Hour.setVisibility(View.GONE);
        }

        // 新店标签：后端 isNewShop，前端 tvShopNewTag
        tvShopNewTag.setVisibility(item.newShop ? View.VISIBLE : View.GONE);

        // 自营标签：后端 isSelfOperated，前端 tvShopSelfOperated
        tvShopSelfOperated.setVisibility(item.selfOperated ? View.VISIBLE : View.GONE);

        // 星级
        tvShopRating.setText(item.rating);
        tvShopRating.setVisibility(View.VISIBLE);

        // 月销量
        tvShopSales.setText(item.monthlySales);
        tvShopSales.setVisibility(View.VISIBLE);

        // 距离
        tvShopDistance.setText(item.distance);
        tvShopDistance.setVisibility(View.VISIBLE);

        // 箭头
        ivArrowRight.setVisibility(View.VISIBLE);

        // 标签容器：分类名（徽章样式）+ 榜单标签
        llTags.removeAllViews();
        // 分类名：后端 categoryName（白色徽章）
        if (item.categoryName != null && !item.categoryName.isEmpty()) {
            // The category tag is added first, so it gets no left margin, while each rank tag
            // after it gets 7 dp.
            addTag(llTags.getContext(), llTags, item.categoryName, 0xFFFFFFFF, R.drawable.bg_tag_category);
        }
        // 榜单标签：后端 shopSpecialTagList[].tagName
        if (item.specialTags != null) {
            for (LifeShopSearchEntity.SpecialTag tag : item.specialTags) {
                if (tag.tagName != null && !tag.tagName.isEmpty()) {
                    // Tags with a null or empty name are skipped without leaving a gap, because
                    // addTag bases the margin on the child count, not on the loop index.
                    addTag(llTags.getContext(), llTags, tag.tagName, 0xFF9A7C4E, R.drawable.bg_tag_rank);
                }
            }
        }

        // 优惠券标签容器：双标签样式 [小标签 + 领券]
        llCouponTags.removeAllViews();
        // Coupon views are rebuilt from scratch on each bind. Only the first two list entries are
        // examined, each becoming a name chip plus a fixed "领券" chip.
        if (item.coupons != null && !item.coupons.isEmpty()) {
            llCouponTags.setVisibility(View.VISIBLE);
            // 最多显示2个优惠券
            int maxCount = Math.min(2, item.coupons.size());
            for (int i = 0; i < maxCount; i++) {
                LifeShopSearchEntity.CouponInfo coupon = item.coupons.get(i);
                // A nameless entry is skipped but still counts toward the two. For example,
                // coupons [empty, A, B] show only A, and A gets the 7 dp left margin because the
                // margin keys on i.
                if (coupon.couponName == null || coupon.couponName.isEmpty()) continue;

                // 创建双标签容器 LinearLayout
                LinearLayout doubleTagLayout = new LinearLayout(context);
                doubleTagLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    containerLp.leftMargin = dipToPx(context, 7);
                }
                doubleTagLayout.setLayoutParams(containerLp);

                // 左侧小标签（优惠券名称）：带 bg_coupon_left asset，红色文字
                TextView leftTag = new TextView(context);
                leftTag.setText(coupon.couponName);
                leftTag.setTextColor(0xFFFF1717);
                leftTag.setTextSize(10);
                leftTag.setBackgroundResource(R.drawable.bg_coupon_left);
                leftTag.setPadding(dipToPx(context, 4), 0, dipToPx(context, 4), 0);
                leftTag.setMinWidth(dipToPx(context, 36));
                leftTag.setMinHeight(dipToPx(context, 14));
                leftTag.setGravity(Gravity.CENTER);
                doubleTagLayout.addView(leftTag);

                // 右侧领券标签：带 bg_coupon_right asset
                TextView rightTag = new TextView(context);
                rightTag.setText("领券");
                rightTag.setTextColor(0xFFFF1717);
                rightTag.setTextSize(10);
                rightTag.setBackgroundResource(R.drawable.bg_coupon_right);
                rightTag.setPadding(dipToPx(context, 4), 0, dipToPx(context, 4), 0);
                rightTag.setMinWidth(dipToPx(context, 28));
                rightTag.setMinHeight(dipToPx(context, 14));
                rightTag.setGravity(Gravity.CENTER);
                doubleTagLayout.addView(rightTag);

                llCouponTags.addView(doubleTagLayout);
            }
        } else {
            llCouponTags.setVisibility(View.GONE);
        }

        // 商品列表：后端 goodsResList
        if (item.goodsList != null && !item.goodsList.isEmpty()) {
            rvGoodsList.setVisibility(View.VISIBLE);
            // On a recycled row the nested adapter is reused and only its data is replaced,
            // keeping the layout manager and settings from the first bind. A copy of the list is
            // passed, so the nested adapter does not share the ShopItem's list.
            Object existingAdapter = rvGoodsList.getAdapter();
            if (existingAdapter instanceof GoodsAdapter) {
                ((GoodsAdapter) existingAdapter).setNewData(new ArrayList<>(item.goodsList));
            } else {
                GoodsAdapter goodsAdapter = new GoodsAdapter(new ArrayList<>(item.goodsList));
                rvGoodsList.setLayoutManager(new LinearLayoutManager(
                        context, LinearLayoutManager.HORIZONTAL, false));
                // With nested scrolling off, the horizontal strip does not feed scroll into the
                // outer list. With no item animator, swapping data shows no change animations.
                rvGoodsList.setNestedScrollingEnabled(false);
                rvGoodsList.setItemAnimator(null);
                rvGoodsList.setAdapter(goodsAdapter);
            }
        } else {
            rvGoodsList.setVisibility(View.GONE);
        }

        // item 点击
        bindClickListener(h, item);
    }

    // ===== 套餐布局 ViewHolder =====

    public final void bindSetMealItem(BaseViewHolder h, ShopItem item) {
        // 门店信息区
        ShapeImageView ivShopImage = h.getView(R.id.ivShopImage);
        // Binds the set-meal layout. In place of tags, coupons and a goods strip, it shows the
        // first product's picture (or the logo, as chosen in ShopItem.from) and a one-product
        // preview.
        TextView tvShop24Hour = h.getView(R.id.tvShop24Hour);
        TextView tvShopNewTag = h.getView(R.id.tvShopNewTag);
        TextView tvShopSelfOperated = h.getView(R.id.tvShopSelfOperated);
        TextView tvShopName = h.getView(R.id.tvShopName);
        TextView tvShopRating = h.getView(R.id.tvShopRating);
        TextView tvShopSales = h.getView(R.id.tvShopSales);
        TextView tvShopDistance = h.getView(R.id.tvShopDistance);

        // 商家数据区（点赞等）
        LinearLayout llShopLikes = h.getView(R.id.llShopLikes);
        TextView tvShopLikes = h.getView(R.id.tvShopLikes);
        TextView tvShopOrders = h.getView(R.id.tvShopOrders);

        // 商品预览区
        LinearLayout llShopGoodsInfo = h.getView(R.id.llShopGoodsInfo);
        ImageView ivShopItemIcon = h.getView(R.id.ivShopItemIcon);
        TextView tvShopItemPrice = h.getView(R.id.tvShopItemPrice);
        TextView tvShopItemName = h.getView(R.id.tvShopItemName);
        TextView tvShopItemDiscount = h.getView(R.id.tvShopItemDiscount);

        // 门店图片：首个商品图片，无则用门店 shopLogo
        Glide.with(ivShopImage.getContext())
                .load(item.imageUrl)
                .override(dipToPx(context, 100), dipToPx(context, 100))
                .dontAnimate()
                .placeholder(R.drawable.placeholder_shop)
                .error(R.drawable.placeholder_shop)
                .centerCrop()
                .into(ivShopImage);

        // 24小时标签：后端 is24Hours
        if (item.open24Hours) {
            tvShop24Hour.setText("24小时");
            tvShop24Hour.setVisibility(View.VISIBLE);
        } else {
            tvShop24Hour.setText("");
            tvShop24Hour.setVisibility(View.GONE);
        }

        // 新店标签：后端 isNewShop，前端 tvShopNewTag
        tvShopNewTag.setVisibility(item.newShop ? View.VISIBLE : View.GONE);

        // 自营标签：后端 isSelfOperated，前端 tvShopSelfOperated
        tvShopSelfOperated.setVisibility(item.selfOperated ? View.VISIBLE : View.GONE);

        // 门店名称
        tvShopName.setText(item.name);

        // 星级
        tvShopRating.setText(item.rating);

        // 月销量
        tvShopSales.setText(item.monthlySales);

        // 距离：后端 distance
        tvShopDistance.setText(item.distance);
        tvShopDistance.setVisibility(View.VISIBLE);

        // 成交次数：后端 shopConsumerNum
        tvShopOrders.setText(item.orderText);

        // 收藏人数：后端 collectNum，拼接"人收藏"
        tvShopLikes.setText(item.collectCount + "人收藏");
        // collectCount is printed even when it is zero, giving "0人收藏". The collectText field,
        // which is empty for zero, is not read here.
        llShopLikes.setVisibility(View.VISIBLE);

        // 商品预览区：后端 goodsResList 取第一个商品
        if (item.goodsName != null && !item.goodsName.isEmpty()) {
            // ShopItem.from leaves goodsName empty when the shop has no products, which hides the
            // preview. item.price is already a plain number such as "12.5", and an empty price
            // makes buildPriceSpan return empty text.
            llShopGoodsInfo.setVisibility(View.VISIBLE);
            // 商品图标：不在此处设置

            // 商品价格：8sp + 13sp 双尺寸
            tvShopItemPrice.setText(buildPriceSpan(item.price, 8, 13));

            // 商品名称：后端 goodsName
            tvShopItemName.setText(item.goodsName);

            // 折扣：后端 discount
            if (isValidText(item.discount)) {
                tvShopItemDiscount.setText(item.discount);
                tvShopItemDiscount.setVisibility(View.VISIBLE);
            } else {
                // Hidden rather than emptied, so a recycled row does not keep the previous shop's
                // discount.
                tvShopItemDiscount.setVisibility(View.GONE);
            }
        } else {
            llShopGoodsInfo.setVisibility(View.GONE);
        }

        // item 点击
        bindClickListener(h, item);
    }

    public final void bindClickListener(BaseViewHolder h, ShopItem item) {
        // The lambda captures this bind's item, and each rebind replaces the listener, so a tap
        // always reports the shop the row currently shows.
        h.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    // ===== BaseMultiItemQuickAdapter 核心 =====

    @Override
    public void convert(@NonNull BaseViewHolder helper, ShopItem item) {
        // 统一应用外部设置的 itemMarginTop
        if (itemMarginTop >= 0 && helper.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // The margin is applied only when itemMarginTop is 0 or more and the row has margin
            // params; at -1 the layout's own margin is left alone. It is written only when it
            // differs, which avoids a layout request on every bind.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            if (lp.topMargin != itemMarginTop) {
                lp.topMargin = itemMarginTop;
                helper.itemView.setLayoutParams(lp);
            }
        }

        // The holder's view type comes from the ShopItem's getItemType, via the base adapter, when
        // the row was created.
        switch (helper.getItemViewType()) {
            case TYPE_SETMEAL:
                bindSetMealItem(helper, item);
                break;
            case TYPE_NON_SETMEAL:
                bindNonSetMealItem(helper, item);
                break;
        }
    }

    // ===== 商品适配器 =====

    public static class GoodsAdapter extends BaseQuickAdapter<LifeShopSearchEntity.GoodsInfo, BaseViewHolder> {

        /**
         * Binds the product image, name and price in the horizontal strip nested inside
         * plain-layout rows.
         */
        public GoodsAdapter(List<LifeShopSearchEntity.GoodsInfo> data) {
            super(R.layout.item_shop_goods_horizontal, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, LifeShopSearchEntity.GoodsInfo goods) {
            // 商品图片：后端 goodsPic
            ShapeImageView ivGoodsImage = helper.getView(R.id.ivGoodsImage);
            // The image is requested at 100 × 75 dp converted to pixels, with a placeholder shown
            // while loading and on error.
            Glide.with(getContext())
                    .load(goods.goodsPic)
                    .override(toPx(getContext(), 100), toPx(getContext(), 75))
                    .dontAnimate()
                    .placeholder(R.drawable.placeholder_shop)
                    .error(R.drawable.placeholder_shop)
                    .centerCrop()
                    .into(ivGoodsImage);

            // 商品名称：后端 goodsName
            helper.setText(R.id.tvGoodsName, goods.goodsName);

            // 商品价格：后端 goodsPrice，formatPrice 8sp + 13sp 双尺寸；值>0时才设
            if (goods.goodsPrice > 0) {
                // Zero or negative prices show empty text. Otherwise "0.##" trims the number
                // before the span is built; for example, 12.50 becomes "12.5" and 8.0 becomes "8".
                helper.setText(R.id.tvGoodsPrice,
                        formatPrice(new DecimalFormat("0.##").format(goods.goodsPrice), 8, 13));
            } else {
                // Setting empty text instead of skipping clears the price a recycled row showed
                // for another product.
                helper.setText(R.id.tvGoodsPrice, "");
            }
        }
    }

    // ===== 价格格式化 =====

    public static int toPx(Context ctx, int dp) {
        return dipToPx(ctx, dp);
    }

    /**
     * 将价格数字格式化为"¥xx/份"的 SpannableString，分段设置不同大小和颜色
     */
    public static SpannableString formatPrice(String priceStr, int prefixSize, int suffixSize) {
        return buildPriceSpan(priceStr, prefixSize, suffixSize);
    }

    /**
     * Produces "¥{number}/份": the symbol at prefixSize, the number at suffixSize and the unit at
     * 10. The symbol and number are red and bold, the unit grey. Example: "¥12.5" with 8 and 13
     * becomes "¥12.5/份" (length 7) with sizes on [0,1), [1,5) and [5,7).
     */
    public static SpannableString buildPriceSpan(String priceStr, int prefixSize, int suffixSize) {
        // 去掉已有的 ¥ 前缀，交给我们统一加
        String priceNumber = priceStr;
        if (priceNumber == null) priceNumber = "";
        // Every ¥ is removed, not only a leading one, and then the text is trimmed. Null or
        // whitespace-only input yields empty text, so callers can set the result directly.
        priceNumber = priceNumber.replace("¥", "").trim();
        if (priceNumber.isEmpty()) {
            return new SpannableString("");
        }

        // 构建完整文本: ¥{price}/份
        String prefix = "¥";
        String suffix = "/份";
        String full = prefix + priceNumber + suffix;

        SpannableString spannable = new SpannableString(full);
        // ¥ 符号：prefixSize（红色）
        spannable.setSpan(new AbsoluteSizeSpan(prefixSize, true), 0, prefix.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 价格数字：suffixSize（红色，粗体）
        int priceStart = prefix.length();
        // full.length() minus the 2-character suffix marks where the number ends. Both the size
        // span and the colour spans split at this index.
        int priceEnd = full.length() - suffix.length();
        spannable.setSpan(new AbsoluteSizeSpan(suffixSize, true), priceStart, priceEnd,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // /份：10sp（灰色）
        spannable.setSpan(new AbsoluteSizeSpan(10, true), priceEnd, full.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 颜色：¥和数字为红色 #FF1717
        spannable.setSpan(new ForegroundColorSpan(0xFFFF1717), 0, priceEnd,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // /份 为灰色
        spannable.setSpan(new ForegroundColorSpan(0xFF999999), priceEnd, full.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 数字加粗
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, priceEnd,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    // ===== 数据模型 =====

    /**
     * 门店数据模型，兼容两种 item 类型
     */
    public static class ShopItem implements MultiItemEntity {
        /**
         * Display snapshot of one shop with final fields. The string fields hold already formatted
         * text, while the tag, goods and coupon lists are kept exactly as ShopInfo supplied them,
         * possibly null.
         */
        public final long shopId;
        public final String name;
        public final String rating;
        public final String monthlySales;
        public final String distance;
        public final String collectText;
        public final String orderText;
        public final String price;
        public final String goodsName;
        public final String discount;
        public final String imageUrl;
        public final String logoUrl;
        public final boolean open24Hours;
        public final boolean newShop;
        public final boolean selfOperated;
        public final boolean setMeal;
        public final int collectCount;
        public final String categoryName;
        public final List<LifeShopSearchEntity.SpecialTag> specialTags;
        public final List<LifeShopSearchEntity.GoodsInfo> goodsList;
        public final List<LifeShopSearchEntity.CouponInfo> coupons;

        public ShopItem(long shopId, String name, String rating, String monthlySales,
                        String distance, String collectText, String orderText,
                        String price, String goodsName, String discount,
                        String imageUrl, String logoUrl,
                        boolean open24Hours, boolean newShop, boolean selfOperated,
                        boolean setMeal, int collectCount,
                        String categoryName, List<LifeShopSearchEntity.SpecialTag> specialTags,
                        List<LifeShopSearchEntity.GoodsInfo> goodsList,
                        List<LifeShopSearchEntity.CouponInfo> coupons) {
            this.shopId = shopId;
            this.name = name;
            this.rating = rating;
            this.monthlySales = monthlySales;
            this.distance = distance;
            this.collectText = collectText;
            this.orderText = orderText;
            this.price = price;
            this.goodsName = goodsName;
            this.discount = discount;
            this.imageUrl = imageUrl;
            this.logoUrl = logoUrl;
            this.open24Hours = open24Hours;
            this.newShop = newShop;
            this.selfOperated = selfOperated;
            this.setMeal = setMeal;
            this.collectCount = collectCount;
            this.categoryName = categoryName;
            this.specialTags = specialTags;
            this.goodsList = goodsList;
            this.coupons = coupons;
        }

        /**
         * 从 API ShopInfo 模型转换
         */
        public static ShopItem from(LifeShopSearchEntity.ShopInfo shop) {
            // imageUrl starts as the logo and is replaced by the first product's picture when that
            // is non-empty. price, goodsName and discount stay empty strings when there are no
            // products, which bindSetMealItem relies on to hide the preview.
            String imageUrl = shop.shopLogo;
            String goodsName = "";
            String price = "";
            String discount = "";

            if (shop.goodsResList != null && !shop.goodsResList.isEmpty()) {
                LifeShopSearchEntity.GoodsInfo goods = shop.goodsResList.get(0);
                // A price of 0 or less gives "", so the preview later shows no price. For example,
                // 19.90 becomes "19.9".
                price = goods.goodsPrice > 0 ? formatPriceNumber(goods.goodsPrice) : "";
                goodsName = goods.goodsName != null ? goods.goodsName : "";
                imageUrl = (goods.goodsPic != null && !goods.goodsPic.isEmpty()) ? goods.goodsPic : shop.shopLogo;
                discount = isValidDiscount(goods.discount) ? goods.discount : "";
            }

            // Example: monthlySales 120, distance 350.7 and shopConsumerNum 8 give "月售120",
            // "距您350m" and "近7日8人下单". A null shop name becomes "", but categoryName and the lists
            // pass through unchanged, so the binders null-check them.
            return new ShopItem(
                    shop.shopId,
                    shop.shopName != null ? shop.shopName : "",
                    formatRating(shop.shopRating),
                    "月售" + shop.monthlySales,
                    formatDistance(shop.distance),
                    shop.collectNum > 0 ? shop.collectNum + "人收藏" : "",
                    "近7日" + shop.shopConsumerNum + "人下单",
                    price,
                    goodsName,
                    discount,
                    imageUrl,
                    shop.shopLogo,
                    shop.is24Hours,
                    shop.isNewShop,
                    shop.isSelfOperated,
                    shop.isSetMeal,
                    shop.collectNum,
                    shop.categoryName,
                    shop.shopSpecialTagList,
                    shop.goodsResList,
                    shop.couponList
            );
        }

        public static String formatRating(Object rateVal) {
            // Accepts any object. For example, 4.5 gives "4.5分", "4.8分" stays unchanged and null
            // gives "0分".
            if (rateVal == null) return "0分";
            String s = String.valueOf(rateVal);
            return s.endsWith("分") ? s : s + "分";
        }

        public static String formatDistance(double dis) {
            // Distance is taken as metres. Example: 1234 gives "距您1.23km" and 999.9 gives
            // "距您999m", since the cast truncates. String.format uses the default locale, so the
            // decimal separator follows the device.
            if (dis >= 1000) {
                return String.format("距您%.2fkm", dis / 1000);
            } else {
                return "距您" + (long) dis + "m";
            }
        }

        public static String formatPriceNumber(double price) {
            // Keeps at most two decimals with no trailing zeros. For example, 3.0 gives "3" and
            // 2.50 gives "2.5".
            DecimalFormat df = new DecimalFormat("0.##");
            return df.format(price);
        }

        public String getName() { return name; }

        @Override
        public int getItemType() {
            // setMeal alone picks the layout. Because the field is final, changing a shop's row
            // kind takes a new ShopItem.
            return setMeal ? TYPE_SETMEAL : TYPE_NON_SETMEAL;
        }
    }

    // ===== dp → px 工具 =====

    public static int dipToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 3 dp at density 1.5 is 4.5 + 0.5 = 5 px, where a bare cast would give 4.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
