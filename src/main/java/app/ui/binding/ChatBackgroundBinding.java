/*
 * Inflates activity_chat_background and binds its FrameLayout root with five children: a plain
 * View, an ImageView, two LinearLayouts and a RecyclerView. inflate produces the tree and calls
 * bind. bind resolves each child by id in a fixed order and builds the binding only when all five
 * exist; otherwise it throws NullPointerException naming the first missing id. getRoot hands back
 * the root stored at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ChatBackgroundBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    /**
     * Typed as View rather than a subclass, so any kind of view with the dimView id satisfies the
     * lookup.
     */
    @NonNull
    public final View dimView;

    @NonNull
    public final LinearLayout albumRow;

    @NonNull
    public final RecyclerView presetList;

    @NonNull
    public final LinearLayout sheet;

    /**
     * The constructor takes dimView before closeIcon, which is the reverse of the field
     * declarations. bind follows the constructor's order, not the fields'. Because the two
     * LinearLayouts are adjacent only through presetList, albumRow and sheet cannot be swapped by
     * accident without a type error here.
     */
    public ChatBackgroundBinding(@NonNull FrameLayout rootView, @NonNull View dimView,
            @NonNull ImageView closeIcon, @NonNull LinearLayout albumRow,
            @NonNull RecyclerView presetList, @NonNull LinearLayout sheet) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.dimView = dimView;
        this.albumRow = albumRow;
        this.presetList = presetList;
        this.sheet = sheet;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters only; attaching happens separately through
        // addView when attachToParent is true. That path needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_chat_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatBackgroundBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a failed lookup reports the missing view's name.
        int id;
        // The lookups run dimView, ivClose, rowAlbum, rvPresets, sheet. A missing id breaks out at
        // once, leaving id set to it for the error below.
        missingId: {
            id = R.id.dimView;
            View dimView = ViewBindings.findChildViewById(rootView, id);
            if (dimView == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.rowAlbum;
            LinearLayout albumRow = ViewBindings.findChildViewById(rootView, id);
            if (albumRow == null) {
                break missingId;
            }

            id = R.id.rvPresets;
            RecyclerView presetList = ViewBindings.findChildViewById(rootView, id);
            if (presetList == null) {
                break missingId;
            }

            id = R.id.sheet;
            LinearLayout sheet = ViewBindings.findChildViewById(rootView, id);
            if (sheet == null) {
                break missingId;
            }

            // The FrameLayout cast follows all lookups, so a root of another type fails with
            // ClassCastException only when every child is present.
            return new ChatBackgroundBinding((FrameLayout) rootView, dimView, closeIcon,
                    albumRow, presetList, sheet);
        }
        // For example, if rvPresets is missing, id holds R.id.rvPresets, and the thrown message
        // ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
