/*
 * Inflates or wraps the complaint image item, a FrameLayout root with two image views: the image
 * and the one bound as ivComplaintImageDelete. The inflate overloads create the view and delegate
 * to bind. bind looks up both children and raises a NullPointerException naming whichever is
 * absent first. Only then does it cast the root.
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

/** Im complaint image binding. */
public final class ImComplaintImageBinding implements ViewBinding {

  @NonNull public final FrameLayout rootView;

  @NonNull public final ImageView ivComplaintImage;

  @NonNull public final ImageView ivComplaintImageDelete;

  public ImComplaintImageBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageView ivComplaintImage,
      @NonNull ImageView ivComplaintImageDelete) {
    this.rootView = rootView;
    this.ivComplaintImage = ivComplaintImage;
    this.ivComplaintImageDelete = ivComplaintImageDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImComplaintImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImComplaintImageBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; the parent contributes layout params only.
    View root = inflater.inflate(R.layout.item_im_complaint_image, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImComplaintImageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // With both images absent, the error names ivComplaintImage, the first id assigned before a
    // lookup fails.
    missingId: {
      id = R.id.ivComplaintImage;
      ImageView ivComplaintImage = ViewBindings.findChildViewById(rootView, id);
      if (ivComplaintImage == null) {
        break missingId;
      }

      id = R.id.ivComplaintImageDelete;
      ImageView ivComplaintImageDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplaintImageDelete == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both lookups pass.
      return new ImComplaintImageBinding((FrameLayout) rootView, ivComplaintImage,
          ivComplaintImageDelete);
    }
    // Converts the failing numeric id into its resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
