/*
 * Wraps the root LinearLayout of layout_empty_goods_silent; no child views are bound, so bind only
 * checks and casts the root.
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

public final class EmptyGoodsSilentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public EmptyGoodsSilentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyGoodsSilentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyGoodsSilentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent, when given, only supplies layout params; the add
    // to parent happens on the next line and only when asked for.
    View root = inflater.inflate(R.layout.layout_empty_goods_silent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyGoodsSilentBinding bind(@NonNull View rootView) {
    // NonNull is not enforced at runtime and casting null succeeds, so without this check a null
    // root would yield a binding whose rootView is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyGoodsSilentBinding((LinearLayout) rootView);
  }
}
