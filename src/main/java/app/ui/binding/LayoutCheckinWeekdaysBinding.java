/*
 * Binds the layout_checkin_weekdays layout by its LinearLayout root alone, without looking up any
 * child views.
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

public final class LayoutCheckinWeekdaysBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Stores the root as given. This binding has no other fields to fill.
   */
  public LayoutCheckinWeekdaysBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCheckinWeekdaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckinWeekdaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root. Attaching,
    // if requested, follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_checkin_weekdays, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckinWeekdaysBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null rootView is caught here with
    // a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the root's type. A root of any other type throws
    // ClassCastException here.
    return new LayoutCheckinWeekdaysBinding((LinearLayout) rootView);
  }
}
