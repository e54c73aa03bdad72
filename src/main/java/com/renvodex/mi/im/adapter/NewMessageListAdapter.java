/*
 * Binds message cards. The message type chooses an icon and a title, content and time are shown as
 * text, and an unread dot appears only when isRead is 0. A tap anywhere on the card reports type,
 * bind-time position, object id and status to the listener given in the constructor.
 */
package com.renvodex.mi.im.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.MessagegetlistEntity;

import androidx.annotation.NonNull;

public class NewMessageListAdapter extends BaseQuickAdapter<MessagegetlistEntity.data.list, BaseViewHolder> {

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * position is the adapter position when the row was bound; objectId and status are passed
         * straight from the item.
         */
        void onItemClick(int type, int position, int objectId, int status);
    }

    public NewMessageListAdapter(OnItemClickListener listener) {
        super(R.layout.item_message_card);
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder helper, MessagegetlistEntity.data.list item) {
        // Read once at bind time and reported unchanged when the card is tapped.
        int position = helper.getAdapterPosition();

        // Map the message type to a display icon and title.
        int iconRes;
        String type;
        // Types 3 and 4 share the order icon, and any type outside 1 to 5 is shown with the system
        // icon and title.
        switch (item.getType()) {
            case 1:
                iconRes = R.mipmap.msg_product_default;
                type = "关注商家上新通知";
                break;
            case 2:
                iconRes = R.mipmap.msg_comment_icon;
                type = "评论回复";
                break;
            case 3:
                iconRes = R.mipmap.msg_order_icon;
                type = "订单物流消息";
                break;
            case 4:
                iconRes = R.mipmap.msg_order_icon;
                type = "取消订单";
                break;
            case 5:
                iconRes = R.mipmap.msg_audit_icon;
                type = "审核通知";
                break;
            default:
                iconRes = R.mipmap.msg_system_icon;
                type = "系统消息";
                break;
        }

        ((ImageView) helper.getView(R.id.ivMessageIcon)).setImageResource(iconRes);
        helper.setText(R.id.tvMessageType, type);
        helper.setText(R.id.tvMessageContent, item.getContent());
        helper.setText(R.id.tvMessageTime, item.getCreateTime());

        // Show the unread indicator only for unread messages.
        helper.getView(R.id.vUnreadIndicator).setVisibility(
                item.getIsRead() == 0 ? View.VISIBLE : View.GONE);

        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item.getType(), position, item.getObjectId(), item.getStatus());
            }
        });
    }
}
