/*
 * Wraps layout item_home_footer_spacing, whose root is a single Space with no child views. bind
 * only checks for null and casts, so either inflate path returns a binding around the inflated
 * Space.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class HomeFooterSpacingBinding implements ViewBinding {
  @NonNull
  public final Space rootView;

  public HomeFooterSpacingBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFooterSpacingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFooterSpacingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_footer_spacing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFooterSpacingBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. The Space cast below
    // still throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HomeFooterSpacingBinding((Space) rootView);
  }
}
