/*
 * Wraps fragment_course_list_live with a ConstraintLayout root and a single TextView, which bind
 * finds by id after either inflate overload has built the view.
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
 * ViewBinding wrapper for R.layout.fragment_course_list_live.
 */
public final class CourseListLiveBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from R.id.textView5; the field name and the id differ, so search the layout for
     * textView5 when changing it.
     */
    @NonNull
    public final TextView textView;

    public CourseListLiveBinding(@NonNull ConstraintLayout root, @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CourseListLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseListLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for LayoutParams, never for attaching during inflation;
        // attaching is a separate addView call that needs a non-null parent.
        View view = inflater.inflate(R.layout.fragment_course_list_live, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static CourseListLiveBinding bind(@NonNull View view) {
        // With one required child there is no chain: a null result skips the return and falls
        // through to the exception, whose message names textView5.
        int id = R.id.textView5;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            return new CourseListLiveBinding((ConstraintLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
