/*
 * Binds the view tree of R.layout.life_layout_error to a ConstraintLayout root and its single
 * required TextView. inflate creates the tree and passes its root to bind. bind throws a
 * NullPointerException naming R.id.tvInitFailed if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LifeErrorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvInitFailed;

    public LifeErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvInitFailed) {
        this.rootView = rootView;
        this.tvInitFailed = tvInitFailed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LifeErrorBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as a null parent without attaching, so the root gets no LayoutParams from the
        // layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LifeErrorBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // False is passed so the inflater returns the new root; addView then attaches it, which
        // needs a non-null parent.
        final View root = inflater.inflate(R.layout.life_layout_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LifeErrorBinding bind(@NonNull final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            // With only one lookup, a break can leave id only at R.id.tvInitFailed, so that is the
            // only ID the error message can name.
            id = R.id.tvInitFailed;
            final TextView tvInitFailed = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInitFailed == null) {
                break missingId;
            }

            // The cast makes a root that is not a ConstraintLayout fail with a ClassCastException.
            return new LifeErrorBinding((ConstraintLayout) rootView, tvInitFailed);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
