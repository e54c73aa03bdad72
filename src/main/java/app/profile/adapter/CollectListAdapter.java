/*
 * Binds collected-goods rows into the adapter_collect_list layout, with an optional edit mode that
 * shows a checkbox on each row. convert reads the editMode and checkedStates fields on every bind,
 * so setEditMode and selectAll change those fields first and then call notifyDataSetChanged to
 * rebind every visible row. Row taps are passed to the ItemClickListener as an adapter position.
 */
package app.profile.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.profile.entity.GoodsCollectListEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.shop.listener.ItemClickListener;

import app.network.ImageLoadUtils;

public class CollectListAdapter extends BaseQuickAdapter<GoodsCollectListEntity.Row,BaseViewHolder> {
        /**
         * Receives row taps. If it is null, taps do nothing.
         */
        public ItemClickListener listener;
        /**
         * Only the value 1 shows the checkboxes. Any other value, including the default 0, hides
         * them.
         */
        public int editMode;
        /**
         * Checked flags indexed by adapter position, kept parallel to getData(). Within this class
         * only selectAll fills it, so the list can be shorter than the data. For rows past its
         * end, convert never calls setChecked.
         */
        public List<Boolean> checkedStates=new ArrayList<>();
    public CollectListAdapter(ItemClickListener listener) {
            super(R.layout.adapter_collect_list);
            this.listener = listener;
    }

        @Override
        public void convert(@NonNull BaseViewHolder holder, GoodsCollectListEntity.Row row) {
                // Used to index checkedStates. It can be NO_POSITION (-1), which the range check
                // further down skips.
                int position = holder.getAdapterPosition();
                CheckBox checkBox = holder.getView(R.id.cbRead);
                if(editMode ==1){
                        checkBox.setVisibility(View.VISIBLE);
                }else {
                        checkBox.setVisibility(View.GONE);
                }
                // 加载图片 iv_headUrl
                ImageLoadUtils.loadImage(
                        getContext(),
                        row.getGoodsPic(),
                        holder.getView(R.id.iv_headUrl)
                );

                // setText
                holder.setText(R.id.tv_name, row.getGoodsName());
                holder.setText(R.id.tv_evaluateNum, row.getGoodsSales()+ " 条评价");
                holder.setText(R.id.tv_sell, "销量 "+ row.getGoodsSales());
                // 使用 PriceFormatter 格式化价格
                TextView tvMinPrice = holder.getView(R.id.tv_minPrice);
                tvMinPrice.setText(PriceFormatter.formatPrice(row.getGoodsPrice()));
                
                TextView tvMaxPrice = holder.getView(R.id.tv_maxPrice);
                tvMaxPrice.setText(PriceFormatter.formatPrice(row.getGoodsOriginalPrice()));
                // Strikes through the original price so it reads as the crossed-out price next to
                // tvMinPrice.
                tvMaxPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
          
                holder.setText(R.id.tv_type, row.getGoodsBrandName());
                // Skips rows whose position is negative or past the end of checkedStates, for
                // example before selectAll has ever run.
                if(checkedStates!=null && checkedStates.size()>position && position>=0){
                        checkBox.setChecked(checkedStates.get(position));
                }

                holder.itemView.setOnClickListener(v -> {
                        if (listener != null) {
                                // Reads the position when the tap happens, not at bind time, so
                                // the index is still correct after items move.
                                listener.onItemClick(holder.getAdapterPosition());
                        }
                });

        }

    public void selectAll(boolean checked) {
            // Rebuilds the list from scratch with one entry per current data row. For example, 5
            // rows with checked=true gives five true entries.
            checkedStates.clear();
            for (int i =0;i<getData().size();i++){
                    checkedStates.add(checked);
            }
            notifyDataSetChanged();
    }

    public void setEditMode(int mode) {
            editMode = mode;
            // Rebinds every row so that each convert call applies the new checkbox visibility.
            notifyDataSetChanged();
    }
}
