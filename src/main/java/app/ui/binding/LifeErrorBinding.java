package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the root and the one required child of life_layout_error. Fields are final and set only by
 * the constructor.
 */
public final class LifeErrorBinding implements b_2 {
    @o0_2
    public final ConstraintLayout rootView;

    @o0_2
    public final TextView tvInitFailed;

    public LifeErrorBinding(@o0_2 ConstraintLayout rootView, @o0_2 TextView tvInitFailed) {
        this.rootView = rootView;
        this.tvInitFailed = tvInitFailed;
    }

    @Override
    @o0_2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static LifeErrorBinding inflate(@o0_2 final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static LifeErrorBinding inflate(@o0_2 final LayoutInflater inflater,
            @q0_2 final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false because inflate with true returns the parent, not the new view.
        // The parent still supplies layout params, and attaching happens below.
        final View root = inflater.inflate(R.layout.life_layout_error, parent, false);
        if (attachToParent) {
            // A null parent is allowed only when attachToParent is false; with true it throws
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static LifeErrorBinding bind(@o0_2 final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            id = R.id.tvInitFailed;
            final TextView tvInitFailed = (TextView) c_2.a(rootView, id);
            if (tvInitFailed == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new LifeErrorBinding((ConstraintLayout) rootView, tvInitFailed);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
