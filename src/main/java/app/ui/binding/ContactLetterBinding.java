/*
 * Wraps the item_contact_letter layout, whose root is itself the only view, so rootView and label
 * are the same TextView object. inflate inflates the layout and passes it to bind, which casts the
 * root instead of searching for a child ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

/**
 * ViewBinding for item_contact_letter.xml (TextView root)
 */
public final class ContactLetterBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView label;

    public ContactLetterBinding(@NonNull TextView rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactLetterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactLetterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_contact_letter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactLetterBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so a null root is rejected here
        // with a NullPointerException before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the given root is not a TextView.
        TextView label = (TextView) rootView;
        return new ContactLetterBinding(label, label);
    }
}
