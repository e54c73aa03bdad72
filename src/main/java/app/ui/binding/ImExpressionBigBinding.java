/*
 * Binds a layout made of a single ImageView, so root and imageView refer to the same view. inflate
 * creates the view, and bind only checks and casts the root without searching for children.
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

public final class ImExpressionBigBinding implements ViewBinding {
  @NonNull
  public final ImageView root;

  @NonNull
  public final ImageView imageView;

  public ImExpressionBigBinding(@NonNull ImageView root, @NonNull ImageView imageView) {
    this.root = root;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static ImExpressionBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImExpressionBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after inflating with false keeps one path for both flag values; a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_im_big_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImExpressionBigBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    ImageView imageView = (ImageView) rootView;

    return new ImExpressionBigBinding((ImageView) rootView, imageView);
  }
}
