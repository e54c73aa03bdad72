/*
 * Lists chat messages for a complaint and lets the user pick any number of them as evidence by
 * tapping rows. The selection is kept as message IDs in an insertion-ordered set, separate from
 * the message list, so it survives setData and the paging done through addData, and setSelectedIds
 * can restore it. Every selection change, and each setData, redraws the list and reports the new
 * selected count to the listener.
 */
package com.renvodex.mi.im.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.im.IMMessagePreview;
import com.tencent.imsdk.v2.V2TIMMessage;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 投诉证据消息选择列表
 */
public class ComplaintEvidenceAdapter extends RecyclerView.Adapter<ComplaintEvidenceAdapter.Holder> {

    public interface OnCheckedChangeListener {
        void onCheckedChange(int checkedCount);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivCheck;
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvTime;
        final TextView tvContent;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }

    private final List<V2TIMMessage> items = new ArrayList<>();
    /**
     * Kept in the order IDs were first ticked, which is the order getSelectedIds returns; IDs stay
     * here even when their message is no longer in items.
     */
    private final LinkedHashSet<String> selectedIds = new LinkedHashSet<>();
    private OnCheckedChangeListener listener;

    /**
     * Replaces the messages without touching the selection, then re-reports the count so the
     * listener stays in step.
     */
    public void setData(List<V2TIMMessage> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
        notifyChecked();
    }

    /**
     * Appends a page of messages and notifies only the inserted range; the selection is unchanged,
     * so no count callback is made.
     */
    public void addData(List<V2TIMMessage> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    /**
     * Returns a copy, so callers can change it without affecting the selection.
     */
    public ArrayList<String> getSelectedIds() {
        return new ArrayList<>(selectedIds);
    }

    /**
     * Empty or null IDs are dropped and duplicates collapse in the set, so the count reported
     * afterwards can be smaller than the input size. Example: ["a", "", "a", "b"] leaves two
     * selected.
     */
    public void setSelectedIds(List<String> ids) {
        selectedIds.clear();
        if (ids != null) {
            for (String id : ids) {
                if (!TextUtils.isEmpty(id)) {
                    selectedIds.add(id);
                }
            }
        }
        notifyDataSetChanged();
        notifyChecked();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_complaint_evidence, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        V2TIMMessage msg = items.get(position);
        String name = IMMessagePreview.senderName(msg);
        holder.tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        holder.tvContent.setText(IMMessagePreview.summary(msg));
        holder.tvTime.setText(IMMessagePreview.formatTime(msg.getTimestamp()));

        String face = msg.getFaceUrl();
        if (!TextUtils.isEmpty(face)) {
            Glide.with(holder.ivAvatar.getContext()).load(face).placeholder(R.drawable.live_question_head)
                    .error(R.drawable.live_question_head).into(holder.ivAvatar);
        } else {
            holder.ivAvatar.setImageResource(R.drawable.live_question_head);
        }

        String msgID = msg.getMsgID();
        // A message without an ID always shows as unchecked, and toggle ignores taps on it.
        boolean checked = !TextUtils.isEmpty(msgID) && selectedIds.contains(msgID);
        holder.ivCheck.setImageResource(checked ? R.drawable.ic_im_complaint_check
                : R.drawable.ic_im_complaint_unchecked);

        // The ID is captured at bind time; a tap flips that ID's membership in the selection.
        holder.itemView.setOnClickListener(v -> toggle(msgID));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void toggle(String msgID) {
        if (TextUtils.isEmpty(msgID)) {
            return;
        }
        if (selectedIds.contains(msgID)) {
            selectedIds.remove(msgID);
        } else {
            selectedIds.add(msgID);
        }
        // Every row is redrawn because the adapter keeps no mapping from an ID to its position;
        // the new count is reported afterwards.
        notifyDataSetChanged();
        notifyChecked();
    }

    /**
     * Reports the size of the selection set; nothing happens when no listener is set.
     */
    private void notifyChecked() {
        if (listener != null) {
            listener.onCheckedChange(selectedIds.size());
        }
    }
}
