/*
 * Binds the item_category_menu row: a RelativeLayout root plus an indicator bar, a selected-state
 * background view and the category name text. bind resolves the three children in order. It passes
 * the root view twice, once as root and once as container, so both fields refer to the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

// viewbinding 视图绑定 对应的 item 布局

public final class ItemCategoryMenuBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final View indicatorBar; // 注意：id 是 indicatorBar

    @NonNull
    public final RelativeLayout container; // 即根布局本身

    @NonNull
    public final View selectedBackground; // 注意：id 是 selectedBackground

    @NonNull
    public final TextView categoryName; // 注意：id 是 tvCategoryName

    public ItemCategoryMenuBinding(
            @NonNull RelativeLayout root,
            @NonNull View indicatorBar,
            @NonNull RelativeLayout container,
            @NonNull View selectedBackground,
            @NonNull TextView categoryName) {
        super();
        this.root = root;
        this.indicatorBar = indicatorBar;
        this.container = container;
        this.selectedBackground = selectedBackground;
        this.categoryName = categoryName;
    }

    @Override@NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCategoryMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryMenuBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; when attachToParent is true the root is added
        // to it separately, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_category_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryMenuBinding bind(@NonNull View view) {
        int id;
        id = R.id.indicatorBar;
        View indicatorBar = ViewBindings.findChildViewById(view, id);
        if (indicatorBar != null) {
            // The cast comes after the first lookup succeeds, so a missing indicatorBar is
            // reported by id before a root that is not a RelativeLayout can cause a
            // ClassCastException.
            RelativeLayout container = (RelativeLayout) view;
            id = R.id.selectedBackground;
            View selectedBackground = ViewBindings.findChildViewById(view, id);
            if (selectedBackground != null) {
                id = R.id.tvCategoryName;
                TextView categoryName = ViewBindings.findChildViewById(view, id);
                if (categoryName != null) {
                    return new ItemCategoryMenuBinding(container, indicatorBar, container, selectedBackground, categoryName);
                }
            }
        }
        // Reached when any lookup returns null; id then holds indicatorBar, selectedBackground or
        // tvCategoryName, whichever failed first.
        final String diff = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(diff));
    }
}
