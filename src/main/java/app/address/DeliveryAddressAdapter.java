/*
 * Shows delivery addresses with a default marker, edit and delete buttons, and an optional
 * single-choice selection. Each button and the row itself pass the row's adapter position, read at
 * click time, to one AddressActionListener. The default, edit and delete actions are left to that
 * listener. When selectMode is 1, the adapter itself tracks the chosen row in selectedPosition and
 * flips the item's selected flag.
 */
package app.address;

import android.annotation.SuppressLint;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.UseraddresslistEntity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 送货地址列表适配器
 */
public class DeliveryAddressAdapter extends BaseQuickAdapter<UseraddresslistEntity.AddressItem, BaseViewHolder> {
    /**
     * The value 1 turns on row selection; any other value leaves row clicks with no effect.
     */
    public int selectMode = 0;
    public AddressActionListener listener;
    /**
     * Holds the index of the currently selected item, or -1 when nothing has been chosen yet.
     */
    public int selectedPosition = -1;

    public DeliveryAddressAdapter(AddressActionListener listener, int selectMode) {
        super(R.layout.item_delivery_address);
        this.listener = listener;
        this.selectMode = selectMode;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder holder, UseraddresslistEntity.AddressItem item) {
        // The row-click listener and the button handlers read getAdapterPosition() when clicked.
        int position = holder.getAdapterPosition();

        // 根据是否默认地址显示不同的样式
        boolean isDefault = item.getIsDefault();
        // Both branches set the tag, the checkbox background and the label, because recycled rows
        // keep whatever the previous item left on them.
        if (isDefault) {
            // 设置为默认地址，显示"默认"标签并勾选单选框
            holder.setVisible(R.id.tv_default_tag, true);
            holder.setBackgroundResource(R.id.cb_set_default, R.mipmap.icon_address_default_checked);
            holder.setText(R.id.tv_set_default, "默认地址");
        } else {
            // 不是默认地址，隐藏"默认"标签并取消勾选单选框
            holder.setGone(R.id.tv_default_tag, true);
            holder.setBackgroundResource(R.id.cb_set_default, R.mipmap.icon_address_default_unchecked);
            holder.setText(R.id.tv_set_default, "设为默认地址");
        }

        // 设置地址信息
        // 地址显示格式：xx省 xx市 xx区xx详细地址
        holder.setText(R.id.tv_province_city, item.getProvince() + " " + item.getCity());
        // The district is joined to the detail with no space, while province and city are split by
        // a space, giving for example "P C" on the first line and "DX" on the second.
        holder.setText(R.id.tv_detail_address, item.getDistrict() + item.getDetailAddress());

        // 设置收货人信息
        holder.setText(R.id.tv_name_phone, item.getRecipientName() + "  " + item.getPhoneNumber());

        // 选择模式下点击条目切换选中地址
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside select mode, a row click does nothing and the listener is not called.
                if (selectMode == 1) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // For example, with row 2 selected and row 5 clicked: row 2 is unflagged and
                    // redrawn, selectedPosition becomes 5, and row 5 is flagged and redrawn.
                    // Clicking the row that is already selected skips all of this but still
                    // reports it.
                    if (position != selectedPosition) {
                        // This guard stops get(-1) from being called on the first selection.
                        if (selectedPosition != -1) {
                            getData().get(selectedPosition).setSelected(false);
                            notifyItemChanged(selectedPosition);
                        }
                        selectedPosition = position;
                        getData().get(selectedPosition).setSelected(true);
                        notifyItemChanged(selectedPosition);
                    }
                    // The listener is called on every click in select mode, whether the selection
                    // changed or not.
                    listener.onSelect(selectedPosition);
                }
            }
        });

        // 设置默认地址点击事件（点击单选框）
        holder.getView(R.id.cb_set_default).setOnClickListener(v -> onSetDefaultClick(holder, v));

        // 设置默认地址点击事件（点击"默认地址"文字）
        holder.getView(R.id.tv_set_default).setOnClickListener(v -> onSetDefaultTextClick(holder, v));


        // 编辑按钮点击事件
        holder.getView(R.id.iv_edit_address).setOnClickListener(v -> onEditClick(holder, v));

        // 删除按钮点击事件（图标）
        holder.getView(R.id.iv_delete_address).setOnClickListener(v -> onDeleteIconClick(holder, v));

        // 删除按钮点击事件（文字）
        holder.getView(R.id.tv_delete).setOnClickListener(v -> onDeleteTextClick(holder, v));
    }

    /**
     * Unlike the row click, the button handlers do not check for NO_POSITION, so the listener gets
     * whatever getAdapterPosition returns.
     */
    private void onSetDefaultClick(BaseViewHolder holder, View v) {
        listener.onItemClick(holder.getAdapterPosition());
    }

    /**
     * Both the checkbox and its label lead to onItemClick, so the listener sees a single "set
     * default" action.
     */
    public final void onSetDefaultTextClick(BaseViewHolder holder, View v) {
        listener.onItemClick(holder.getAdapterPosition());
    }

    public final void onEditClick(BaseViewHolder holder, View v) {
        listener.onEdit(holder.getAdapterPosition());
    }

    /**
     * Both the delete icon and the delete text lead to onDelete with the same position.
     */
    public final void onDeleteIconClick(BaseViewHolder holder, View v) {
        listener.onDelete(holder.getAdapterPosition());
    }

    public final void onDeleteTextClick(BaseViewHolder holder, View v) {
        listener.onDelete(holder.getAdapterPosition());
    }

    /**
     * Every position passed here is an index into getData() at the moment of the click.
     */
    public interface AddressActionListener {
        void onItemClick(int position);

        void onEdit(int position);

        void onDelete(int position);

        void onSelect(int position);
    }

}
