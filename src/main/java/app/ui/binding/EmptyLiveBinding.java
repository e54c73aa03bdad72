/*
 * Holds the three TextViews of the layout_empty_live layout under its FrameLayout root, giving
 * callers direct fields instead of repeated lookups. inflate creates the layout, optionally
 * attaches it, and hands the root to bind. bind looks up description, retry and title in that
 * order and either builds the binding or throws a NullPointerException naming the first ID it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class EmptyLiveBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;

    @NonNull public final TextView tvLiveEmptyDescription;
    @NonNull public final TextView tvLiveEmptyRetry;
    @NonNull public final TextView tvLiveEmptyTitle;

    /**
     * The three TextView parameters are matched by position only. The order description, retry,
     * title must match the call in bind, because swapping them still compiles.
     */
    public EmptyLiveBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvLiveEmptyDescription,
            @NonNull TextView tvLiveEmptyRetry,
            @NonNull TextView tvLiveEmptyTitle) {
        this.rootView = rootView;
        this.tvLiveEmptyDescription = tvLiveEmptyDescription;
        this.tvLiveEmptyRetry = tvLiveEmptyRetry;
        this.tvLiveEmptyTitle = tvLiveEmptyTitle;
    }

    @Override @NonNull public FrameLayout getRoot() { return rootView; }

    @NonNull
    public static EmptyLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_empty_live, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * On a missing view the nested ifs fall through with id still set to that view's ID; for
     * example, a root lacking tvLiveEmptyRetry yields a message with that resource name. A root
     * that is not a FrameLayout passes the lookups and then fails the cast with
     * ClassCastException.
     */
    @NonNull
    public static EmptyLiveBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvLiveEmptyDescription;
        TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
        if (tvDesc != null) {
            id = R.id.tvLiveEmptyRetry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry != null) {
                id = R.id.tvLiveEmptyTitle;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    return new EmptyLiveBinding((FrameLayout) rootView,
                            tvDesc, tvRetry, tvTitle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
