package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of R.layout.adapter_me_more_services: a LinearLayout root with an icon and a
 * name view.
 */
public final class ServiceItemBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final ImageView iconView;

  @o0_2
  public final TextView nameView;

  public ServiceItemBinding(@o0_2 LinearLayout rootView, @o0_2 ImageView iconView,
      @o0_2 TextView nameView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.nameView = nameView;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ServiceItemBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ServiceItemBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below at most once, and only
    // when asked.
    View root = inflater.inflate(R.layout.adapter_me_more_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ServiceItemBinding bind(@o0_2 View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    // The icon is checked before the name, so if both are missing the message names
    // iv_service_icon.
    missingId: {
      id = R.id.iv_service_icon;
      ImageView iconView = (ImageView) c_2.a(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView nameView = (TextView) c_2.a(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new ServiceItemBinding((LinearLayout) rootView, iconView, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
