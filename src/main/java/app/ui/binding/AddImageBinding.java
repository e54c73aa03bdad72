/*
 * Holds typed references to the root and five child views of the adapter_add_image layout so
 * callers can use them without their own id lookups. Both inflate overloads build the view tree
 * and hand its root to bind. bind resolves the children by id in a fixed order and either passes
 * them to the constructor or throws on the first one it cannot find. The fields are final, so an
 * instance stays tied to the one tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AddImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the iv_close id in bind, so this field's name does not match its layout id.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivNumber;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final RelativeLayout rlLook;

  public AddImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView ivNumber, @NonNull ImageView ivVideo, @NonNull RelativeLayout rlAdd,
      @NonNull RelativeLayout rlLook) {
    this.rootView = rootView;
    this.close = close;
    this.ivNumber = ivNumber;
    this.ivVideo = ivVideo;
    this.rlAdd = rlAdd;
    this.rlLook = rlLook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines, so parent only supplies the root's layout parameters; a
    // true attachToParent therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.adapter_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddImageBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ivNumber;
      ImageView ivNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivNumber == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.rl_add;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.rl_look;
      RelativeLayout rlLook = ViewBindings.findChildViewById(rootView, id);
      if (rlLook == null) {
        break missingId;
      }

      // Reached once all five lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new AddImageBinding((LinearLayout) rootView, close, ivNumber, ivVideo, rlAdd, rlLook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
