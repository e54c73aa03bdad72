/*
 * Wraps a LinearLayout root together with the card and the two image views found beneath it, so
 * callers reach them as fields instead of repeating id searches. Both inflate overloads end in
 * bind, which checks that each child exists before the constructor fixes the references in final
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ImageLookItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivVideo;

  public ImageLookItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardImage,
      @NonNull ImageView ivImage, @NonNull ImageView ivVideo) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.ivImage = ivImage;
    this.ivVideo = ivVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageLookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still inflating with attachToRoot false lets the inflater build layout
    // params that fit the parent; attaching is then done by hand, so attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_imagelook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLookItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.card_image;
      // findChildViewById is generic, so an id that matches a view of another class fails this
      // assignment with ClassCastException instead of reaching the null check.
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // The root is cast unchecked, so binding a view that is not a LinearLayout throws
      // ClassCastException.
      return new ImageLookItemBinding((LinearLayout) rootView, cardImage, ivImage, ivVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
