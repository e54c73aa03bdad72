/*
 * Wraps a layout whose root LinearLayout is the only view exposed; bind looks up no children and
 * exposes the root twice, as rootView and contentLayout.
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

public final class TipNetErrorWarnBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, assigned from the root cast in bind.
   */
  @NonNull
  public final LinearLayout contentLayout;

  public TipNetErrorWarnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipNetErrorWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipNetErrorWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout parameters only; attachment is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tip_net_error_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipNetErrorWarnBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only failure besides the LinearLayout
    // cast, and its message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout contentLayout = (LinearLayout) rootView;

    return new TipNetErrorWarnBinding((LinearLayout) rootView, contentLayout);
  }
}
