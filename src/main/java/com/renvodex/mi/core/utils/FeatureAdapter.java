/*
 * Cuts a category list into pages of ten and shows each page as a nested grid of
 * FeatureItemAdapter cells, five columns wide. The constructor builds the page list once.
 * convert() sets up each page's grid. A tap on a cell comes back through onPageItemClick, which
 * turns the page and the position within it into an index in items before it calls the listener.
 */
package com.renvodex.mi.core.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.product.entity.GoodscategoryListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the home tab's feature grid: the categories are cut into pages of five columns
 * by two rows, each page a grid of FeatureItemAdapter cells. A tap reports the index in the whole
 * list (page * 10 + position).
 */
public class FeatureAdapter extends BaseQuickAdapter<List<GoodscategoryListEntity.data>, BaseViewHolder> {

    public static final int COLUMNS = 5;
    public static final int PAGE_SIZE = 10; // 5 columns x 2 rows

    public final FeatureItemAdapter.OnItemClickListener listener;
    public final List<GoodscategoryListEntity.data> items;
    public final Context appContext;
    public final int itemSpacing;

    public FeatureAdapter(Context context, List<GoodscategoryListEntity.data> items,
                          FeatureItemAdapter.OnItemClickListener listener) {
        super(R.layout.layout_feature_page);
        this.items = items;
        this.listener = listener;
        this.appContext = context.getApplicationContext();
        // 4dp in pixels, rounded: at density 2.75 this gives 11.
        this.itemSpacing = Math.round(4 * context.getResources().getDisplayMetrics().density);
        List<List<GoodscategoryListEntity.data>> pages = new ArrayList<>();
        if (items != null) {
            // Steps by PAGE_SIZE, so 23 items give three pages of 10, 10 and 3 items. A null or
            // empty list gives no pages.
            for (int i = 0; i < items.size(); i += PAGE_SIZE) {
                // Copied, since subList is a view of a list the caller may clear later.
                pages.add(new ArrayList<>(items.subList(i, Math.min(i + PAGE_SIZE, items.size()))));
            }
        }
        setNewInstance(pages);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, List<GoodscategoryListEntity.data> page) {
        // This page's index, held by the click lambda below so that every cell knows which page it
        // is on.
        final int pageIndex = holder.getAdapterPosition();
        RecyclerView grid = holder.getView(R.id.rvFeaturePage);
        // A recycled holder keeps its grid's layout manager and decoration, so both are added only
        // on the first bind. Adding the decoration again would add its offset a second time.
        if (grid.getLayoutManager() == null) {
            grid.setLayoutManager(new GridLayoutManager(appContext, COLUMNS));
            grid.setNestedScrollingEnabled(false);
            grid.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Only the first row gets a bottom gap.
                    int position = parent.getChildAdapterPosition(view);
                    // Positions 0-4 make up the first row of a five-column grid. A view with no
                    // adapter position (-1) gets no gap.
                    if (position >= 0 && position < COLUMNS) {
                        outRect.bottom = itemSpacing;
                    }
                }
            });
        }
        FeatureItemAdapter adapter = new FeatureItemAdapter(
                position -> onPageItemClick(pageIndex, position), R.layout.adapter_feature);
        adapter.setNewInstance(new ArrayList<>(page));
        grid.setAdapter(adapter);
    }

    private void onPageItemClick(int pageIndex, int position) {
        int absolutePosition = pageIndex * PAGE_SIZE + position;
        // Page 1, position 3 gives index 13. The size check drops any index past the end of the
        // list.
        if (listener != null && items != null && absolutePosition < items.size()) {
            listener.onItemClick(absolutePosition);
        }
    }
}
