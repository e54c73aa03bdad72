/*
 * Adds a recommended-goods section as one footer row to an outer RecyclerView. The footer holds a
 * nested two-column staggered grid driven by a single GoodsRecommendAdapter, which this adapter
 * creates and keeps. setRows and setListener pass data and clicks through to that inner adapter,
 * and the footer row is there only while rows is non-empty.
 */
package app.order.confirm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvodex.mi.R;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;

import app.profile.adapter.GoodsRecommendAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class RecommendFooterAdapter extends RecyclerView.Adapter<RecommendFooterAdapter.FooterViewHolder> {

    public final GoodsRecommendAdapter goodsAdapter;
    public List<BottomGoodsListEntity.Row> rows = new ArrayList<>();
    public GoodsRecommendAdapter.OnGoodsClickListener listener;

    public RecommendFooterAdapter(Context context) {
        goodsAdapter = new GoodsRecommendAdapter(context);
    }

    public void setRows(List<BottomGoodsListEntity.Row> newRows) {
        // Copies the incoming list, so later changes to the caller's list do not reach the
        // adapters; null becomes an empty list, which hides the footer.
        this.rows = newRows == null ? new ArrayList<>() : new ArrayList<>(newRows);
        goodsAdapter.setGoods(rows);
        notifyDataSetChanged();
    }

    public void setListener(GoodsRecommendAdapter.OnGoodsClickListener listener) {
        this.listener = listener;
        goodsAdapter.setGoodsClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // The whole section is one footer row, or no row at all when there is nothing to show.
        return rows.isEmpty() ? 0 : 1;
    }

    @NonNull
    @Override
    public FooterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shopping_recommend_footer, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FooterViewHolder holder, int position) {
        // The inner grid is configured only once per holder: a holder that already has an adapter
        // is not set up again.
        if (holder.recyclerView.getAdapter() == null) {
            holder.recyclerView.setNestedScrollingEnabled(false);
            holder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            holder.recyclerView.setAdapter(goodsAdapter);
        }

        // Sets the click listener on the inner adapter again on each bind, if one has been given.
        if (listener != null) {
            goodsAdapter.setGoodsClickListener(listener);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_recommend_footer);
        }
    }
}
