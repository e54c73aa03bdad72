/*
 * Shows or hides a small owner/admin badge on a TextView from a member's numeric role; every bind
 * path ends either in apply, which styles the badge, or in hiding it.
 */
package com.renvodex.mi.im;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvodex.mi.R;
import com.renvodex.mi.im.entity.GroupMemberEntity;

/** 群成员「群主/管理员」标签；角色字段为数字。 */
public final class ImRoleTag {

    /** 群主标签文字色 */
    public static final int COLOR_OWNER_TEXT = 0xFFF6092E;
    /** 管理员标签文字色 */
    public static final int COLOR_ADMIN_TEXT = 0xFF4066FF;

    private ImRoleTag() {}

    /**
     * Owner is GroupPermissions.ROLE_OWNER or the literal 400, and admin likewise also accepts
     * 300, so both code sets yield the same badge.
     */
    public static boolean isOwnerRole(int role) {
        return role == GroupPermissions.ROLE_OWNER || role == 400;
    }

    public static boolean isAdminRole(int role) {
        return role == GroupPermissions.ROLE_ADMIN || role == 300;
    }

    /**
     * A null member hides the badge; a null view is ignored.
     */
    public static void bind(TextView tag, GroupMemberEntity.MemberItem member) {
        if (tag == null) {
            return;
        }
        if (member == null) {
            tag.setVisibility(View.GONE);
            return;
        }
        bind(tag, member.getRole());
    }

    /**
     * Owner wins when both flags are set; with neither flag the badge is hidden.
     */
    public static void bindOwnerOrAdmin(TextView tag, boolean isOwner, boolean isAdmin) {
        if (tag == null) {
            return;
        }
        if (isOwner) {
            apply(tag, true);
        } else if (isAdmin) {
            apply(tag, false);
        } else {
            tag.setVisibility(View.GONE);
        }
    }

    public static void bind(TextView tag, int role) {
        if (tag == null) {
            return;
        }
        if (isOwnerRole(role)) {
            apply(tag, true);
            return;
        }
        if (isAdminRole(role)) {
            apply(tag, false);
            return;
        }
        tag.setVisibility(View.GONE);
    }

    /**
     * Resets visibility, text, colours, size, padding and background on each call, so a recycled
     * view is fully rebound; wrap-content sizing is applied only when layout params exist.
     */
    private static void apply(TextView tag, boolean owner) {
        tag.setVisibility(View.VISIBLE);
        tag.setText(owner ? "群主" : "管理员");
        tag.setTextColor(owner ? COLOR_OWNER_TEXT : COLOR_ADMIN_TEXT);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        tag.setIncludeFontPadding(false);
        tag.setSingleLine(true);
        tag.setGravity(Gravity.CENTER);
        tag.setPadding(dp(tag, 5), dp(tag, 2), dp(tag, 5), dp(tag, 2));
        tag.setMinHeight(dp(tag, 16));
        tag.setBackgroundResource(owner ? R.drawable.bg_im_role_owner : R.drawable.bg_im_role_admin);
        ViewGroup.LayoutParams lp = tag.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tag.setLayoutParams(lp);
        }
        tag.requestLayout();
    }

    /**
     * Converts dp to pixels rounded to nearest: at density 2.75, 5dp is 13.75 and becomes 14px,
     * and 16dp becomes 44px.
     */
    private static int dp(View v, int dp) {
        return Math.round(dp * v.getResources().getDisplayMetrics().density);
    }
}
