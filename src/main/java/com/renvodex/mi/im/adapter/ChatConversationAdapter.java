package com.renvodex.mi.im.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.im.entity.ChatConversationEntity;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;

/**
 * 聊天页会话列表适配器
 */
public class ChatConversationAdapter extends BaseMultiItemQuickAdapter<ChatConversationEntity, BaseViewHolder> {

    private Context mContext;
    private OnItemClickListener mListener;

    /**
     * 点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(ChatConversationEntity item, int position);
    }

    /**
     * The adapter starts empty. Types 2, 3 and 4 all bind as conversation rows, and a type that is
     * not registered has no layout.
     */
    public ChatConversationAdapter(Context context, OnItemClickListener listener) {
        super(new ArrayList<>());
        this.mContext = context;
        this.mListener = listener;
        // 注册多类型布局（4=普通会话，1=分组首节，2=分组中间，3=分组尾节，5=折叠头部）
        addItemType(ChatConversationEntity.ITEM_TYPE_NORMAL, R.layout.item_chat_conversation);
        addItemType(ChatConversationEntity.ITEM_TYPE_SECTION_START, R.layout.item_message_section_start);
        addItemType(ChatConversationEntity.ITEM_TYPE_SECTION_ITEM, R.layout.item_message_section_item);
        addItemType(ChatConversationEntity.ITEM_TYPE_SECTION_END, R.layout.item_message_section_end);
        addItemType(ChatConversationEntity.ITEM_TYPE_FOLD_HEADER, R.layout.item_chat_fold_header);
    }

