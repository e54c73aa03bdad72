/*
 * Binds the adapter_viewlogistics layout, whose root is a LinearLayout, to eight typed children: a
 * ConstraintLayout, a RelativeLayout and six TextViews. inflate builds the tree and passes its
 * root to bind, which looks the children up one at a time in a fixed order and stops at the first
 * absent one with a NullPointerException naming it. The binding only holds the references it was
 * given and changes nothing in the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AdapterViewLogisticsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ConstraintLayout rlCenter;

    @NonNull
    public final RelativeLayout rlTimeline;

    @NonNull
    public final TextView tvAcceptStation;

    @NonNull
    public final TextView tvAcceptTime;

    @NonNull
    public final TextView tvDot;

    @NonNull
    public final TextView tvNew;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final TextView tvTopLine;

    /**
     * Stores the views as given with no null or type checks; bind only calls it once every lookup
     * has returned a non-null view.
     */
    public AdapterViewLogisticsBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout rlCenter,
            @NonNull RelativeLayout rlTimeline, @NonNull TextView tvAcceptStation,
            @NonNull TextView tvAcceptTime, @NonNull TextView tvDot, @NonNull TextView tvNew,
            @NonNull TextView tvState, @NonNull TextView tvTopLine) {
        this.root = rootView;
        this.rlCenter = rlCenter;
        this.rlTimeline = rlTimeline;
        this.tvAcceptStation = tvAcceptStation;
        this.tvAcceptTime = tvAcceptTime;
        this.tvDot = tvDot;
        this.tvNew = tvNew;
        this.tvState = tvState;
        this.tvTopLine = tvTopLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Narrows the ViewBinding return type to LinearLayout, so callers get the root without
        // casting.
        return root;
    }

    @NonNull
    public static AdapterViewLogisticsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes that depend on a containing ViewGroup are
        // not applied, and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterViewLogisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater create layout parameters for it, while false defers
        // attaching to the explicit addView below.
        View root = inflater.inflate(R.layout.adapter_viewlogistics, parent, false);
        // A true flag needs a non-null parent, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterViewLogisticsBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a failed lookup it holds the ID that
        // failed.
        int id;
        id = R.id.rlCenter;
        ConstraintLayout rlCenter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (rlCenter != null) {
            id = R.id.rlTimeline;
            RelativeLayout rlTimeline = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlTimeline != null) {
                id = R.id.tvAcceptStation;
                TextView tvAcceptStation = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvAcceptStation != null) {
                    id = R.id.tvAcceptTime;
                    TextView tvAcceptTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvAcceptTime != null) {
                        id = R.id.tvDot;
                        TextView tvDot = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvDot != null) {
                            // The IDs mix camelCase and snake_case; each must equal the android:id
                            // in the layout, or the generated R.id field differs and the lookup
                            // fails.
                            id = R.id.tv_new;
                            TextView tvNew = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvNew != null) {
                                id = R.id.tv_state;
                                TextView tvState = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvState != null) {
                                    id = R.id.tvTopLine;
                                    TextView tvTopLine = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvTopLine != null) {
                                        // The root is cast to LinearLayout, so binding a tree
                                        // whose root is another type throws ClassCastException
                                        // even when all eight children were found.
                                        return new AdapterViewLogisticsBinding((LinearLayout) rootView, rlCenter,
                                                rlTimeline, tvAcceptStation, tvAcceptTime, tvDot, tvNew, tvState,
                                                tvTopLine);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If the first five lookups succeed and tv_new is absent, id still equals R.id.tv_new, the
        // three later lookups never run, and only that name is reported even if later views are
        // also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
