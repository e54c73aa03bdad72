/*
 * Holds typed references to an avatar image and two text views in a list-row layout whose root is
 * a LinearLayout. Both inflate overloads end in bind, which looks up each child by ID and builds
 * the holder only when all three are found. Otherwise it throws a NullPointerException naming the
 * first ID it could not find. Callers use getRoot to get the view to show or attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AdminListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView memberRoleText;
    @NonNull
    public final TextView nameText;

    public AdminListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarView,
                                @NonNull TextView memberRoleText, @NonNull TextView nameText) {
        this.root = rootView;
        this.avatarView = avatarView;
        this.memberRoleText = memberRoleText;
        this.nameText = nameText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AdminListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdminListItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing the parent while attachToRoot is false lets the inflater build layout params for
        // the root from that parent without adding it. The add happens below only on request. If
        // attachToParent is true and parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_admin_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdminListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so when a nested check fails it still holds the ID
        // that was not found, and that is the ID the exception reports.
        id = R.id.iv_avatar;
        ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView != null) {
            id = R.id.tv_member_role;
            TextView memberRoleText = ViewBindings.findChildViewById(rootView, id);
            if (memberRoleText != null) {
                id = R.id.tv_name;
                TextView nameText = ViewBindings.findChildViewById(rootView, id);
                if (nameText != null) {
                    // The cast assumes the layout's root is a LinearLayout; any other root type
                    // throws ClassCastException here.
                    return new AdminListItemBinding((LinearLayout) rootView, avatarView,
                            memberRoleText, nameText);
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // qualified resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
