/*
 * Shows hot-search entries with a 1-based rank and the keyword; a tap opens the entry's link in
 * WebviewActivity with the keyword as title, and does nothing when the link is null or empty.
 */
package app.search.adapter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.WebviewActivity;

import java.util.ArrayList;

import app.community.adapter.HotSearchCategoryAdapter;

/**
 * 热搜条目：排名 + 关键词；条目带链接时点击打开该链接。
 */
public class HotSearchItemAdapter extends BaseQuickAdapter<HotSearchCategoryAdapter.HotSearchItem, BaseViewHolder> {

    public HotSearchItemAdapter() {
        // The adapter starts with an empty list, so no rows show until data is set on it.
        super(R.layout.item_hot_search_item, new ArrayList<>());
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HotSearchCategoryAdapter.HotSearchItem item) {
        // The rank comes from the holder's adapter position plus one, so position 0 shows 1 and
        // position 2 shows 3.
        helper.setText(R.id.tvRank, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tvTitle, item.keyword);
        helper.itemView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(item.link)) return;
            v.getContext().startActivity(new Intent(v.getContext(), WebviewActivity.class)
                    .putExtra(WebviewActivity.EXTRA_URL, item.link)
                    .putExtra(WebviewActivity.EXTRA_TITLE, item.keyword));
        });
    }
}
