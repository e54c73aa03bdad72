/*
 * Binds live rooms into a staggered grid with a cover, a name, a title and a viewer count, and
 * sends card clicks to the listener. Bound holders are tracked by identity so that
 * refreshVisiblePreviews can pick at most two on-screen holders that have a room id and start
 * their previews, while it stops every other holder. A generation counter, bumped by every refresh
 * and every stopAllPreviews call, makes start actions that were queued earlier drop themselves.
 * PreviewAuthorization decides when a queued start runs. Binding only sets room and owner ids;
 * playback starts only from a refresh.
 */
package com.renvodex.mi.live.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.live.widget.LivePreviewController;

import androidx.annotation.NonNull;

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 直播流列表适配器
 * <p>
 * 功能：
 * - 瀑布流 Adapter
 * - 绑定直播流列表数据（直播封面、标题等）
 * - 处理直播流点击事件
 * <p>
 * 可见 Item 中最多预览前两个直播。
 */
public class LiveStreamAdapter extends RecyclerView.Adapter<LiveStreamAdapter.LiveStreamViewHolder> {

    /**
     * "0.##" keeps at most two decimals and drops trailing zeros: 12500 / 10000.0 = 1.25 gives
     * "1.25", and 20000 gives "2".
     */
    private static final DecimalFormat COUNT_FORMAT = new DecimalFormat("0.##");
    /** 瀑布流封面高度（dp），按位置循环使用 */
    private static final int[] COVER_HEIGHTS_DP = {210, 248, 228, 264};

    /**
     * Positions used by binding and preview selection index into this list; setData replaces its
     * contents and addData appends to it.
     */
    private final List<LiveRoomEntity.LiveRoomItem> liveStreamList = new ArrayList<>();
    /**
     * Holders are compared by reference rather than equals. Each holder is added in
     * onBindViewHolder and removed in onViewRecycled, and re-adding a holder on rebind leaves a
     * single entry.
     */
    private final Set<LiveStreamViewHolder> boundHolders = Collections.newSetFromMap(new IdentityHashMap<>());
    private final OnLiveStreamClickListener listener;
    private final PreviewAuthorization previewAuthorization;
    /**
     * Queued start actions capture this value and run only if it is still the same when they
     * execute.
     */
    private int previewRequestGeneration;
    /**
     * While false, refreshes stop everything and queued starts discard themselves.
     */
    private boolean previewsEnabled = true;

    public LiveStreamAdapter(OnLiveStreamClickListener listener) {
        // The default authorization runs each start action synchronously, on the calling thread.
        this(listener, action -> action.run());
    }

    public LiveStreamAdapter(OnLiveStreamClickListener listener, PreviewAuthorization previewAuthorization) {
        this.listener = listener;
        // A null authorization falls back to the same immediate runner.
        this.previewAuthorization = previewAuthorization == null ? action -> action.run() : previewAuthorization;
    }

