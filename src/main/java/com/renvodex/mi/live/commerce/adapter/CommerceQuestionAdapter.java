/*
 * Shows a numbered FAQ list in which at most one row, chosen by id, is expanded to show HTML
 * answer text, with an arrow rotated to match. The caller passes the id and the HTML through
 * setExpanded, which redraws every row. convert then compares each row's id with the stored id to
 * decide whether that row is open.
 */
package com.renvodex.mi.live.commerce.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.live.entity.CommerceQuestionListEntity;

import androidx.annotation.NonNull;

public class CommerceQuestionAdapter extends BaseQuickAdapter<CommerceQuestionListEntity.Row, BaseViewHolder> {

    /**
     * -1 means no row is expanded until setExpanded is called.
     */
    private long expandedId = -1;
    private String expandedHtml = "";

    public CommerceQuestionAdapter() {
        super(R.layout.item_commerce_question);
    }

    public long getExpandedId() {
        return expandedId;
    }

    public void setExpanded(long id, String html) {
        expandedId = id;
        // A null answer becomes empty, and convert treats an empty answer as collapsed even for
        // the matching id.
        expandedHtml = html == null ? "" : html;
        // Every row is rebound, so the row that was open before collapses at the same time as the
        // new one opens.
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CommerceQuestionListEntity.Row item) {
        Context context = getContext();
        holder.setText(R.id.tvQuestionTitle, context.getString(R.string.live_commerce_faq_item,
                holder.getBindingAdapterPosition() + 1, item.getTitle()));
        TextView content = holder.getView(R.id.tvQuestionContent);
        ImageView arrow = holder.getView(R.id.ivArrow);
        boolean expanded = item.getId() == expandedId && !expandedHtml.isEmpty();
        content.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (expanded) {
            // API 24 and later use the flags overload, and older versions fall back to the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                content.setText(Html.fromHtml(expandedHtml, Html.FROM_HTML_MODE_LEGACY));
            } else {
                content.setText(Html.fromHtml(expandedHtml));
            }
        }
        arrow.setRotation(expanded ? 90f : 0f);
    }
}
