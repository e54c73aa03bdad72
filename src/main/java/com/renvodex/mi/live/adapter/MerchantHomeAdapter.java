/*
 * Shows live sessions for a merchant home page: a logo, a name, a time range, a status button, and
 * a link that opens LiveStreamingListActivity for that room. The logo and name prefer company info
 * and fall back to the live session's own cover and title. Status 3 is treated as ended and
 * changes the button's label and background; tapping the button only shows a toast in that state.
 * setTabData swaps in the caller's list and rebinds every row.
 */
package com.renvodex.mi.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.live.entity.LiveNewEntity;
import com.renvodex.mi.live.view.LiveStreamingListActivity;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.network.ImageLoadUtils;

public class MerchantHomeAdapter extends RecyclerView.Adapter<MerchantHomeAdapter.TabViewHolder> {

    private List<LiveNewEntity> tabData = new ArrayList<>();
    private Context mContext;

    public MerchantHomeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Both branches return the size, so an empty list yields zero rows.
        if (tabData.size() == 0) {
            return 0;
        } else {
            return tabData.size();
        }

    }

    public void setTabData(List<LiveNewEntity> data) {
        // The caller's list is kept by reference rather than copied.
        this.tabData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LiveNewEntity mData = tabData.get(position);
        // The logo falls back to the live cover when company info is missing or its logo is empty.
        String logoUrl = mData.getCompanyInfo() != null ? mData.getCompanyInfo().getLogo() : null;
        if (logoUrl == null || logoUrl.isEmpty()) {
            logoUrl = mData.getLiveCoverUrl();
        }
        // Only http and https URLs are loaded. Anything else shows the app logo after clearing the
        // previous request, so a reused row cannot show another row's image.
        if (isHttpUrl(logoUrl)) {
            ImageLoadUtils.loadImage(mContext, logoUrl, holder.iv_logo);
        } else {
            Glide.with(holder.iv_logo).clear(holder.iv_logo);
            holder.iv_logo.setImageResource(R.drawable.app_logo);
        }

        // 名称：优先 companyInfo.name，否则用 liveTitle
        String displayName = mData.getCompanyInfo() != null ? mData.getCompanyInfo().getName() : null;
        // The name falls back to the live title when company info is missing or its name is empty.
        if (displayName == null || displayName.isEmpty()) {
            displayName = mData.getLiveTitle();
        }
        // Final copies are captured by the list link's listener so that the started activity gets
        // this row's id and name.
        final String finalDisplayName = displayName;
        final long finalLiveRoomId = mData.getId();
        holder.tv_name.setText(displayName);

        // 时间：time ~ endTime
        holder.tv_account_number.setText(formatTimeRange(mData));

        // 直播状态
        if (mData.getStatus() == 3) {
            // Status 3 shows the ended label on the gray background. Any other status shows "开始直播"
            // on the other background.
            holder.tv_play.setText("直播结束");
            holder.tv_play.setBackgroundResource(R.mipmap.bg_btn_graynew);
        } else {
            holder.tv_play.setText("开始直播");
            holder.tv_play.setBackgroundResource(R.mipmap.bg_btn_orgin);
        }

        holder.tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 仅直播结束时提示
                if (mData.getStatus() == 3) {
                    Toast.makeText(mContext, "直播已结束", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.tv_live_streaming_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room id goes in as a long extra under "liveRoomId", and the display name
                // goes in under "name".
                Intent intent = new Intent(mContext, LiveStreamingListActivity.class);
                intent.putExtra("liveRoomId", finalLiveRoomId);
                intent.putExtra("name", finalDisplayName);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * 将 time（为空时用 createTime）和 endTime 拼成 "startTime ~ endTime" 的形式
     * 任一为空时降级显示另一个
     */
    private String formatTimeRange(LiveNewEntity mData) {
        // The start time falls back to createTime when time is empty. If only one side has a
        // value, that value shows alone: an empty start with end B gives "B", and both present
        // gives "A ~ B"; both empty gives "".
        String start = mData.getTime();
        if (start == null || start.isEmpty()) {
            start = mData.getCreateTime();
        }
        String end = mData.getEndTime();
        boolean hasStart = start != null && !start.isEmpty();
        boolean hasEnd = end != null && !end.isEmpty();
        if (!hasStart && !hasEnd) return "";
        if (!hasStart) return end;
        if (!hasEnd) return start;
        return start + " ~ " + end;
    }

    private boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // The prefix check is case-sensitive and rejects every other scheme.
        return url.startsWith("http://") || url.startsWith("https://");
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.adapter_merchanthome, parent, false);
        return new TabViewHolder(layout);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_logo;
        TextView tv_name;
        TextView tv_account_number;
        TextView tv_play;
        TextView tv_live_streaming_list;


        /**
         * No row-level click is wired here; clicks come only from the listeners set on tv_play and
         * tv_live_streaming_list during binding.
         */
        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_account_number = itemView.findViewById(R.id.tv_account_number);
            tv_play = itemView.findViewById(R.id.tv_play);
            tv_live_streaming_list = itemView.findViewById(R.id.tv_live_streaming_list);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public interface OnItemClickListener {
    }

}
