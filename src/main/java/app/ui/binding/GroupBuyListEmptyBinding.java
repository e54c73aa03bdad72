/*
 * Wraps the view_group_buy_list_empty layout, whose root LinearLayout is the only view it
 * references. inflate inflates the layout, optionally attaches it, and passes the root to bind,
 * which only checks the root and casts it.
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

public final class GroupBuyListEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public GroupBuyListEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupBuyListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupBuyListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_group_buy_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupBuyListEmptyBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so a null root is the only failure checked here. It is
    // reported with the parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new GroupBuyListEmptyBinding((LinearLayout) rootView);
  }
}
