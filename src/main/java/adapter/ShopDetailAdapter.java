/*
 * Drives a store detail screen as one RecyclerView whose rows come in a fixed order: a header, an
 * optional live-preview row, a three-tab strip, an optional recommended-goods row, a facilities
 * row, an evaluation section title, then one row per evaluation. No row position is stored.
 * getItemViewType, getItemCount and the position helpers all recompute positions from shopInfo and
 * recommendGoods, so every change to those fields must be followed by a notify call, which the
 * setters make. Most taps leave through listener interfaces. The tab strip also calls back into
 * the adapter through selectTab, so the highlighted tab and the outside listener stay in step.
 * Nested adapters render recommended goods, evaluation pictures and ad banners.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.syvora.entity.SyvoRaShopInfoEntity;

import androidx.annotation.NonNull;

import app.navigation.SyvoRaRouter;
import app.navigation.MapNavigator;
import app.network.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店详情页 RecyclerView Adapter
 * <p>
 * 多类型 Item 布局：
 * - VIEW_TYPE_HEADER：门店头部信息（名称、地址、收藏、导航等）
 * - VIEW_TYPE_LIVE_PREVIEW：直播预告 / 正在直播
 * - VIEW_TYPE_GOODS_TITLE：商品分类导航 Tab（推荐 / 服务设施 / 评价）
 * - VIEW_TYPE_RECOMMEND：推荐商品列表（使用内层 RecyclerView 垂直排列）
 * - VIEW_TYPE_FACILITIES：服务设施标签
 * - VIEW_TYPE_SECTION：通用分区标题（Evaluate）
 * - VIEW_TYPE_EVALUATE：商品评价（一个评价 = 一条 item）
 */
