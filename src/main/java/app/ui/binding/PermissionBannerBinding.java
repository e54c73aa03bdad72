/*
 * Inflates or wraps a permission banner layout and keeps typed references to its CoordinatorLayout
 * root, a banner text, a request button and a LinearLayout found by id. Both inflate overloads end
 * in bind, which resolves the three child ids in order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class PermissionBannerBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final TextView bannerText;

    @NonNull
    public final Button requestPermissionButton;

    /**
     * A child found by its own id, distinct from the CoordinatorLayout root held in rootView.
     */
    @NonNull
    public final LinearLayout topBannerView;

    /**
     * Stores the references unchecked; bind is the path that ensures each came from a successful
     * lookup.
     */
    public PermissionBannerBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView bannerText,
                                    @NonNull Button requestPermissionButton, @NonNull LinearLayout topBannerView) {
        this.rootView = rootView;
        this.bannerText = bannerText;
        this.requestPermissionButton = requestPermissionButton;
        this.topBannerView = topBannerView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates R.layout.ic_location_on with attachToRoot false, so bind always receives that
        // layout's own root; attaching happens by hand below.
        View root = inflater.inflate(R.layout.ic_location_on, parent, false);
        // When attachToParent is true, parent must be non-null, as addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionBannerBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the absent view.
        missingId: {
            id = R.id.banner_text;
            TextView bannerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bannerText == null) {
                break missingId;
            }

            id = R.id.request_permission_button;
            // A view at this id that is not a Button fails the cast with ClassCastException rather
            // than reaching the missing-view error.
            Button requestPermissionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (requestPermissionButton == null) {
                break missingId;
            }

            id = R.id.top_banner_view;
            LinearLayout topBannerView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topBannerView == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout fails here, after all three lookups succeed.
            return new PermissionBannerBinding((CoordinatorLayout) rootView, bannerText, requestPermissionButton, topBannerView);
        }
        // For example, if the button is absent, id still equals R.id.request_permission_button and
        // the last lookup is never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
