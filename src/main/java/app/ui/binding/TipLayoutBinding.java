/*
 * Binds tip_layout, whose root is a LinearLayout, to a CheckBox and an error TextView. inflate
 * builds the tree and hands its root to bind. bind finds cb_isSelected and then tv_error_tip, and
 * throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class TipLayoutBinding implements ViewBinding {
    public TipLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox selectBox, @NonNull TextView errorTip) {
        this.rootView = rootView;
        this.selectBox = selectBox;
        this.errorTip = errorTip;
    }

    @NonNull
    public final LinearLayout rootView;

    /**
     * Found under cb_isSelected; as a CheckBox it keeps its own checked state, unlike a plain
     * image.
     */
    @NonNull
    public final CheckBox selectBox;

    @NonNull
    public final TextView errorTip;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TipLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root take layout params from parent; parent is used
        // below only when attachToParent is true, so it may be null otherwise.
        View root = inflater.inflate(R.layout.tip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TipLayoutBinding bind(@NonNull View rootView) {
        // If both IDs are missing, the search stops at cb_isSelected, and that is the ID named.
        int id = R.id.cb_isSelected;
        CheckBox cbIsSelected = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (cbIsSelected != null) {
            id = R.id.tv_error_tip;
            TextView tvErrorTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTip != null) {
                // The root is cast to LinearLayout only after both children are found; a root of
                // another type throws ClassCastException here.
                return new TipLayoutBinding((LinearLayout) rootView, cbIsSelected, tvErrorTip);
            }
        }
        // id holds the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
