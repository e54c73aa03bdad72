package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for R.layout.item_chat_mention_member; every field is a view from the same inflated
 * root, so the binding lasts as long as that tree.
 */
public final class ChatMentionMemberItemBinding implements b_2 {
    @o0_2 public final LinearLayout rootView;
    @o0_2 public final ShapeImageView mentionAvatar;
    @o0_2 public final TextView mentionName;
    @o0_2 public final TextView mentionRole;

    public ChatMentionMemberItemBinding(@o0_2 LinearLayout rootView, @o0_2 ShapeImageView mentionAvatar, @o0_2 TextView mentionName, @o0_2 TextView mentionRole) {
        this.rootView = rootView;
        this.mentionAvatar = mentionAvatar;
        this.mentionName = mentionName;
        this.mentionRole = mentionRole;
    }

    @Override
    @o0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static ChatMentionMemberItemBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ChatMentionMemberItemBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater read layout params, while false keeps it unattached;
        // attaching happens below only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.item_chat_mention_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ChatMentionMemberItemBinding bind(@o0_2 View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the first missing view.
        missingId: {
            id = R.ViewIds.ivMentionAvatar;
            ShapeImageView mentionAvatar = (ShapeImageView) c_2.a(rootView, id);
            if (mentionAvatar == null) {
                break missingId;
            }

            id = R.ViewIds.tvMentionName;
            TextView mentionName = (TextView) c_2.a(rootView, id);
            if (mentionName == null) {
                break missingId;
            }

            id = R.ViewIds.tvMentionRole;
            TextView mentionRole = (TextView) c_2.a(rootView, id);
            if (mentionRole == null) {
                break missingId;
            }

            return new ChatMentionMemberItemBinding(
                (LinearLayout) rootView, mentionAvatar, mentionName, mentionRole);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
