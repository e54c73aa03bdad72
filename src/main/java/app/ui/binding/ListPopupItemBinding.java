/*
 * Binds list_popup_window_item, a LinearLayout root with one TextView child, and exposes both as
 * fields. Each inflate call goes through bind, which requires that child.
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

import com.renvodex.mi.R;

public final class ListPopupItemBinding implements ViewBinding {
    @NonNull
    public final TextView itemText;

    @NonNull
    public final LinearLayout root;

    public ListPopupItemBinding(@NonNull LinearLayout root, @NonNull TextView itemText) {
        this.root = root;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ListPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPopupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned view is the item root itself, which bind casts. A
        // true attachToParent with a null parent throws from addView.
        View root = inflater.inflate(R.layout.list_popup_window_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPopupItemBinding bind(@NonNull View rootView) {
        // The lookup searches the root's descendants, not the root itself, so list_pop_item must
        // be a child in the tree. When it is missing, the exception carries its full resource name
        // and no binding is returned.
        TextView itemText = (TextView) ViewBindings.findChildViewById(rootView, R.id.list_pop_item);
        if (itemText != null) {
            return new ListPopupItemBinding((LinearLayout) rootView, itemText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.list_pop_item)));
    }
}
