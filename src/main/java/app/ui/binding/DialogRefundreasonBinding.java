/*
 * Wraps the inflated refund-reason dialog layout, keeping its LinearLayout root and one
 * RecyclerView in final fields; inflate builds the tree and bind finds the list by ID, throwing if
 * it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Binding for {@link R.layout#dialog_refundreason}
 */
public final class DialogRefundreasonBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView rvRefundReson;

    public DialogRefundreasonBinding(@NonNull LinearLayout root,
            @NonNull RecyclerView rvRefundReson) {
        this.root = root;
        this.rvRefundReson = rvRefundReson;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogRefundreasonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRefundreasonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters; the root is added below only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_refundreason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRefundreasonBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break can only report the RecyclerView's ID.
        missingId: {
            id = R.id.rv_refund_reson;
            RecyclerView rvRefundReson = ViewBindings.findChildViewById(rootView, id);
            if (rvRefundReson == null) {
                break missingId;
            }

            // Casting the root to LinearLayout fails with ClassCastException if the layout's top
            // level is another type.
            return new DialogRefundreasonBinding((LinearLayout) rootView, rvRefundReson);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
