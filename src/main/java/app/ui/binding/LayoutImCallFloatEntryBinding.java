/*
 * Binds the floating call entry layout: a FrameLayout root holding a content container with an
 * avatar and a duration label. The inflate overloads delegate to bind. bind looks up three child
 * ids and reuses the root itself as floatFrame, throwing with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutImCallFloatEntryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout floatContent;

  /**
   * Refers to the same object as rootView, since bind sets both from the root cast.
   */
  @NonNull
  public final FrameLayout floatFrame;

  @NonNull
  public final ShapeImageView ivFloatAvatar;

  @NonNull
  public final TextView tvFloatDuration;

  public LayoutImCallFloatEntryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout floatContent, @NonNull FrameLayout floatFrame,
      @NonNull ShapeImageView ivFloatAvatar, @NonNull TextView tvFloatDuration) {
    this.rootView = rootView;
    this.floatContent = floatContent;
    this.floatFrame = floatFrame;
    this.ivFloatAvatar = ivFloatAvatar;
    this.tvFloatDuration = tvFloatDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImCallFloatEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImCallFloatEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_im_call_float_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImCallFloatEntryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The content container is checked before the root cast below. A layout missing it therefore
      // fails with the missing-view message even if its root is not a FrameLayout.
      id = R.id.floatContent;
      LinearLayout floatContent = ViewBindings.findChildViewById(rootView, id);
      if (floatContent == null) {
        break missingId;
      }

      // floatFrame needs no lookup and no null check because it is the root. The cast throws
      // ClassCastException if the layout's top element is another type.
      FrameLayout floatFrame = (FrameLayout) rootView;

      id = R.id.ivFloatAvatar;
      ShapeImageView ivFloatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatAvatar == null) {
        break missingId;
      }

      id = R.id.tvFloatDuration;
      TextView tvFloatDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatDuration == null) {
        break missingId;
      }

      return new LayoutImCallFloatEntryBinding((FrameLayout) rootView, floatContent, floatFrame,
          ivFloatAvatar, tvFloatDuration);
    }
    // Only failed lookups reach here, so id is one of floatContent, ivFloatAvatar or
    // tvFloatDuration, never the root's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
