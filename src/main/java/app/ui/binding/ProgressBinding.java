package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for the progress layout with five required children, all searched under the root given
 * to bind.
 */
public final class ProgressBinding implements b_2 {
    @o0_2
    public final FrameLayout rootView;

    @o0_2
    public final ProgressBar progressBar;

    @o0_2
    public final TextView tvContent;

    @o0_2
    public final TextView tvProgress;

    @o0_2
    public final TextView tvProgressDetail;

    @o0_2
    public final TextView tvVersion;

    public ProgressBinding(@o0_2 FrameLayout rootView, @o0_2 ProgressBar progressBar,
            @o0_2 TextView tvContent, @o0_2 TextView tvProgress,
            @o0_2 TextView tvProgressDetail, @o0_2 TextView tvVersion) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.tvContent = tvContent;
        this.tvProgress = tvProgress;
        this.tvProgressDetail = tvProgressDetail;
        this.tvVersion = tvVersion;
    }

    @Override
    @o0_2
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout_* attributes on the layout's root element are not resolved
     * against any parent.
     */
    @o0_2
    public static ProgressBinding inflate(@o0_2 final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ProgressBinding inflate(@o0_2 final LayoutInflater inflater,
            @q0_2 final ViewGroup parent, final boolean attachToParent) {
        // false keeps the returned view the inflated root; with true the inflater would return the
        // parent instead.
        final View root = inflater.inflate(R.layout.progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ProgressBinding bind(@o0_2 final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            // R.id.progress and R.layout.progress share a name but are different resources; this
            // one is the ProgressBar's ID.
            id = R.id.progress;
            final ProgressBar progressBar = (ProgressBar) c_2.a(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_content;
            final TextView tvContent = (TextView) c_2.a(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            final TextView tvProgress = (TextView) c_2.a(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_progress_detail;
            final TextView tvProgressDetail = (TextView) c_2.a(rootView, id);
            if (tvProgressDetail == null) {
                break missingId;
            }

            id = R.id.tv_version;
            final TextView tvVersion = (TextView) c_2.a(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type fails this cast.
            return new ProgressBinding((FrameLayout) rootView, progressBar, tvContent, tvProgress,
                    tvProgressDetail, tvVersion);
        }
        // id still holds the ID whose lookup returned null, so the message names that view.
        // getResourceName throws Resources.NotFoundException if these resources do not know the
        // ID.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
