/*
 * Wraps a header layout whose root is itself a single TextView, so no child lookup is performed.
 * bind casts the root and passes it as both root and textView, so either field refers to the same
 * view.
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

public final class GroupMemberHeaderBinding implements ViewBinding {
    @NonNull
    public final TextView root;
    @NonNull
    public final TextView textView;

    public GroupMemberHeaderBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.root = rootView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static GroupMemberHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupMemberHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Parent only supplies layout params. A true attachToParent with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.item_group_member_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupMemberHeaderBinding bind(@NonNull View rootView) {
        // The NonNull annotation is not enforced at runtime, so a null argument reaches this check
        // and raises a NullPointerException carrying the parameter name.
        if (rootView != null) {
            // Throws ClassCastException if the inflated root is not a TextView.
            TextView textView = (TextView) rootView;
            // The same object fills both parameters, so changes made through textView show on
            // root.
            return new GroupMemberHeaderBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }
}
