/*
 * Binds the enlarged-image popup layout. inflate creates the view tree, and bind finds its single
 * image view by id and wraps it together with the root. A root that is not a LinearLayout fails
 * the cast in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ImageEnlargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView largeImage;

  public ImageEnlargeBinding(@NonNull LinearLayout rootView, @NonNull ImageView largeImage) {
    this.rootView = rootView;
    this.largeImage = largeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEnlargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEnlargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with addView rather than through the inflater keeps the returned view as the
    // layout root that bind expects. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.popupwindow_image_enlarge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEnlargeBinding bind(@NonNull View rootView) {
    int id = R.id.iv_large_image;
    ImageView largeImage = ViewBindings.findChildViewById(rootView, id);
    if (largeImage == null) {
      // getResourceName turns the numeric id into its resource name, so the error text identifies
      // which view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ImageEnlargeBinding((LinearLayout) rootView, largeImage);
  }
}
