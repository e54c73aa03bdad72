/*
 * Wraps the view tree of layout_one_click_title in typed fields. Either inflate overload creates
 * the tree and passes its root to bind. bind looks up the back icon and the title text by ID and
 * throws if either is missing, and it can also be called on a tree inflated elsewhere. The root
 * must be a RelativeLayout, and it is stored twice, as rootView and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ChatOneClickTitleBinding implements ViewBinding {
    /**
     * Stores views that are already found, as given, with no lookup or check; bind is the path
     * that verifies they exist.
     */
    public ChatOneClickTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIcon,
            @NonNull RelativeLayout contentLayout, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView backIcon;

    /**
     * Same object as rootView, because bind passes the one cast root for both arguments.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatOneClickTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatOneClickTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for parent without
        // attaching; the attach below happens only on request, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_one_click_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatOneClickTitleBinding bind(@NonNull View rootView) {
        // id always holds the ID tried last, so when a lookup returns null the exception below
        // names that view.
        int id = R.id.iv_one_click_back;
        ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (img != null) {
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            id = R.id.tv_one_click_title;
            TextView tv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tv != null) {
                return new ChatOneClickTitleBinding((RelativeLayout) rootView, img, contentLayout, tv);
            }
        }
        // Reached only after a null lookup; getResourceName yields the package:type/entry form of
        // the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