public class ShopDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // ---------- View Type 常量 ----------
    public static final int VIEW_TYPE_HEADER      = 0;
    /**
     * View type values only need to be distinct. The order in which rows appear is decided by
     * getItemViewType, not by these numbers.
     */
    public static final int VIEW_TYPE_GOODS_TITLE = 1;
    public static final int VIEW_TYPE_RECOMMEND   = 2;
    public static final int VIEW_TYPE_FACILITIES  = 3;
    public static final int VIEW_TYPE_SECTION     = 4;
    public static final int VIEW_TYPE_EVALUATE    = 5;
    public static final int VIEW_TYPE_LIVE_PREVIEW = 6;

    // ---------- Tab 类型 ----------
    public static final int TAB_RECOMMEND   = 0;
    /**
     * Tab indexes match the left-to-right order in which GoodsTitleViewHolder.bind adds the three
     * tabs. getTabPosition maps an index to a row position, and getTabForPosition maps a position
     * back to an index.
     */
    public static final int TAB_FACILITIES  = 1;
    public static final int TAB_EVALUATE    = 2;

    // ---------- 数据 ----------
    public SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo;
    /** 推荐商品 */
    public List<SyvoRaShopInfoEntity.ShopGoodsItem> recommendGoods = new ArrayList<>();

    // ---------- 状态 ----------
    public int selectedTab = TAB_RECOMMEND;
    /**
     * When true, the header row is drawn with no side margin instead of 16dp. Only the header
     * reads this flag, which is why setCompactMargins refreshes position 0 alone. Writing the
     * field directly skips that refresh.
     */
    public boolean compactMargins;

    // ---------- 回调 ----------
    /** 商品点击回调 */
    public OnGoodsClickListener goodsClickListener;

    /** 更多评价点击回调 */
    public OnEvaluateClickListener evaluateClickListener;

    /** 直播预告点击回调 */
    public OnLivePreviewClickListener livePreviewClickListener;

    /**
     * Told of every tab tap after the adapter has updated selectedTab itself. It is called even
     * when the tapped tab was already selected.
     */
    public OnTabSelectedListener tabListener;

    /** 收藏按钮点击回调 */
    public OnCollectClickListener collectClickListener;

    /**
     * Receives TAB_RECOMMEND, TAB_FACILITIES or TAB_EVALUATE. A receiver can pass the index to
     * getTabPosition to find the row that belongs to that tab.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int tabIndex);
    }
    /** 商品点击回调接口 */
    public interface OnGoodsClickListener {
        /**
         * Fired both for a tap on a recommended goods row and for a tap on its buy button, so the
         * receiver cannot tell the two apart.
         */
        void onGoodsClick(SyvoRaShopInfoEntity.ShopGoodsItem goods);
    }

    /** 更多评价点击回调接口 */
    public interface OnEvaluateClickListener {
        /**
         * Fired from the action text on the evaluation section title row, through
         * onEvaluateMoreClicked.
         */
        void onEvaluateClick();
    }

    /** 直播预告点击回调接口。 */
    public interface OnLivePreviewClickListener {
        /**
         * Fired from the action text of the live-preview row whether it shows a live room or a
         * reservation, so the receiver must read shopInfo to know which state was tapped.
         */
        void onLivePreviewClick();
    }

    /** 收藏按钮点击回调接口 */
    public interface OnCollectClickListener {
        /**
         * Only reports the tap. Nothing in the adapter flips isCollected, so a new collected state
         * appears only after setShopInfo is called with updated data.
         */
        void onCollectClick();
    }

    /**
     * Only the goods listener is given up front. Every other callback is optional and set through
     * its setter, and each tap path checks for null, so a missing listener makes that tap do
     * nothing.
     */
    public ShopDetailAdapter(OnGoodsClickListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }

    /**
     * 设置推荐商品列表
     */
    public void setRecommendGoods(List<SyvoRaShopInfoEntity.ShopGoodsItem> goods) {
        // A null list is replaced by an empty one, so getRecommendRowCount can call isEmpty
        // without a null check. A non-null list is kept by reference, not copied.
        this.recommendGoods = goods != null ? goods : new ArrayList<>();
        // A full refresh is needed because the recommend row can appear or vanish, which shifts
        // the facilities, section and evaluation positions behind it.
        notifyDataSetChanged();
    }

    public void setSelectedTab(int selectedTab) {
        // Skipping an unchanged tab avoids rebinding the tab strip, which tears down and recreates
        // all three of its tab views on every bind.
        if (this.selectedTab == selectedTab) {
            return;
        }
        this.selectedTab = selectedTab;
        // Only the tab strip row depends on selectedTab, so only that position is rebound. Its
        // position moves between 1 and 2 with hasLivePreview, which is why it is computed here
        // rather than fixed.
        notifyItemChanged(getGoodsTitlePosition());
    }

    public void setCompactMargins(boolean compactMargins) {
        this.compactMargins = compactMargins;
        // Position 0 is always the header, and the header is the only row that reads
        // compactMargins.
        notifyItemChanged(0);
    }

    public void setTabListener(OnTabSelectedListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * 设置收藏按钮点击回调
     */
    public void setCollectClickListener(OnCollectClickListener listener) {
        this.collectClickListener = listener;
    }

    /**
     * 设置更多评价点击回调
     */
    public void setEvaluateClickListener(OnEvaluateClickListener listener) {
        this.evaluateClickListener = listener;
    }

    public void setLivePreviewClickListener(OnLivePreviewClickListener listener) {
        this.livePreviewClickListener = listener;
    }

    /**
     * 设置门店信息（头部 + 评价数据）
     */
    public void setShopInfo(SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo) {
        // Both the presence of the live-preview row and the number of evaluation rows come from
        // shopInfo. The item count and most positions can therefore change, and a full refresh is
        // used instead of per-item updates.
        this.shopInfo = shopInfo;
        notifyDataSetChanged();
    }

    // ==================== RecyclerView.Adapter 核心方法 ====================

    @Override
    public int getItemViewType(int position) {
        // Rows follow a fixed order. Example with a live preview, some recommended goods and three
        // evaluations: 0 header, 1 live preview, 2 tab strip, 3 recommend row, 4 facilities, 5
        // evaluation title, 6 to 8 evaluations, which matches a getItemCount of 9.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        // When the live-preview row exists, it always sits directly after the header.
        if (hasLivePreview() && position == 1) {
            return VIEW_TYPE_LIVE_PREVIEW;
        }
        int goodsTitlePosition = getGoodsTitlePosition();
        if (position == goodsTitlePosition) {
            return VIEW_TYPE_GOODS_TITLE;
        }

        int recommendPosition = goodsTitlePosition + 1;
        int facilitiesPosition = recommendPosition + getRecommendRowCount();
        // With no recommended goods, recommendPosition equals facilitiesPosition. The row-count
        // check lets that position fall through to the facilities type below instead of creating
        // an empty recommend row.
        if (position == recommendPosition && getRecommendRowCount() > 0) {
            return VIEW_TYPE_RECOMMEND;
        }
        if (position == facilitiesPosition) {
            return VIEW_TYPE_FACILITIES;
        }
        if (position == facilitiesPosition + 1) {
            return VIEW_TYPE_SECTION;
        }
        // Every position after the evaluation title is treated as an evaluation row.
        // onBindViewHolder works out which evaluation each one shows.
        return VIEW_TYPE_EVALUATE;
    }

    public int getGoodsTitlePosition() {
        // One for the header plus one if the live-preview row exists, so the tab strip sits at
        // position 1 or 2.
        return 1 + (hasLivePreview() ? 1 : 0);
    }

    public int getFacilitiesPosition() {
        // Example: with the tab strip at 2 and goods present, this gives 2 + 1 + 1 = 4. Without
        // goods it gives 3, the slot the recommend row would otherwise take.
        return getGoodsTitlePosition() + 1 + getRecommendRowCount();
    }

    public int getEvaluateSectionPosition() {
        // The evaluation title always follows the facilities row directly, so the first evaluation
        // is at this position plus one.
        return getFacilitiesPosition() + 1;
    }

    /**
     * Maps a tab to the row it stands for. The recommend tab maps to the tab strip itself rather
     * than to the recommend row, and any unknown index falls back to that same position.
     */
    public int getTabPosition(int tabIndex) {
        if (tabIndex == TAB_FACILITIES) {
            return getFacilitiesPosition();
        }
        if (tabIndex == TAB_EVALUATE) {
            return getEvaluateSectionPosition();
        }
        return getGoodsTitlePosition();
    }

    public int getTabForPosition(int position) {
        // Checks run from the bottom of the list upward, so the header and live-preview rows above
        // the tab strip also count as the recommend tab. Example with the 0 to 8 layout above:
        // position 7 is at or past 5 and gives TAB_EVALUATE, 4 gives TAB_FACILITIES, and 1 gives
        // TAB_RECOMMEND.
        if (position >= getEvaluateSectionPosition()) {
            return TAB_EVALUATE;
        }
        if (position >= getFacilitiesPosition()) {
            return TAB_FACILITIES;
        }
        return TAB_RECOMMEND;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    @Override
    public int getItemCount() {
        // The first 2 counts the header and the tab strip, and the second 2 counts the facilities
        // row and the evaluation title. The live-preview and recommend rows add 0 or 1 each, and
        // each evaluation adds one row. With no shop info and no goods the count is 4.
        return 2
                + (hasLivePreview() ? 1 : 0)
                + getRecommendRowCount()
                + 2
                + getEvaluateCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type gets its own layout, inflated against the parent without attaching, so
        // the RecyclerView supplies its own layout params.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return new ShopHeaderViewHolder(inflater.inflate(R.layout.item_local_life_shop_header, parent, false));
            case VIEW_TYPE_GOODS_TITLE:
                return new GoodsTitleViewHolder(inflater.inflate(R.layout.item_local_life_goods_title, parent, false));
            case VIEW_TYPE_RECOMMEND:
                return new RecommendRowViewHolder(inflater.inflate(R.layout.item_local_life_shop_recommend_row, parent, false));
            case VIEW_TYPE_FACILITIES:
                return new FacilitiesViewHolder(inflater.inflate(R.layout.item_local_life_facilities, parent, false));
            case VIEW_TYPE_SECTION:
                return new SectionTitleViewHolder(inflater.inflate(R.layout.item_section_title, parent, false));
            case VIEW_TYPE_EVALUATE:
                return new EvaluateViewHolder(inflater.inflate(R.layout.item_local_life_evaluate, parent, false));
            case VIEW_TYPE_LIVE_PREVIEW:
                return new LivePreviewViewHolder(inflater.inflate(R.layout.item_live_preview, parent, false));
            default:
                // An unexpected type still gets a holder instead of throwing, and onBindViewHolder
                // leaves that holder unbound through its default branch.
                return new SectionTitleViewHolder(inflater.inflate(R.layout.item_section_title, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position instead of read from the holder. The casts
        // below rely on getItemViewType returning the same type that created this holder, which
        // holds as long as the data did not change without a notify call.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                ((ShopHeaderViewHolder) holder).bind(shopInfo, compactMargins, collectClickListener);
                break;
            // The tab strip reports taps to selectTab on this adapter, which first updates
            // selectedTab and redraws the strip, then tells tabListener.
            case VIEW_TYPE_GOODS_TITLE:
                ((GoodsTitleViewHolder) holder).bind(selectedTab, this::selectTab);
                break;
            case VIEW_TYPE_RECOMMEND:
                ((RecommendRowViewHolder) holder).bind(recommendGoods, goodsClickListener);
                break;
            case VIEW_TYPE_FACILITIES:
                ((FacilitiesViewHolder) holder).bind(shopInfo != null ? shopInfo.getShopFacilitiesService() : null);
                break;
            case VIEW_TYPE_SECTION:
                ((SectionTitleViewHolder) holder).showTitleWithAction("评价", true, this::onEvaluateMoreClicked);
                break;
            case VIEW_TYPE_EVALUATE: {
                // The first evaluation row sits directly after the evaluation title. Example: with
                // the title at 5, position 6 gives index 0 and position 8 gives index 2. The
                // checks that follow skip binding when shopInfo or its list is missing or the
                // index is out of range.
                int evaluateIndex = position - getEvaluateSectionPosition() - 1;
                if (shopInfo != null && shopInfo.getShopEvaluateList() != null
                        && evaluateIndex >= 0 && evaluateIndex < shopInfo.getShopEvaluateList().size()) {
                    ((EvaluateViewHolder) holder).bind(shopInfo.getShopEvaluateList().get(evaluateIndex));
                }
                break;
            }
            case VIEW_TYPE_LIVE_PREVIEW:
                ((LivePreviewViewHolder) holder).bind(shopInfo, livePreviewClickListener);
                break;
            default:
                break;
        }
    }

    // ==================== ViewHolder 内部类 ====================

    /**
     * 门店头部 Item
     */
    public static class ShopHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout tagsLayout;
        public TextView collectNumView;
        public TextView buyCountView;
        public TextView priceView;
        public TextView ratingView;
        public TextView evaluateCountView;
        public LinearLayout collectButton;
        public ImageView collectIcon;
        public TextView collectText;
        public TextView businessInfoView;
        /**
         * Wraps businessTagsLayout. This outer view is what gets hidden when no business tag is
         * shown.
         */
        public View businessTagsScroll;
        public LinearLayout businessTagsLayout;
        public TextView addressView;
        public TextView distanceView;
        public LinearLayout navigationButton;
        public LinearLayout phoneButton;
        /**
         * Looked up here, but bind sets it to GONE on every pass.
         */
        public RecyclerView adBannerList;

        public ShopHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvShopName);
            tagsLayout = itemView.findViewById(R.id.llTags);
            collectNumView = itemView.findViewById(R.id.tvCollectNum);
            buyCountView = itemView.findViewById(R.id.tvBuyUserCount);
            priceView = itemView.findViewById(R.id.tvAveragePrice);
            ratingView = itemView.findViewById(R.id.tvRating);
            evaluateCountView = itemView.findViewById(R.id.tvEvaluateNum);
            collectButton = itemView.findViewById(R.id.llShopCollect);
            collectIcon = itemView.findViewById(R.id.ivShopCollect);
            collectText = itemView.findViewById(R.id.tvShopCollect);
            businessInfoView = itemView.findViewById(R.id.tvBusinessInfo);
            businessTagsScroll = itemView.findViewById(R.id.hsvShopBusinessTags);
            businessTagsLayout = itemView.findViewById(R.id.llShopBusinessTags);
            addressView = itemView.findViewById(R.id.tvAddress);
            distanceView = itemView.findViewById(R.id.tvDistance);
            navigationButton = itemView.findViewById(R.id.llNavigation);
            phoneButton = itemView.findViewById(R.id.llPhone);
            adBannerList = itemView.findViewById(R.id.rvAdBanner);
        }

        /**
         * 绑定门店数据到头部视图
         *
         * @param shopInfo       门店信息
         * @param compactMargins 是否紧凑边距
         * @param listener       收藏按钮点击回调
         */
        public void bind(SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo,
                         boolean compactMargins,
                         OnCollectClickListener listener) {
            // Margins are applied before the null check, so a compact-mode change takes effect
            // even before shop data arrives.
            applyCompactMargins(compactMargins);
            if (shopInfo == null) {
                return;
            }
            // 门店名称
            nameView.setText(shopInfo.getShopName());

            // 收藏人数
            collectNumView.setText(shopInfo.getCollectNum() != null
                    ? shopInfo.getCollectNum() + "人收藏" : "");

            // 购买人数
            buyCountView.setText(shopInfo.getBuyUserCount() != null
                    ? "近7日" + shopInfo.getBuyUserCount() + "人下单" : "");

            // Combines the average price and the business name. See buildPriceText for the four
            // cases.
            priceView.setText(buildPriceText(shopInfo));

            // 评分
            ratingView.setText(String.valueOf(shopInfo.getShopRating()));

            // 评价数
            evaluateCountView.setText(shopInfo.getShopEvaluateNum() != null
                    ? shopInfo.getShopEvaluateNum() + "条评价" : "");

            // The icon, label text and text colour all follow isCollected, so a rebound header
            // never mixes the two states.
            collectIcon.setImageResource(shopInfo.isCollected()
                    ? R.drawable.ic_collected
                    : R.drawable.ic_details_collect);
            collectText.setText(shopInfo.isCollected() ? "已收藏" : "收藏");
            collectText.setTextColor(shopInfo.isCollected() ? 0xFFF954B1 : 0xFF333333);
            // The listener is captured on each bind. A later setCollectClickListener takes effect
            // only once the header is rebound.
            collectButton.setOnClickListener(v -> notifyCollectClick(listener, v));

            // Open status comes first, and the business time is appended after a space only when
            // it is non-empty. With no time the view shows just 营业中 or 休息中.
            String businessStatusText = shopInfo.isBusinessOpen() ? "营业中" : "休息中";
            String businessTimeText = shopInfo.getShopBusinessTime();
            String businessInfo = businessTimeText == null || businessTimeText.isEmpty()
                    ? businessStatusText
                    : businessStatusText + " " + businessTimeText;
            businessInfoView.setText(businessInfo);
            // Delegates to bindBusinessTags, which also hides the whole tag strip when the list is
            // null, empty or all blank.
            bindBusinessTags(shopInfo.getShopTag());

            // 详细地址
            addressView.setText(shopInfo.getShopDetailedAddress() != null ? shopInfo.getShopDetailedAddress() : "");
            // The address text and the navigation button share one listener, which sends the
            // shop's coordinates and name to MapNavigator.
            View.OnClickListener openMapListener = v -> openMap(shopInfo, v);
            addressView.setOnClickListener(openMapListener);
            navigationButton.setOnClickListener(openMapListener);
            // Dialing goes through callShop, which reads the contact info at tap time from the
            // shopInfo captured in this bind.
            phoneButton.setOnClickListener(v -> callShop(shopInfo, v));

            // 距离
            if (shopInfo.getShopDistance() > 0) {
                distanceView.setText("距您" + formatDistance(shopInfo.getShopDistance()));
                distanceView.setVisibility(View.VISIBLE);
            } else {
                distanceView.setText("");
                distanceView.setVisibility(View.GONE);
            }

            // 门店标签：24小时、新店、自营
            tagsLayout.removeAllViews();
            // Tags are rebuilt from scratch on each bind because the holder may be recycled. Only
            // the 24-hour tag is created without a start margin; the other two always get one.
            if (shopInfo.is24Hours()) {
                tagsLayout.addView(createTag(tagsLayout, "24小时", R.drawable.bg_shop_24hour_tag, false));
            }
            if (shopInfo.isNewShop()) {
                tagsLayout.addView(createTag(tagsLayout, "新店", R.drawable.bg_shop_new_tag, true));
            }
            if (shopInfo.isSelfOperated()) {
                tagsLayout.addView(createTag(tagsLayout, "自营", R.drawable.bg_shop_self_operated_tag, true));
            }
            // The tag row collapses when no tag applies, so an empty row takes no space.
            tagsLayout.setVisibility(tagsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            // Ad banners are hidden on every bind, whatever the shop data holds.
            adBannerList.setVisibility(View.GONE);
        }

        /**
         * Rebuilds the horizontally scrolling strip of business tags. Blank entries are skipped
         * and the rest are trimmed and styled as 10sp chips with a 5dp end margin. The scroll view
         * is shown only if at least one chip was added, so a list like ["", " "] hides it just as
         * null does.
         */
        public final void bindBusinessTags(List<String> tags) {
            businessTagsLayout.removeAllViews();
            if (tags == null || tags.isEmpty()) {
                businessTagsScroll.setVisibility(View.GONE);
                return;
            }
            int horizontalPadding = dpToPx(5);
            int verticalPadding = dpToPx(2);
            int marginEnd = dpToPx(5);
            for (String rawTag : tags) {
                if (!hasText(rawTag)) {
                    continue;
                }
                TextView tag = new TextView(businessTagsLayout.getContext());
                tag.setText(rawTag.trim());
                tag.setTextColor(0xFF666666);
                tag.setTextSize(10);
                tag.setIncludeFontPadding(false);
                tag.setBackgroundResource(R.drawable.bg_facility_tag);
                tag.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMarginEnd(marginEnd);
                businessTagsLayout.addView(tag, params);
            }
            businessTagsScroll.setVisibility(businessTagsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * 创建门店标签（白色文本）
         */
        public final TextView createTag(LinearLayout layout, String text, int bgResId, boolean hasMarginStart) {
            // These sizes truncate their dp-to-px conversion, unlike dpToPx, which rounds. At
            // density 2.75, 5dp becomes 13 here but 14 in dpToPx.
            TextView tag = new TextView(layout.getContext());
            tag.setText(text);
            tag.setTextColor(0xFFFFFFFF);
            tag.setTextSize(10);
            tag.setIncludeFontPadding(false);
            int paddingV = (int) (2 * layout.getContext().getResources().getDisplayMetrics().density);
            int paddingH = (int) (5 * layout.getContext().getResources().getDisplayMetrics().density);
            tag.setPadding(paddingH, paddingV, paddingH, paddingV);
            tag.setBackgroundResource(bgResId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The start margin separates a tag from the one before it. The caller decides which
            // tags receive it.
            if (hasMarginStart) {
                params.setMarginStart((int) (4 * layout.getContext().getResources().getDisplayMetrics().density));
            }
            tag.setLayoutParams(params);
            return tag;
        }

        /**
         * RecyclerView gives its children RecyclerView.LayoutParams, a MarginLayoutParams
         * subclass, so this normally goes ahead. Any other params type leaves the margins
         * untouched.
         */
        public final void applyCompactMargins(boolean compactMargins) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                return;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            int horizontalMargin = compactMargins ? 0 : dpToPx(16);
            marginLayoutParams.setMarginStart(horizontalMargin);
            marginLayoutParams.setMarginEnd(horizontalMargin);
            // Setting the params back makes the view request a new layout with the changed
            // margins.
            itemView.setLayoutParams(marginLayoutParams);
        }

        /**
         * Adds 0.5 before truncating, so the result rounds to the nearest pixel. Example: 5dp at
         * density 1.5 is 7.5 + 0.5 = 8.0, giving 8 rather than 7.
         */
        public final int dpToPx(float dp) {
            return (int) (dp * itemView.getResources().getDisplayMetrics().density + 0.5f);
        }

        /**
         * 格式化距离显示
         * <p>
         * 小于 1000 米用米（m）为单位，大于等于 1000 米用公里（km）为单位，保留 1 位小数。
         *
         * @param meters 距离（米）
         * @return 格式化后的距离字符串
         */
        public final String formatDistance(double meters) {
            // Metres are truncated, not rounded: 999.9 shows 999m, while exactly 1000 already
            // switches to 1.0km.
            if (meters < 1000) {
                // 小于 1 km，按米显示
                return (long) meters + "m";
            } else {
                // 大于等于 1 km，按公里显示，保留 1 位小数
                double km = meters / 1000.0;
                // String.format uses the default locale, so the decimal separator follows the
                // device settings. Example: 2345 metres gives 2.3km.
                return String.format("%.1fkm", km);
            }
        }

        /**
         * There are four cases. Neither value gives an empty string, only a business name gives
         * the name, only a price gives the formatted price, and both give the formatted price, a
         * full-width bar, then the name. Blank strings count as missing through hasText.
         */
        public final String buildPriceText(SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo) {
            String price = shopInfo.getShopAveragePrice();
            String businessName = shopInfo.getShopBusinessName();
            boolean hasPrice = hasText(price);
            boolean hasBusinessName = hasText(businessName);
            if (!hasPrice && !hasBusinessName) {
                return "";
            }
            if (!hasPrice) {
                return businessName;
            }
            String priceText = PriceFormatter.formatPriceText(price);
            return hasBusinessName ? priceText + "｜" + businessName : priceText;
        }

        /**
         * 拨打门店联系电话。
         */
        public final void callShop(SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo, View anchor) {
            String contactInfo = shopInfo.getShopContactInfo();
            Context context = anchor.getContext();
            dialPhone(context, contactInfo);
        }

        /**
         * ACTION_DIAL only opens the dialer with the number filled in. The user still places the
         * call.
         */
        public final void dialPhone(Context context, String contactInfo) {
            // Null and whitespace-only contact info both end at the no-phone toast.
            String phone = contactInfo == null ? "" : contactInfo.trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(context, "暂无门店电话", Toast.LENGTH_SHORT).show();
                return;
            }
            // Uri.encode escapes characters such as '#' or spaces that would otherwise change how
            // the tel URI is parsed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone)));
            // resolveActivity returns null when no installed app handles the dial intent. Checking
            // first avoids the ActivityNotFoundException that startActivity would throw.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                Toast.makeText(context, "无法打开拨号页面", Toast.LENGTH_SHORT).show();
                return;
            }
            context.startActivity(intent);
        }

        /**
         * 打开门店地图导航
         */
        public static void openMap(SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo, View anchor) {
            // Coordinates are passed on as the raw strings from shop info. Any parsing or checking
            // of them happens in MapNavigator.
            String latitude = shopInfo.getShopLatitude();
            String longitude = shopInfo.getShopLongitude();
            String shopName = shopInfo.getShopName();
            Context context = anchor.getContext();
            MapNavigator.navigateToLocation(context, latitude, longitude, shopName);
        }

        /**
         * 通知收藏按钮被点击
         */
        public static void notifyCollectClick(OnCollectClickListener listener, View anchor) {
            // A null listener turns the tap into a no-op.
            if (listener != null) {
                listener.onCollectClick();
            }
        }
    }

    /**
     * Shows each ad as a full-width image row 120dp tall with 8dp side margins. Images load
     * through Glide, with a placeholder shown while loading and on error, and a tap hands the ad
     * to openAd.
     */
    public static class AdBannerAdapter extends RecyclerView.Adapter<AdBannerAdapter.AdViewHolder> {
        /**
         * Kept by reference as given. Changes made to this list elsewhere appear only after a
         * notify call on this adapter.
         */
        public final List<SyvoRaShopInfoEntity.AdItem> ads;

        public AdBannerAdapter(List<SyvoRaShopInfoEntity.AdItem> ads) {
            this.ads = ads;
        }

        @NonNull
        @Override
        public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            android.widget.ImageView imageView = new android.widget.ImageView(parent.getContext());
            // 计算 dp 转 px 的值
            int heightPx = (int) (120 * parent.getContext().getResources().getDisplayMetrics().density);
            int marginPx = (int) (8 * parent.getContext().getResources().getDisplayMetrics().density);
            // RecyclerView.LayoutParams is itself a MarginLayoutParams, which lets setMargins
            // apply the side gaps on the line below.
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
            params.setMargins(marginPx, 0, marginPx, 0);
            imageView.setLayoutParams(params);
            imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            return new AdViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull AdViewHolder holder, int position) {
            SyvoRaShopInfoEntity.AdItem ad = ads.get(position);
            Glide.with(holder.imageView.getContext())
                    .load(ad.getAdPic())
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .error(R.drawable.bg_goods_image_placeholder)
                    .centerCrop()
                    .into(holder.imageView);

            // The ad is captured per bind, so a recycled image view always opens the ad it
            // currently shows.
            holder.imageView.setOnClickListener(v -> openAd(ad, v));
        }

        /**
         * An ad without a source id does nothing. Route type 0 opens a shop detail and 1 opens a
         * goods detail, both passing the ad's set-meal flag. Any other route type is ignored.
         */
        public static void openAd(SyvoRaShopInfoEntity.AdItem ad, View anchor) {
            Context context = anchor.getContext();
            String sourceId = ad.getSourceId();
            if (sourceId == null || sourceId.isEmpty()) {
                return;
            }
            if (ad.getRouteType() == 0) {
                SyvoRaRouter.startShopDetail(context, sourceId, ad.isSetMeal());
            } else if (ad.getRouteType() == 1) {
                SyvoRaRouter.startGoodsDetail(context, sourceId, ad.isSetMeal(), false, null, 1);
            }
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }

        public static class AdViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public AdViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = (ImageView) itemView;
            }
        }
    }

    /**
     * 分类导航 Tab
     */
    public class GoodsTitleViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout tabsLayout;

        public GoodsTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tabsLayout = itemView.findViewById(R.id.llGoodsTypeTabs);
        }

        /**
         * All three tabs are rebuilt on every bind, so the selected style always matches the
         * selectedTab passed in. The order of the addView calls fixes their left-to-right order
         * and matches the TAB_ constants.
         */
        public void bind(int selectedTab, OnTabSelectedListener listener) {
            tabsLayout.removeAllViews();
            Context context = tabsLayout.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            tabsLayout.addView(createTab(context, "推荐", TAB_RECOMMEND, selectedTab, density, listener));
            tabsLayout.addView(createTab(context, "服务设施", TAB_FACILITIES, selectedTab, density, listener));
            tabsLayout.addView(createTab(context, "评价", TAB_EVALUATE, selectedTab, density, listener));
        }

        /**
         * Each tab is a vertical column 44dp tall with a 28dp end gap. The label takes whatever
         * height is left through weight 1, above a 16 by 3dp indicator placed 4dp below it.
         */
        public final LinearLayout createTab(Context context, String text, int tabIndex, int selectedTab, float density, OnTabSelectedListener listener) {
            boolean selected = selectedTab == tabIndex;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (int) (44 * density));
            params.setMarginEnd((int) (28 * density));
            tab.setLayoutParams(params);

            TextView label = new TextView(context);
            label.setText(text);
            // Selection changes size and weight: 16sp bold when selected, 14sp normal otherwise.
            label.setTextSize(selected ? 16 : 14);
            label.setTextColor(0xFF272727);
            label.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            label.setGravity(Gravity.CENTER);
            label.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    0,
                    1));
            tab.addView(label);

            View indicator = new View(context);
            indicator.setBackgroundColor(0xFFFF1CA0);
            // INVISIBLE rather than GONE keeps the indicator's space, so selected and unselected
            // tabs give their labels the same height.
            indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                    (int) (16 * density),
                    (int) (3 * density));
            indicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
            indicatorParams.topMargin = (int) (4 * density);
            indicator.setLayoutParams(indicatorParams);
            tab.addView(indicator);

            // Each tab captures its own index, so a tap reports that tab no matter which one is
            // selected now.
            tab.setOnClickListener(view -> notifyTabClick(listener, tabIndex, view));
            return tab;
        }

        public static void notifyTabClick(OnTabSelectedListener listener, int tabIndex, View anchor) {
            if (listener != null) {
                listener.onTabSelected(tabIndex);
            }
        }
    }

    /**
     * Any one of three signals is enough: a live room object, a positive reservation id, or a
     * non-empty preview time. A null shopInfo means no live-preview row.
     */
    public final boolean hasLivePreview() {
        return shopInfo != null && (shopInfo.getLiveRoomInfo() != null
                || shopInfo.getReservationId() > 0
                || (shopInfo.getLivePreviewTime() != null && !shopInfo.getLivePreviewTime().isEmpty()));
    }

    /**
     * Updates and redraws the tab strip first, then tells tabListener. The listener is told even
     * when setSelectedTab returned early because the tab had not changed.
     */
    public final void selectTab(int tabIndex) {
        setSelectedTab(tabIndex);
        if (tabListener != null) {
            tabListener.onTabSelected(tabIndex);
        }
    }

    /**
     * 推荐商品区域：内部使用 RecyclerView 展示商品列表
     */
    public static class RecommendRowViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView goodsList;
        public RecommendGoodsAdapter adapter;

        /**
         * The inner list and its adapter are created once per holder, and bind only swaps the
         * data. A recycled recommend row therefore keeps the same nested adapter.
         */
        public RecommendRowViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsList = itemView.findViewById(R.id.rvRecommendGoods);
            // Goods stack vertically inside this single outer row instead of taking one outer row
            // each.
            goodsList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new RecommendGoodsAdapter();
            goodsList.setAdapter(adapter);
        }

        public void bind(List<SyvoRaShopInfoEntity.ShopGoodsItem> goods, OnGoodsClickListener listener) {
            adapter.setGoods(goods, listener);
        }
    }

    /**
     * 服务设施 Item：展示门店提供的服务设施标签
     */
    public static class FacilitiesViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout tagsLayout;

        public FacilitiesViewHolder(@NonNull View itemView) {
            super(itemView);
            tagsLayout = itemView.findViewById(R.id.llFacilityTags);
        }

        /**
         * 绑定服务设施数据到标签区域
         *
         * @param facilities 服务设施文本，支持逗号分隔
         */
        public void bind(String facilities) {
            // Splits on ASCII commas only, trims each piece and skips blanks, so "WiFi, 停车场,,"
            // yields two tags. Old tags are cleared first because the holder may be recycled.
            tagsLayout.removeAllViews();
            if (facilities != null && !facilities.isEmpty()) {
                // The row stays visible in both branches. Only the tag strip is hidden when there
                // is nothing to show.
                itemView.setVisibility(View.VISIBLE);
                tagsLayout.setVisibility(View.VISIBLE);
                String[] items = facilities.split(",");
                for (String item : items) {
                    String trimmed = item.trim();
                    if (trimmed.isEmpty()) continue;
                    String icon = pickIconFor(trimmed);
                    TextView tag = new TextView(tagsLayout.getContext());
                    tag.setText(icon + " " + trimmed);
                    tag.setTextColor(0xFF666666);
                    tag.setTextSize(12);
                    int paddingV = (int) (4 * tagsLayout.getContext().getResources().getDisplayMetrics().density);
                    int paddingH = (int) (12 * tagsLayout.getContext().getResources().getDisplayMetrics().density);
                    tag.setPadding(paddingH, paddingV, paddingH, paddingV);
                    tag.setBackgroundResource(R.drawable.bg_facility_tag);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = (int) (6 * tagsLayout.getContext().getResources().getDisplayMetrics().density);
                    tag.setLayoutParams(params);
                    tagsLayout.addView(tag);
                }
            } else {
                itemView.setVisibility(View.VISIBLE);
                tagsLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Keyword groups are checked in order and the first match wins. A label containing both a
         * parking and a charging keyword therefore gets the parking icon, and a label matching
         * nothing gets the ✓ fallback. The WiFi check accepts only the three spellings listed.
         */
        public final String pickIconFor(String label) {
            if (label.contains("WiFi") || label.contains("wifi") || label.contains("WIFI")) return "☎";
            if (label.contains("停车") || label.contains("车位")) return "🚗";
            if (label.contains("空调") || label.contains("冷暖")) return "❄";
            if (label.contains("包厢") || label.contains("包房")) return "🏠";
            if (label.contains("吸烟") || label.contains("抽烟")) return "🚬";
            if (label.contains("无障碍")) return "♿";
            if (label.contains("充电") || label.contains("电源")) return "🔋";
            if (label.contains("外卖")) return "🚚";
            if (label.contains("24小时") || label.contains("全天")) return "🌕";
            return "✓"; // fallback
        }
    }

    /**
     * 通用分区标题
     */
    public static class SectionTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView viewAllView;

        public SectionTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvSectionTitle);
            viewAllView = itemView.findViewById(R.id.tvViewAll);
        }

        /**
         * Title only, with the action text hidden.
         */
        public void showTitle(String text) {
            titleView.setText(text);
            viewAllView.setVisibility(View.GONE);
        }

        /**
         * When the action is hidden, the old click listener is not cleared, but a GONE view cannot
         * receive taps.
         */
        public void showTitleWithAction(String text, boolean showAction, View.OnClickListener listener) {
            titleView.setText(text);
            if (showAction) {
                viewAllView.setVisibility(View.VISIBLE);
                viewAllView.setOnClickListener(listener);
            } else {
                viewAllView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 商品评价 Item：展示一条评价信息
     */
    public static class EvaluateViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nickNameView;
        public TextView ratingView;
        public TextView timeView;
        public TextView contentView;
        public RecyclerView picsList;
        public View goodsInfoView;
        public ShapeImageView goodsPicView;
        public TextView goodsNameView;
        public TextView goodsRatingView;

        public EvaluateViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            nickNameView = itemView.findViewById(R.id.tvNickName);
            ratingView = itemView.findViewById(R.id.tvRating);
            timeView = itemView.findViewById(R.id.tvTime);
            contentView = itemView.findViewById(R.id.tvContent);
            picsList = itemView.findViewById(R.id.rvEvaluatePics);
            goodsInfoView = itemView.findViewById(R.id.llGoodsInfo);
            goodsPicView = itemView.findViewById(R.id.ivGoodsPic);
            goodsNameView = itemView.findViewById(R.id.tvGoodsName);
            goodsRatingView = itemView.findViewById(R.id.tvGoodsRating);
        }

        /**
         * 绑定评价数据到评价 Item
         *
         * @param item 评价条目
         */
        public void bind(SyvoRaShopInfoEntity.EvaluateItem item) {
            // The app logo is set first, so a recycled row never shows the previous avatar while a
            // photo loads or when there is no photo URL.
            avatarView.setImageResource(R.drawable.app_logo);
            if (hasText(item.getProfilePhoto())) {
                ImageLoadUtils.loadImage(itemView.getContext(), item.getProfilePhoto(), avatarView);
            }
            // Anonymous reviews and reviews with a blank nickname both show 匿名用户.
            nickNameView.setText(item.isAnonymous() || !hasText(item.getNickName())
                    ? "匿名用户" : item.getNickName());
            ratingView.setText(item.getShopRating() + "分");
            timeView.setText(item.getCreateTime() != null ? item.getCreateTime() : "");
            contentView.setText(item.getEvaluateContent() != null ? item.getEvaluateContent() : "");
            // 处理评价图片列表
            List<String> pics = parseTags(item.getEvaluatePic());
            if (!pics.isEmpty()) {
                picsList.setVisibility(View.VISIBLE);
                picsList.setLayoutManager(new LinearLayoutManager(
                        itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                picsList.setAdapter(new EvaluatePicAdapter(pics));
            } else {
                picsList.setVisibility(View.GONE);
            }
            // 处理关联商品信息
            if (item.getGoodsName() != null && !item.getGoodsName().isEmpty()) {
                goodsInfoView.setVisibility(View.VISIBLE);
                goodsNameView.setText(item.getGoodsName());
                if (item.getGoodsRating() != null && !item.getGoodsRating().isEmpty()) {
                    goodsRatingView.setText(item.getGoodsRating() + "分");
                    goodsRatingView.setVisibility(View.VISIBLE);
                } else {
                    goodsRatingView.setText("");
                    goodsRatingView.setVisibility(View.GONE);
                }
                // The logo is reset before loading for the same recycling reason as the avatar.
                goodsPicView.setImageResource(R.drawable.app_logo);
                if (hasText(item.getGoodsPic())) {
                    ImageLoadUtils.loadImage(itemView.getContext(), item.getGoodsPic(), goodsPicView);
                }
                String goodsId = item.getGoodsIdString();
                // Clickable state and the listener are set in every branch, so a recycled row
                // never keeps a previous row's goods link.
                if (hasText(goodsId)) {
                    goodsInfoView.setClickable(true);
                    goodsInfoView.setOnClickListener(view -> openGoods(goodsId, view));
                } else {
                    goodsInfoView.setClickable(false);
                    goodsInfoView.setOnClickListener(null);
                }
            } else {
                goodsInfoView.setVisibility(View.GONE);
                goodsInfoView.setClickable(false);
                goodsInfoView.setOnClickListener(null);
            }
        }

        /**
         * Opens goods detail and passes true in the slot where openAd passes the ad's set-meal
         * flag. The id comes from the evaluation captured at bind time.
         */
        public final void openGoods(String goodsId, View anchor) {
            SyvoRaRouter.startGoodsDetail(itemView.getContext(), goodsId, true, false, null, 1);
        }
    }

    /**
     * Shows one of two states: a live room that is running now, or an upcoming reservation.
     */
    public static class LivePreviewViewHolder extends RecyclerView.ViewHolder {
        public final TextView timeView;
        public final TextView contentView;
        public final TextView actionView;

        public LivePreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tvLivePreviewTime);
            contentView = itemView.findViewById(R.id.tvLivePreviewContent);
            actionView = itemView.findViewById(R.id.tvLivePreviewAction);
        }

        public void bind(SyvoRaShopInfoEntity.SyvoRaShopInfo shopInfo, OnLivePreviewClickListener listener) {
            // Live mode wins whenever a live room exists, even if a preview time or a reservation
            // is also set.
            boolean live = shopInfo != null && shopInfo.getLiveRoomInfo() != null;
            // A missing or empty preview time falls back to the label 直播预告.
            String previewTime = shopInfo == null ? null : shopInfo.getLivePreviewTime();
            if (previewTime == null || previewTime.isEmpty()) {
                previewTime = "直播预告";
            }
            timeView.setText(live ? "正在直播" : previewTime);
            // Outside live mode, the content and button text come from the reservation fields: 已预约
            // when subscribed, 预约直播 otherwise.
            contentView.setText(live ? shopInfo.getLiveRoomInfo().getRoomTitle() : shopInfo.getReservationContent());
            actionView.setText(live ? "进入直播间" : (shopInfo.isReservationSubscribed() ? "已预约" : "预约直播"));
            // Both states report through the same callback. The receiver decides whether to enter
            // the room or to reserve.
            actionView.setOnClickListener(view -> notifyClick(listener, view));
        }

        public static void notifyClick(OnLivePreviewClickListener listener, View anchor) {
            if (listener != null) {
                listener.onLivePreviewClick();
            }
        }
    }


    /**
     * All recommended goods share a single row that holds the nested list, so this is 0 or 1
     * however many goods there are.
     */
    public final int getRecommendRowCount() {
        return recommendGoods.isEmpty() ? 0 : 1;
    }

    /**
     * A null shop info or a null evaluation list both count as zero evaluation rows.
     */
    public final int getEvaluateCount() {
        return shopInfo == null || shopInfo.getShopEvaluateList() == null
                ? 0 : shopInfo.getShopEvaluateList().size();
    }

    /**
     * A null evaluateClickListener turns the section's more action into a no-op.
     */
    public final void onEvaluateMoreClicked(View anchor) {
        if (evaluateClickListener != null) {
            evaluateClickListener.onEvaluateClick();
        }
    }

    /**
     * 解析逗号分隔的文本为列表
     */
    public static List<String> parseTags(String tags) {
        // Example: "a.jpg, ,b.jpg," yields [a.jpg, b.jpg], because split drops the trailing empty
        // piece and the blank middle piece is skipped. Null input yields an empty list, never
        // null.
        List<String> result = new ArrayList<>();
        if (tags == null) return result;
        for (String tag : tags.split(",")) {
            if (tag != null && isNotBlank(tag)) {
                result.add(tag.trim());
            }
        }
        return result;
    }

    /**
     * Same test as isNotBlank: null, empty and whitespace-only strings all count as having no
     * text.
     */
    public static boolean hasText(String value) {
        return isNotBlank(value);
    }

    public static boolean isNotBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * 评价图片的横向滚动列表
     */
    public static class EvaluatePicAdapter extends RecyclerView.Adapter<EvaluatePicAdapter.PicViewHolder> {
        public final List<String> pics;

        public EvaluatePicAdapter(List<String> pics) {
            this.pics = pics;
        }

        @NonNull
        @Override
        public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each picture is a 90dp square cropped to fill, with a 10dp corner radius rounded to
            // the nearest pixel.
            ShapeImageView imageView = new ShapeImageView(parent.getContext());
            int size = (int) (90 * parent.getContext().getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setRadius((int) (10 * parent.getContext().getResources().getDisplayMetrics().density + 0.5f));
            return new PicViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull PicViewHolder holder, int position) {
            // Resetting to the app logo first stops a recycled cell from showing the previous
            // picture while the new one loads.
            holder.imageView.setImageResource(R.drawable.app_logo);
            if (hasText(pics.get(position))) {
                ImageLoadUtils.loadImage(
                        holder.itemView.getContext(), pics.get(position), holder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            return pics.size();
        }

        public static class PicViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public PicViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = (ImageView) itemView;
            }
        }
    }

    /**
     * 推荐商品列表适配器
     */
    public static class RecommendGoodsAdapter extends RecyclerView.Adapter<RecommendGoodsAdapter.GoodsViewHolder> {
        public List<SyvoRaShopInfoEntity.ShopGoodsItem> goods = new ArrayList<>();
        public OnGoodsClickListener clickListener;

        /**
         * Stores the list reference and the listener, then redraws every row. A null list becomes
         * empty. The outer adapter passes its own recommendGoods list here each time the recommend
         * row is bound.
         */
        public void setGoods(List<SyvoRaShopInfoEntity.ShopGoodsItem> goods, OnGoodsClickListener listener) {
            this.goods = goods != null ? goods : new ArrayList<>();
            this.clickListener = listener;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_setmeal_shop_recommend_goods, parent, false);
            return new GoodsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
            SyvoRaShopInfoEntity.ShopGoodsItem item = goods.get(position);
            Glide.with(holder.picView.getContext())
                    .load(item.getGoodsPic())
                    .placeholder(R.drawable.app_logo)
                    .error(R.drawable.app_logo)
                    .centerCrop()
                    .into(holder.picView);
            holder.nameView.setText(item.getGoodsName());
            // Prices pass through formatPrice, which screens out invalid values before
            // PriceFormatter sees them.
            holder.priceView.setText(formatPrice(item.getGoodsPrice()));
            // Points are shown only when positive and are truncated to an int, so 12.9 shows 积分12.
            // Otherwise the whole points block is hidden.
            if (item.getGiftPoints() > 0) {
                holder.pointsValueView.setText("积分" + (int) item.getGiftPoints());
                holder.pointsGiftView.setVisibility(View.VISIBLE);
            } else {
                holder.pointsGiftView.setVisibility(View.GONE);
            }
            // Tapping the row and tapping the buy button both end in the same onGoodsClick call
            // with this item.
            holder.itemView.setOnClickListener(v -> onItemClick(item, v));
            holder.buyNowView.setOnClickListener(v -> onBuyClick(item, v));
        }

        public final void onItemClick(SyvoRaShopInfoEntity.ShopGoodsItem item, View anchor) {
            if (clickListener != null) {
                clickListener.onGoodsClick(item);
            }
        }

        public final void onBuyClick(SyvoRaShopInfoEntity.ShopGoodsItem item, View anchor) {
            if (clickListener != null) {
                clickListener.onGoodsClick(item);
            }
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

        /**
         * NaN, infinite and negative prices all display as "0" without reaching PriceFormatter.
         */
        private static String formatPrice(double price) {
            if (Double.isNaN(price) || Double.isInfinite(price) || price < 0) {
                return "0";
            }
            return PriceFormatter.formatPrice(price);
        }

        public static class GoodsViewHolder extends RecyclerView.ViewHolder {
            public ShapeImageView picView;
            public TextView nameView;
            public TextView priceView;
            public View pointsGiftView;
            public TextView pointsValueView;
            public View buyNowView;

            public GoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                picView = itemView.findViewById(R.id.ivGoodsPic);
                nameView = itemView.findViewById(R.id.tvGoodsName);
                priceView = itemView.findViewById(R.id.tvGoodsPrice);
                pointsGiftView = itemView.findViewById(R.id.llPointsGift);
                pointsValueView = itemView.findViewById(R.id.tvPointsValue);
                buyNowView = itemView.findViewById(R.id.tvBuyNow);
            }
        }
    }
}
