/*
 * Shows a flat list of category entries as pages, each page a five-column grid of up to 15
 * entries. The flat list is split into copied sublists that become this adapter's data, and
 * binding a page puts a new FeatureItemAdapter into that page's inner RecyclerView. A tap on an
 * inner item is turned back into its index in the flat list before the listener is called.
 */
package app.syvora;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.FeatureItemAdapter;
import com.renvodex.mi.mall.product.entity.GoodscategoryListEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying local life products in a paginated layout with 5 columns and 3 rows per page
 */
public class FeaturePageAdapter extends BaseQuickAdapter<List<GoodscategoryListEntity.data>, BaseViewHolder> {
    public static final int PAGE_SIZE = 15; // 5 columns × 3 rows
    public final FeatureItemAdapter.OnItemClickListener listener;
    public final List<List<GoodscategoryListEntity.data>> pages;
    /**
     * The caller's list, kept by reference: updateData clears and refills it in place, and clicks
     * are checked against its size.
     */
    public final List<GoodscategoryListEntity.data> items;
    public final Context appContext;
    public final int itemSpacing;

    public FeaturePageAdapter(Context context, List<GoodscategoryListEntity.data> items, FeatureItemAdapter.OnItemClickListener listener) {
        super(R.layout.layout_feature_page);
        this.items = items;
        this.listener = listener;
        this.appContext = context.getApplicationContext();
        // 2dp converted to pixels and used as the gap below each of the first two grid rows.
        this.itemSpacing = dpToPx(context, 2);
        this.pages = new ArrayList<>();
        paginate();
    }

    private static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 2dp at density 2.75 gives 5.5
        // + 0.5 = 6.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void paginate() {
        pages.clear();
        if (items == null || items.isEmpty()) {
            // A null or empty list still sets an empty page list, so old pages are removed.
            setNewData(new ArrayList<>(pages));
            return;
        }
        
        for (int i = 0; i < items.size(); i += PAGE_SIZE) {
            int endIndex = Math.min(i + PAGE_SIZE, items.size());
            // With 32 items this makes pages of 15, 15 and 2; each sublist is copied so the pages
            // do not change when items is cleared or refilled.
            List<GoodscategoryListEntity.data> pageItems = items.subList(i, endIndex);
            pages.add(new ArrayList<>(pageItems));
        }
        
        setNewData(new ArrayList<>(pages));
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, List<GoodscategoryListEntity.data> page) {
        // The page's adapter position, captured at bind time, maps item clicks back to the flat
        // list.
        final int pageIndex = helper.getAdapterPosition();
        RecyclerView rvFeaturePage = helper.getView(R.id.rvFeaturePage);
        
        // Setup RecyclerView for each page
        if (rvFeaturePage.getLayoutManager() == null) {
            // Only a new holder has no layout manager, so the grid and the decoration are added
            // once per holder rather than on every bind, which would stack decorations.
            GridLayoutManager layoutManager = new GridLayoutManager(appContext, 5);
            rvFeaturePage.setLayoutManager(layoutManager);
            rvFeaturePage.setNestedScrollingEnabled(false);
            // Add margin-bottom for first 2 rows (first 10 items)
            rvFeaturePage.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view,
                                         RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // Positions 0 to 9 are the first two rows of five, so only they get bottom
                    // spacing and the third row gets none.
                    if (position >= 0 && position < 10) {
                        outRect.bottom = itemSpacing;
                    }
                }
            });
        }

        // Create and set adapter for this page
        BaseQuickAdapter<GoodscategoryListEntity.data, BaseViewHolder> adapter = new FeatureItemAdapter(
                (position) -> {
                    onPageItemClick(pageIndex, position);
                },
                R.layout.adapter_feature_local_life
        );
        // The inner adapter is rebuilt on every bind so its click lambda carries the current
        // pageIndex.
        adapter.setNewData(page);
        
        rvFeaturePage.setAdapter(adapter);
    }

    private void onPageItemClick(int pageIndex, int position) {
        // On page 2, item 3 maps to 2 * 15 + 3 = 33; the size check drops indexes past the end of
        // items.
        int absolutePosition = pageIndex * PAGE_SIZE + position;
        if (listener != null && absolutePosition < items.size()) {
            listener.onItemClick(absolutePosition);
        }
    }

    public void updateData(List<GoodscategoryListEntity.data> newData) {
        // If items is null, newData is not kept anywhere and paginate shows no pages.
        if (items != null) {
            items.clear();
            items.addAll(newData);
        }
        paginate();
    }
}