    /**
     * 填充会话头像和基础信息
     */
    private void bindConversation(BaseViewHolder holder, ChatConversationEntity data) {
        ImageView ivAvatar = holder.getView(R.id.ivAvatar);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvLastMessage = holder.getView(R.id.tvLastMessage);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvUnreadBadge = holder.getView(R.id.tvUnreadBadge);

        tvName.setText(data.getName());
        tvLastMessage.setText(data.getLastMessage());
        tvTime.setText(data.getTime());

        // Pinned rows get a tinted background. The inner root, when the layout has one, is painted
        // too so it shows the same colour as the item.
        int bg = ContextCompat.getColor(holder.itemView.getContext(),
                data.isPinned() ? R.color.chat_pinned_bg : R.color.white);
        holder.itemView.setBackgroundColor(bg);
        View conversationRoot = holder.itemView.findViewById(R.id.itemConversationRoot);
        if (conversationRoot != null) {
            conversationRoot.setBackgroundColor(bg);
        }
        View muteIcon = holder.itemView.findViewById(R.id.ivMute);
        if (muteIcon != null) {
            muteIcon.setVisibility(data.isMuted() ? View.VISIBLE : View.GONE);
        }

        // Only sourceType 1 gets a circular avatar. Every other value gets the rounded one.
        boolean isCircleAvatar = data.getSourceType() == ChatConversationEntity.SOURCE_IM;
        applyAvatarShape(ivAvatar, isCircleAvatar);
        if (data.getAvatar() != null && !data.getAvatar().isEmpty()) {
            String avatarUrl = ApiUrls.normalizeUrl(data.getAvatar());
            if (isCircleAvatar) {
                Glide.with(holder.itemView.getContext())
                        .load(avatarUrl)
                        .circleCrop()
                        .placeholder(R.drawable.bg_avatar_circle_placeholder)
                        .error(R.drawable.bg_avatar_circle_placeholder)
                        .into(ivAvatar);
            } else {
                ivAvatar.setBackgroundResource(R.drawable.bg_avatar_rounded_6dp);
                Glide.with(holder.itemView.getContext())
                        .load(avatarUrl)
                        .placeholder(R.drawable.live_question_head)
                        .error(R.drawable.live_question_head)
                        .into(ivAvatar);
            }
        } else {
            // With no avatar URL, a drawable chosen from the name is shown instead.
            setRandomAvatar(ivAvatar, data.getName());
        }

        // The count is capped for display: 99 shows "99" and 100 shows "99+".
        if (data.getUnreadCount() > 0) {
            tvUnreadBadge.setVisibility(View.VISIBLE);
            tvUnreadBadge.setText(data.getUnreadCount() > 99 ? "99+" : String.valueOf(data.getUnreadCount()));
        } else {
            tvUnreadBadge.setVisibility(View.GONE);
        }

        // The listener is set again on every bind. The position is read at click time and can be
        // -1 after a removal.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(data, holder.getAdapterPosition());
            }
        });
    }

    /**
     * The fold header reuses name as its title and lastMessage as its count text. The pinned flag
     * only chooses the arrow angle, 270 or 90 degrees.
     */
    private void bindFoldHeader(BaseViewHolder holder, ChatConversationEntity data) {
        TextView tvFoldTitle = holder.getView(R.id.tvFoldTitle);
        TextView tvFoldCount = holder.getView(R.id.tvFoldCount);
        TextView tvUnreadBadge = holder.getView(R.id.tvUnreadBadge);
        ImageView ivFoldArrow = holder.getView(R.id.ivFoldArrow);

        tvFoldTitle.setText(TextUtils.isEmpty(data.getName()) ? "折叠的聊天" : data.getName());
        // Empty text is set explicitly so a recycled header does not keep an old count.
        tvFoldCount.setText(TextUtils.isEmpty(data.getLastMessage()) ? "" : data.getLastMessage());

        if (data.getUnreadCount() > 0) {
            tvUnreadBadge.setVisibility(View.VISIBLE);
            tvUnreadBadge.setText(data.getUnreadCount() > 99 ? "99+" : String.valueOf(data.getUnreadCount()));
        } else {
            tvUnreadBadge.setVisibility(View.GONE);
        }
        if (ivFoldArrow != null) {
            ivFoldArrow.setRotation(data.isPinned() ? 270f : 90f);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(data, holder.getAdapterPosition());
            }
        });
    }

    /**
     * timeCategory 0 marks the first section: no title, white background and no top padding. Other
     * sections get the page colour and dp_10 top padding. Both are set on every bind because
     * holders are recycled.
     */
    private void bindSectionStart(BaseViewHolder holder, ChatConversationEntity data) {
        TextView tvSectionTitle = holder.getView(R.id.tvSectionTitle);
        String sectionTitle = data.getSectionTitle();
        tvSectionTitle.setText(sectionTitle);
        boolean firstSection = data.getTimeCategory() == 0;
        tvSectionTitle.setVisibility(firstSection || TextUtils.isEmpty(sectionTitle) ? View.GONE : View.VISIBLE);
        holder.itemView.setBackgroundResource(firstSection ? R.color.white : R.color.im_page_bg);
        int topPadding = firstSection ? 0 : holder.itemView.getResources().getDimensionPixelSize(R.dimen.dp_10);
        holder.itemView.setPadding(0, topPadding, 0, 0);
    }

    /**
     * A null view is ignored. Clipping is enabled for both shapes, so the image is cut to the oval
     * or to the background's rounded shape.
     */
    private void applyAvatarShape(ImageView ivAvatar, boolean circle) {
        if (ivAvatar == null) {
            return;
        }
        if (circle) {
            ivAvatar.setBackgroundResource(R.drawable.bg_avatar_circle);
            ivAvatar.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
        } else {
            ivAvatar.setBackgroundResource(R.drawable.bg_avatar_rounded_6dp);
            ivAvatar.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        }
        ivAvatar.setClipToOutline(true);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChatConversationEntity data) {
        // Unknown view types are left unbound.
        switch (holder.getItemViewType()) {
            case ChatConversationEntity.ITEM_TYPE_SECTION_START:
                bindSectionStart(holder, data);
                break;
            case ChatConversationEntity.ITEM_TYPE_SECTION_ITEM:
                bindConversation(holder, data);
                break;
            case ChatConversationEntity.ITEM_TYPE_SECTION_END:
                bindConversation(holder, data);
                break;
            case ChatConversationEntity.ITEM_TYPE_NORMAL:
                bindConversation(holder, data);
                break;
            case ChatConversationEntity.ITEM_TYPE_FOLD_HEADER:
                bindFoldHeader(holder, data);
                break;
            default:
                break;
        }
    }

    /**
     * 更新数据
     */
    public void setData(List<ChatConversationEntity> data) {
        // A null list keeps the current rows. Pass an empty list to clear them.
        if (data != null) {
            setNewData(data);
        }
    }
    
    /**
     * 根据名字生成随机头像
     */
    private void setRandomAvatar(ImageView ivAvatar, String name) {
        int avatarResId = getAvatarResource(name);
        // The foreground is made transparent so the name-based background is what shows. It
        // replaces the shape background set by applyAvatarShape.
        ivAvatar.setImageResource(android.R.color.transparent);
        ivAvatar.setBackgroundResource(avatarResId);
    }
    
    /**
     * 根据名字哈希值获取随机头像资源
     */
    private int getAvatarResource(String name) {
        // A null or empty name always gets the first avatar.
        if (name == null || name.isEmpty()) {
            return R.drawable.bg_avatar_1;
        }
        
        // 根据名字哈希值选择头像（确保同一用户始终显示相同头像）
        int hash = Math.abs(name.hashCode());
        int avatarIndex = hash % 7; // 0-6，对应 7 个头像资源
        
        // For example, a hash of 15 gives index 15 % 7 = 1, which is bg_avatar_2.
        switch (avatarIndex) {
            case 0: return R.drawable.bg_avatar_1;
            case 1: return R.drawable.bg_avatar_2;
            case 2: return R.drawable.bg_avatar_3;
            case 3: return R.drawable.bg_avatar_4;
            case 4: return R.drawable.bg_avatar_5;
            case 5: return R.drawable.bg_avatar_6;
            case 6: return R.drawable.bg_avatar_7;
            default: return R.drawable.bg_avatar_1;
        }
    }
}
