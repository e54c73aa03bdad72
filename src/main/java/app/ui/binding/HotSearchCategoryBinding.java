/*
 * Inflates or wraps a hot-search category layout and keeps typed references to its LinearLayout
 * root, a RecyclerView and a title text. Both inflate overloads end in bind, which checks the two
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class HotSearchCategoryBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rvSearchItems;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvCategoryTitle;

    /**
     * Takes rootView first even though rvSearchItems is declared first; bind's call follows this
     * parameter order.
     */
    public HotSearchCategoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSearchItems,
                                     @NonNull TextView tvCategoryTitle) {
        this.rootView = rootView;
        this.rvSearchItems = rvSearchItems;
        this.tvCategoryTitle = tvCategoryTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HotSearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HotSearchCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is always false, so bind always receives the category's own root; attaching
        // is done by hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_hot_search_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HotSearchCategoryBinding bind(@NonNull View rootView) {
        int id;
        // Each id is set before its lookup, so a break leaves this block knowing exactly which
        // view was absent.
        missingId: {
            id = R.id.rvSearchItems;
            // The RecyclerView is only found here; nothing in this class configures its adapter or
            // layout manager.
            RecyclerView rvSearchItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSearchItems == null) {
                break missingId;
            }

            id = R.id.tvCategoryTitle;
            TextView tvCategoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, only after
            // both lookups succeed.
            return new HotSearchCategoryBinding((LinearLayout) rootView, rvSearchItems, tvCategoryTitle);
        }
        // For example, a layout with the list but no title breaks at the second lookup, and the
        // message names R.id.tvCategoryTitle in full.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
