/*
 * Shows chat-history search hits as a list of messages, each with a sender name, a summary with
 * the search term colored, a formatted timestamp and a circular avatar. The caller pushes results
 * through setData and the term through setKeyword. IMMessagePreview supplies the name, summary and
 * time strings. Tapping a row hands the raw message back to the listener, and the final row's
 * divider is hidden.
 */
package com.renvodex.mi.im.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import java.util.List;

public class ChatSearchResultAdapter extends RecyclerView.Adapter<ChatSearchResultAdapter.Holder> {

    public interface OnResultClickListener {
        void onResultClick(V2TIMMessage message);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvTime;
        final TextView tvContent;
        final View divider;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tvContent);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    private final List<V2TIMMessage> items = new ArrayList<>();
    private final OnResultClickListener listener;
    private String keyword = "";

    public ChatSearchResultAdapter(OnResultClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list and redraws everything; a null list clears the results.
     */
    public void setData(List<V2TIMMessage> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the term: rows already bound keep their old highlighting until they are bound
     * again, so call this before setData for the term to show on the new results.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_search_result, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        V2TIMMessage msg = items.get(position);
        String name = IMMessagePreview.senderName(msg);
        holder.tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        holder.tvContent.setText(highlight(IMMessagePreview.summary(msg), keyword));
        holder.tvTime.setText(IMMessagePreview.formatSearchTime(msg.getTimestamp()));

        String face = msg.getFaceUrl();
        // Without a face URL the default head drawable is loaded through Glide as well, so both
        // cases go through one request on the view and get the same circle crop.
        Glide.with(holder.ivAvatar.getContext())
                .load(TextUtils.isEmpty(face) ? Integer.valueOf(R.drawable.live_question_head) : face)
                .placeholder(R.drawable.live_question_head)
                .error(R.drawable.live_question_head).circleCrop().into(holder.ivAvatar);

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onResultClick(msg);
            }
        });
        if (holder.divider != null) {
            // Only the last position drops its divider.
            holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Colors every non-overlapping occurrence of query in text, ignoring case. When either one is
     * empty it returns the text unchanged, or an empty string for null text. Example: for text
     * "Hello hello" and query "llo", the first match is at 2, the search resumes at 5 and matches
     * at 8, giving two colored ranges.
     */
    private CharSequence highlight(String text, String query) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(query)) {
            return text == null ? "" : text;
        }
        SpannableString spannable = new SpannableString(text);
        String lowerText = text.toLowerCase();
        String lowerQuery = query.toLowerCase();
        int index = 0;
        while (index < lowerText.length()) {
            int start = lowerText.indexOf(lowerQuery, index);
            if (start < 0) {
                break;
            }
            spannable.setSpan(new ForegroundColorSpan(0xFFFF3B30), start, start + lowerQuery.length(),
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Resuming at the end of the match keeps matches from overlapping, and because the
            // query is non-empty it also guarantees the loop moves forward.
            index = start + lowerQuery.length();
        }
        return spannable;
    }
}
