/*
 * Binds an upload tile rooted in a FrameLayout with one image child. inflate builds the view and
 * passes it to bind, which makes a single lookup, so a failure always reports ivComplaintUpload.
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

public final class ImComplaintUploadBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView uploadImage;

    public ImComplaintUploadBinding(@NonNull FrameLayout rootView, @NonNull ImageView uploadImage) {
        this.root = rootView;
        this.uploadImage = uploadImage;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImComplaintUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImComplaintUploadBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is used for layout params only. addView runs when attachToParent is true and
        // throws if parent is null.
        View root = inflater.inflate(R.layout.item_im_complaint_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImComplaintUploadBinding bind(@NonNull View rootView) {
        // id never changes after this assignment, so the exception message below always names this
        // one view.
        int id = R.id.ivComplaintUpload;
        ImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
        if (uploadImage != null) {
            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new ImComplaintUploadBinding((FrameLayout) rootView, uploadImage);
        }
        // getResourceName turns the numeric ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
