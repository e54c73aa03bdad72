/*
 * Inflates or wraps the contact list item layout and keeps typed references to its LinearLayout
 * root, avatar image and name text. Both inflate overloads end in bind, which looks up the two
 * child ids in order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ContactItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ShapeImageView ivContactAvatar;

    @NonNull
    public final TextView tvContactName;

    /**
     * Stores the references unchecked; bind is the path that ensures each argument came from a
     * successful lookup.
     */
    public ContactItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView ivContactAvatar,
                               @NonNull TextView tvContactName) {
        this.rootView = rootView;
        this.ivContactAvatar = ivContactAvatar;
        this.tvContactName = tvContactName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is always false, so bind always receives the item's own root; any attaching
        // happens by hand on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_contact_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactItemBinding bind(@NonNull View rootView) {
        int id;
        // Any break leaves this block with id naming the view that was not found; only success
        // reaches the return.
        missingId: {
            id = R.id.iv_contact_avatar;
            ShapeImageView ivContactAvatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivContactAvatar == null) {
                break missingId;
            }

            id = R.id.tv_contact_name;
            TextView tvContactName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContactName == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, after both
            // lookups have succeeded.
            return new ContactItemBinding((LinearLayout) rootView, ivContactAvatar, tvContactName);
        }
        // For example, if the avatar is missing, id still holds R.id.iv_contact_avatar, the name
        // lookup is never tried, and the exception message carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
