/*
 * Inflates or wraps the group favorite media item, a SquareFrameLayout root holding a placeholder
 * image, a ShapeImageView thumbnail and a duration text. The inflate overloads only create the
 * view and hand it to bind. bind finds the three children in turn, stopping at the first missing
 * one with a NullPointerException that names its resource. It then casts the root and builds the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.im.SquareFrameLayout;

/** Group favorite media binding. */
public final class GroupFavoriteMediaBinding implements ViewBinding {

  @NonNull public final SquareFrameLayout rootView;

  @NonNull public final ImageView ivPlaceholder;

  @NonNull public final ShapeImageView ivThumb;

  @NonNull public final TextView tvDuration;

  public GroupFavoriteMediaBinding(
      @NonNull SquareFrameLayout rootView,
      @NonNull ImageView ivPlaceholder,
      @NonNull ShapeImageView ivThumb,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.ivPlaceholder = ivPlaceholder;
    this.ivThumb = ivThumb;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFavoriteMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFavoriteMediaBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; the flag alone decides
    // attachment below.
    View root = inflater.inflate(R.layout.item_group_favorite_media, parent, false);
    // A true flag requires a non-null parent, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFavoriteMediaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // The order is ivPlaceholder, ivThumb, tvDuration; if ivThumb and tvDuration are both absent,
    // only ivThumb is reported, because the block is left at the first failure.
    missingId: {
      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ShapeImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a SquareFrameLayout fails with
      // ClassCastException only once all three children have been found.
      return new GroupFavoriteMediaBinding((SquareFrameLayout) rootView, ivPlaceholder, ivThumb,
          tvDuration);
    }
    // id still holds the lookup that returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
