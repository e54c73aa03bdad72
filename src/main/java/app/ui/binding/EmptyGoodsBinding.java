/*
 * Wraps the root LinearLayout of layout_empty_goods; this class looks up no child views, so bind
 * only checks the root for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class EmptyGoodsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public EmptyGoodsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by hand below so that bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.layout_empty_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyGoodsBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is caught here with the
    // message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new EmptyGoodsBinding((LinearLayout) rootView);
  }
}
