/*
 * Binds item_image_viewer, a FrameLayout root holding a PhotoView and a ProgressBar. bind resolves
 * both by id before building the binding, and throws naming the first one it cannot find. The
 * inflate overloads create the tree and route it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.renvodex.mi.R;

public final class ImageViewerItemBinding implements ViewBinding {
    @NonNull public final FrameLayout root;
    @NonNull public final PhotoView photoView;
    @NonNull public final ProgressBar progressBar;

    public ImageViewerItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull PhotoView photoView,
            @NonNull ProgressBar progressBar
    ) {
        this.root = rootView;
        this.photoView = photoView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageViewerItemBinding bind(@NonNull View rootView) {
        // Set before each lookup so the error path reports the id that failed.
        int id;
        missingId: {
        // photoView is checked first, so if both views are absent the message names photoView.
        id = R.id.photoView;
        PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
        if (photoView == null) {
            break missingId;
        }

        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            break missingId;
        }

        // The root is cast to FrameLayout; a root of another class throws ClassCastException
        // rather than the missing-view exception.
        return new ImageViewerItemBinding((FrameLayout) rootView, photoView, progressBar);
        }
        // The message carries the resource name, such as package:id/progressBar, rather than the
        // raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageViewerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageViewerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the item root itself, which bind requires.
        View root = inflater.inflate(R.layout.item_image_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
