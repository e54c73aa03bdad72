/*
 * Adapts a list of live-room items into featured-room cards, each with a cover, viewer count, shop
 * details and up to two ranked products, and controls at most two inline video previews. The
 * adapter keeps its own copy of the rows. Bound holders are tracked in an identity set: they are
 * added on bind and removed on recycle. Both refreshVisiblePreviews and stopAllPreviews work over
 * that set. Each refresh or stop increments a generation counter. A preview start queued through
 * the PreviewAuthorization hook is dropped when it runs if the generation has moved on, previews
 * are disabled, or the holder was rebound elsewhere.
 */
package com.renvodex.mi.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.live.widget.LivePreviewController;

import app.network.ImageLoadUtils;

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;

import java.text.DecimalFormat;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 精选直播 RecyclerView Adapter。
 */
public class LiveFeaturedAdapter extends RecyclerView.Adapter<LiveFeaturedAdapter.ViewHolder> {

    private Context mContext;
    private List<LiveRoomEntity.LiveRoomItem> dataList = new ArrayList<>();
    private OnItemClickListener mListener;
    private final PreviewAuthorization previewAuthorization;
    /**
     * Identity-based so holders are compared by instance rather than by any equals/hashCode; a
     * holder stays here from its first bind until onViewRecycled.
     */
    private final Set<ViewHolder> boundHolders =
            Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * When false, refreshVisiblePreviews stops every preview instead of choosing any.
     */
    private boolean previewsEnabled = true;
    /**
     * Incremented by every refresh and every stop; a queued start runs only if this still equals
     * the value captured when it was queued.
     */
    private int previewRequestGeneration;

    public interface OnItemClickListener {
        void onItemClick(int position, LiveRoomEntity.LiveRoomItem item);
    }

    public interface PreviewAuthorization {
        void runWhenReady(Runnable action);
    }

    public LiveFeaturedAdapter(Context context, OnItemClickListener listener) {
        // Runnable::run performs each preview start immediately, with no wait.
        this(context, listener, Runnable::run);
    }

    public LiveFeaturedAdapter(Context context, OnItemClickListener listener,
            PreviewAuthorization previewAuthorization) {
        this.mContext = context;
        this.mListener = listener;
        // A null hook is treated the same as the default immediate runner.
        this.previewAuthorization = previewAuthorization == null ? Runnable::run : previewAuthorization;
    }

