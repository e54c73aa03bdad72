package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for R.layout.item_group_member_list; the root is a FrameLayout and all five children are
 * required.
 */
public final class ItemGroupMemberListBinding implements b_2 {
    @o0_2 public final FrameLayout rootView;
    @o0_2 public final View divider;
    @o0_2 public final ShapeImageView memberAvatar;
    @o0_2 public final TextView memberName;
    @o0_2 public final TextView memberRole;
    @o0_2 public final TextView muted;

    public ItemGroupMemberListBinding(@o0_2 FrameLayout rootView, @o0_2 View divider, @o0_2 ShapeImageView memberAvatar, @o0_2 TextView memberName, @o0_2 TextView memberRole, @o0_2 TextView muted) {
        this.rootView = rootView;
        this.divider = divider;
        this.memberAvatar = memberAvatar;
        this.memberName = memberName;
        this.memberRole = memberRole;
        this.muted = muted;
    }

    @Override
    @o0_2
    public FrameLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static ItemGroupMemberListBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ItemGroupMemberListBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // Kept unattached at inflation; only attachToParent triggers addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_group_member_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ItemGroupMemberListBinding bind(@o0_2 View rootView) {
        int id;
        missingId: {
            // R.ViewIds.divider is also used by ItemNotificationBinding; lookups are scoped to
            // this rootView, so the shared id does not clash.
            id = R.ViewIds.divider;
            // Kept as a plain View with no cast, so the layout may use any view type for it.
            View divider = c_2.a(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.ViewIds.ivMemberAvatar;
            ShapeImageView memberAvatar = (ShapeImageView) c_2.a(rootView, id);
            if (memberAvatar == null) {
                break missingId;
            }

            id = R.ViewIds.tvMemberName;
            TextView memberName = (TextView) c_2.a(rootView, id);
            if (memberName == null) {
                break missingId;
            }

            id = R.ViewIds.tvMemberRole;
            TextView memberRole = (TextView) c_2.a(rootView, id);
            if (memberRole == null) {
                break missingId;
            }

            id = R.ViewIds.tvMuted;
            TextView muted = (TextView) c_2.a(rootView, id);
            if (muted == null) {
                break missingId;
            }

            return new ItemGroupMemberListBinding(
                (FrameLayout) rootView, divider, memberAvatar, memberName, memberRole, muted);
        }

        // Only reached through a break; the message names the id left by the last assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
