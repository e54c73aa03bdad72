/*
 * Fills the rows of a dialog address list with the name, the phone and the full address, and uses
 * the default flag to switch the "default" tag and the check image. A row click reports the row's
 * current adapter position to the listener given at construction.
 */
package app.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.UseraddresslistEntity;

import androidx.annotation.NonNull;

/**
 * 送货地址列表适配器
 */
public class AddressDialogAdapter extends BaseQuickAdapter<UseraddresslistEntity.AddressItem, BaseViewHolder> {

    /**
     * The click handler calls this without a null check, so it must be non-null before any row is
     * clicked.
     */
    public DialogItemClickListener listener;

    public AddressDialogAdapter(DialogItemClickListener listener) {
        super(R.layout.item_delivery_address_dialog);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, UseraddresslistEntity.AddressItem item) {
        holder.setText(R.id.tv_name, item.getRecipientName());
        holder.setText(R.id.tv_pohone, item.getPhoneNumber());
        // The parts are joined with no separator, so province "A", city "B", district "C" and
        // detail "D" show as "ABCD".
        holder.setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getDistrict() + item.getDetailAddress());
        // 根据是否默认地址显示不同的样式
        boolean isDefault = item.getIsDefault();
        if (isDefault) {
            // 设置为默认地址，显示"默认"标签并勾选单选框
            holder.setVisible(R.id.tv_default_address, true);
            holder.setImageResource(R.id.iv_checked_store, R.drawable.ic_checkbox_selected);
        } else {
            // 不是默认地址，隐藏"默认"标签并取消勾选单选框
            holder.setGone(R.id.tv_default_address, true);
            holder.setImageResource(R.id.iv_checked_store, R.drawable.ic_my_checkbox_selector);
        }

        // The handler is attached again on every bind, so a recycled view always reports the row
        // it is showing now.
        holder.itemView.setOnClickListener(view -> onRowClick(holder, view));
    }

    private void onRowClick(BaseViewHolder holder, View view) {
        // The position is read at click time rather than bind time, because rows can move after
        // binding. A click that arrives while the row has no position (NO_POSITION) is ignored.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(position);
        }
    }

    public interface DialogItemClickListener {
        void onItemClick(int position);
    }
}
