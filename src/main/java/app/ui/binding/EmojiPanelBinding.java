/*
 * Gives typed access to the layout_chat_emoji_panel tree: the root LinearLayout, kept both as
 * rootView and as contentLayout, plus two RecyclerViews found by ID. inflate builds the tree and
 * forwards its root to bind. bind also works on its own for any tree that holds both IDs under a
 * LinearLayout root, and it throws naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class EmojiPanelBinding implements ViewBinding {
    public EmojiPanelBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView categories,
            @NonNull RecyclerView emojiGrid) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.categories = categories;
        this.emojiGrid = emojiGrid;
    }

    @NonNull
    public final LinearLayout rootView;

    /**
     * Always the same LinearLayout as rootView; bind casts the root once and passes it for both
     * arguments.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView categories;

    @NonNull
    public final RecyclerView emojiGrid;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmojiPanelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_chat_emoji_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiPanelBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root of another type fails with
        // ClassCastException even when both child IDs exist.
        LinearLayout contentLayout = (LinearLayout) rootView;
        // rvEmojiCategories is checked before rvEmojiGrid, so with both missing the message names
        // rvEmojiCategories.
        int id = R.id.rvEmojiCategories;
        RecyclerView categories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (categories != null) {
            id = R.id.rvEmojiGrid;
            RecyclerView emojiGrid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (emojiGrid != null) {
                return new EmojiPanelBinding((LinearLayout) rootView, contentLayout, categories, emojiGrid);
            }
        }
        // Reached when either lookup returned null; id holds the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
