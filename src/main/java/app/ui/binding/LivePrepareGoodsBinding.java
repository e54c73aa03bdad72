/*
 * Binds activity_live_prepare_goods, whose root is a ConstraintLayout, to a search EditText and
 * its LinearLayout, an empty-state LinearLayout with an add TextView, two RecyclerViews and a
 * SmartRefreshLayout. inflate builds the tree and passes the root to bind. bind checks the seven
 * child IDs in order and throws at the first one missing, so a returned binding always has every
 * field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LivePrepareGoodsBinding implements ViewBinding {
    /**
     * The parameter order matches bind's lookup order, but the arguments are positional, so
     * swapping the two LinearLayouts or the two RecyclerViews would compile and fill the wrong
     * fields.
     */
    public LivePrepareGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchInput,
        @NonNull LinearLayout emptyLayout, @NonNull LinearLayout searchLayout, @NonNull RecyclerView categoryList,
        @NonNull RecyclerView goodsList, @NonNull SmartRefreshLayout goodsRefresh, @NonNull TextView emptyAddButton) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.emptyLayout = emptyLayout;
        this.searchLayout = searchLayout;
        this.categoryList = categoryList;
        this.goodsList = goodsList;
        this.goodsRefresh = goodsRefresh;
        this.emptyAddButton = emptyAddButton;
    }

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText searchInput;

    /**
     * From layoutEmpty. emptyAddButton comes from its own ID, tvEmptyAdd, and is looked up
     * separately, not through this layout.
     */
    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final RecyclerView categoryList;

    /**
     * From rvGoods; goodsRefresh is a separate lookup, so this field does not depend on how the
     * two are nested in the layout.
     */
    @NonNull
    public final RecyclerView goodsList;

    /**
     * bind casts the srlGoods child to this SmartRefreshLayout class, so that child must be that
     * class or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final SmartRefreshLayout goodsRefresh;

    @NonNull
    public final TextView emptyAddButton;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePrepareGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePrepareGoodsBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params from parent without attaching;
        // parent is dereferenced below only when attachToParent is true, and a null parent then
        // throws.
        View root = inflater.inflate(R.layout.activity_live_prepare_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePrepareGoodsBinding bind(@NonNull View rootView) {
        // The order is etSearch, layoutEmpty, layoutSearch, rvCategory, rvGoods, srlGoods,
        // tvEmptyAdd. For example, if rvGoods is missing, the three lookups after it never run and
        // rvGoods is the name reported.
        int id = R.id.etSearch;
        EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (etSearch != null) {
            id = R.id.layoutEmpty;
            LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout != null) {
                id = R.id.layoutSearch;
                LinearLayout searchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (searchLayout != null) {
                    id = R.id.rvCategory;
                    RecyclerView categoryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (categoryList != null) {
                        id = R.id.rvGoods;
                        RecyclerView goodsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (goodsList != null) {
                            id = R.id.srlGoods;
                            SmartRefreshLayout srlGoods = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                            if (srlGoods != null) {
                                id = R.id.tvEmptyAdd;
                                TextView emptyAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (emptyAdd != null) {
                                    // The ConstraintLayout cast comes last, so a wrong root type
                                    // shows up only after every child has been found.
                                    return new LivePrepareGoodsBinding((ConstraintLayout) rootView, etSearch, emptyLayout, searchLayout, categoryList, goodsList, srlGoods, emptyAdd);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first ID that was not found; getResourceName gives its package:type/entry
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
