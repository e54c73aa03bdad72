/*
 * Drives a RecyclerView home feed whose rows are, in order, a header view, a placeholder view, an
 * optional banner carousel, the topic cards and a footer spacer. The banner row exists only while
 * isBannerShown holds, so getItemViewType, getItemId, getItemCount, toDataIndex and every notify
 * call shift by that one row; topic data lives in topicItems and banner data in bannerItems.
 * Binding the banner builds a ViewPager2 carousel with indicator dots and starts a main-thread
 * Handler loop that advances it, which recycling, detaching and stopAutoScroll cancel. Under a
 * StaggeredGridLayoutManager the header, placeholder and footer span all columns.
 */
package home2;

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

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.CarouselEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PLACEHOLDER = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_TOPIC = 3;
    public static final int TYPE_FOOTER = 4;
    
    /**
     * Delay between auto-scroll page changes, and also before the first change after
     * startAutoScroll.
     */
    public static final long AUTO_SCROLL_DELAY_MS = 3000;
    
    /**
     * Data for one topic card; the constructor fields are final, while tags, itemId, giftPoints,
     * operationTagUrl and brief are filled in afterwards through their setters or public fields.
     */
    public static class TopicItem {
        public final int backgroundRes;
        @Nullable
        public final String imageUrl;
        public final String title;
        @Nullable
        public final String subtitle;
        public final String price;
        @Nullable
        public final String jumpUrl;
        @Nullable
        public List<String> tags;
        /**
         * When non-null, getItemId returns this value directly as the row's stable id.
         */
        public Long itemId;

        public Integer giftPoints;

        public TopicItem(@DrawableRes int backgroundRes, @Nullable String imageUrl, String title, String price, @Nullable String subtitle, @Nullable String jumpUrl) {
            this.backgroundRes = backgroundRes;
            this.imageUrl = imageUrl;
            this.title = title;
            this.price = price;
            this.subtitle = subtitle;
            this.jumpUrl = jumpUrl;
        }
        
        /**
         * Card with a local background only; image URL, subtitle and jump URL stay null.
         */
        public TopicItem(@DrawableRes int backgroundRes, String title, String price) {
            this(backgroundRes, null, title, price, null, null);
        }
        
        /**
         * Card from a remote image, with app_item_bg_live_stream as its background.
         */
        public TopicItem(@Nullable String imageUrl, String title, String price, @Nullable String subtitle, @Nullable String jumpUrl) {
            this(R.drawable.app_item_bg_live_stream, imageUrl, title, price, subtitle, jumpUrl);
        }
        
        public int getBackgroundRes() {
            return backgroundRes;
        }
        
        @Nullable
        public String getImageUrl() {
            return imageUrl;
        }
        
        public String getTitle() {
            return title;
        }
        
        @Nullable
        public String getSubtitle() {
            return subtitle;
        }
        
        public String getPrice() {
            return price;
        }
        
        @Nullable
        public String getJumpUrl() {
            return jumpUrl;
        }

        @Nullable
        public String operationTagUrl;
        @Nullable
        public String brief;

        @Nullable
        public List<String> getTags() {
            return tags;
        }

        public void setTags(@Nullable List<String> tags) {
            this.tags = tags;
        }

        public Long getItemId() {
            return itemId;
        }

        public void setItemId(Long itemId) {
            this.itemId = itemId;
        }

        public Integer getGiftPoints() {
            return giftPoints;
        }

        public void setGiftPoints(Integer giftPoints) {
            this.giftPoints = giftPoints;
        }

        @Nullable
        public String getOperationTagUrl() {
            return operationTagUrl;
        }

        public void setOperationTagUrl(@Nullable String operationTagUrl) {
            this.operationTagUrl = operationTagUrl;
        }

        @Nullable
        public String getBrief() {
            return brief;
        }

        public void setBrief(@Nullable String brief) {
            this.brief = brief;
        }

    }

    public final Context context;
    public final View headerView;
    public final View placeholderView;
    /**
     * Receives taps on a topic card's price icon, together with that card's topic image view.
     */
    public OnTopicClickListener topicClickListener;
    public OnBannerClickListener bannerClickListener;
    /**
     * Banner pages; an empty list hides the banner row even while bannerEnabled is true.
     */
    public List<CarouselEntity.Data> bannerItems = new ArrayList<>();
    public Handler handler;
    public Runnable autoScrollRunnable;
    /**
     * Pager the current auto-scroll loop turns, so onViewRecycled cancels the loop only when that
     * pager's holder is recycled.
     */
    private ViewPager2 autoScrollPager;
    public RecyclerView recyclerView;
    /**
     * Shared by all topic rows: one accepted click blocks clicks on any row for CLICK_DEBOUNCE_MS.
     */
    public long lastClickTime = 0;
    private static final long CLICK_DEBOUNCE_MS = 500;
    /**
     * Second condition for the banner row besides a non-empty bannerItems; set by setBannerEnabled
     * and replaceItems.
     */
    public boolean bannerEnabled = true;

    public final List<TopicItem> topicItems = new ArrayList<>();

    public interface OnTopicClickListener {
        void onTopicClick(TopicItem item, ImageView topicImage, View view);
    }

    public void setTopicClickListener(OnTopicClickListener listener) {
        this.topicClickListener = listener;
    }
    
    public interface OnBannerClickListener {
        void onBannerClick(CarouselEntity.Data banner, int position);
    }
    
    public void setBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
    }
    
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * Receives topic row taps as topicItems indexes rather than adapter positions.
     */
    public OnItemClickListener itemClickListener;
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public HomeAdapter(Context context, View headerView, View placeholderView) {
        this.context = context;
        this.headerView = headerView;
        this.placeholderView = placeholderView;
        // Stable ids rely on getItemId giving each row a consistent id, fixed for the fixed rows
        // and item-based for topics.
        setHasStableIds(true);
        initHandler();
    }

    /**
     * The footer test runs before the banner test, so with no banner and no topics position 2, the
     * last of three rows, is the footer; with the banner shown there are at least four rows, so
     * position 2 is never the last.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == 1) {
            return TYPE_PLACEHOLDER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (isBannerShown() && position == 2) {
            return TYPE_BANNER;
        }
        return TYPE_TOPIC;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        if (viewType == TYPE_PLACEHOLDER) {
            return new PlaceholderViewHolder(placeholderView);
        }
        if (viewType == TYPE_FOOTER) {
            View footerView = LayoutInflater.from(context)
                    .inflate(R.layout.item_home_footer_spacing, parent, false);
            return new FooterViewHolder(footerView);
        }
        if (viewType == TYPE_BANNER) {
            View bannerView = LayoutInflater.from(context)
                    .inflate(R.layout.item_home_topic_banner, parent, false);
            return new BannerViewHolder(bannerView);
        }
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_home_topic, parent, false);
        return new TopicViewHolder(itemView);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for onTopicItemClick, which reads the scroll state before accepting a click.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Clears the reference only when it is the same RecyclerView being detached.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        // Cancels every pending callback on the shared handler, which ends any banner auto-scroll
        // loop.
        stopAutoScroll();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder 
                || holder instanceof PlaceholderViewHolder 
                || holder instanceof FooterViewHolder) {
            setFullSpan(holder.itemView);
            return;
        }

        if (holder instanceof BannerViewHolder) {
            bindBanner((BannerViewHolder) holder);
            return;
        }

        if (holder instanceof TopicViewHolder) {
            int dataIndex = toDataIndex(position);
            if (dataIndex >= 0 && dataIndex < topicItems.size()) {
                TopicViewHolder topicHolder = (TopicViewHolder) holder;
                bindTopic(topicHolder, dataIndex);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        android.view.ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (!(lp instanceof StaggeredGridLayoutManager.LayoutParams)) return;
        boolean fullSpan = holder instanceof HeaderViewHolder
                || holder instanceof PlaceholderViewHolder
                || holder instanceof FooterViewHolder;
        ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(fullSpan);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof TopicViewHolder) {
            // Cancels pending image loads so a late result cannot land on a holder that will later
            // show another item.
            TopicViewHolder topicHolder = (TopicViewHolder) holder;
            Glide.with(context).clear(topicHolder.topicImage);
            Glide.with(context).clear(topicHolder.operationTag);
        } else if (holder instanceof BannerViewHolder) {
            // Removing every handler callback stops this banner's auto-scroll loop, but only when
            // this holder's pager is the one the loop is turning.
            if (autoScrollPager == ((BannerViewHolder) holder).bannerPager) {
                handler.removeCallbacksAndMessages(null);
            }
            // Drops the page callback and the pager adapter so bindBanner starts from a bare pager
            // when this holder is bound again.
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            if (bannerHolder.pageChangeListener != null) {
                bannerHolder.bannerPager.unregisterOnPageChangeCallback(
                        bannerHolder.pageChangeListener);
                bannerHolder.pageChangeListener = null;
            }
            bannerHolder.bannerPager.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        int baseCount = topicItems.size();
        if (isBannerShown()) {
            baseCount += 4;
        } else {
            baseCount += 3;
        }
        return baseCount;
    }

    @Override
    public long getItemId(int position) {
        // Fixed ids for the header, placeholder, footer and banner rows
        if (position == 0) return Long.MIN_VALUE;
        if (position == 1) return Long.MIN_VALUE + 1;
        if (position == getItemCount() - 1) return Long.MIN_VALUE + 3;
        if (isBannerShown() && position == 2) return Long.MIN_VALUE + 2;

        int dataIndex = toDataIndex(position);
        if (dataIndex >= 0 && dataIndex < topicItems.size()) {
            TopicItem item = topicItems.get(dataIndex);
            if (item.getItemId() != null) {
                return item.getItemId();
            }
            // Without an itemId the id is the hash of image URL, title and price joined by "|",
            // with string concatenation writing a null image URL as "null".
            String key = item.getImageUrl()
                    + "|" + item.getTitle()
                    + "|" + item.getPrice();
            return key.hashCode();
        }
        // Reached only for a position outside topicItems.
        return RecyclerView.NO_ID;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the card's views; the two tag TextViews are inflated into tagContainer once here and
     * reused by bindTopic, which only changes their text and visibility.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public ImageView topicImage;
        public ImageView priceIcon;
        public ImageView operationTag;
        public LinearLayout tagContainer;
        public LinearLayout giftPointsContainer;
        public TextView titleView;
        public TextView briefView;
        public TextView priceSymbolView;
        public TextView priceView;
        public TextView giftPointsView;
        public final TextView[] tagViews = new TextView[2];

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            topicImage = itemView.findViewById(R.id.ivTopicImage);
            priceIcon = itemView.findViewById(R.id.ivPriceIcon);
            operationTag = itemView.findViewById(R.id.ivOperationTag);
            tagContainer = itemView.findViewById(R.id.llTopicTags);
            giftPointsContainer = itemView.findViewById(R.id.llGiftPoints);
            titleView = itemView.findViewById(R.id.tvTopicTitle);
            briefView = itemView.findViewById(R.id.tvTopicBrief);
            priceSymbolView = itemView.findViewById(R.id.tvPriceSymbol);
            priceView = itemView.findViewById(R.id.tvTopicPrice);
            giftPointsView = itemView.findViewById(R.id.tvGiftPoints);

            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (int i = 0; i < tagViews.length; i++) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_goods_tag, tagContainer, false);
                tv.setVisibility(View.GONE);
                tagContainer.addView(tv);
                tagViews[i] = tv;
            }
        }
    }

    /**
     * pageChangeListener is kept on the holder so bindBanner and onViewRecycled can unregister it
     * before another one is registered.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ViewPager2 bannerPager;
        public LinearLayout indicatorLayout;
        public ViewPager2.OnPageChangeCallback pageChangeListener;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerPager = itemView.findViewById(R.id.viewPagerBanner);
            indicatorLayout = itemView.findViewById(R.id.llIndicator);
        }
    }

    public final void initHandler() {
        // Bound to the main looper, so the auto-scroll posts run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
    }

    /**
     * Resets every view from the item so nothing from the holder's previous item survives: image,
     * operation tag, brief, tags, price and gift points are each either set or cleared and hidden.
     * Both click listeners are re-set on each bind and capture this holder and item.
     */
    public final void bindTopic(@NonNull TopicViewHolder holder, int dataIndex) {
        TopicItem item = topicItems.get(dataIndex);

        // Stores the item id on the price icon and restores its enabled state and full alpha,
        // which onTopicImageClick checks through isEnabled.
        holder.priceIcon.setTag(item.getItemId());
        holder.priceIcon.setEnabled(true);
        holder.priceIcon.setAlpha(1.0f);

        android.view.ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof android.view.ViewGroup.MarginLayoutParams) {
            android.view.ViewGroup.MarginLayoutParams mlp = (android.view.ViewGroup.MarginLayoutParams) lp;
            // The first topic directly under the banner gets no top margin and every other card
            // gets 10dp; the layout params are re-applied only when the value changes.
            int targetMargin = (isBannerShown() && dataIndex == 0) ? 0 : dpToPx(10);
            if (mlp.topMargin != targetMargin) {
                mlp.topMargin = targetMargin;
                holder.itemView.setLayoutParams(mlp);
            }
        }

        if (item.getImageUrl() != null && !item.getImageUrl().isEmpty()) {
            // Clears any in-flight load and the old drawable first so the recycled view does not
            // show the previous item's image while the new one loads; the new load is sized to
            // 180x165dp and center-cropped.
            Glide.with(context).clear(holder.topicImage);
            holder.topicImage.setImageDrawable(null);

            Glide.with(context)
                    .load(item.getImageUrl())
                    .override(dpToPx(180), dpToPx(165))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .centerCrop()
                    .into((android.widget.ImageView) holder.topicImage);
        } else {
            Glide.with(context).clear(holder.topicImage);
            holder.topicImage.setImageDrawable(null);
        }

        holder.titleView.setText(item.getTitle());

        boolean hasOperationTag = false;
        // A visible operation tag also keeps the tag row shown, through hasOperationTag.
        if (item.getOperationTagUrl() != null && !item.getOperationTagUrl().isEmpty()) {
            hasOperationTag = true;
            holder.operationTag.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getOperationTagUrl())
                    .override(dpToPx(48), dpToPx(28))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into((ImageView) holder.operationTag);
        } else {
            Glide.with(context).clear(holder.operationTag);
            holder.operationTag.setImageDrawable(null);
            holder.operationTag.setVisibility(View.GONE);
        }

        // An empty brief hides the view rather than leaving a blank line.
        if (item.getBrief() != null && !item.getBrief().isEmpty()) {
            holder.briefView.setVisibility(View.VISIBLE);
            holder.briefView.setText(item.getBrief());
        } else {
            holder.briefView.setVisibility(View.GONE);
        }

        // The tag row stays visible when there is an operation tag or at least one text tag
        boolean hasTags = hasOperationTag;
        int visible = 0;
        if (item.getTags() != null) {
            for (String t : item.getTags()) {
                if (t == null || t.isEmpty()) continue;
                // Fills the fixed tag views in order, skipping null or empty strings, and stops
                // once all holder.tagViews.length (two) are shown; e.g. tags ["", "A", "B", "C"]
                // show A and B.
                TextView tv = holder.tagViews[visible];
                tv.setText(t);
                tv.setVisibility(View.VISIBLE);
                hasTags = true;
                visible++;
                if (visible >= holder.tagViews.length) break;
            }
        }
        // Hides the tag views left over from the previous binding.
        for (int i = visible; i < holder.tagViews.length; i++) {
            holder.tagViews[i].setVisibility(View.GONE);
        }
        holder.tagContainer.setVisibility(hasTags ? View.VISIBLE : View.GONE);

        String priceRaw = item.getPrice();
        // The price view shows the amount without a leading ¥, e.g. "¥99" becomes "99"; other
        // strings, null included, are passed through unchanged.
        if (priceRaw != null && priceRaw.startsWith("¥")) {
            String pure = priceRaw.substring(1);
            holder.priceView.setText(pure);
        } else {
            holder.priceView.setText(priceRaw);
        }

        // Gift points show only for a non-null positive value.
        if (item.getGiftPoints() != null && item.getGiftPoints() > 0) {
            holder.giftPointsContainer.setVisibility(View.VISIBLE);
            holder.giftPointsView.setText(String.format("积分%d", item.getGiftPoints()));
        } else {
            holder.giftPointsContainer.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> onTopicItemClick(holder, v));

        holder.priceIcon.setOnClickListener(v -> onTopicImageClick(holder, item, v));
    }
    
    /**
     * Forwards a row click as a data index, and only when a listener is set, the holder is still
     * bound, the list is attached and idle, and at least CLICK_DEBOUNCE_MS has passed since the
     * last accepted click on any row. E.g. with the banner shown, a tap on adapter position 3
     * reports index 0.
     */
    public final void onTopicItemClick(TopicViewHolder holder, View v) {
        if (itemClickListener == null) return;
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;

        if (recyclerView == null || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        // elapsedRealtime is monotonic, so wall-clock changes cannot upset the debounce.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_DEBOUNCE_MS) {
            return;
        }
        lastClickTime = now;

        int dataIndex = toDataIndex(position);
        itemClickListener.onItemClick(dataIndex);
    }

    /**
     * Handles the price icon: ignored when no listener is set, the icon is disabled or the holder
     * is unbound; the item passed on is the one captured when the row was bound.
     */
    public final void onTopicImageClick(TopicViewHolder holder, TopicItem item, View v) {
        if (topicClickListener == null || !v.isEnabled()) {
            return;
        }
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        topicClickListener.onTopicClick(item, holder.topicImage, v);
    }


    /**
     * Replaces the topic list and sets bannerEnabled from showPlaceholder, then notifies over the
     * rows between placeholder and footer, counting the banner row among them; the old count is
     * taken before bannerEnabled changes. E.g. old banner plus 4 topics (5 rows) and new banner
     * plus 2 topics (3 rows): positions 2 to 4 change and 2 rows are removed from position 5.
     */
    public final void replaceItems(@Nullable List<TopicItem> items, boolean showPlaceholder) {
        int oldItemCount = topicItems.size() + (isBannerShown() ? 1 : 0);
        bannerEnabled = showPlaceholder;
        topicItems.clear();
        if (items != null) {
            topicItems.addAll(items);
        }

        int newItemCount = topicItems.size() + (isBannerShown() ? 1 : 0);
        int commonCount = Math.min(oldItemCount, newItemCount);
        if (commonCount > 0) {
            int startIndex = 2;
            notifyItemRangeChanged(startIndex, commonCount);
        }
        if (newItemCount > oldItemCount) {
            notifyItemRangeInserted(2 + oldItemCount, newItemCount - oldItemCount);
        } else if (oldItemCount > newItemCount) {
            notifyItemRangeRemoved(2 + newItemCount, oldItemCount - newItemCount);
        }
    }

    /**
     * Keeps the current bannerEnabled value.
     */
    public void setTopics(@Nullable List<TopicItem> items) {
        replaceItems(items, bannerEnabled);
    }

    /**
     * Same as setTopics.
     */
    public void setItems(List<TopicItem> items) {
        setTopics(items);
    }

    /**
     * Notifies only when the banner row actually appears or disappears; with no bannerItems,
     * flipping the flag changes nothing on screen.
     */
    public void setBannerEnabled(boolean enabled) {
        if (this.bannerEnabled == enabled) return;
        boolean oldShown = isBannerShown();
        this.bannerEnabled = enabled;
        boolean newShown = isBannerShown();
        if (!oldShown && newShown) {
            notifyItemInserted(2);
        } else if (oldShown && !newShown) {
            notifyItemRemoved(2);
        }
    }

    public void setTopicsAndPlaceholder(@Nullable List<TopicItem> items, boolean showPlaceholder) {
        replaceItems(items, showPlaceholder);
    }

    /**
     * Null or empty input does nothing; otherwise the new rows go after the last topic, just
     * before the footer. E.g. banner shown and 5 topics puts the footer at 8, so the rows are
     * inserted at 8 and the footer moves down.
     */
    public void appendTopics(@Nullable List<TopicItem> items) {
        if (items == null || items.isEmpty()) return;
        int oldCount = 2 + (isBannerShown() ? 1 : 0) + topicItems.size();
        topicItems.addAll(items);
        notifyItemRangeInserted(oldCount, items.size());
    }
    
    public boolean isBannerShown() {
        return bannerEnabled && !bannerItems.isEmpty();
    }
    

    /**
     * Maps an adapter position to a topicItems index by removing the header, placeholder and, when
     * shown, the banner row; e.g. position 4 gives 1 with the banner and 2 without. Fixed rows map
     * to negative or out-of-range values, which onBindViewHolder and getItemId check for.
     */
    public int toDataIndex(int position) {
        int baseOffset = 2 + (isBannerShown() ? 1 : 0);
        return position - baseOffset;
    }
    
    /**
     * Keeps one auto-scroll loop at a time: it drops every pending callback on the shared handler,
     * records the pager, then every AUTO_SCROLL_DELAY_MS moves one page forward with animation.
     * The modulo wraps to the first page, e.g. with 3 pages the sequence from page 0 is 1, 2, 0.
     * Nothing starts for one page or none.
     */
    public final void startAutoScroll(ViewPager2 viewPager, int bannerCount) {
        if (bannerCount <= 1) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        autoScrollPager = viewPager;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (viewPager != null && bannerCount > 1) {
                    int currentItem = viewPager.getCurrentItem();
                    int nextItem = (currentItem + 1) % bannerCount;
                    viewPager.setCurrentItem(nextItem, true);
                    // Re-posting from inside run keeps the loop going until
                    // removeCallbacksAndMessages clears it.
                    getHandler(HomeAdapter.this).postDelayed(this, AUTO_SCROLL_DELAY_MS);
                }
            }
        };
        handler.postDelayed(runnable, AUTO_SCROLL_DELAY_MS);
    }
    
    /**
     * Marks only the dot at position as selected; a position past the last child leaves every dot
     * normal.
     */
    public final void updateDots(LinearLayout indicatorLayout, int position) {
        int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            indicatorLayout.getChildAt(i).setBackgroundResource(
                    i == position ? R.drawable.dot_home_banner_selected : R.drawable.dot_normal);
        }
    }

    // Rebuilds one dot per banner page; a single page shows no dots
    public final void setupIndicators(LinearLayout indicatorLayout, int count) {
        indicatorLayout.removeAllViews();
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            // Each dot is 6dp square with a 6dp gap after every dot but the last; the first starts
            // selected to match page 0 set in bindBanner.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(6), dpToPx(6));
            if (i < count - 1) {
                params.rightMargin = dpToPx(6);
            }
            dot.setLayoutParams(params);
            dot.setBackgroundResource(i == 0 ? R.drawable.dot_home_banner_selected : R.drawable.dot_normal);
            indicatorLayout.addView(dot);
        }
    }
    
    /**
     * Replaces the banner pages and picks the notify call from the before and after shown states:
     * rebind position 2 if the row stays, insert it if it appears, remove it if it goes. A null or
     * empty list hides the row.
     */
    public void setBanners(List<CarouselEntity.Data> banners) {
        boolean oldShown = isBannerShown();
        this.bannerItems.clear();
        if (banners != null && !banners.isEmpty()) {
            this.bannerItems.addAll(banners);
        }
        boolean newShown = isBannerShown();
        
        if (oldShown && newShown) {
            notifyItemChanged(2);
        } else if (!oldShown && newShown) {
            notifyItemInserted(2);
        } else if (oldShown && !newShown) {
            notifyItemRemoved(2);
        }
    }
    
    /**
     * Clears every callback and message on the handler, not only the banner loop.
     */
    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Undoes stopAutoScroll: rebinding the banner row starts its scroll loop again.
     */
    public void resume() {
        if (isBannerShown()) {
            notifyItemChanged(2);
        }
    }
    
    public void onStop() {
    }
    

    /**
     * Only ever turns full span on; onViewAttachedToWindow is where it is also turned off for the
     * other rows.
     */
    public final void setFullSpan(View itemView) {
        android.view.ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }


    /**
     * Rounds to the nearest pixel; e.g. 10dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
     */
    private int dpToPx(int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Called by the page callback that bindBanner registers.
     */
    public static void setDotSelected(HomeAdapter adapter, LinearLayout indicator, int position) {
        adapter.updateDots(indicator, position);
    }

    /**
     * Runs on every bind of the banner row, including the rebinds from setBanners and resume: it
     * drops the previous page callback, gives the pager a new carousel adapter over bannerItems,
     * returns to page 0 without animation, rebuilds the dots, registers a callback that moves the
     * selected dot with the page, and restarts the auto-scroll loop.
     */
    public final void bindBanner(@NonNull BannerViewHolder holder) {
        if (holder.pageChangeListener != null) {
            holder.bannerPager.unregisterOnPageChangeCallback(holder.pageChangeListener);
            holder.pageChangeListener = null;
        }
        BaseQuickAdapter<CarouselEntity.Data, BaseViewHolder> adapter = new CarouselAdapter();
        adapter.setNewInstance(bannerItems);
        holder.bannerPager.setAdapter(null);
        holder.bannerPager.setAdapter(adapter);
        holder.bannerPager.setCurrentItem(0, false);
        setupIndicators(holder.indicatorLayout, bannerItems.size());
        holder.pageChangeListener = new ViewPager2.OnPageChangeCallback() {
            @Override public void onPageSelected(int position) {
                setDotSelected(HomeAdapter.this, holder.indicatorLayout, position);
            }
        };
        holder.bannerPager.registerOnPageChangeCallback(holder.pageChangeListener);
        startAutoScroll(holder.bannerPager, bannerItems.size());
    }


    /**
     * Used by the auto-scroll runnable to re-post itself on the adapter's handler.
     */
    public static Handler getHandler(HomeAdapter adapter) { return adapter.handler; }

}
