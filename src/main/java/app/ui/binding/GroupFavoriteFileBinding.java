/*
 * Binds the item_group_favorite_file layout: a RelativeLayout root with an icon, three text views
 * (meta, name, size) and a separator view. Both inflate overloads end in bind. bind looks up the
 * five children in a fixed order and constructs the holder only when all five exist. Otherwise it
 * reports the first absent id in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class GroupFavoriteFileBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView meta;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView size;

    /**
     * Typed as plain View, so any view class carrying the id vFileSeparator satisfies the lookup.
     */
    @NonNull
    public final View separator;

    public GroupFavoriteFileBinding(@NonNull RelativeLayout root, @NonNull ImageView icon, @NonNull TextView meta,
            @NonNull TextView name, @NonNull TextView size, @NonNull View separator) {
        this.root = root;
        this.icon = icon;
        this.meta = meta;
        this.name = name;
        this.size = size;
        this.separator = separator;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static GroupFavoriteFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupFavoriteFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so parent lends only layout params. Adding to parent
        // is done explicitly below and requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_group_favorite_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupFavoriteFileBinding bind(@NonNull View rootView) {
        int id;
        // Each assignment to id precedes its lookup, so after the break id names the first child
        // that was null. For example, if icon, meta and name are found but size is missing, id is
        // R.id.tvFileSize.
        missingId: {
            id = R.id.ivFileIcon;
            // The generic lookup result is cast to the declared local type at assignment, so a
            // view of an unrelated class under that id throws ClassCastException rather than the
            // missing-id message.
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.tvFileMeta;
                TextView meta = ViewBindings.findChildViewById(rootView, id);
                if (meta != null) {
                    id = R.id.tvFileName;
                    TextView name = ViewBindings.findChildViewById(rootView, id);
                    if (name != null) {
                        id = R.id.tvFileSize;
                        TextView size = ViewBindings.findChildViewById(rootView, id);
                        if (size != null) {
                            id = R.id.vFileSeparator;
                            View separator = ViewBindings.findChildViewById(rootView, id);
                            if (separator != null) {
                                // The root is cast only after every child has been found, so a
                                // missing child is reported before a wrong root class would be.
                                return new GroupFavoriteFileBinding((RelativeLayout) rootView, icon, meta, name, size, separator);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName gives the package:type/entry name of the failing id for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
