/*
 * Binds simple_spinner_items, whose whole layout is a single TextView, so rootView and text are
 * the same object and bind needs no child lookup.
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

public final class SimpleSpinnerItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView text;

    public SimpleSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.simple_spinner_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleSpinnerItemBinding bind(@NonNull View rootView) {
        // Despite the @NonNull annotation, a null rootView is checked here and produces a
        // NullPointerException with message rootView. A non-null view that is not a TextView
        // instead fails the cast with ClassCastException.
        if (rootView != null) {
            TextView textView = (TextView) rootView;
            return new SimpleSpinnerItemBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }
}
