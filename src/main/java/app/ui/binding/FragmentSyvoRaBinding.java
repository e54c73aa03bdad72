/*
 * Wraps an inflated fragment layout, keeping its ConstraintLayout root, an ImageView, a
 * LinearLayout toolbar, a RecyclerView and a SmartRefreshLayout in final fields. inflate creates
 * the tree from fragment_local_life and passes it to bind, which can also take a root inflated
 * elsewhere. bind looks up the four children by ID in a fixed order and throws on the first that
 * is absent. Field names and resource IDs differ, so each field is found through the ID used in
 * bind, not its own name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for {@link R.layout#fragment_local_life}
 */
public final class FragmentSyvoRaBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivSyvoRaScanFixed;

    @NonNull
    public final LinearLayout llFixedToolbar;

    @NonNull
    public final RecyclerView rvSyvoRaShops;

    /**
     * Found by ID like the other children; a separate view from root.
     */
    @NonNull
    public final SmartRefreshLayout srlSyvoRa;

    public FragmentSyvoRaBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView ivSyvoRaScanFixed, @NonNull LinearLayout llFixedToolbar,
            @NonNull RecyclerView rvSyvoRaShops, @NonNull SmartRefreshLayout srlSyvoRa) {
        this.root = root;
        this.ivSyvoRaScanFixed = ivSyvoRaScanFixed;
        this.llFixedToolbar = llFixedToolbar;
        this.rvSyvoRaShops = rvSyvoRaShops;
        this.srlSyvoRa = srlSyvoRa;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSyvoRaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyvoRaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates fragment_local_life with the parent only for layout parameters; attaching
        // happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_local_life, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSyvoRaBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks to the throw; id then holds that lookup's resource ID, so the
        // message names the missing view.
        missingId: {
            id = R.id.iv_local_life_scan_fixed;
            ImageView ivSyvoRaScanFixed = ViewBindings.findChildViewById(rootView, id);
            if (ivSyvoRaScanFixed == null) {
                break missingId;
            }

            id = R.id.ll_fixed_toolbar;
            LinearLayout llFixedToolbar = ViewBindings.findChildViewById(rootView, id);
            if (llFixedToolbar == null) {
                break missingId;
            }

            id = R.id.rv_local_life_shops;
            RecyclerView rvSyvoRaShops = ViewBindings.findChildViewById(rootView, id);
            if (rvSyvoRaShops == null) {
                break missingId;
            }

            id = R.id.srlSyvoRa;
            SmartRefreshLayout srlSyvoRa = ViewBindings.findChildViewById(rootView, id);
            if (srlSyvoRa == null) {
                break missingId;
            }

            // Runs only after all four lookups succeed; the cast requires a ConstraintLayout root.
            return new FragmentSyvoRaBinding((ConstraintLayout) rootView, ivSyvoRaScanFixed,
                    llFixedToolbar, rvSyvoRaShops, srlSyvoRa);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
