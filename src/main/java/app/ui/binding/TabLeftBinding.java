/*
 * Binds the tab_left layout, an ImageView ivRight and a TextView tabRight in a LinearLayout root.
 * It follows the same inflate-then-bind path as the other bindings and fails with the first
 * missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class TabLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tabRight;

  /**
   * Stores the views unchecked. Bind is the path that proves both exist.
   */
  public TabLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRight,
      @NonNull TextView tabRight) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.tabRight = tabRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params here. addView attaches when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.tab_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLeftBinding bind(@NonNull View rootView) {
    int id;
    // iv_right is checked before tab_right, so when both are absent the error names iv_right.
    missingId: {
      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tab_right;
      TextView tabRight = ViewBindings.findChildViewById(rootView, id);
      if (tabRight == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new TabLeftBinding((LinearLayout) rootView, ivRight, tabRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
