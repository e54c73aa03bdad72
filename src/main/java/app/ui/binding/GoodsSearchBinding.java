/*
 * Binds the view tree of R.layout.activity_goods_search, whose root is a ConstraintLayout, to
 * sixteen public final fields: an EditText, two FlexboxLayouts, three ImageViews, six
 * LinearLayouts, a RelativeLayout, a NestedScrollView and two TextViews. Both inflate overloads
 * create the tree and pass its root to bind. bind looks up the children one after another in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. Once every
 * lookup succeeds, bind calls the constructor, which only stores the references. No other state is
 * kept, so the fields stay tied to the one tree that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.flexbox.FlexboxLayout;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GoodsSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText etSearch;

    /**
     * Each field here is filled from a direct cast of the lookup result, so a view of a different
     * class under the same ID causes a ClassCastException in bind instead of the missing-ID
     * report.
     */
    @NonNull
    public final FlexboxLayout flexHistory;

    @NonNull
    public final FlexboxLayout flexHotSearch;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCameraSearch;

    @NonNull
    public final ImageView ivHistoryDelete;

    @NonNull
    public final LinearLayout layoutHistoryTitle;

    @NonNull
    public final LinearLayout layoutHotGoodsGroups;

    @NonNull
    public final LinearLayout layoutHotRecommend;

    @NonNull
    public final LinearLayout layoutHotSearchTitle;

    @NonNull
    public final LinearLayout layoutSearchBox;

    @NonNull
    public final LinearLayout layoutSearchSuggestions;

    /**
     * Unlike the six LinearLayout fields above it, this layout field is a RelativeLayout, matching
     * the cast made for R.id.layoutToolbar in bind.
     */
    @NonNull
    public final RelativeLayout layoutToolbar;

    /**
     * Typed as the androidx NestedScrollView, so the view under R.id.scrollContainer must be that
     * class or a subclass of it.
     */
    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final TextView tvSearchAction;

    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * Seventeen positional parameters, six of them LinearLayout, three ImageView and two each of
     * FlexboxLayout and TextView. Swapping two of the same type still compiles but stores each
     * view in the other's field, so the order must match bind's call exactly. Nothing here checks
     * for null.
     */
    public GoodsSearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
            @NonNull FlexboxLayout flexHistory, @NonNull FlexboxLayout flexHotSearch,
            @NonNull ImageView ivBack, @NonNull ImageView ivCameraSearch,
            @NonNull ImageView ivHistoryDelete, @NonNull LinearLayout layoutHistoryTitle,
            @NonNull LinearLayout layoutHotGoodsGroups, @NonNull LinearLayout layoutHotRecommend,
            @NonNull LinearLayout layoutHotSearchTitle, @NonNull LinearLayout layoutSearchBox,
            @NonNull LinearLayout layoutSearchSuggestions, @NonNull RelativeLayout layoutToolbar,
            @NonNull NestedScrollView scrollContainer, @NonNull TextView tvSearchAction,
            @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.flexHistory = flexHistory;
        this.flexHotSearch = flexHotSearch;
        this.ivBack = ivBack;
        this.ivCameraSearch = ivCameraSearch;
        this.ivHistoryDelete = ivHistoryDelete;
        this.layoutHistoryTitle = layoutHistoryTitle;
        this.layoutHotGoodsGroups = layoutHotGoodsGroups;
        this.layoutHotRecommend = layoutHotRecommend;
        this.layoutHotSearchTitle = layoutHotSearchTitle;
        this.layoutSearchBox = layoutSearchBox;
        this.layoutSearchSuggestions = layoutSearchSuggestions;
        this.layoutToolbar = layoutToolbar;
        this.scrollContainer = scrollContainer;
        this.tvSearchAction = tvSearchAction;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout itself rather than a plain View, so callers can use its
        // type with no cast.
        return rootView;
    }

    @NonNull
    public static GoodsSearchBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as a null parent without attaching; with no parent, the root gets no LayoutParams
        // generated from the layout file's root attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoodsSearchBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // False is passed to the inflater because an attaching inflate returns the parent, not the
        // new root that bind must receive; attaching is done afterwards by addView, which requires
        // a non-null parent whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_goods_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoodsSearchBinding bind(@NonNull final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        // The lookups run in the order written, so only the first absent view is ever reported;
        // for example, with both ivBack and tvToolbarTitle missing, id holds R.id.ivBack at the
        // break, and tvToolbarTitle is reported only once ivBack exists.
        missingId: {
            id = R.id.etSearch;
            final EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.flexHistory;
            final FlexboxLayout flexHistory = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
            if (flexHistory == null) {
                break missingId;
            }

            id = R.id.flexHotSearch;
            final FlexboxLayout flexHotSearch = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
            if (flexHotSearch == null) {
                break missingId;
            }

            id = R.id.ivBack;
            final ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivCameraSearch;
            final ImageView ivCameraSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCameraSearch == null) {
                break missingId;
            }

            id = R.id.ivHistoryDelete;
            final ImageView ivHistoryDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHistoryDelete == null) {
                break missingId;
            }

            id = R.id.layoutHistoryTitle;
            final LinearLayout layoutHistoryTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHistoryTitle == null) {
                break missingId;
            }

            id = R.id.layoutHotGoodsGroups;
            final LinearLayout layoutHotGoodsGroups = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHotGoodsGroups == null) {
                break missingId;
            }

            id = R.id.layoutHotRecommend;
            final LinearLayout layoutHotRecommend = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHotRecommend == null) {
                break missingId;
            }

            id = R.id.layoutHotSearchTitle;
            final LinearLayout layoutHotSearchTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHotSearchTitle == null) {
                break missingId;
            }

            id = R.id.layoutSearchBox;
            final LinearLayout layoutSearchBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchBox == null) {
                break missingId;
            }

            id = R.id.layoutSearchSuggestions;
            final LinearLayout layoutSearchSuggestions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchSuggestions == null) {
                break missingId;
            }

            id = R.id.layoutToolbar;
            final RelativeLayout layoutToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }

            id = R.id.scrollContainer;
            final NestedScrollView scrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.tvSearchAction;
            final TextView tvSearchAction = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSearchAction == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            final TextView tvToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of any other type fails here with a
            // ClassCastException after all sixteen children were found.
            return new GoodsSearchBinding((ConstraintLayout) rootView, etSearch, flexHistory,
                    flexHotSearch, ivBack, ivCameraSearch, ivHistoryDelete, layoutHistoryTitle,
                    layoutHotGoodsGroups, layoutHotRecommend, layoutHotSearchTitle, layoutSearchBox,
                    layoutSearchSuggestions, layoutToolbar, scrollContainer, tvSearchAction,
                    tvToolbarTitle);
        }
        // The resource name has the form package:id/entry, for example one ending in ":id/ivBack",
        // and is appended to the fixed message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
