/*
 * Holds the FrameLayout root of the item_im_emoticon_category layout together with its category
 * image and a background view. inflate builds the tree and passes it to bind. bind finds the image
 * first and the background second, then either returns the binding or throws naming the first id
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemImEmoticonCategoryBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final ImageView emoticonCategory;
    /**
     * Bound from vEmoticonCategoryBg without a cast, so it is exposed only as a generic View.
     */
    @NonNull public final View categoryBackground;

    public ItemImEmoticonCategoryBinding(@NonNull FrameLayout rootView, @NonNull ImageView emoticonCategory, @NonNull View categoryBackground) {
        this.rootView = rootView;
        this.emoticonCategory = emoticonCategory;
        this.categoryBackground = categoryBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImEmoticonCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImEmoticonCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater sees parent only for layout params. Attaching is left to addView, which
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_im_emoticon_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImEmoticonCategoryBinding bind(@NonNull View rootView) {
        int id;
        // With two lookups, the error names ivEmoticonCategory whenever that id is absent, even if
        // vEmoticonCategoryBg is also absent, because the block exits at the first failure.
        missingId: {
            id = R.id.ivEmoticonCategory;
            ImageView emoticonCategory = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emoticonCategory == null) {
                break missingId;
            }

            id = R.id.vEmoticonCategoryBg;
            View categoryBackground = ViewBindings.findChildViewById(rootView, id);
            if (categoryBackground == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a FrameLayout.
            return new ItemImEmoticonCategoryBinding(
                (FrameLayout) rootView, emoticonCategory, categoryBackground);
        }

        // Only reached through a break. The message carries the resource name of the id that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
