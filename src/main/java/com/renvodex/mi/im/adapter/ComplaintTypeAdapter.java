/*
 * Shows complaint types as a single-choice list in which each row has a name, an optional
 * description, a check mark and a divider. The choice is tracked as a position: setData resets it
 * to none, and a tap moves it, redraws the list and tells the listener which item and position
 * were picked. getSelected reads the current choice, returning null until a row has been tapped.
 */
package com.renvodex.mi.im.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.im.entity.ComplaintTypeEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报类型单选列表
 */
public class ComplaintTypeAdapter extends RecyclerView.Adapter<ComplaintTypeAdapter.Holder> {

    public interface OnTypeClickListener {
        void onTypeClick(ComplaintTypeEntity.ComplaintTypeItem item, int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTypeName;
        final TextView tvTypeDesc;
        final ImageView ivTypeCheck;
        final View vTypeDivider;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvTypeName = itemView.findViewById(R.id.tvTypeName);
            tvTypeDesc = itemView.findViewById(R.id.tvTypeDesc);
            ivTypeCheck = itemView.findViewById(R.id.ivTypeCheck);
            vTypeDivider = itemView.findViewById(R.id.vTypeDivider);
        }
    }

    private final List<ComplaintTypeEntity.ComplaintTypeItem> items = new ArrayList<>();
    /**
     * -1 means nothing is selected; the index points into items, so setData clears it whenever the
     * list is replaced.
     */
    private int selectedIndex = -1;
    private final OnTypeClickListener listener;

    public ComplaintTypeAdapter(OnTypeClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ComplaintTypeEntity.ComplaintTypeItem> list) {
        items.clear();
        selectedIndex = -1;
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ComplaintTypeEntity.ComplaintTypeItem getSelected() {
        // Covers both the unset value and an index past the end of the list, returning null in
        // either case.
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return null;
        }
        return items.get(selectedIndex);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_complaint_type, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ComplaintTypeEntity.ComplaintTypeItem item = items.get(position);
        // A null name is shown as empty text.
        holder.tvTypeName.setText(item.getComplaintTypeName() != null ? item.getComplaintTypeName() : "");
        String desc = item.getComplaintTypeDesc();
        // Rows without a description hide that line with GONE, and the VISIBLE branch restores it
        // on reused holders.
        if (TextUtils.isEmpty(desc)) {
            holder.tvTypeDesc.setVisibility(View.GONE);
        } else {
            holder.tvTypeDesc.setVisibility(View.VISIBLE);
            holder.tvTypeDesc.setText(desc);
        }
        boolean selected = selectedIndex == position;
        holder.ivTypeCheck.setImageResource(selected ? R.drawable.ic_im_complaint_check
                : R.drawable.ic_im_complaint_unchecked);
        holder.vTypeDivider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time instead of using the bound position, so it stays
            // correct if rows have moved since binding; taps that come while the holder has no
            // adapter position are ignored.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            selectedIndex = clicked;
            // Redraws every row so the previous choice loses its check mark and the new one gains
            // it.
            notifyDataSetChanged();
            if (listener != null) {
                // Tapping the row that is already selected calls the listener again with the same
                // item.
                listener.onTypeClick(items.get(selectedIndex), selectedIndex);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
