/*
 * Inflates or wraps the chat solitaire card layout and keeps typed references to its
 * ConstraintLayout root and two texts. Both inflate overloads end in bind, which looks up the two
 * child ids in order and throws on the first one missing; the root is stored twice, as rootView
 * and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SolitaireCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Not looked up by id: bind sets it to the root itself, so it is the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView tvSolitaireBody;

    @NonNull
    public final TextView tvSolitaireChip;

    /**
     * Stores the references unchecked; rootView and container are passed the same view by bind.
     */
    public SolitaireCardBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
                                 @NonNull TextView tvSolitaireBody, @NonNull TextView tvSolitaireChip) {
        this.rootView = rootView;
        this.container = container;
        this.tvSolitaireBody = tvSolitaireBody;
        this.tvSolitaireChip = tvSolitaireChip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SolitaireCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SolitaireCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot is always false, so bind receives the card's own root; attaching is done by
        // hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_chat_solitaire_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SolitaireCardBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any child is checked.
        ConstraintLayout container = (ConstraintLayout) rootView;

        int id;
        // A break leaves this block with id naming the child that was not found; only success
        // reaches the return.
        missingId: {
            id = R.id.tvSolitaireBody;
            TextView tvSolitaireBody = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSolitaireBody == null) {
                break missingId;
            }

            id = R.id.tvSolitaireChip;
            TextView tvSolitaireChip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSolitaireChip == null) {
                break missingId;
            }

            // Casting rootView again gives the same object already held in container.
            return new SolitaireCardBinding((ConstraintLayout) rootView, container, tvSolitaireBody, tvSolitaireChip);
        }
        // For example, if the chip text is missing, the body lookup succeeds, the second breaks
        // with id equal to R.id.tvSolitaireChip, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
