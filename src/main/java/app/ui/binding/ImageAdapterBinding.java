package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;

/**
 * The layout is a lone ImageView, so rootView and image refer to the same view.
 */
public final class ImageAdapterBinding implements b_2 {
  @o0_2
  public final ImageView rootView;

  @o0_2
  public final ImageView image;

  public ImageAdapterBinding(@o0_2 ImageView rootView, @o0_2 ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @o0_2
  public ImageView getRoot() {
    return rootView;
  }

  @o0_2
  public static ImageAdapterBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ImageAdapterBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ImageAdapterBinding bind(@o0_2 View rootView) {
    // Null is rejected with the message "rootView". A root that is not an ImageView fails the cast
    // below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView image = (ImageView) rootView;

    return new ImageAdapterBinding((ImageView) rootView, image);
  }
}
