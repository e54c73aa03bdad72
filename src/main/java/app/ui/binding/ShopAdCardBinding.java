/*
 * Binds a shop ad card whose layout is a single ShapeImageView from the shape image library. No
 * child lookup happens, and root and image hold the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/** View binding for {@code item_shop_ad_card.xml}. */
public final class ShopAdCardBinding implements ViewBinding {
  @NonNull public final ShapeImageView root;

  @NonNull public final ShapeImageView image;

  public ShopAdCardBinding(@NonNull ShapeImageView root, @NonNull ShapeImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public ShapeImageView getRoot() {
    return root;
  }

  @NonNull
  public static ShopAdCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopAdCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is told not to attach, it returns the ShapeImageView itself. An attach
    // request needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shop_ad_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopAdCardBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check both fields would end up null. Here it fails
    // early with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root view is itself the image.
    ShapeImageView root = (ShapeImageView) rootView;
    return new ShopAdCardBinding(root, root);
  }
}
