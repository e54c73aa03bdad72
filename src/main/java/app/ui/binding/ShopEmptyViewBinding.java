/*
 * Binds the shop empty-view layout, keeping only its LinearLayout root. bind does no child
 * lookups, just a null check and a cast.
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

/** View binding for {@code shop_empty_view.xml}. */
public final class ShopEmptyViewBinding implements ViewBinding {
  @NonNull public final LinearLayout root;

  public ShopEmptyViewBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShopEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopEmptyViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The add happens below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.shop_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopEmptyViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's top element is not a LinearLayout.
    return new ShopEmptyViewBinding((LinearLayout) rootView);
  }
}
