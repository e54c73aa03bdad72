/*
 * Binds a thumbnail item whose entire layout is one ImageView, so the binding holds only that root
 * and looks up no children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemSelfSupportThumbBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  /**
   * The only view is the root itself; there are no child fields to fill.
   */
  public ItemSelfSupportThumbBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelfSupportThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelfSupportThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_self_support_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelfSupportThumbBinding bind(@NonNull View rootView) {
    // A null root fails with a NullPointerException naming the parameter. No resource lookup is
    // needed, because there are no child ids.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be an ImageView; any other view type throws ClassCastException here.
    return new ItemSelfSupportThumbBinding((ImageView) rootView);
  }
}
