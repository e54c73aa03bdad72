/*
 * Binds message list rows. The type code picks the state icon and label, the item's extendJson
 * supplies a title and logo, and content and creation time are shown as text. Taps on the
 * order-for-goods area report the message type and the adapter position read when the row was
 * bound.
 */
package com.renvodex.mi.im.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.MessagegetlistEntity;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ImageLoadUtils;

public class MessageListAdapter extends BaseQuickAdapter<MessagegetlistEntity.data.list, BaseViewHolder> {

    private OnItemClickListener listener;

    /**
     * type is the item's message type code; position is the adapter position read when the row was
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int type, int position);
    }

    public MessageListAdapter(OnItemClickListener listener) {
        super(R.layout.adapter_message_list);
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder helper, MessagegetlistEntity.data.list item) {
        // Read once at bind time; the click lambda reports this stored value instead of asking the
        // holder again when tapped.
        int position = helper.getAdapterPosition();

        ImageView ivImageState = helper.getView(R.id.iv_image_state);
        TextView tvType = helper.getView(R.id.tv_type);

        // 消息类型映射
        switch (item.getType()) {
            // Only types 1 to 5 have a case; any other type clears the icon and label.
            case 1:
                Glide.with(getContext())
                        .load(R.drawable.icon_follow_merchants)
                        .into(ivImageState);

                tvType.setText("关注商家上新通知");
                break;
            case 2:
                Glide.with(getContext())
                        .load(R.drawable.icon_comment_reply)
                        .into(ivImageState);

                tvType.setText("评论回复");
                break;
            case 3:
                Glide.with(getContext())
                        .load(R.drawable.icon_order_logistics)
                        .into(ivImageState);

                tvType.setText("订单物流消息");
                break;
            // Types 4 and 5 load the same drawable and differ only in their label text.
            case 4:
                Glide.with(getContext())
                        .load(R.drawable.icon_audit_notification)
                        .into(ivImageState);

                tvType.setText("取消订单");
                break;
            case 5:
                Glide.with(getContext())
                        .load(R.drawable.icon_audit_notification)
                        .into(ivImageState);

                tvType.setText("审核通知");
                break;
            default:
                // Clearing the Glide request keeps a recycled row from still showing the icon of
                // its previous message type.
                Glide.with(getContext()).clear(ivImageState);
                tvType.setText("");
                break;
        }

        try {
            // extendJson must be a JSON object with "name" and "url" keys. A parse error or a
            // missing key clears the title and logo only; content and time below are still bound.
            JSONObject jsonObject = new JSONObject(item.getExtendJson());
            String name = jsonObject.getString("name");
            String url = jsonObject.getString("url");
            helper.setText(R.id.tv_title, name);
            ImageLoadUtils.loadImage(getContext(), url, helper.getView(R.id.iv_logo));
        } catch (JSONException e) {
            e.printStackTrace();
            helper.setText(R.id.tv_title, "");
            ImageView ivLogo = helper.getView(R.id.iv_logo);
            // Both the pending load and the drawable are cleared so a recycled row does not show
            // another message's logo.
            Glide.with(getContext()).clear(ivLogo);
            ivLogo.setImageDrawable(null);
        }
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());
        LinearLayout llOrderForGoods = helper.getView(R.id.ll_order_for_goods);
        // Only this inner layout gets the click handler, so the listener fires only for taps on
        // that area and not on the rest of the row.
        llOrderForGoods.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item.getType(), position);
            }
        });
    }
}
