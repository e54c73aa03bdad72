/*
 * Binds a row layout rooted in a LinearLayout with one nested LinearLayout for tags. inflate
 * builds it and bind resolves that single child or throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SyvoRaFacilitiesBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    /**
     * tagsLayout is found beneath root, never as root itself, so the two fields refer to different
     * views.
     */
    @NonNull
    public final LinearLayout tagsLayout;

    public SyvoRaFacilitiesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tagsLayout) {
        this.root = rootView;
        this.tagsLayout = tagsLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SyvoRaFacilitiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyvoRaFacilitiesBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The root gets layout params from parent without being attached. If attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_local_life_facilities, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyvoRaFacilitiesBinding bind(@NonNull View rootView) {
        // A single lookup, so a failure message always names llFacilityTags.
        int id = R.id.llFacilityTags;
        LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
        if (tagsLayout != null) {
            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new SyvoRaFacilitiesBinding((LinearLayout) rootView, tagsLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
