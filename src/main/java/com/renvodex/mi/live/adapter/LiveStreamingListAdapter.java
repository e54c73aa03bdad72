/*
 * Lists live sessions as "start ~ end" rows and reports each row click to the listener by adapter
 * position. setTabData swaps in the caller's list and rebinds every row.
 */
package com.renvodex.mi.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.live.entity.LiveroomsessionlistEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class LiveStreamingListAdapter extends RecyclerView.Adapter<LiveStreamingListAdapter.TabViewHolder> {

    private List<LiveroomsessionlistEntity.data> tabData = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener listener;

    public LiveStreamingListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Both branches return the size, so an empty list simply yields zero rows.
        if (tabData.size() == 0) {
            return 0;
        } else {
            return tabData.size();
        }

    }

    public void setTabData(List<LiveroomsessionlistEntity.data> data) {
        // The caller's list is kept by reference rather than copied, so later changes by the
        // caller appear after the next notify.
        this.tabData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        // The row shows the start and end times joined by " ~ ".
        holder.tv_time.setText(tabData.get(position).getStartTime()+" ~ "+tabData.get(position).getEndTime());

    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.adapter_livestreaminglist, parent, false);
        return new TabViewHolder(layout);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_time;


        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);

            // One listener is set per holder at creation, and the position is resolved only when a
            // click arrives.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks that land while the position is NO_POSITION, such as during a pending update,
            // are ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

    }


}
