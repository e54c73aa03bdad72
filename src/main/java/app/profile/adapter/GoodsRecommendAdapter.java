/*
 * Builds a mixed list with an optional header view at position 0, one banner row after it when
 * banners exist, then one row per goods item. getItemViewType, getItemId, binding and click
 * handling share one position mapping through getHeaderCount, hasBanner and toGoodsPosition, so a
 * change to either list shifts goods positions. setBanners and setGoods send fine-grained
 * notifications computed from old and new sizes. The banner row hosts a ViewPager2 with dot
 * indicators, and a main-thread Handler auto-advances its pages; those posts are cleared on
 * recycle or detach. Goods clicks are forwarded only while the attached RecyclerView is idle, and
 * at most once per 500 ms.
 */
package app.profile.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.CarouselEntity;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;

import androidx.annotation.NonNull;

import home2.CarouselAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnBannerClickListener {
        void onBannerClick(CarouselEntity.Data data, int position);
    }

    public interface OnGoodsClickListener {
        void onItemClick(int position, BottomGoodsListEntity.Row item);
    }

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_GOODS = 2;
    /**
     * Milliseconds between automatic banner page changes, used for both the first post and every
     * repost.
     */
    public static final long AUTO_SCROLL_INTERVAL = 3000L;

    public final Context context;
    /**
     * Wrapped directly as the header row rather than inflated; null means the list has no header
     * row.
     */
    public final View headerView;
    /**
     * Cleared and refilled in place by setBanners; any number of banners still occupies a single
     * adapter row.
     */
    public final List<CarouselEntity.Data> banners = new ArrayList<>();
    /**
     * Cleared and refilled in place by setGoods so the old size can be compared with the new one
     * for notifications.
     */
    public final List<BottomGoodsListEntity.Row> goodsRows = new ArrayList<>();

    public OnBannerClickListener bannerClickListener;
    public OnGoodsClickListener goodsClickListener;
    /**
     * Set on attach and cleared on detach; onGoodsClick reads its scroll state and ignores clicks
     * while it is null.
     */
    public RecyclerView recyclerView;
    /**
     * Elapsed-realtime of the last forwarded goods click, used for the 500 ms debounce.
     */
    public long lastClickTime;
    /**
     * Bound to the main looper. It carries only the auto-scroll runnable, so
     * removeCallbacksAndMessages(null) stops auto-scrolling.
     */
    public Handler handler;

    public GoodsRecommendAdapter(Context context) {
        this(context, null);
    }

    public GoodsRecommendAdapter(Context context, View headerView) {
        this.context = context;
        this.headerView = headerView;
        // With stable ids on, getItemId must give each row a distinct id, which is why header,
        // banner and goods rows get separate id schemes.
        setHasStableIds(true);
        handler = new Handler(Looper.getMainLooper());
    }

    public void setBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public void setGoodsClickListener(OnGoodsClickListener listener) {
        this.goodsClickListener = listener;
    }

    /**
     * Compares banner presence before and after the update. Present both times notifies a change,
     * and absent then present notifies an insert. Present then absent notifies a removal, and
     * absent both times sends nothing. The banner row sits at getHeaderCount(): 1 with a header, 0
     * without.
     */
    public void setBanners(List<CarouselEntity.Data> newBanners) {
        boolean hadBanner = hasBanner();
        banners.clear();
        if (newBanners != null && !newBanners.isEmpty()) {
            banners.addAll(newBanners);
        }
        boolean hasBanner = hasBanner();
        if (hadBanner && hasBanner) {
            notifyItemChanged(getHeaderCount());
        } else if (!hadBanner && hasBanner) {
            notifyItemInserted(getHeaderCount());
        } else if (hadBanner) {
            notifyItemRemoved(getHeaderCount());
        }
    }

    /**
     * Example with header and banner present, so base is 2. Going from 5 rows to 3 marks 3 rows
     * changed from 2, then 2 rows removed from 5. Going from 3 to 5 marks 3 changed from 2, then 2
     * inserted from 5. A null list is treated as empty.
     */
    public void setGoods(List<BottomGoodsListEntity.Row> newGoods) {
        // Computed before the list changes; banners are untouched here, so the offset is the same
        // for old and new rows.
        int base = getHeaderCount() + (hasBanner() ? 1 : 0);
        int oldSize = goodsRows.size();
        goodsRows.clear();
        if (newGoods != null) {
            goodsRows.addAll(newGoods);
        }
        int sharedCount = Math.min(oldSize, goodsRows.size());
        if (sharedCount > 0) {
            notifyItemRangeChanged(base, sharedCount);
        }
        if (goodsRows.size() > oldSize) {
            notifyItemRangeInserted(base + oldSize, goodsRows.size() - oldSize);
        } else if (oldSize > goodsRows.size()) {
            notifyItemRangeRemoved(base + goodsRows.size(), oldSize - goodsRows.size());
        }
    }

    public boolean hasBanner() {
        return !banners.isEmpty();
    }

    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    public boolean isBannerPosition(int position) {
        return hasBanner() && position == getHeaderCount();
    }

    public boolean isGoodsPosition(int position) {
        // True only for an in-range position that is neither the header nor the banner row.
        return position >= 0 && position < getItemCount() && !isHeaderPosition(position) && !isBannerPosition(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        }
        if (hasBanner() && position == getHeaderCount()) {
            return TYPE_BANNER;
        }
        return TYPE_GOODS;
    }

    @Override
    public long getItemId(int position) {
        // The header takes Long.MIN_VALUE and the banner the next value, keeping them apart from
        // each other and from goods rows.
        if (hasHeader() && position == 0) {
            return Long.MIN_VALUE;
        }
        if (hasBanner() && position == getHeaderCount()) {
            return Long.MIN_VALUE + 1;
        }
        int goodsPosition = toGoodsPosition(position);
        // Uses the row's own id when present; the boxed id is unboxed to long on return.
        if (goodsPosition >= 0 && goodsPosition < goodsRows.size() && goodsRows.get(goodsPosition).getId() != null) {
            return goodsRows.get(goodsPosition).getId();
        }
        // A goods row whose id is null reports an id derived from its goods position, above the
        // header and banner ids.
        return Long.MIN_VALUE + 2 + goodsPosition;
    }

    @Override
    public int getItemCount() {
        // Banners add one row in total. For example, a header, 2 banners and 4 goods give 1 + 4 +
        // 1 = 6.
        int count = getHeaderCount() + goodsRows.size();
        if (hasBanner()) {
            count += 1;
        }
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Reuses the single headerView instance instead of inflating a layout.
            return new HeaderViewHolder(headerView);
        }
        if (viewType == TYPE_BANNER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_me_recommend_banner, parent, false);
            return new BannerViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_goods, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // Makes the header span all columns when the list uses a StaggeredGridLayoutManager;
            // it is applied again in onViewAttachedToWindow.
            setFullSpanIfNeeded(holder.itemView);
        } else if (holder instanceof BannerViewHolder) {
            bindBanner((BannerViewHolder) holder);
        } else if (holder instanceof GoodsViewHolder) {
            int goodsPosition = toGoodsPosition(position);
            // Guards against a position that does not map to a goods row.
            if (goodsPosition >= 0 && goodsPosition < goodsRows.size()) {
                bindGoods((GoodsViewHolder) holder, goodsPosition);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        // Drops pending auto-scroll posts so the runnable stops once the adapter leaves its
        // RecyclerView.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof HeaderViewHolder) {
            setFullSpanIfNeeded(holder.itemView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BannerViewHolder) {
            // Recycling a banner holder cancels every pending handler post, since the handler
            // carries only auto-scroll work.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void bindBanner(BannerViewHolder holder) {
        // The banner row gets zero top margin and a 10 dp bottom margin, applied only when layout
        // params are present.
        ViewGroup.MarginLayoutParams bannerParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (bannerParams != null) {
            bannerParams.topMargin = 0;
            bannerParams.bottomMargin = dpToPx(10);
            holder.itemView.setLayoutParams(bannerParams);
        }

        // A fresh CarouselAdapter is built on each bind and given the current banners list.
        CarouselAdapter adapter = new CarouselAdapter();
        adapter.setNewInstance(banners);
        holder.bannerPager.setAdapter(adapter);
        buildIndicators(holder.indicatorLayout, banners.size());

        // Unregisters the callback from an earlier bind so a rebound pager does not stack
        // callbacks updating the same indicator.
        if (holder.pageChangeCallback != null) {
            holder.bannerPager.unregisterOnPageChangeCallback(holder.pageChangeCallback);
        }
        holder.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                refreshIndicator(holder.indicatorLayout, position);
            }
        };
        holder.bannerPager.registerOnPageChangeCallback(holder.pageChangeCallback);
        // startAutoScroll clears earlier posts before scheduling, so rebinding restarts the timer
        // rather than adding a second loop.
        startAutoScroll(holder.bannerPager, banners.size());
    }

    public final void bindGoods(GoodsViewHolder holder, int position) {
        BottomGoodsListEntity.Row item = goodsRows.get(position);

        // The image is loaded only for a non-empty URL; otherwise the placeholder is shown.
        if (item.getGoodsPic() != null && !item.getGoodsPic().isEmpty()) {
            // Requests the image at 180×165 dp, shows the placeholder while loading and on error,
            // and caches both source and resized data on disk.
            Glide.with(context)
                    .load(item.getGoodsPic())
                    .override(dpToPx(180), dpToPx(165))
                    .dontAnimate()
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .error(R.drawable.bg_goods_image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.logoView);
        } else {
            // Clearing cancels any load left from an earlier binding of this recycled view before
            // the placeholder is set.
            Glide.with(context).clear(holder.logoView);
            holder.logoView.setImageResource(R.drawable.bg_goods_image_placeholder);
        }

        String operationTagIcon = item.getGoodOperationTagIcon();
        // The operation tag is shown at 48×28 dp only for a non-empty icon URL and hidden
        // otherwise.
        if (operationTagIcon != null && !operationTagIcon.isEmpty()) {
            holder.operationTagView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(operationTagIcon)
                    .override(dpToPx(48), dpToPx(28))
                    .dontAnimate()
                    .into(holder.operationTagView);
        } else {
            holder.operationTagView.setVisibility(View.GONE);
        }

        holder.nameView.setText(item.getGoodsName());
        if (item.getGoodsBriefIntroduction() != null && !item.getGoodsBriefIntroduction().isEmpty()) {
            holder.briefView.setVisibility(View.VISIBLE);
            holder.briefView.setText(item.getGoodsBriefIntroduction());
        } else {
            holder.briefView.setVisibility(View.GONE);
        }

        holder.minPriceView.setText(PriceFormatter.formatGoodsPrice(item.getGoodsPrice()));

        // The gift-points label appears only for a positive value, which is cast to int before
        // formatting.
        if (item.getGiftPoints() > 0) {
            holder.giftPointsView.setVisibility(View.VISIBLE);
            holder.giftPointsView.setText(String.format("赠%d积分", (int) item.getGiftPoints()));
        } else {
            holder.giftPointsView.setVisibility(View.GONE);
        }

        // The listener is reattached on each bind and resolves the goods index at click time from
        // the holder.
        holder.itemView.setOnClickListener(v -> onGoodsClick(holder, v));
    }

    public final void onGoodsClick(GoodsViewHolder holder, View v) {
        // Clicks are ignored without a listener, without an attached RecyclerView, or while the
        // list is scrolling or settling.
        if (goodsClickListener == null || recyclerView == null || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        // Example: a click forwarded at 1000 ms makes a click at 1300 ms ignored, since 300 < 500.
        // lastClickTime changes only when a click is forwarded.
        if (now - lastClickTime < 500) {
            return;
        }

        // A holder with no position gives -1, which maps to a negative goods index and is rejected
        // by the range check.
        int goodsPosition = toGoodsPosition(holder.getBindingAdapterPosition());
        if (goodsPosition >= 0 && goodsPosition < goodsRows.size()) {
            lastClickTime = now;
            goodsClickListener.onItemClick(goodsPosition, goodsRows.get(goodsPosition));
        }
    }

    private int toGoodsPosition(int adapterPosition) {
        // Subtracts the header and banner rows. With both present, adapter position 5 maps to
        // goods index 3.
        return adapterPosition - getHeaderCount() - (hasBanner() ? 1 : 0);
    }

    public final int getHeaderCount() {
        return hasHeader() ? 1 : 0;
    }

    public final boolean hasHeader() {
        return headerView != null;
    }

    private void setFullSpanIfNeeded(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    /**
     * Rebuilds one 6 dp dot per banner, with a 6 dp gap after every dot but the last and the first
     * dot marked selected. No dots are shown for 0 or 1 banner.
     */
    private void buildIndicators(LinearLayout layout, int count) {
        layout.removeAllViews();
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(6), dpToPx(6));
            if (i < count - 1) {
                params.rightMargin = dpToPx(6);
            }
            dot.setLayoutParams(params);
            dot.setBackgroundResource(i == 0 ? R.drawable.dot_selected : R.drawable.dot_normal);
            layout.addView(dot);
        }
    }

    /**
     * Marks only the dot at the pager's selected page; with no dots the loop does nothing.
     */
    private void refreshIndicator(LinearLayout layout, int selectedPosition) {
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View dot = layout.getChildAt(i);
            dot.setBackgroundResource(i == selectedPosition ? R.drawable.dot_selected : R.drawable.dot_normal);
        }
    }

    private void startAutoScroll(ViewPager2 bannerPager, int count) {
        if (count <= 1) {
            return;
        }

        // Clears earlier posts first so only one auto-scroll loop runs at a time.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bannerPager == null || count <= 1) {
                    return;
                }
                // Wraps to the first page. With 3 banners on page 2, (2 + 1) % 3 = 0.
                int next = (bannerPager.getCurrentItem() + 1) % count;
                bannerPager.setCurrentItem(next, true);
                // Reposts itself, so scrolling continues until the handler's callbacks are
                // removed.
                handler.postDelayed(this, AUTO_SCROLL_INTERVAL);
            }
        }, AUTO_SCROLL_INTERVAL);
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel. At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ViewPager2 bannerPager;
        public LinearLayout indicatorLayout;
        /**
         * Kept so the next bind can unregister it before registering a new one.
         */
        public ViewPager2.OnPageChangeCallback pageChangeCallback;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerPager = itemView.findViewById(R.id.viewPagerBanner);
            indicatorLayout = itemView.findViewById(R.id.llIndicator);
        }
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public ImageView operationTagView;
        public TextView nameView;
        public TextView briefView;
        public TextView minPriceView;
        public TextView maxPriceView;
        public TextView giftPointsView;
        public LinearLayout tagsLayout;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_logo);
            operationTagView = itemView.findViewById(R.id.ivOperationTag);
            nameView = itemView.findViewById(R.id.tv_name);
            briefView = itemView.findViewById(R.id.tv_brief);
            minPriceView = itemView.findViewById(R.id.tv_min_price);
            maxPriceView = itemView.findViewById(R.id.tv_max_price);
            giftPointsView = itemView.findViewById(R.id.tv_gift_points);
            tagsLayout = itemView.findViewById(R.id.flexTags);
        }
    }
}
