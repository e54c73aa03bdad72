/*
 * Binds a chat background preset item layout to typed fields under a FrameLayout root: a
 * FrameLayout card, a check ImageView, a cover ImageView and a default-label TextView. inflate
 * builds R.layout.item_chat_background_preset and passes the root to bind. bind finds the four
 * children in order and either returns the holder or throws for the first id it cannot resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ItemChatBackgroundPresetBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    /**
     * A child found under R.id.card, distinct from rootView even though both are FrameLayout.
     */
    @NonNull
    public final FrameLayout card;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView defaultLabel;

    /**
     * Stores its arguments without checking them; bind is the only shown caller that verifies each
     * view first.
     */
    public ItemChatBackgroundPresetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout card, @NonNull ImageView checkIcon, @NonNull ImageView cover, @NonNull TextView defaultLabel) {
        this.rootView = rootView;
        this.card = card;
        this.checkIcon = checkIcon;
        this.cover = cover;
        this.defaultLabel = defaultLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatBackgroundPresetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatBackgroundPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view itself. Attaching waits until after inflation and
        // then needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_chat_background_preset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatBackgroundPresetBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // break jumps straight to the shared throw while id still holds the failed id. For
        // example, with card found but ivCheck missing, the message names ivCheck and neither
        // ivCover nor tvDefault is searched.
        missingId: {
            id = R.id.card;
            FrameLayout card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.ivCheck;
            ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.tvDefault;
            TextView defaultLabel = ViewBindings.findChildViewById(rootView, id);
            if (defaultLabel == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root passed in is not a FrameLayout.
            return new ItemChatBackgroundPresetBinding((FrameLayout) rootView, card, checkIcon, cover, defaultLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
