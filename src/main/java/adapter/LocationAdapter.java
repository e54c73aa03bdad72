/*
 * Shows nearby locations as rows with name, address and distance, and highlights one row by index.
 * A tap hands the tapped entity to the listener but does not move the highlight; the owner has to
 * call setSelectedPosition for that. setData replaces the list and clears the selection, so an
 * index from the old list is never applied to the new rows.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.syvora.entity.NearbyLocationEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近位置列表适配器
 */
public class LocationAdapter extends BaseQuickAdapter<NearbyLocationEntity, BaseViewHolder> {

    public OnLocationSelectedListener listener;
    /**
     * -1 means no row is selected. Any value that matches no adapter position highlights nothing.
     */
    public int selectedPosition = -1;

    /**
     * 位置选择监听器
     */
    public interface OnLocationSelectedListener {
        void onLocationSelected(NearbyLocationEntity location);
    }

    public LocationAdapter(Context context, OnLocationSelectedListener listener) {
        super(R.layout.item_nearby_location, new ArrayList<>());
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NearbyLocationEntity item) {
        TextView tvName = helper.getView(R.id.tv_nearby_name);
        TextView tvAddress = helper.getView(R.id.tv_nearby_address);
        TextView tvDistance = helper.getView(R.id.tv_nearby_distance);

        tvName.setText(item.getName());
        tvAddress.setText(item.getAddress());
        tvDistance.setText(item.getDistance());

        // 选中态
        boolean isSelected = helper.getAdapterPosition() == selectedPosition;
        tvName.setTextColor(isSelected
                ? tvName.getContext().getResources().getColor(R.color.color_367FFF)
                : tvName.getContext().getResources().getColor(R.color.color_1F0A04));
        helper.itemView.setBackgroundColor(isSelected
                ? helper.itemView.getContext().getResources().getColor(R.color.color_F5F5F5)
                : 0x00000000); // 透明背景

        // 点击事件
        helper.itemView.setOnClickListener(v -> handleClick(item, v));
    }

    public final void handleClick(NearbyLocationEntity item, View v) {
        if (listener != null) {
            listener.onLocationSelected(item);
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<NearbyLocationEntity> data) {
        setList(data);
        // Reset after setList so a stale index cannot highlight a row of the new list.
        selectedPosition = -1;
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        // Only the old and new rows are rebound; for example, moving from 2 to 5 refreshes rows 2
        // and 5. Passing -1 clears the highlight by refreshing just the old row.
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
    }
}
