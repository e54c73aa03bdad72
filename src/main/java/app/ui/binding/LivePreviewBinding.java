/*
 * Binds the item_live_preview layout: a LinearLayout root and three text views (action, content,
 * time). The root is exposed twice, as root and as container. The inflate overloads inflate the
 * layout and pass it to bind. bind finds the three children in order and either returns the holder
 * or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LivePreviewBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Same instance as root, since bind passes the cast root for both.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView action;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView time;

    public LivePreviewBinding(@NonNull LinearLayout root, @NonNull LinearLayout container, @NonNull TextView action,
            @NonNull TextView content, @NonNull TextView time) {
        this.root = root;
        this.container = container;
        this.action = action;
        this.content = content;
        this.time = time;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps parent's layout params while leaving attachment to the addView
        // below. That call needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_live_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePreviewBinding bind(@NonNull View rootView) {
        // Casting before the lookups means a root of another class fails with ClassCastException
        // before any child id is checked.
        LinearLayout container = (LinearLayout) rootView;
        int id;
        // id tracks the lookup in progress, so at the break it holds the first failing id. If
        // action is found but content is not, id is R.id.tvLivePreviewContent.
        missingId: {
            id = R.id.tvLivePreviewAction;
            TextView action = ViewBindings.findChildViewById(rootView, id);
            if (action != null) {
                id = R.id.tvLivePreviewContent;
                TextView content = ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    id = R.id.tvLivePreviewTime;
                    TextView time = ViewBindings.findChildViewById(rootView, id);
                    if (time != null) {
                        // container appears twice because root and container are deliberately the
                        // same view.
                        return new LivePreviewBinding(container, container, action, content, time);
                    }
                }
            }
            break missingId;
        }
        // getResourceName supplies the package:type/entry name used in the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
