/*
 * Binds the guide_start_live layout: inflate builds the tree and hands it to bind, which finds the
 * single required text view and wraps it with the root in a holder with final fields, or throws a
 * NullPointerException naming tv_guide_open if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the guide_start_live layout.
 */
public final class GuideStartLiveBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView guideOpenText;

    public GuideStartLiveBinding(@NonNull LinearLayout rootView, @NonNull TextView guideOpenText) {
        this.root = rootView;
        this.guideOpenText = guideOpenText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GuideStartLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideStartLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching and then adding by hand keeps the returned root as the
        // layout's own top view, which bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.guide_start_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideStartLiveBinding bind(@NonNull View rootView) {
        int id = R.id.tv_guide_open;
        TextView guideOpenText = (TextView) ViewBindings.findChildViewById(rootView, id);
        // With one view there is no labelled block; the check resolves the id name and throws
        // straight away.
        if (guideOpenText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new GuideStartLiveBinding((LinearLayout) rootView, guideOpenText);
    }
}
