/*
 * Lists product specification groups. Each row holds a name and a nested, wrapping list of that
 * group's options, shown by a SkuItemAdapter. A choice inside a group is reported upward as the
 * option code paired with the group's code. A tap on the row itself reports the row's position.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.SpacingItemDecoration;
import com.renvodex.mi.core.utils.WrapLayoutManager;
import com.renvodex.mi.mall.product.entity.GoodsInfoEntity;

import androidx.annotation.NonNull;

public class SkuGroupAdapter extends BaseQuickAdapter<GoodsInfoEntity.data.specificationList, BaseViewHolder> {

    public int selectedPosition = 0;

    public SkuGroupAdapter(OnSkuGroupListener listener) {
        super(R.layout.adapter_skuadapter);
        this.listener = listener;
    }

    public OnSkuGroupListener listener;

    public interface OnSkuGroupListener {
        void onItemClick(int position);

        void onSkuSelected(String code, String groupCode);
    }

    private void onSkuClick(BaseViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        // NO_POSITION means the holder is not tied to a current item, for example while its row is
        // being removed, so no position is reported.
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(position);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row. Each bind builds a new option adapter, so every group's option list
        // is recreated.
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GoodsInfoEntity.data.specificationList item) {
        int position = holder.getAdapterPosition();

        // A new inner adapter is made on every bind. It keeps the option whose selected flag is
        // set, or selects the first option when none is, and reports it.
        SkuItemAdapter adapter = new SkuItemAdapter(new SkuItemAdapter.OnSkuItemListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onCodeSelected(String code) {
                // Pairs the chosen option code with this group's code, so the listener can tell
                // which group changed.
                listener.onSkuSelected(code, item.getCode());

            }
        });
        // Converts ten dp of spacing to pixels. At a density of 2.75 this is 27.5, which rounds to
        // 28.
        int spacingInPx = Math.round(10 * getContext().getResources().getDisplayMetrics().density);

        RecyclerView recyclerView = holder.getView(R.id.rv_list);

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(spacingInPx);

        // 复用的列表已有间距时不再重复添加
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        // A new WrapLayoutManager is set on every bind and replaces any manager the recycled list
        // held.
        RecyclerView.LayoutManager layoutManager = new WrapLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getSecond());
        holder.setText(R.id.tv_name, item.getName());
        View.OnClickListener skuClick = v -> {
            onSkuClick(holder, v);
        };
        holder.itemView.setOnClickListener(skuClick);

    }
}
