/*
 * Lists popular live rooms with a logo and a name, shows the hot badge only on the first row, and
 * reports row clicks to the listener by adapter position. setTabData swaps in the caller's list
 * and rebinds every row.
 */
package com.renvodex.mi.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.live.entity.LiveroomgetlistsEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.network.ImageLoadUtils;

public class PopularLiveStreamingAdapter extends RecyclerView.Adapter<PopularLiveStreamingAdapter.TabViewHolder> {

    private List<LiveroomgetlistsEntity.data.list> tabData = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener listener;

    public PopularLiveStreamingAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Both branches return the size, so an empty list yields zero rows.
        if(tabData.size() == 0){
            return 0;
        }else {
            return tabData.size();
        }

    }

    public void setTabData(List<LiveroomgetlistsEntity.data.list> data) {
        // The caller's list is kept by reference rather than copied, so the caller's later edits
        // appear after the next notify.
        this.tabData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        // Visibility is set in both branches because holders are reused: a holder that showed the
        // badge at position 0 would otherwise keep it after being rebound elsewhere.
        if(position == 0){
            holder.iv_hot.setVisibility(View.VISIBLE);
        }else {
            holder.iv_hot.setVisibility(View.GONE);
        }
        // Image loading goes through ImageLoadUtils with the adapter's context.
        ImageLoadUtils.loadImage(mContext,tabData.get(position).getLogo(),holder.iv_logo);
        holder.tv_name.setText(tabData.get(position).getName());



    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.adapter_popularlive_streaming,parent,false );
        return new TabViewHolder(layout);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ShapeImageView iv_logo;
        TextView tv_name;
         ImageView iv_hot;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_name = itemView.findViewById(R.id.tv_name);
             iv_hot = itemView.findViewById(R.id.iv_hot);

            // One click listener is set per holder at creation, and the position is looked up only
            // when the click arrives.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be NO_POSITION while an update is pending, and such clicks are
            // ignored.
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
