/*
 * Binds the item_chat_shared_content layout, a LinearLayout with two ImageViews and two TextViews,
 * into one object whose fields are final. Callers either go through inflate, which always ends in
 * bind, or pass an already inflated root straight to bind. bind resolves each child ID in a fixed
 * order and throws a NullPointerException naming the first ID it cannot find, so a constructed
 * binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ChatSharedContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final TextView tvAbstract;

    @NonNull
    public final TextView tvTitle;

    public ChatSharedContentBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCover,
            @NonNull ImageView ivPlay,
            @NonNull TextView tvAbstract,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivPlay = ivPlay;
        this.tvAbstract = tvAbstract;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatSharedContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatSharedContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from
        // parent but still return the inflated root rather than parent, which bind needs. The view
        // is added on the next line only when asked, and parent must then be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.item_chat_shared_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatSharedContentBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup returns null and the nested ifs fall
        // through, id names that view. For example, if ivCover is found but ivPlay is not, the
        // message reports R.id.ivPlay.
        int id;
        id = R.id.ivCover;
        ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
        if (ivCover != null) {
            id = R.id.ivPlay;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay != null) {
                id = R.id.tvAbstract;
                TextView tvAbstract = ViewBindings.findChildViewById(rootView, id);
                if (tvAbstract != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        return new ChatSharedContentBinding((LinearLayout) rootView,
                                ivCover, ivPlay, tvAbstract, tvTitle);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
