/*
 * Holds typed references to the root FrameLayout, the image view and the back button of the long
 * image preview layout, so callers need no lookups of their own. inflate builds the view tree and
 * passes it to bind. bind looks up each child by id and builds the binding only when both are
 * found; if either is missing, it throws with that id's resource name. The one-argument inflate
 * passes no parent, so the result is left unattached.
 */
package databinding;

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

/**
 * Binding for R.layout.long_image_preview: the long image at full width in a NestedScrollView and
 * the back button over it.
 */
public final class LongImagePreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final FrameLayout flBack;

  public LongImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage,
      @NonNull FrameLayout flBack) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.flBack = flBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root afterwards, so bind receives the
    // layout's own root and not the parent. Passing attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.long_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongImagePreviewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported under its own id.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout flBack = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a FrameLayout, the type getRoot declares.
      return new LongImagePreviewBinding((FrameLayout) rootView, ivImage, flBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
