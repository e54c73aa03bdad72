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

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for activity_goods_search with sixteen required children. All fields are final, so a
 * binding never points at a different view after construction.
 */
public final class GoodsSearchBinding implements b_2 {
    @o0_2
    public final ConstraintLayout rootView;

    @o0_2
    public final EditText etSearch;

    @o0_2
    public final FlexboxLayout flexHistory;

    @o0_2
    public final FlexboxLayout flexHotSearch;

    @o0_2
    public final ImageView ivBack;

    @o0_2
    public final ImageView ivCameraSearch;

    @o0_2
    public final ImageView ivHistoryDelete;

    @o0_2
    public final LinearLayout layoutHistoryTitle;

    @o0_2
    public final LinearLayout layoutHotGoodsGroups;

    @o0_2
    public final LinearLayout layoutHotRecommend;

    @o0_2
    public final LinearLayout layoutHotSearchTitle;

    @o0_2
    public final LinearLayout layoutSearchBox;

    @o0_2
    public final LinearLayout layoutSearchSuggestions;

    @o0_2
    public final RelativeLayout layoutToolbar;

    @o0_2
    public final NestedScrollView scrollContainer;

    @o0_2
    public final TextView tvSearchAction;

    @o0_2
    public final TextView tvToolbarTitle;

    /**
     * Arguments follow the same order as the lookups in bind. The constructor does no null checks,
     * so only bind ensures every child is non-null.
     */
    public GoodsSearchBinding(@o0_2 ConstraintLayout rootView, @o0_2 EditText etSearch,
            @o0_2 FlexboxLayout flexHistory, @o0_2 FlexboxLayout flexHotSearch,
            @o0_2 ImageView ivBack, @o0_2 ImageView ivCameraSearch,
            @o0_2 ImageView ivHistoryDelete, @o0_2 LinearLayout layoutHistoryTitle,
            @o0_2 LinearLayout layoutHotGoodsGroups, @o0_2 LinearLayout layoutHotRecommend,
            @o0_2 LinearLayout layoutHotSearchTitle, @o0_2 LinearLayout layoutSearchBox,
            @o0_2 LinearLayout layoutSearchSuggestions, @o0_2 RelativeLayout layoutToolbar,
            @o0_2 NestedScrollView scrollContainer, @o0_2 TextView tvSearchAction,
            @o0_2 TextView tvToolbarTitle) {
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
    @o0_2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static GoodsSearchBinding inflate(@o0_2 final LayoutInflater inflater) {
        // Without a parent, the layout's root element gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @o0_2
    public static GoodsSearchBinding inflate(@o0_2 final LayoutInflater inflater,
            @q0_2 final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false because inflate with true returns the parent, not the new view;
        // attaching is done below instead.
        final View root = inflater.inflate(R.layout.activity_goods_search, parent, false);
        if (attachToParent) {
            // parent may be null only when attachToParent is false; true with a null parent throws
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view passed in must be a ConstraintLayout whose subtree holds all sixteen IDs.
     */
    @o0_2
    public static GoodsSearchBinding bind(@o0_2 final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            id = R.id.etSearch;
            // Each result is cast to its field type. A view of another class under the same ID
            // throws ClassCastException instead of reaching the missing-ID message.
            final EditText etSearch = (EditText) c_2.a(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.flexHistory;
            // flexHistory and flexHotSearch must be FlexboxLayout instances from the flexbox
            // library, or a subclass.
            final FlexboxLayout flexHistory = (FlexboxLayout) c_2.a(rootView, id);
            if (flexHistory == null) {
                break missingId;
            }

            id = R.id.flexHotSearch;
            final FlexboxLayout flexHotSearch = (FlexboxLayout) c_2.a(rootView, id);
            if (flexHotSearch == null) {
                break missingId;
            }

            id = R.id.ivBack;
            final ImageView ivBack = (ImageView) c_2.a(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivCameraSearch;
            final ImageView ivCameraSearch = (ImageView) c_2.a(rootView, id);
            if (ivCameraSearch == null) {
                break missingId;
            }

            id = R.id.ivHistoryDelete;
            final ImageView ivHistoryDelete = (ImageView) c_2.a(rootView, id);
            if (ivHistoryDelete == null) {
                break missingId;
            }

            id = R.id.layoutHistoryTitle;
            final LinearLayout layoutHistoryTitle = (LinearLayout) c_2.a(rootView, id);
            if (layoutHistoryTitle == null) {
                break missingId;
            }

            id = R.id.layoutHotGoodsGroups;
            final LinearLayout layoutHotGoodsGroups = (LinearLayout) c_2.a(rootView, id);
            if (layoutHotGoodsGroups == null) {
                break missingId;
            }

            id = R.id.layoutHotRecommend;
            final LinearLayout layoutHotRecommend = (LinearLayout) c_2.a(rootView, id);
            if (layoutHotRecommend == null) {
                break missingId;
            }

            id = R.id.layoutHotSearchTitle;
            final LinearLayout layoutHotSearchTitle = (LinearLayout) c_2.a(rootView, id);
            if (layoutHotSearchTitle == null) {
                break missingId;
            }

            id = R.id.layoutSearchBox;
            final LinearLayout layoutSearchBox = (LinearLayout) c_2.a(rootView, id);
            if (layoutSearchBox == null) {
                break missingId;
            }

            id = R.id.layoutSearchSuggestions;
            final LinearLayout layoutSearchSuggestions = (LinearLayout) c_2.a(rootView, id);
            if (layoutSearchSuggestions == null) {
                break missingId;
            }

            id = R.id.layoutToolbar;
            // layoutToolbar is bound as a RelativeLayout, unlike the other layout* fields, which
            // are LinearLayouts.
            final RelativeLayout layoutToolbar = (RelativeLayout) c_2.a(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }

            id = R.id.scrollContainer;
            // This must be the androidx NestedScrollView; a platform ScrollView under this ID
            // would fail the cast.
            final NestedScrollView scrollContainer = (NestedScrollView) c_2.a(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.tvSearchAction;
            final TextView tvSearchAction = (TextView) c_2.a(rootView, id);
            if (tvSearchAction == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            final TextView tvToolbarTitle = (TextView) c_2.a(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // Reached only when every one of the sixteen lookups returned non-null.
            return new GoodsSearchBinding((ConstraintLayout) rootView, etSearch, flexHistory,
                    flexHotSearch, ivBack, ivCameraSearch, ivHistoryDelete, layoutHistoryTitle,
                    layoutHotGoodsGroups, layoutHotRecommend, layoutHotSearchTitle, layoutSearchBox,
                    layoutSearchSuggestions, layoutToolbar, scrollContainer, tvSearchAction,
                    tvToolbarTitle);
        }
        // A failed lookup leaves id at the ID just tried. For example, if layoutToolbar is absent,
        // the message ends in id/layoutToolbar, and scrollContainer and later IDs are never tried.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
