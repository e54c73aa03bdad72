/*
 * Wraps the item_chat_mention_member layout so callers get typed references to one avatar image
 * and two text views instead of calling findViewById repeatedly. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up each child by id in a fixed order, then either
 * returns a filled binding or throws, naming the first id it could not find. The fields are final,
 * so one binding always refers to the same inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * An instance is only valid for the root it was built from; a freshly inflated or recycled root
 * needs its own bind call.
 */
public final class ChatMentionMemberItemBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ShapeImageView mentionAvatar;
    @NonNull public final TextView mentionName;
    @NonNull public final TextView mentionRole;

    public ChatMentionMemberItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView mentionAvatar, @NonNull TextView mentionName, @NonNull TextView mentionRole) {
        this.rootView = rootView;
        this.mentionAvatar = mentionAvatar;
        this.mentionName = mentionName;
        this.mentionRole = mentionRole;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMentionMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to derive layout params from, and the root
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMentionMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater size the root's layout params
        // from parent without adding the view. The addView below then attaches it by hand, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_chat_mention_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMentionMemberItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id it searched
        // for, so the code after the block can report exactly that one. For example, if the avatar
        // is found but tvMentionName is not, id equals R.id.tvMentionName.
        missingId: {
            id = R.id.ivMentionAvatar;
            ShapeImageView mentionAvatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (mentionAvatar == null) {
                break missingId;
            }

            id = R.id.tvMentionName;
            TextView mentionName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mentionName == null) {
                break missingId;
            }

            id = R.id.tvMentionRole;
            TextView mentionRole = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mentionRole == null) {
                break missingId;
            }

            // The root itself is cast, so a root that is not a LinearLayout fails with
            // ClassCastException rather than the missing-view message.
            return new ChatMentionMemberItemBinding(
                (LinearLayout) rootView, mentionAvatar, mentionName, mentionRole);
        }

        // Only reached through a break. getResourceName turns the numeric id into its full
        // package:type/entry name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
