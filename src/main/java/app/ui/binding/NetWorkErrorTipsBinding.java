/*
 * Wraps the network error tips layout, whose LinearLayout root serves as both rootView and
 * container; bind does no id lookups.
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

/**
 * 网络错误提示 ViewBinding 类
 */
public final class NetWorkErrorTipsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView when the binding is built through bind.
   */
  @NonNull
  public final LinearLayout container;

  public NetWorkErrorTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetWorkErrorTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetWorkErrorTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; adding happens below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.rtc_layout_net_work_error_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetWorkErrorTipsBinding bind(@NonNull View rootView) {
    // An explicit null check replaces the id-based failure used in the other bindings; the message
    // is the parameter name, not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root layout is also the container.
    LinearLayout container = (LinearLayout) rootView;
    // Passing the same instance twice makes getRoot() and container interchangeable.
    return new NetWorkErrorTipsBinding(container, container);
  }
}
