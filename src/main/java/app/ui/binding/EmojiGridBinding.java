/*
 * Binds the emoji grid item, whose root view is itself the image: bind does no child lookup and
 * stores the root, cast to ImageView, in both rootView and image.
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

/** Emoji grid binding. */
public final class EmojiGridBinding implements ViewBinding {

  @NonNull public final ImageView rootView;

  @NonNull public final ImageView image;

  public EmojiGridBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiGridBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emoji_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiGridBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and
    // produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here. image and rootView end up as
    // the same object.
    ImageView image = (ImageView) rootView;

    return new EmojiGridBinding((ImageView) rootView, image);
  }
}
