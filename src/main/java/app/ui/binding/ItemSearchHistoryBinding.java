/*
 * Binds the item_search_history layout, rooted in a LinearLayout, to a flex-wrapping container and
 * a clear image. inflate builds the tree, and bind resolves the two children by id or throws with
 * the name of the first one absent. Callers add entries to the flexbox and listen on the image
 * through the returned fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSearchHistoryBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    /**
     * FlexboxLayout from the flexbox library: it wraps its children onto new lines as space runs
     * out.
     */
    @NonNull public final FlexboxLayout flexbox;
    @NonNull public final ImageView clearHistory;

    public ItemSearchHistoryBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout flexbox, @NonNull ImageView clearHistory) {
        this.rootView = rootView;
        this.flexbox = flexbox;
        this.clearHistory = clearHistory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given parent only so it can build layout params. addView attaches the
        // view afterwards, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
        int id;
        // If R.id.flexbox is absent, the block is left at once and ivClearHistory is never looked
        // up, so only flexbox is reported.
        missingId: {
            id = R.id.flexbox;
            FlexboxLayout flexbox = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
            if (flexbox == null) {
                break missingId;
            }

            id = R.id.ivClearHistory;
            ImageView clearHistory = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (clearHistory == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout.
            return new ItemSearchHistoryBinding((LinearLayout) rootView, flexbox, clearHistory);
        }

        // The message uses the resource name of whichever id was current at the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
