package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for R.layout.item_im_emoticon_category: an icon and a background view, both required.
 */
public final class ItemImEmoticonCategoryBinding implements b_2 {
    @o0_2 public final FrameLayout rootView;
    @o0_2 public final ImageView emoticonCategory;
    @o0_2 public final View categoryBackground;

    public ItemImEmoticonCategoryBinding(@o0_2 FrameLayout rootView, @o0_2 ImageView emoticonCategory, @o0_2 View categoryBackground) {
        this.rootView = rootView;
        this.emoticonCategory = emoticonCategory;
        this.categoryBackground = categoryBackground;
    }

    @Override
    @o0_2
    public FrameLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static ItemImEmoticonCategoryBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ItemImEmoticonCategoryBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; attachToParent alone decides, and true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_im_emoticon_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ItemImEmoticonCategoryBinding bind(@o0_2 View rootView) {
        int id;
        missingId: {
            id = R.ViewIds.ivEmoticonCategory;
            ImageView emoticonCategory = (ImageView) c_2.a(rootView, id);
            if (emoticonCategory == null) {
                break missingId;
            }

            id = R.ViewIds.vEmoticonCategoryBg;
            // Plain View, so no cast can fail here; only a missing id stops the bind.
            View categoryBackground = c_2.a(rootView, id);
            if (categoryBackground == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new ItemImEmoticonCategoryBinding(
                (FrameLayout) rootView, emoticonCategory, categoryBackground);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