    /**
     * 设置直播流数据
     *
     * @param list 直播流列表
     */
    public void setData(List<LiveRoomEntity.LiveRoomItem> list) {
        // Previews stop before the list changes because bound holders' positions will no longer
        // match the new items. Stopping also bumps the generation, which cancels any queued
        // starts.
        stopAllPreviews();
        liveStreamList.clear();
        if (list != null) {
            liveStreamList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<LiveRoomEntity.LiveRoomItem> list) {
        // Null or empty input is ignored. Items go at the end, so existing positions, and any
        // previews playing at them, are unchanged.
        if (list != null && !list.isEmpty()) {
            int start = liveStreamList.size();
            liveStreamList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void refreshVisiblePreviews(RecyclerView recyclerView) {
        // The generation is bumped before the early exits, so starts queued by an earlier call are
        // cancelled even when this call returns without queuing new ones.
        int generation = ++previewRequestGeneration;
        if (!previewsEnabled
                || recyclerView == null
                || !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            stopAllPreviews();
            return;
        }

        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        // The grid reports one position per span, so the min of the firsts and the max of the
        // lasts cover the whole visible band: firsts {4,3} and lasts {9,10} give 3..10.
        int[] firsts = layoutManager.findFirstVisibleItemPositions(null);
        int first = Integer.MAX_VALUE;
        for (int value : firsts) {
            first = Math.min(first, value);
        }
        int[] lasts = layoutManager.findLastVisibleItemPositions(null);
        int last = RecyclerView.NO_POSITION;
        for (int value : lasts) {
            last = Math.max(last, value);
        }
        // The band counts as empty when no span reports a last visible item or no spans are
        // reported at all.
        if (first == Integer.MAX_VALUE || last == RecyclerView.NO_POSITION) {
            stopAllPreviews();
            return;
        }

        // The copy is sorted by adapter position so that holders higher in the list win the two
        // preview slots.
        List<LiveStreamViewHolder> holders = new ArrayList<>(boundHolders);
        Collections.sort(holders, (left, right) ->
                Integer.compare(left.getBindingAdapterPosition(), right.getBindingAdapterPosition()));
        List<LiveStreamViewHolder> visible = new ArrayList<>();
        for (LiveStreamViewHolder holder : holders) {
            int position = holder.getBindingAdapterPosition();
            // A holder qualifies only if it is bound, lies within the band, is actually shown and
            // points at an existing item. Items with an empty room id cannot preview.
            if (position != RecyclerView.NO_POSITION
                    && position >= first
                    && position <= last
                    && holder.itemView.isShown()
                    && position < liveStreamList.size()) {
                LiveRoomEntity.LiveRoomItem item = liveStreamList.get(position);
                if (!TextUtils.isEmpty(item.resolveTrtcRoomId())) {
                    visible.add(holder);
                }
            }
        }

        // Up to two holders that are already playing keep their slots first, so scrolling does not
        // restart them; remaining slots fill in position order. With A at 3, B at 5 (playing) and
        // C at 6, the active holders are B, then A.
        List<LiveStreamViewHolder> active = new ArrayList<>();
        for (LiveStreamViewHolder holder : visible) {
            if (active.size() >= 2) {
                break;
            }
            if (holder.previewController.isPlaying()) {
                active.add(holder);
            }
        }
        for (LiveStreamViewHolder holder : visible) {
            if (active.size() >= 2) {
                break;
            }
            if (!active.contains(holder)) {
                active.add(holder);
            }
        }

        // Holders that are not chosen stop at once, while chosen ones start only through the
        // authorization hook.
        for (LiveStreamViewHolder holder : holders) {
            if (active.contains(holder)) {
                // The action may run later. It rechecks the flag, the generation and the holder's
                // binding at that point and drops itself if any changed.
                final int queuedPosition = holder.getBindingAdapterPosition();
                previewAuthorization.runWhenReady(() -> {
                    if (!previewsEnabled || generation != previewRequestGeneration
                            || !boundHolders.contains(holder)
                            || holder.getBindingAdapterPosition() != queuedPosition) {
                        return;
                    }
                    holder.previewController.startNow();
                });
            } else {
                holder.previewController.stop();
            }
        }
    }

    /**
     * Enabling does not start anything by itself; only a later refresh does.
     */
    public void setPreviewsEnabled(boolean previewsEnabled) {
        this.previewsEnabled = previewsEnabled;
        if (!previewsEnabled) {
            stopAllPreviews();
        }
    }

    public void stopAllPreviews() {
        previewRequestGeneration++;
        // The set holds only holders that are currently bound, so recycled ones are not touched
        // here.
        for (LiveStreamViewHolder holder : boundHolders) {
            holder.previewController.stop();
        }
    }

    private static int dpToPx(View view, int dp) {
        // For example, 210 dp at density 2.75 is 577.5, which rounds to 578 px.
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }

    @NonNull
    @Override
    public LiveStreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_stream, parent, false);
        return new LiveStreamViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveStreamViewHolder holder, int position) {
        LiveRoomEntity.LiveRoomItem item = liveStreamList.get(position);
        // Only ids are set here; playback is left to refreshVisiblePreviews. An anchorId of 0 or
        // below gives an empty owner id.
        holder.previewController.setRoomId(item.resolveTrtcRoomId());
        holder.previewController.setOwnerUserId(item.getAnchorId() > 0
                ? String.valueOf(item.getAnchorId()) : "");

        //直播封面
        loadImage(holder.ivLiveCover, item.getRoomCover(), R.mipmap.ic_launcher);

        // The holder is registered once its ids are set, so the next refresh can consider it.
        boundHolders.add(holder);
        // 直播卡片点击
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                int currentPosition = holder.getBindingAdapterPosition();
                listener.onLiveStreamClick(item, currentPosition);
            }
        });

        // The display name uses the anchor name, then the shop name, then "直播间".
        String shopDisplayName = !TextUtils.isEmpty(item.getAnchorName())
                ? item.getAnchorName()
                : nonEmpty(item.getShopName(), "直播间");
        holder.tvLiveShopName.setText(shopDisplayName);
        holder.tvLiveShopTitle.setText(nonEmpty(item.getRoomTitle(), ""));
        holder.tvLiveWatchCount.setText(formatCount(item.getViewerCount()) + "人看过");

        ViewGroup.LayoutParams coverParams = holder.ivLiveCover.getLayoutParams();
        // Cover heights cycle by position: position 5 gives 5 % 4 = 1, which is 248 dp. An item
        // that moves gets a new height on rebind.
        int coverDp = COVER_HEIGHTS_DP[position % COVER_HEIGHTS_DP.length];
        coverParams.height = dpToPx(holder.itemView, coverDp);
        holder.ivLiveCover.setLayoutParams(coverParams);

        loadImage(holder.ivShopAvatar, item.getAnchorAvatar(), R.drawable.common_default_avatar);
    }

    @Override
    public int getItemCount() {
        return liveStreamList.size();
    }

    @Override
    public void onViewRecycled(@NonNull LiveStreamViewHolder holder) {
        // The preview stops before the holder is unregistered, so a reused view carries no running
        // stream and later refreshes skip it.
        holder.previewController.stop();
        boundHolders.remove(holder);
        super.onViewRecycled(holder);
    }

    private static String formatCount(int count) {
        // Negative counts show as 0. From 10000 up, counts show in 万 units: 123456 gives 12.3456,
        // which formats as "12.35万".
        int value = Math.max(count, 0);
        if (value >= 10000) {
            return COUNT_FORMAT.format(value / 10000.0) + "万";
        }
        return String.valueOf(value);
    }

    private static void loadImage(ImageView imageView, String url, int placeholderRes) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any pending load from an earlier bind, so an older URL cannot
            // overwrite the placeholder on a reused view.
            Glide.with(imageView).clear(imageView);
            imageView.setImageResource(placeholderRes);
            return;
        }
        // The placeholder shows while loading and again if the load fails.
        Glide.with(imageView)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .centerCrop()
                .into(imageView);
    }

    private static String nonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * 直播流 ViewHolder
     */
    public static class LiveStreamViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLiveCover;
        LivePreviewController previewController;
        ImageView ivShopAvatar;
        TextView tvLiveWatchCount;
        TextView tvLiveShopTitle;
        TextView tvLiveShopName;

        /**
         * The view lookups run once per holder. Each holder owns its own preview controller
         * wrapping that row's LiveCoreView, which lives as long as the holder.
         */
        public LiveStreamViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLiveCover = itemView.findViewById(R.id.iv_live_cover);
            LiveCoreView previewView = itemView.findViewById(R.id.live_stream_preview);
            previewController = new LivePreviewController(previewView);
            ivShopAvatar = itemView.findViewById(R.id.iv_live_shop_avatar);
            tvLiveWatchCount = itemView.findViewById(R.id.tv_live_hot_watch_count);
            tvLiveShopTitle = itemView.findViewById(R.id.tv_live_shop_title);
            tvLiveShopName = itemView.findViewById(R.id.tv_live_shop_name);
        }

    }

    /**
     * 直播流点击监听接口
     */
    public interface OnLiveStreamClickListener {

        void onFollowClick(LiveRoomEntity.LiveRoomItem item, int position);

        /**
         * 点击直播流时的回调
         *
         * @param item     被点击的直播项
         * @param position 当前在 RecyclerView 中的位置
         */
        void onLiveStreamClick(LiveRoomEntity.LiveRoomItem item, int position);
    }

    /**
     * The action may run at once or later; refreshVisiblePreviews rechecks its state inside the
     * action either way.
     */
    public interface PreviewAuthorization {
        void runWhenReady(Runnable action);
    }
}
