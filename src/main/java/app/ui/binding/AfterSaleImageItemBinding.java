/*
 * Holds typed references to the views of layout item_after_sale_image, which is a FrameLayout root
 * with two ImageViews. Both inflate overloads end in bind. bind finds each child by id and either
 * returns a binding with every field non-null or throws, naming the first id it could not find.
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

public final class AfterSaleImageItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  public AfterSaleImageItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfterSaleImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfterSaleImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachment off, so parent only supplies layout params. It is
    // added below only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_after_sale_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfterSaleImageItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view that failed. If iv_delete is
      // found but iv_image is not, the error names iv_image.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type fails here with
      // a ClassCastException.
      return new AfterSaleImageItemBinding((FrameLayout) rootView, ivDelete, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
