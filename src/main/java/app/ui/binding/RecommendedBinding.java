/*
 * Binds the root ConstraintLayout of fragment_recommended and nine children, among them a nested
 * ConstraintLayout, a RecyclerView and a SmartRefreshLayout. Control passes from inflate to bind,
 * which resolves the children one by one through nested null checks and only then calls the
 * constructor. If any child is missing, bind throws instead of returning, so every field of a
 * returned binding refers to a real view. Nothing is cached or changed after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * ViewBinding wrapper for R.layout.fragment_recommended.
 */
public final class RecommendedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Bound from R.id.flShoppingCartFixed and cast to ConstraintLayout, so the layout must declare
     * that id on a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout cartLayout;

    @NonNull
    public final ImageView scoreIcon;

    @NonNull
    public final ImageView cartIcon;

    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final RecyclerView content;

    /**
     * A SmartRefreshLayout from a refresh library; bind finds it by id like the other children and
     * casts it to that class.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView cartBadge;

    @NonNull
    public final TextView searchBar;

    public RecommendedBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout cartLayout, @NonNull ImageView scoreIcon, @NonNull ImageView cartIcon, @NonNull LinearLayout toolbar, @NonNull LinearLayout searchLayout, @NonNull RecyclerView content, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView cartBadge, @NonNull TextView searchBar) {
        this.root = root;
        this.cartLayout = cartLayout;
        this.scoreIcon = scoreIcon;
        this.cartIcon = cartIcon;
        this.toolbar = toolbar;
        this.searchLayout = searchLayout;
        this.content = content;
        this.refreshLayout = refreshLayout;
        this.cartBadge = cartBadge;
        this.searchBar = searchBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecommendedBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout_ attributes declared on the root are discarded at
        // inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_recommended, parent, false);
        // attachToParent true with a null parent fails with a NullPointerException.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static RecommendedBinding bind(@NonNull View view) {
        // Nine lookups run in field order, from flShoppingCartFixed to tvSearchFixed, and id
        // always names the lookup in progress.
        int id = R.id.flShoppingCartFixed;
        ConstraintLayout cartLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (cartLayout != null) {
            id = R.id.ivGetScore;
            ImageView scoreIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (scoreIcon != null) {
                id = R.id.ivShoppingCartFixed;
                ImageView cartIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (cartIcon != null) {
                    id = R.id.ll_fixed_toolbar;
                    LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        id = R.id.ll_serch_fixed;
                        LinearLayout searchLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (searchLayout != null) {
                            id = R.id.rvHomeContent;
                            RecyclerView content = (RecyclerView) ViewBindings.findChildViewById(view, id);
                            if (content != null) {
                                id = R.id.srlHome;
                                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
                                if (refreshLayout != null) {
                                    id = R.id.tvCartBadgeFixed;
                                    TextView cartBadge = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (cartBadge != null) {
                                        id = R.id.tvSearchFixed;
                                        TextView searchBar = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (searchBar != null) {
                                            // Arguments follow the constructor's order; the root
                                            // cast throws ClassCastException if view is not a
                                            // ConstraintLayout.
                                            return new RecommendedBinding((ConstraintLayout) view, cartLayout, scoreIcon, cartIcon, toolbar, searchLayout, content, refreshLayout, cartBadge, searchBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If srlHome is missing, the first six lookups succeed, id becomes R.id.srlHome, and the
        // message reports it; tvCartBadgeFixed and tvSearchFixed are never looked up.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
