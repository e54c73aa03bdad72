/*
 * Binds a media cell layout rooted in a FrameLayout and exposes its main image and a play icon
 * image. inflate builds the view and hands it to bind. bind resolves the two children in order and
 * throws a NullPointerException naming whichever one is absent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ChatMediaItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView mediaImage;
    @NonNull
    public final ImageView playIcon;

    public ChatMediaItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView mediaImage,
                                @NonNull ImageView playIcon) {
        this.root = rootView;
        this.mediaImage = mediaImage;
        this.playIcon = playIcon;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChatMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMediaItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params derived from the
        // parent. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_chat_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMediaItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order. If ivMedia is missing, ivPlay is never looked up and
        // ivMedia is the ID reported.
        id = R.id.ivMedia;
        ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
        if (mediaImage != null) {
            id = R.id.ivPlay;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon != null) {
                // Throws ClassCastException here if the layout root is not a FrameLayout.
                return new ChatMediaItemBinding((FrameLayout) rootView, mediaImage, playIcon);
            }
        }
        // id still holds the failed lookup's ID, which getResourceName converts to a readable
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
