/*
 * Binds item_popup_category, a LinearLayout with one category icon and one category name. inflate
 * inflates it, attaches it only when attachToParent is true, and passes the root to bind, which
 * finds the two children and either builds the binding or throws.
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

public final class PopupCategoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView categoryIcon;
    @NonNull
    public final TextView categoryName;

    public PopupCategoryBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView categoryIcon,
            @NonNull TextView categoryName) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the item root rather than
        // parent, which bind needs for its lookups and its LinearLayout cast.
        View root = inflater.inflate(R.layout.item_popup_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupCategoryBinding bind(@NonNull View rootView) {
        // id is set before each search so the failure message names the missing view. With no
        // ivCategoryIcon, the name lookup is skipped and the message reports R.id.ivCategoryIcon;
        // with the icon present but no tvCategoryName, it reports that one.
        int id;
        id = R.id.ivCategoryIcon;
        ImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivCategoryIcon != null) {
            id = R.id.tvCategoryName;
            TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryName != null) {
                return new PopupCategoryBinding((LinearLayout) rootView,
                        ivCategoryIcon, tvCategoryName);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
