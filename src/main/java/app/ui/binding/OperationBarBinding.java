/*
 * Binds the operation bar layout: four ImageViews (ivExchange, ivSwapCamera, ivToggleCamera,
 * ivToggleVoice) inside a LinearLayout root. Inflating and binding an existing view both go
 * through bind. Bind checks each id in turn and throws on the first that is absent, so a returned
 * object always has every field set.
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

public final class OperationBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivExchange;

  @NonNull
  public final ImageView ivSwapCamera;

  @NonNull
  public final ImageView ivToggleCamera;

  @NonNull
  public final ImageView ivToggleVoice;

  /**
   * Keeps the views as passed. Callers that use the constructor directly skip bind's checks.
   */
  public OperationBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivExchange,
      @NonNull ImageView ivSwapCamera, @NonNull ImageView ivToggleCamera,
      @NonNull ImageView ivToggleVoice) {
    this.rootView = rootView;
    this.ivExchange = ivExchange;
    this.ivSwapCamera = ivSwapCamera;
    this.ivToggleCamera = ivToggleCamera;
    this.ivToggleVoice = ivToggleVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the parent, if any, only shapes the layout params.
    // addView does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.operation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationBarBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so after a break it is the one that was missing.
    int id;
    missingId: {
      id = R.id.iv_exchange;
      ImageView ivExchange = ViewBindings.findChildViewById(rootView, id);
      if (ivExchange == null) {
        break missingId;
      }

      id = R.id.iv_swap_camera;
      ImageView ivSwapCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwapCamera == null) {
        break missingId;
      }

      id = R.id.iv_toggle_camera;
      ImageView ivToggleCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleCamera == null) {
        break missingId;
      }

      id = R.id.iv_toggle_voice;
      ImageView ivToggleVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleVoice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new OperationBarBinding((LinearLayout) rootView, ivExchange, ivSwapCamera,
          ivToggleCamera, ivToggleVoice);
    }
    // Example: with iv_toggle_camera absent, iv_exchange and iv_swap_camera pass and the block
    // breaks with id set to iv_toggle_camera. iv_toggle_voice is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
