/*
 * Lists group members with an avatar, display name, role tag and a checkbox image. The selected
 * state is stored on each MemberItem, so it survives rebinding, and getSelectedMembers finds
 * selections by scanning the adapter data. Tapping either the row or the checkbox flips that
 * state, updates the image at once and notifies the optional listener. The default layout can be
 * replaced through the second constructor, and the check images through setCheckDrawables.
 */
package com.renvodex.mi.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.im.ImRoleTag;
import com.renvodex.mi.im.entity.GroupMemberEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListAdapter extends BaseQuickAdapter<GroupMemberEntity.MemberItem, BaseViewHolder> {

    public interface OnMemberCheckedChangeListener {
        void onMemberCheckedChange(GroupMemberEntity.MemberItem item, boolean checked);
    }

    private OnMemberCheckedChangeListener mCheckListener;

    /** 多选按钮资源 */
    private int checkedRes = R.drawable.ic_im_select_checked;
    /**
     * Default image for an unselected member; it can be replaced together with the checked image.
     */
    private int uncheckedRes = R.drawable.ic_im_kick_unchecked;

    public GroupMemberListAdapter() {
        super(R.layout.item_friend_list);
    }

    public GroupMemberListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * New images apply only to rows bound or toggled afterwards, because nothing refreshes rows
     * already shown.
     */
    public void setCheckDrawables(int checkedResId, int uncheckedResId) {
        this.checkedRes = checkedResId;
        this.uncheckedRes = uncheckedResId;
    }

    public void setOnMemberCheckedChangeListener(OnMemberCheckedChangeListener listener) {
        mCheckListener = listener;
    }

    /**
     * Returns a new list in data order, and an empty list when nothing is selected.
     */
    public List<GroupMemberEntity.MemberItem> getSelectedMembers() {
        List<GroupMemberEntity.MemberItem> result = new ArrayList<>();
        for (GroupMemberEntity.MemberItem item : getData()) {
            if (item.isSelected()) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GroupMemberEntity.MemberItem item) {
        // The display name is passed as it stands, with no null fallback, unlike the avatar URL
        // below.
        helper.setText(R.id.tv_friend_name, item.getDisplayName());

        ShapeImageView avatar = (ShapeImageView) helper.getView(R.id.iv_friend_avatar);
        // A missing avatar URL clears any pending load before setting the default, so a recycled
        // row does not keep another member's photo.
        if (item.getProfilePhoto() != null && !item.getProfilePhoto().isEmpty()) {
            Glide.with(getContext())
                    .load(item.getProfilePhoto())
                    .placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend)
                    .into(avatar);
        } else {
            Glide.with(getContext()).clear(avatar);
            avatar.setImageResource(R.drawable.bg_avatar_friend);
        }

        ImageView checkBox = helper.getView(R.id.cb_friend_select);
        checkBox.setImageResource(item.isSelected() ? checkedRes : uncheckedRes);
        // The role view is looked up with getViewOrNull, so layouts without it pass null to
        // ImRoleTag.bind.
        ImRoleTag.bind((TextView) helper.getViewOrNull(R.id.tv_member_role), item);
        checkBox.setOnClickListener(v -> toggle(item, checkBox));
        // The row and the checkbox share one toggle, so a tap anywhere on the row changes the
        // selection.
        helper.itemView.setOnClickListener(v -> toggle(item, checkBox));
    }

    /**
     * The image is updated in place instead of rebinding the row; the listener then receives the
     * member and its new state.
     */
    private void toggle(GroupMemberEntity.MemberItem item, ImageView checkBox) {
        item.setSelected(!item.isSelected());
        checkBox.setImageResource(item.isSelected() ? checkedRes : uncheckedRes);
        if (mCheckListener != null) {
            mCheckListener.onMemberCheckedChange(item, item.isSelected());
        }
    }
}
