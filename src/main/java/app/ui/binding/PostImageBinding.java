/*
 * Wraps the adapter_post_image layout, whose root is itself the only ImageView, so bind does no
 * child lookups and exposes that one view twice, as rootImage and image.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class PostImageBinding implements ViewBinding {
  @NonNull
  public final ImageView rootImage;

  @NonNull
  public final ImageView image;

  public PostImageBinding(@NonNull ImageView rootImage, @NonNull ImageView image) {
    this.rootImage = rootImage;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootImage;
  }

  @NonNull
  public static PostImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_post_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostImageBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail first, so a null root is rejected here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the image, so a root that is not an ImageView throws ClassCastException
    // here.
    ImageView image = (ImageView) rootView;

    return new PostImageBinding((ImageView) rootView, image);
  }
}
