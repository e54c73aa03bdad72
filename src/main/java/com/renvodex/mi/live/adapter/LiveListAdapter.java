/*
 * Adapts LiveNewEntity items into live cards that show a cover, a shop logo and name, a status
 * badge, a viewer count and a title. Both the card and its follow button send click events to one
 * optional listener. Each bind reads every field from the entity again, so a recycled card carries
 * nothing over from its previous row.
 */
package com.renvodex.mi.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.mi.R;
import com.renvodex.mi.live.entity.LiveNewEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveViewHolder> {

    /**
     * Starts empty so getItemCount and addData work before any setData call.
     */
    private List<LiveNewEntity> liveList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(LiveNewEntity live, int position);
        void onFollowClick(LiveNewEntity live, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the passed list itself becomes
     * the backing list, so later addData or clearData calls change the caller's list.
     */
    public void setData(List<LiveNewEntity> data) {
        if (data != null) {
            this.liveList = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing rows and notifies only the inserted range.
     */
    public void addData(List<LiveNewEntity> data) {
        if (data != null) {
            int startPosition = liveList.size();
            liveList.addAll(data);
            notifyItemRangeInserted(startPosition, data.size());
        }
    }

    /**
     * Clears the backing list in place, which may be a list that a caller handed to setData.
     */
    public void clearData() {
        liveList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_card, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder holder, int position) {
        LiveNewEntity live = liveList.get(position);
        holder.bindData(live, position);
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    /**
     * Non-static so click handlers can reach the adapter's current listener at click time; a
     * listener set after binding still receives clicks.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivLiveCover;
        private ImageView ivStoreAvatar;
        private TextView tvLiveStatus;
        private TextView tvViewerCount;
        private TextView tvStoreName;
        private TextView tvLiveTitle;
        private TextView tvFollow;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLiveCover = itemView.findViewById(R.id.ivLiveCover);
            ivStoreAvatar = itemView.findViewById(R.id.ivStoreAvatar);
            tvLiveStatus = itemView.findViewById(R.id.tvLiveStatus);
            tvViewerCount = itemView.findViewById(R.id.tvViewerCount);
            tvStoreName = itemView.findViewById(R.id.tvStoreName);
            tvLiveTitle = itemView.findViewById(R.id.tvLiveTitle);
            tvFollow = itemView.findViewById(R.id.tvFollow);
        }

        public void bindData(LiveNewEntity live, int position) {
            // 加载直播封面
            Glide.with(itemView.getContext())
                    .load(live.getLiveCoverUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher)  // 加载中占位图
                            .error(R.mipmap.ic_launcher)) // 加载失败占位图
                    .into(ivLiveCover);

            // 加载店铺头像
            if (live.getCompanyInfo() != null && live.getCompanyInfo().getLogo() != null) {
                Glide.with(itemView.getContext())
                        .load(live.getCompanyInfo().getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_logo_item)
                                .error(R.mipmap.icon_logo_item))
                        .into(ivStoreAvatar);
            } else {
                // Any pending logo load is cancelled before the default logo is set, so a late
                // request for a previous row cannot replace it.
                Glide.with(itemView.getContext()).clear(ivStoreAvatar);
                ivStoreAvatar.setImageResource(R.mipmap.icon_logo_item);
            }

            // 设置直播状态
            long status = live.getStatus();
            if (status == 1) { // 待直播
                tvLiveStatus.setText("待直播");
                tvLiveStatus.setBackgroundResource(R.drawable.bg_live_status_waiting);
            } else if (status == 2) { // 直播中
                tvLiveStatus.setText("直播中");
                tvLiveStatus.setBackgroundResource(R.drawable.bg_live_status_live);
            } else { // 已结束
                tvLiveStatus.setText("已结束");
                tvLiveStatus.setBackgroundResource(R.drawable.bg_live_status_ended);
            }

            // 设置观看人数（达到10000显示为"x.x万"）
            long viewerCount = live.getLiveUv();
            if (viewerCount >= 10000) {
                double wan = viewerCount / 10000.0;
                // For example, 12345 viewers becomes 1.2345 and shows as "1.2万".
                tvViewerCount.setText(String.format("%.1f万", wan));
            } else {
                tvViewerCount.setText(String.valueOf(viewerCount));
            }

            // 设置店铺名称
            if (live.getCompanyInfo() != null) {
                // With no company info, the name is set to empty so the previous row's name does
                // not remain.
                tvStoreName.setText(live.getCompanyInfo().getName());
            } else {
                tvStoreName.setText("");
            }

            // 设置直播标题
            tvLiveTitle.setText(live.getLiveTitle());

            // 点击整个item
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The live item and position are captured when the row is bound, not looked up
                    // when it is clicked.
                    onItemClickListener.onItemClick(live, position);
                }
            });

            // 点击关注按钮
            tvFollow.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // Fires on its own path, separate from the card click, with the same item and
                    // position captured at bind time.
                    onItemClickListener.onFollowClick(live, position);
                }
            });
        }
    }
}
