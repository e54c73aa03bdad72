/*
 * Binds the item_product_spec layout, a FrameLayout holding a spec picture and a checked indicator
 * image. inflate creates the tree, and bind finds the two children by id and passes them with the
 * root to the constructor. If a child is missing, bind throws a NullPointerException that names
 * the first id it cannot find.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ItemProductSpecBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * Indicator image taken from the view with id iv_spec_checked.
   */
  @NonNull
  public final ImageView checked;

  /**
   * Taken from iv_spec_pic. bind types the lookup as ShapeImageView, so another class under that
   * id throws ClassCastException.
   */
  @NonNull
  public final ShapeImageView specPic;

  public ItemProductSpecBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSpecChecked,
      @NonNull ShapeImageView ivSpecPic) {
    this.rootView = rootView;
    this.checked = ivSpecChecked;
    this.specPic = ivSpecPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, not parent.
    View root = inflater.inflate(R.layout.item_product_spec, parent, false);
    // parent must be non-null when this is true, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductSpecBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // Checks iv_spec_checked before iv_spec_pic, so if both are missing only iv_spec_checked is
    // reported.
    missingId: {
      id = R.id.iv_spec_checked;
      ImageView ivSpecChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecChecked == null) {
        break missingId;
      }

      id = R.id.iv_spec_pic;
      ShapeImageView ivSpecPic = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecPic == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ItemProductSpecBinding((FrameLayout) rootView, ivSpecChecked, ivSpecPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
