package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

/**
 * View binding for the item_chat_reaction_chip layout.
 */
public final class ItemChatReactionChipBinding implements o4.b_2 {
    @d.o0_2
    public final LinearLayout root;

    @d.o0_2
    public final ImageView reactionEmoji;

    @d.o0_2
    public final TextView reactionName;

    @d.o0_2
    public final View divider;

    /**
     * reactionEmoji, reactionName and divider are passed in the order bind finds them.
     */
    public ItemChatReactionChipBinding(@d.o0_2 LinearLayout rootView, @d.o0_2 ImageView reactionEmoji, @d.o0_2 TextView reactionName, @d.o0_2 View divider) {
        this.root = rootView;
        this.reactionEmoji = reactionEmoji;
        this.reactionName = reactionName;
        this.divider = divider;
    }

    @Override
    @d.o0_2
    public LinearLayout getRoot() {
        return root;
    }

    @d.o0_2
    public static ItemChatReactionChipBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static ItemChatReactionChipBinding inflate(@d.o0_2 LayoutInflater inflater, @d.q0_2 ViewGroup parent,
            boolean attachToParent) {
        // Passing false returns the inflated root for bind. A non-null parent only provides its
        // layout params.
        View root = inflater.inflate(R.layout.item_chat_reaction_chip, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static ItemChatReactionChipBinding bind(@d.o0_2 View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        // Ids are checked in order: emoji, name, divider. The error reports the first one missing.
        missingId: {
            id = R.id.ivReactionEmoji;
            ImageView reactionEmoji = (ImageView) o4.c_2.a(rootView, id);
            if (reactionEmoji == null) {
                break missingId;
            }

            id = R.id.tvReactionName;
            TextView reactionName = (TextView) o4.c_2.a(rootView, id);
            if (reactionName == null) {
                break missingId;
            }

            id = R.id.viewReactionDivider;
            // The divider is kept as a plain View with no cast, so any widget type under this id
            // is accepted.
            View divider = o4.c_2.a(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemChatReactionChipBinding((LinearLayout) rootView, reactionEmoji,
                    reactionName, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
