/*
 * Binds an album cell with a RelativeLayout root holding an image and a delete icon. Both inflate
 * overloads produce the cell and call bind. bind requires both image views to exist under the root
 * and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LayoutAlbumBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView albumDeleteImg;

    @NonNull
    public final ImageView itemAlbumImg;

    public LayoutAlbumBinding(@NonNull RelativeLayout rootView, @NonNull ImageView albumDeleteImg,
            @NonNull ImageView itemAlbumImg) {
        this.root = rootView;
        this.albumDeleteImg = albumDeleteImg;
        this.itemAlbumImg = itemAlbumImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the cell is inflated without container layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so inflate returns the cell itself; attaching is done separately by
        // addView.
        View root = inflater.inflate(R.layout.layout_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlbumBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before searching, so on a break id names the first absent
        // view.
        missingId: {
            id = R.id.album_delete_img;
            // The delete icon is checked first, so if both images are missing the error reports
            // album_delete_img.
            ImageView albumDeleteImg = ViewBindings.findChildViewById(rootView, id);
            if (albumDeleteImg == null) {
                break missingId;
            }

            id = R.id.item_album_img;
            ImageView itemAlbumImg = ViewBindings.findChildViewById(rootView, id);
            if (itemAlbumImg == null) {
                break missingId;
            }

            // The root must be a RelativeLayout here, or this cast throws ClassCastException.
            return new LayoutAlbumBinding((RelativeLayout) rootView, albumDeleteImg, itemAlbumImg);
        }
        // getResourceName gives a "package:id/entry" string, for example ending in
        // "id/item_album_img" when only that image is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