    /**
     * Stops previews before the rows change, which also bumps the generation so starts still
     * queued for the old rows are discarded; a null list leaves the adapter empty.
     */
    public void setData(List<LiveRoomEntity.LiveRoomItem> data) {
        stopAllPreviews();
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows; an empty list notifies a zero-length range and changes
     * nothing.
     */
    public void addData(List<LiveRoomEntity.LiveRoomItem> data) {
        if (data != null) {
            int start = dataList.size();
            dataList.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    /**
     * Returns the adapter's own list, so edits by the caller change the rows without any notify
     * call.
     */
    public List<LiveRoomEntity.LiveRoomItem> getData() {
        return dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_live_featured, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LiveRoomEntity.LiveRoomItem item = dataList.get(position);
        // Registers the holder so that preview refreshes and stopAllPreviews can reach it.
        boundHolders.add(holder);
        holder.previewController.setRoomId(item.resolveTrtcRoomId());
        // An anchor id of 0 or below becomes an empty owner id.
        holder.previewController.setOwnerUserId(
                item.getAnchorId() > 0 ? String.valueOf(item.getAnchorId()) : "");

        loadImage(holder.ivLiveCover, item.getRoomCover(), R.mipmap.ic_launcher);

        holder.tvWatchCount.setText(formatViewerCount(item.getViewerCount()));

        holder.tvTitle.setText(nonEmpty(item.getRoomTitle(), "直播间"));

        String shopName = nonEmpty(item.getShopName(), "店铺");
        // Anchor name falls back to the shop name, which itself falls back to "店铺"; with both
        // empty, both rows read "店铺".
        String anchorName = nonEmpty(item.getAnchorName(), shopName);
        holder.tvAnchorName.setText(anchorName);
        holder.tvShopName.setText(shopName);

        loadImage(holder.ivShopAvatar, item.getAnchorAvatar(), R.drawable.common_default_avatar);

        loadImage(holder.ivLiveShopAvatar, item.getAnchorAvatar(), R.drawable.common_default_avatar);

        // For example, 43000 shows as "回头客4.3万".
        holder.tvReturnCustomers.setText("回头客" + formatCount(item.getShopConsumerNum()));

        List<LiveRoomEntity.GoodsItem> goodsList = item.getGoodsList();
        // Slots 0 and 1 become Top1 and Top2; a missing or null entry hides that product row.
        bindProduct(holder.product1, resolveGoods(goodsList, position, 0), 1);
        bindProduct(holder.product2, resolveGoods(goodsList, position, 1), 2);

        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time, so rows inserted after binding are accounted
                // for; a holder that is no longer bound ignores the click.
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(adapterPosition, dataList.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // The preview is stopped before the holder leaves the tracked set, because after removal
        // no refresh or stop can reach it.
        holder.previewController.stop();
        boundHolders.remove(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLiveCover;
        LivePreviewController previewController;
        ShapeImageView ivLiveShopAvatar;
        TextView tvWatchCount;
        TextView tvTitle;
        TextView tvAnchorName;
        ProductHolder product1;
        ProductHolder product2;
        ShapeImageView ivShopAvatar;
        TextView tvShopName;
        TextView tvReturnCustomers;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLiveCover = itemView.findViewById(R.id.iv_live_cover);
            LiveCoreView liveCoreView = itemView.findViewById(R.id.live_featured_preview);
            previewController = new LivePreviewController(liveCoreView);
            ivLiveShopAvatar = itemView.findViewById(R.id.iv_live_shop_avatar);
            tvWatchCount = itemView.findViewById(R.id.tv_live_hot_watch_count);
            tvTitle = itemView.findViewById(R.id.tv_live_shop_title);
            tvAnchorName = itemView.findViewById(R.id.tv_live_shop_name);
            product1 = new ProductHolder(itemView.findViewById(R.id.layoutProduct1));
            product2 = new ProductHolder(itemView.findViewById(R.id.layoutProduct2));
            ivShopAvatar = itemView.findViewById(R.id.ivShopAvatar);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            tvReturnCustomers = itemView.findViewById(R.id.tvReturnCustomers);
        }
    }

    public static class ProductHolder {
        View root;
        ImageView ivProduct;
        TextView tvRank;
        TextView tvTitle;
        TextView tvSold;
        TextView tvPrice;

        /**
         * A null view leaves every field null, and bindProduct then skips the holder.
         */
        public ProductHolder(View view) {
            this.root = view;
            if (view == null) {
                return;
            }
            ivProduct = view.findViewById(R.id.ivProduct);
            tvRank = view.findViewById(R.id.tvProductRank);
            tvTitle = view.findViewById(R.id.tvProductTitle);
            tvSold = view.findViewById(R.id.tvProductSold);
            tvPrice = view.findViewById(R.id.tvProductPrice);
        }
    }

    private void bindProduct(ProductHolder holder, LiveRoomEntity.GoodsItem item, int rank) {
        if (holder == null || holder.root == null) {
            return;
        }
        // The row is hidden when there is no product, so a reused row never shows the previous
        // room's goods.
        holder.root.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item == null) {
            return;
        }
        holder.tvRank.setText("Top" + rank);
        loadImage(holder.ivProduct, item.getGoodsPic(), R.drawable.ic_default);
        holder.tvTitle.setText(nonEmpty(item.getGoodsName(), "商品"));
        holder.tvSold.setText("已售" + formatCount(item.getGoodsSales()));
        // A price of 0 or below shows "¥ 0"; otherwise 149.8 shows as "¥ 149.8" and 19.0 as "¥
        // 19".
        if (item.getGoodsPrice() > 0) {
            holder.tvPrice.setText("¥ " + PRICE_FORMAT.format(item.getGoodsPrice()));
        } else {
            holder.tvPrice.setText("¥ 0");
        }
    }

    private LiveRoomEntity.GoodsItem resolveGoods(List<LiveRoomEntity.GoodsItem> list,
            int roomPosition, int slot) {
        // Returns the entry at slot only when the list is long enough and the entry is non-null;
        // otherwise null.
        if (list != null && list.size() > slot && list.get(slot) != null) {
            return list.get(slot);
        }
        return null;
    }

    /**
     * At 10000 or more the value is divided by 10000 with up to two decimals, e.g. 39000 → "3.9万"
     * and 12345 → "1.23万"; smaller values, including negatives, are printed as they are.
     */
    private String formatCount(int n) {
        if (n >= 10000) {
            return PRICE_FORMAT.format(n / 10000.0) + "万";
        }
        return String.valueOf(n);
    }

    private String formatViewerCount(int n) {
        // Negative counts are clamped first, so -5 shows "0人看过".
        return formatCount(Math.max(n, 0)) + "人看过";
    }

    /**
     * True only for items whose trtcRoomId has the prefix used by createMockData.
     */
    public static boolean isPreviewItem(LiveRoomEntity.LiveRoomItem item) {
        return item != null && item.trtcRoomId != null
                && item.trtcRoomId.startsWith("mock_live_room_");
    }

    private String nonEmpty(String s, String def) {
        return TextUtils.isEmpty(s) ? def : s;
    }

    private void loadImage(ImageView imageView, String url, int defaultRes) {
        if (imageView == null) {
            return;
        }
        // The placeholder is set first so a reused view never keeps the previous row's image, even
        // when the url is empty, and the previous row's pending load is cleared.
        Glide.with(imageView).clear(imageView);
        imageView.setImageResource(defaultRes);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Runs only after the clear and placeholder above, so a failed or slow load leaves the
        // default image showing.
        ImageLoadUtils.loadImage(mContext, url, imageView);
    }

    /**
     * Chooses up to two bound, on-screen rows that have a room id, and starts their previews;
     * every other tracked holder is stopped. Call this again after scrolling or a layout change.
     */
    public void refreshVisiblePreviews(RecyclerView recyclerView) {
        // The generation is incremented before any early return, so even a refresh that stops
        // everything invalidates earlier queued starts.
        final int requestGeneration = ++previewRequestGeneration;
        if (!previewsEnabled || recyclerView == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            stopAllPreviews();
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        // When no item is completely visible, for example when one card is taller than the list,
        // partly visible items are used instead.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            first = layoutManager.findFirstVisibleItemPosition();
            last = layoutManager.findLastVisibleItemPosition();
        }

        final List<ViewHolder> boundVisibleHolders = new ArrayList<>(boundHolders);
        // Sorted by adapter position, so the preference below goes to the topmost rows; unbound
        // holders sort first at NO_POSITION and are then filtered out.
        Collections.sort(boundVisibleHolders,
                (left, right) -> Integer.compare(left.getBindingAdapterPosition(),
                        right.getBindingAdapterPosition()));

        final List<ViewHolder> visibleHolders = new ArrayList<>();
        for (ViewHolder holder : boundVisibleHolders) {
            int adapterPosition = holder.getBindingAdapterPosition();
            // adapterPosition < dataList.size() guards the get call against a position that is out
            // of range for the current rows.
            if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition >= first
                    && adapterPosition <= last && holder.itemView.isShown()
                    && adapterPosition < dataList.size()
                    && !TextUtils.isEmpty(dataList.get(adapterPosition).resolveTrtcRoomId())) {
                visibleHolders.add(holder);
            }
        }

        // 最多同时预览两个，优先保留已在播放的
        final List<ViewHolder> activeHolders = new ArrayList<>();
        // The first pass keeps rows that are already playing, so scrolling does not restart a
        // running preview. With visible rows 3, 4 and 5 where only 5 plays, 5 is taken first and 3
        // fills the second slot.
        for (ViewHolder holder : visibleHolders) {
            if (activeHolders.size() >= 2) {
                break;
            }
            if (holder.previewController.isPlaying()) {
                activeHolders.add(holder);
            }
        }
        // The second pass fills any free slots with the topmost visible rows not yet chosen.
        for (ViewHolder holder : visibleHolders) {
            if (activeHolders.size() >= 2) {
                break;
            }
            if (!activeHolders.contains(holder)) {
                activeHolders.add(holder);
            }
        }

        for (ViewHolder holder : boundVisibleHolders) {
            if (activeHolders.contains(holder)) {
                // The authorization hook may run this later, so the enabled flag, the
                // generation and the holder's binding are checked when the action runs, not
                // when it is queued.
                final int queuedPosition = holder.getBindingAdapterPosition();
                // The position is captured before queuing so that, if the holder is rebound to
                // another row before the action runs, the start is skipped.
                previewAuthorization.runWhenReady(() -> {
                    if (previewsEnabled && requestGeneration == previewRequestGeneration
                            && boundHolders.contains(holder)
                            && holder.getBindingAdapterPosition() == queuedPosition) {
                        holder.previewController.startNow();
                    }
                });
            } else {
                // Covers off-screen holders, rows with no room id, and visible rows beyond the
                // first two.
                holder.previewController.stop();
            }
        }
    }

    /**
     * Re-enabling does not start anything; previews return on the next refreshVisiblePreviews.
     */
    public void setPreviewsEnabled(boolean previewsEnabled) {
        this.previewsEnabled = previewsEnabled;
        if (!previewsEnabled) {
            stopAllPreviews();
        }
    }

    public void stopAllPreviews() {
        // The increment cancels any starts still queued through the hook, as well as stopping
        // those already playing.
        previewRequestGeneration++;
        for (ViewHolder holder : boundHolders) {
            holder.previewController.stop();
        }
    }

    /**
     * Up to two decimal places with no trailing zeros; used for both prices and 万 counts.
     */
    private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("0.##");

    /**
     * These four arrays are parallel: the same index picks the name, image, price and sales of one
     * product.
     */
    private static final String[] SAMPLE_PRODUCT_NAMES = {
            "新疆伊犁榛子鲜果现发...",
            "纸皮核桃仁酥脆香甜...",
            "开心果25年新摘...",
            "桃酥月饼礼盒装...",
            "茶小开轻体果蔬茶...",
            "轻体羽衣甘蓝果蔬茶..."
    };

    private static final String[] SAMPLE_PRODUCT_IMAGES = {
            "mock_live_product_1",
            "mock_live_product_2",
            "mock_live_product_3",
            "mock_live_product_4",
            "mock_live_product_5",
            "mock_live_product_6"
    };

    private static final double[] SAMPLE_PRODUCT_PRICES = {
            149.8,
            49.8,
            149.8,
            189.8,
            19.8,
            29.8
    };

    private static final int[] SAMPLE_PRODUCT_SALES = {
            39000,
            39000,
            39000,
            39000,
            39000,
            39000
    };

    /**
     * Builds three rooms numbered 1 to 3, each with two products. Their room ids carry the prefix
     * checked by isPreviewItem.
     */
    public static List<LiveRoomEntity.LiveRoomItem> createMockData() {
        List<LiveRoomEntity.LiveRoomItem> list = new ArrayList<>();
        String[] shopNames = {"松鼠直营店", "和牛一朵", "茶小开"};
        String[] titles = {
                "松鼠直营店万千好物火热大促中...",
                "军博和牛一朵春味专场...",
                "轻体果蔬茶火热促销..."
        };
        String[] covers = {"bg_live", "bg_live", "bg_live"};

        for (int i = 0; i < 3; i++) {
            LiveRoomEntity.LiveRoomItem item = new LiveRoomEntity.LiveRoomItem();
            item.id = i + 1;
            item.trtcRoomId = "mock_live_room_" + (i + 1);
            item.roomTitle = titles[i];
            item.roomName = titles[i];
            item.roomCover = covers[i];
            item.anchorName = shopNames[i];
            item.anchorAvatar = "common_default_avatar";
            item.shopName = shopNames[i];
            item.shopLogo = "common_default_avatar";
            item.shopConsumerNum = 43000;
            item.viewerCount = 999;
            item.liveStatus = true;
            item.goodsList = createMockGoods(i);
            list.add(item);
        }
        return list;
    }

    private static List<LiveRoomEntity.GoodsItem> createMockGoods(int seed) {
        List<LiveRoomEntity.GoodsItem> goods = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // seed*2+i gives each room its own pair of indices: room 0 gets 0,1, room 1 gets 2,3
            // and room 2 gets 4,5. The modulo keeps larger seeds within the six entries.
            int idx = Math.abs((seed * 2 + i)) % SAMPLE_PRODUCT_NAMES.length;
            LiveRoomEntity.GoodsItem item = new LiveRoomEntity.GoodsItem();
            item.id = idx + 1;
            item.goodsName = SAMPLE_PRODUCT_NAMES[idx];
            item.goodsPic = SAMPLE_PRODUCT_IMAGES[idx];
            item.goodsSales = SAMPLE_PRODUCT_SALES[idx];
            item.goodsPrice = SAMPLE_PRODUCT_PRICES[idx];
            goods.add(item);
        }
        return goods;
    }
}
