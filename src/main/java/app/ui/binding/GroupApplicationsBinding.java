/*
 * Inflates activity_group_applications and wraps its FrameLayout root; no child views are looked
 * up or checked here. Both inflate overloads delegate to bind, whose single cast throws
 * ClassCastException if the root is another class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for R.layout.activity_group_applications: the join-request list and the empty state over
 * it. The page looks both up by id.
 */
public final class GroupApplicationsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public GroupApplicationsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupApplicationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from one and nothing is attached, so the caller adds
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupApplicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, a null parent makes
    // addView throw NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.activity_group_applications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupApplicationsBinding bind(@NonNull View rootView) {
    return new GroupApplicationsBinding((FrameLayout) rootView);
  }
}
