/*
 * Binds a reaction chip row: an image, a name text and a divider under a LinearLayout root.
 * inflate builds item_chat_reaction_chip and passes it to bind. bind looks up the three ids in
 * order and constructs the holder only when all are present; otherwise it throws a
 * NullPointerException with the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_chat_reaction_chip layout.
 */
public final class ItemChatReactionChipBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView reactionEmoji;

    @NonNull
    public final TextView reactionName;

    /**
     * Kept as a plain View because bind does no cast on it, so any view class with id
     * viewReactionDivider is accepted.
     */
    @NonNull
    public final View divider;

    public ItemChatReactionChipBinding(@NonNull LinearLayout rootView, @NonNull ImageView reactionEmoji, @NonNull TextView reactionName, @NonNull View divider) {
        this.root = rootView;
        this.reactionEmoji = reactionEmoji;
        this.reactionName = reactionName;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemChatReactionChipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatReactionChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind receives the chip's own LinearLayout; the attach flag then
        // adds it to parent explicitly.
        View root = inflater.inflate(R.layout.item_chat_reaction_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatReactionChipBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // Lookup order is emoji, name, divider; if the emoji image is absent, id stays at
            // ivReactionEmoji and the later two are not searched.
            id = R.id.ivReactionEmoji;
            ImageView reactionEmoji = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (reactionEmoji == null) {
                break missingId;
            }

            id = R.id.tvReactionName;
            TextView reactionName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reactionName == null) {
                break missingId;
            }

            id = R.id.viewReactionDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new ItemChatReactionChipBinding((LinearLayout) rootView, reactionEmoji,
                    reactionName, divider);
        }
        // Converts the id left by the break into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
