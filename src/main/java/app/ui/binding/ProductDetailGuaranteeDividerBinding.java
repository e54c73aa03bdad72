/*
 * Binds a layout that has no child views to look up, so the binding keeps only the inflated root,
 * typed as a plain View. Both inflate overloads funnel into bind, which accepts a root of any
 * class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class ProductDetailGuaranteeDividerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ProductDetailGuaranteeDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailGuaranteeDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailGuaranteeDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_detail_guarantee_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailGuaranteeDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no cast here, so only a null root can make bind fail.
    return new ProductDetailGuaranteeDividerBinding(rootView);
  }
}
