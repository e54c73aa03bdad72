/*
 * Holds typed references to the views of the item_chat_group_card layout: a LinearLayout root plus
 * an avatar image and three text views (action, info, name). Both inflate overloads end in bind,
 * and a view that is already inflated can also go straight to bind. bind looks up each child by id
 * and builds the holder only when all four are found. Otherwise it throws a NullPointerException
 * that names the first id it could not find.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ChatGroupCardItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Same object as root, because bind passes the cast root view for both arguments.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ShapeImageView avatar;

    @NonNull
    public final TextView action;

    @NonNull
    public final TextView info;

    @NonNull
    public final TextView name;

    public ChatGroupCardItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout container, @NonNull ShapeImageView avatar,
            @NonNull TextView action, @NonNull TextView info, @NonNull TextView name) {
        this.root = root;
        this.container = container;
        this.avatar = avatar;
        this.action = action;
        this.info = info;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached to anything.
     */
    @NonNull
    public static ChatGroupCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatGroupCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when the caller asked to attach, so parent only
        // supplies layout params. The view is then added by hand below, which means parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_chat_group_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatGroupCardItemBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any id is checked.
        LinearLayout container = (LinearLayout) rootView;
        int id;
        // id is set before each lookup, so when the block is left it holds the id whose lookup
        // returned null. For example, if avatar and action are found but info is absent, id is
        // R.id.tvGroupCardInfo at the break.
        missingId: {
            id = R.id.ivGroupCardAvatar;
            ShapeImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.tvGroupCardAction;
                TextView action = ViewBindings.findChildViewById(rootView, id);
                if (action != null) {
                    id = R.id.tvGroupCardInfo;
                    TextView info = ViewBindings.findChildViewById(rootView, id);
                    if (info != null) {
                        id = R.id.tvGroupCardName;
                        TextView name = ViewBindings.findChildViewById(rootView, id);
                        if (name != null) {
                            return new ChatGroupCardItemBinding(container, container, avatar, action, info, name);
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, because success returns from inside the
            // nested checks.
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/entry form for the exception
        // message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
