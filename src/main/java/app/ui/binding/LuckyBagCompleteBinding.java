/*
 * Wraps the root of the common_layout_lucky_bag_complete layout with no child lookups. binding
 * only checks the root for null and casts it to ConstraintLayout, so no missing-id error can arise
 * here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class LuckyBagCompleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LuckyBagCompleteBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyBagCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckyBagCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.common_layout_lucky_bag_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyBagCompleteBinding bind(@NonNull View rootView) {
    // Although marked @NonNull, a null root is caught here and reported as a NullPointerException
    // with message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new LuckyBagCompleteBinding((ConstraintLayout) rootView);
  }
}
