/*
 * Lists followed live rooms as cover tiles with a name and a live indicator, and forwards taps by
 * adapter position to the listener given at construction. The list passed to setTabData is kept as
 * is, not copied.
 */
package com.renvodex.mi.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.live.entity.LiveNewEntity;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.network.ImageLoadUtils;

public class FollowListOfBroaddcastRoomsAdapter extends RecyclerView.Adapter<FollowListOfBroaddcastRoomsAdapter.TabViewHolder> {
    /**
     * This may be set to null, and the item count then reads as 0.
     */
    private List<LiveNewEntity> tabData = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public FollowListOfBroaddcastRoomsAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tabData == null ? 0 : tabData.size();
    }

    public void setTabData(List<LiveNewEntity> tabData) {
        // Later changes the caller makes to this list are seen by the adapter, but they are only
        // redrawn after it is notified again.
        this.tabData = tabData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        // The count already guards a null list, so this only stops binding into an empty one.
        if (tabData.isEmpty()) {
            return;
        }
        LiveNewEntity entity = tabData.get(position);
        LiveNewEntity.CompanyInfo companyInfo = entity.getCompanyInfo();
        // The name falls back from the company name to the live title, and to the app name when
        // both are empty.
        String displayName = companyInfo == null || TextUtils.isEmpty(companyInfo.getName())
                ? entity.getLiveTitle() : companyInfo.getName();
        holder.tv_name.setText(TextUtils.isEmpty(displayName) ? mContext.getString(R.string.app_name) : displayName);
        // The placeholder is set first so a recycled view never shows the previous room's cover
        // when this entry has no URL, and the previous room's pending load is cleared.
        Glide.with(holder.iv_image).clear(holder.iv_image);
        holder.iv_image.setImageResource(R.mipmap.ic_launcher);
        if (!TextUtils.isEmpty(entity.getLiveCoverUrl())) {
            ImageLoadUtils.loadImage(mContext, entity.getLiveCoverUrl(), holder.iv_image);
        }
        // Status 2 shows the live indicator; any other status hides it.
        holder.iv_live_status.setVisibility(entity.getStatus() == 2 ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_follow_listofbroadcastrooms, parent, false);
        return new TabViewHolder(view);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        ImageView iv_image;
        ImageView iv_live_status;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_live_status = itemView.findViewById(R.id.iv_live_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be NO_POSITION when the item has been removed or a data change is
            // not yet laid out, and the tap is dropped then. The listener is called without a null
            // check, so it must be non-null.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        }
    }
}
