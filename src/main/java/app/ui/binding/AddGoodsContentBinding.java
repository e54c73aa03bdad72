/*
 * Collects the root LinearLayout and eight child views of content_add_goods into final, typed
 * fields, so callers reach them without their own findViewById calls. Both inflate overloads end
 * in bind. bind locates every child by id and passes them all to the constructor in one step. It
 * either returns a fully populated instance or throws, so no field is left null, and the object
 * holds nothing beyond these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * ViewBinding wrapper for R.layout.content_add_goods.
 */
public final class AddGoodsContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final LinearLayout searchBox;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final RecyclerView goodsList;

    @NonNull
    public final TextView search;

    @NonNull
    public final TextView tabLocal;

    @NonNull
    public final TextView tabMall;

    /**
     * Declared as plain View, so bind applies no cast to it and any widget carrying this id is
     * accepted.
     */
    @NonNull
    public final View tabIndicator;

    /**
     * Stores the given views as they are; no lookup or null check happens here, so direct callers
     * must pass views that match the layout.
     */
    public AddGoodsContentBinding(@NonNull LinearLayout root, @NonNull EditText searchInput, @NonNull LinearLayout searchBox, @NonNull LinearLayout emptyView, @NonNull RecyclerView goodsList, @NonNull TextView search, @NonNull TextView tabLocal, @NonNull TextView tabMall, @NonNull View tabIndicator) {
        this.root = root;
        this.searchInput = searchInput;
        this.searchBox = searchBox;
        this.emptyView = emptyView;
        this.goodsList = goodsList;
        this.search = search;
        this.tabLocal = tabLocal;
        this.tabMall = tabMall;
        this.tabIndicator = tabIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With no parent the inflater has nothing to build the root's LayoutParams from, so layout_
     * attributes on the root are dropped.
     */
    @NonNull
    public static AddGoodsContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddGoodsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the parent only supplies LayoutParams, and attaching,
        // if wanted, happens on the next line.
        View view = inflater.inflate(R.layout.content_add_goods, parent, false);
        // Requires a non-null parent whenever attachToParent is true, because addView is called on
        // it without a check.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static AddGoodsContentBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so it names the first view not found. If etSearch
        // resolves but layoutSearchBox does not, the message reports layoutSearchBox.
        int id = R.id.etSearch;
        EditText searchInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (searchInput != null) {
            id = R.id.layoutSearchBox;
            LinearLayout searchBox = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (searchBox != null) {
                id = R.id.llEmptyView;
                LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (emptyView != null) {
                    id = R.id.rvGoodsList;
                    RecyclerView goodsList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (goodsList != null) {
                        id = R.id.tvSearch;
                        TextView search = (TextView) ViewBindings.findChildViewById(view, id);
                        if (search != null) {
                            id = R.id.tvTabLocal;
                            TextView tabLocal = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tabLocal != null) {
                                id = R.id.tvTabMall;
                                TextView tabMall = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tabMall != null) {
                                    id = R.id.vTabIndicator;
                                    View tabIndicator = ViewBindings.findChildViewById(view, id);
                                    if (tabIndicator != null) {
                                        // Throws ClassCastException if the view passed in is not a
                                        // LinearLayout, as does any child cast above when a view
                                        // with the right id has another class.
                                        return new AddGoodsContentBinding((LinearLayout) view, searchInput, searchBox, emptyView, goodsList, search, tabLocal, tabMall, tabIndicator);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
