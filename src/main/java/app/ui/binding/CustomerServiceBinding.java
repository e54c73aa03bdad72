package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;

/**
 * Binding for content_customer_service, which has no required children, so bind only checks and
 * casts the root.
 */
public final class CustomerServiceBinding implements b_2 {
  @o0_2
  public final FrameLayout rootView;

  public CustomerServiceBinding(@o0_2 FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @o0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static CustomerServiceBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static CustomerServiceBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static CustomerServiceBinding bind(@o0_2 View rootView) {
    // Null is rejected explicitly because no child lookup exists to fail first; a non-FrameLayout
    // root still throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomerServiceBinding((FrameLayout) rootView);
  }
}
