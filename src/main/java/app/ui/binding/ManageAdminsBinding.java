/*
 * Binds the view tree of R.layout.activity_manage_admins, with a LinearLayout root, to three
 * public final fields: a LinearLayout, a RecyclerView and a TextView. inflate builds the tree and
 * passes its root to bind. bind finds each child by ID in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The object holds only these
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ManageAdminsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout cardAdminList;

    @NonNull
    public final RecyclerView rvAdminList;

    @NonNull
    public final TextView tvAdminTips;

    /**
     * Stores the references without checks; the root and cardAdminList share the type
     * LinearLayout, so their order must match bind's call.
     */
    public ManageAdminsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cardAdminList, @NonNull RecyclerView rvAdminList,
            @NonNull TextView tvAdminTips) {
        this.rootView = rootView;
        this.cardAdminList = cardAdminList;
        this.rvAdminList = rvAdminList;
        this.tvAdminTips = tvAdminTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ManageAdminsBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as a null parent without attaching; the root then gets no LayoutParams from its
        // layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManageAdminsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // False is passed so the inflater returns the new root that bind needs; attaching is left
        // to addView, which requires a non-null parent.
        final View root = inflater.inflate(R.layout.activity_manage_admins, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManageAdminsBinding bind(@NonNull final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        // For example, if rv_admin_list is absent, the break leaves id at R.id.rv_admin_list, and
        // the card_admin_list view already found is dropped.
        missingId: {
            id = R.id.card_admin_list;
            final LinearLayout cardAdminList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardAdminList == null) {
                break missingId;
            }

            id = R.id.rv_admin_list;
            final RecyclerView rvAdminList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvAdminList == null) {
                break missingId;
            }

            id = R.id.tv_admin_tips;
            final TextView tvAdminTips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAdminTips == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type fails here with a
            // ClassCastException.
            return new ManageAdminsBinding((LinearLayout) rootView, cardAdminList, rvAdminList,
                    tvAdminTips);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
