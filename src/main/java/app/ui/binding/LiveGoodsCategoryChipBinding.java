/*
 * Wraps a layout whose root element is itself a TextView, so there are no child lookups and the
 * same view is exposed twice, as the root and as the chip. Both inflate overloads create the view
 * and pass it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class LiveGoodsCategoryChipBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView chipRoot;

  public LiveGoodsCategoryChipBinding(@NonNull TextView rootView,
      @NonNull TextView chipRoot) {
    this.rootView = rootView;
    this.chipRoot = chipRoot;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGoodsCategoryChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGoodsCategoryChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_live_goods_category_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGoodsCategoryChipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException, and chipRoot ends up as
    // the very same object as rootView.
    TextView chipRoot = (TextView) rootView;

    return new LiveGoodsCategoryChipBinding((TextView) rootView, chipRoot);
  }
}
