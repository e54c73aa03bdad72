/*
 * Renders the options of one specification group as tappable labels and tracks which one is
 * selected. selectedIndex starts at -1, meaning not yet resolved. The first bind resolves it from
 * an option's selected flag, or falls back to the first option, and reports the resolved code. A
 * tap on a label moves the flag, redraws the old and new rows and reports the new code, while a
 * tap on the row reports its position.
 */
package app.adapters;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.product.entity.GoodsInfoEntity;

import androidx.annotation.NonNull;

public class SkuItemAdapter extends BaseQuickAdapter<GoodsInfoEntity.data.specificationList.second, BaseViewHolder> {
    public int pendingPosition = 0;

    public SkuItemAdapter(OnSkuItemListener listener) {
        super(R.layout.adapter_skua_item_dapter);
        this.listener = listener;
    }

    /**
     * Stays -1 until a selection is resolved; after that it indexes getData().
     */
    public int selectedIndex = -1;
    public OnSkuItemListener listener;

    public interface OnSkuItemListener {
        void onItemClick(int position);

        void onCodeSelected(String code);
    }

    private void onSkuItemClick(int position, View v) {
        // Tapping the option that is already selected changes and reports nothing. For example,
        // with B selected at index 1, tapping C at index 2 clears B and redraws it, then flags C,
        // reports C's code and redraws C.
        if (position != selectedIndex) {
            // The bounds check skips clearing when the data has shrunk below the old index.
            if (selectedIndex != -1 && selectedIndex < getData().size()) {
                getData().get(selectedIndex).setSelected(false);
                notifyItemChanged(selectedIndex);
            }
            selectedIndex = position;
            if (selectedIndex != -1) {
                getData().get(selectedIndex).setSelected(true);
                listener.onCodeSelected(getData().get(selectedIndex).getCode());
                notifyItemChanged(selectedIndex);
            }

        }
    }

    private void onPositionClick(BaseViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(position);
        }
    }

    public void setPendingPosition(int position) {
        this.pendingPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first flagged option, or -1 when no option is flagged or the list
     * is empty.
     */
    private int findSelectedIndex() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GoodsInfoEntity.data.specificationList.second item) {

        // The position is read at bind time and captured by the label's click handler, so the
        // handler uses the index the row had when it was last bound.
        int position = holder.getAdapterPosition();
        holder.setText(R.id.tv_name, item.getName());
        if (item.isSelected()) {
            holder.setTextColor(R.id.tv_name, Color.parseColor("#f954b1"));
            holder.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_line_oragen_360dp);
        } else {
            holder.setTextColor(R.id.tv_name, Color.parseColor("#0B0B0B"));
            holder.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_line_gray_360dp);
        }
        View.OnClickListener skuItemC = v -> {
            onSkuItemClick(position, v);

        };
        holder.getView(R.id.tv_name).setOnClickListener(skuItemC);
        // Runs only while no selection is resolved, so the stored flag is reported once and not
        // again on later rebinds.
        if (selectedIndex == -1) {
            selectedIndex = findSelectedIndex();
            if (selectedIndex != -1) {
                listener.onCodeSelected(getData().get(selectedIndex).getCode());
            }
        }
        // 首次绑定时默认选中第一项
        if (selectedIndex == -1) {
            selectedIndex = position;
            getData().get(0).setSelected(true);
            if (getData().get(0).isSelected()) {
                holder.setTextColor(R.id.tv_name, Color.parseColor("#f954b1"));
                holder.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_line_oragen_360dp);
                listener.onCodeSelected(getData().get(0).getCode());
            }
        }
        View.OnClickListener pc = v1 -> {
            onPositionClick(holder, v1);

        };
        holder.itemView.setOnClickListener(pc);

    }
}
