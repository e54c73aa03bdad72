/*
 * Inflates or wraps the main activity layout and keeps its ConstraintLayout root and a customer
 * service text view. bind casts the root and then checks the one child id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Binding for activity_main.xml
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * The same object as root, because bind passes the one cast view for both parameters.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

    @NonNull
    public final TextView customerServiceText;

    public MainBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentRoot,
            @NonNull TextView customerServiceText) {
        this.root = root;
        this.contentRoot = contentRoot;
        this.customerServiceText = customerServiceText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that the returned view is this layout's root; with
        // attachToParent true, parent must be non-null.
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MainBinding bind(@NonNull View view) {
        // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before the id is checked.
        ConstraintLayout contentRoot = (ConstraintLayout) view;
        int id = R.id.tv_customer_service;
        TextView customerServiceText = ViewBindings.findChildViewById(view, id);
        if (customerServiceText != null) {
            return new MainBinding(contentRoot, contentRoot, customerServiceText);
        }
        // Reached only when R.id.tv_customer_service is absent.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
