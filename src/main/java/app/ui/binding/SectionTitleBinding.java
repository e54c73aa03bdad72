/*
 * Binds item_section_title, a LinearLayout row with a section title and a view-all text. inflate
 * creates the row and passes it to bind, which resolves tvSectionTitle then tvViewAll. It throws a
 * NullPointerException naming the first one missing, so the binding exists only when both views
 * are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SectionTitleBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final TextView sectionTitle;
    @NonNull public final TextView viewAll;

    /**
     * Both arguments are TextViews matched by position. Passing them in swapped order compiles but
     * makes sectionTitle refer to the view-all view.
     */
    public SectionTitleBinding(@NonNull LinearLayout rootView,
            @NonNull TextView sectionTitle, @NonNull TextView viewAll) {
        this.rootView = rootView;
        this.sectionTitle = sectionTitle; this.viewAll = viewAll;
    }

    @Override @NonNull public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static SectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_section_title, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SectionTitleBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvSectionTitle;
        TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvSectionTitle != null) {
            id = R.id.tvViewAll;
            TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
            if (tvViewAll != null) {
                // The cast throws ClassCastException if the bound root is not a LinearLayout,
                // after both lookups have already succeeded.
                return new SectionTitleBinding((LinearLayout) rootView,
                        tvSectionTitle, tvViewAll);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
