/*
 * Binds the item_group_member_list layout, rooted in a FrameLayout, to typed references for a
 * divider view, a shaped avatar image and three text views. The inflate overloads create the tree,
 * and bind resolves each child by id, failing on the first one absent. The resulting object keeps
 * final references, so one instance serves one inflated row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGroupMemberListBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    /**
     * Stored as plain View, with no cast in bind, so the layout may use any view type for this id.
     */
    @NonNull public final View divider;
    @NonNull public final ShapeImageView memberAvatar;
    @NonNull public final TextView memberName;
    @NonNull public final TextView memberRole;
    @NonNull public final TextView muted;

    /**
     * Three arguments share the TextView type, so their order must match the call in bind or the
     * fields will point at the wrong views.
     */
    public ItemGroupMemberListBinding(@NonNull FrameLayout rootView, @NonNull View divider, @NonNull ShapeImageView memberAvatar, @NonNull TextView memberName, @NonNull TextView memberRole, @NonNull TextView muted) {
        this.rootView = rootView;
        this.divider = divider;
        this.memberAvatar = memberAvatar;
        this.memberName = memberName;
        this.memberRole = memberRole;
        this.muted = muted;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false in the inflater call so the parent only contributes layout
        // params. When attachToParent is true, addView does the attaching and requires parent to
        // be non-null.
        View root = inflater.inflate(R.layout.item_group_member_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupMemberListBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks to the code after this block, leaving id at the value
        // that was missing. Lookups that come later in the block are never tried.
        missingId: {
            // R.id.divider is also used by ItemNotificationBinding; lookups are scoped to
            // this rootView, so the shared id does not clash.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ivMemberAvatar;
            ShapeImageView memberAvatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (memberAvatar == null) {
                break missingId;
            }

            id = R.id.tvMemberName;
            TextView memberName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (memberName == null) {
                break missingId;
            }

            id = R.id.tvMemberRole;
            TextView memberRole = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (memberRole == null) {
                break missingId;
            }

            id = R.id.tvMuted;
            TextView muted = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (muted == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a layout whose root is another type fails here
            // with ClassCastException.
            return new ItemGroupMemberListBinding(
                (FrameLayout) rootView, divider, memberAvatar, memberName, memberRole, muted);
        }

        // For example, if only tvMuted is missing, id equals R.id.tvMuted here and its resource
        // name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
