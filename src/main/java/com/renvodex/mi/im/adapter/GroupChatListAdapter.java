/*
 * Lists group chats with a name and a circular avatar, using one layout through BaseQuickAdapter.
 * convert binds each item and wires a row click to an optional listener, which gets the item and
 * the row's position at the moment of the click.
 */
package com.renvodex.mi.im.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.promotion.groupbuy.entity.MyGroupListEntity;

import androidx.annotation.NonNull;

public class GroupChatListAdapter extends BaseQuickAdapter<MyGroupListEntity.GroupItem, BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(MyGroupListEntity.GroupItem item, int position);
    }

    private OnItemClickListener mItemClickListener;

    public GroupChatListAdapter() {
        super(R.layout.item_group_chat_list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MyGroupListEntity.GroupItem item) {
        // A null group name is shown as empty text rather than passed through.
        helper.setText(R.id.iv_group_name,
                item.getGroupName() != null ? item.getGroupName() : "");

        ImageView avatar = helper.getView(R.id.iv_group_avatar);
        // A missing or empty avatar URL clears any pending Glide load before setting the default
        // group icon, so an older request for a recycled row cannot overwrite it.
        if (item.getAvatar() != null && !item.getAvatar().isEmpty()) {
            Glide.with(getContext())
                    .load(item.getAvatar())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.ic_contacts_group_chat)
                            .error(R.drawable.ic_contacts_group_chat))
                    .into(avatar);
        } else {
            Glide.with(getContext()).clear(avatar);
            avatar.setImageResource(R.drawable.ic_contacts_group_chat);
        }

        // The item is captured at bind time, but the position is read when the click happens.
        helper.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(item, helper.getAdapterPosition());
            }
        });
    }
}
