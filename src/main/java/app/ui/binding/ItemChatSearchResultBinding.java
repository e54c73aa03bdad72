/*
 * Binds one chat search result row, with a ConstraintLayout root, to typed fields for a divider,
 * an avatar image and the content, name and time texts. inflate builds
 * R.layout.item_chat_search_result and forwards the root to bind. bind looks up the five ids in
 * order and returns the holder only when all are found. Otherwise it throws NullPointerException
 * with the name of the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ItemChatSearchResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Typed as a plain View, so whatever view class sits under R.id.divider is accepted without a
     * cast failure.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView time;

    /**
     * Assigns the views without null checks. The three TextView parameters content, name and time
     * are positional, so their order must match at every call.
     */
    public ItemChatSearchResultBinding(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull ImageView avatar, @NonNull TextView content, @NonNull TextView name, @NonNull TextView time) {
        this.rootView = rootView;
        this.divider = divider;
        this.avatar = avatar;
        this.content = content;
        this.name = name;
        this.time = time;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and attached afterwards only when asked, which throws if
        // parent is null.
        View root = inflater.inflate(R.layout.item_chat_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatSearchResultBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Each failed lookup breaks out with id set to the id just searched. If divider and
        // ivAvatar exist but tvContent does not, the message names tvContent and the name and time
        // lookups never run.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all
            // lookups succeed.
            return new ItemChatSearchResultBinding((ConstraintLayout) rootView, divider, avatar, content, name, time);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
