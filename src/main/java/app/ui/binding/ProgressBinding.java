/*
 * Binds the view tree of R.layout.progress, with a FrameLayout root, to a ProgressBar and four
 * TextViews held in public final fields. inflate creates the tree and passes its root to bind.
 * bind looks up each child by ID in a fixed order and throws a NullPointerException naming the
 * first one that is absent. It calls the constructor only when every lookup succeeds. An instance
 * keeps nothing but these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Filled from the view under R.id.progress, not an ID named after the field, and cast to
     * ProgressBar.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvProgressDetail;

    @NonNull
    public final TextView tvVersion;

    /**
     * Four parameters are TextView, so swapping any two still compiles but stores each view in the
     * other's field; the order must match bind's call.
     */
    public ProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull TextView tvContent, @NonNull TextView tvProgress,
            @NonNull TextView tvProgressDetail, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.tvContent = tvContent;
        this.tvProgress = tvProgress;
        this.tvProgressDetail = tvProgressDetail;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as a null parent without attaching, so the root gets no LayoutParams from the
        // layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // False is passed so the inflater returns the new root that bind needs; addView then
        // attaches it, which needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressBinding bind(@NonNull final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        // If, for example, tv_progress is absent, the break leaves id at R.id.tv_progress, and the
        // ProgressBar and tv_content views already found are dropped.
        missingId: {
            id = R.id.progress;
            final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_content;
            final TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            final TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_progress_detail;
            final TextView tvProgressDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProgressDetail == null) {
                break missingId;
            }

            id = R.id.tv_version;
            final TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so binding a root of another type fails here with a
            // ClassCastException.
            return new ProgressBinding((FrameLayout) rootView, progressBar, tvContent, tvProgress,
                    tvProgressDetail, tvVersion);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        // The name from getResourceName has the form package:id/entry, so a missing tv_version
        // produces a message ending in ":id/tv_version".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
