package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

/**
 * View binding for the guide_start_live layout.
 */
public final class GuideStartLiveBinding implements o4.b_2 {
    @d.o0_2
    public final LinearLayout root;

    @d.o0_2
    public final TextView guideOpenText;

    public GuideStartLiveBinding(@d.o0_2 LinearLayout rootView, @d.o0_2 TextView guideOpenText) {
        this.root = rootView;
        this.guideOpenText = guideOpenText;
    }

    @Override
    @d.o0_2
    public LinearLayout getRoot() {
        return root;
    }

    @d.o0_2
    public static GuideStartLiveBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static GuideStartLiveBinding inflate(@d.o0_2 LayoutInflater inflater, @d.q0_2 ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflated root as the return value for bind. The parent, if any,
        // only shapes its layout params.
        View root = inflater.inflate(R.layout.guide_start_live, parent, false);
        // The parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static GuideStartLiveBinding bind(@d.o0_2 View rootView) {
        // Only one view is required here, so the check is inline rather than in a labeled block.
        int id = R.id.tv_guide_open;
        TextView guideOpenText = (TextView) o4.c_2.a(rootView, id);
        if (guideOpenText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must be a LinearLayout, or this cast throws ClassCastException.
        return new GuideStartLiveBinding((LinearLayout) rootView, guideOpenText);
    }
}
