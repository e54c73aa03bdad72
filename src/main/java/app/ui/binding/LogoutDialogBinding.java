package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds R.layout.dialog_logout: a LinearLayout root with cancel and confirm text views.
 */
public final class LogoutDialogBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final TextView cancelView;

  @o0_2
  public final TextView confirmView;

  public LogoutDialogBinding(@o0_2 LinearLayout rootView, @o0_2 TextView cancelView,
      @o0_2 TextView confirmView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static LogoutDialogBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static LogoutDialogBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only after inflation and only when asked. A null parent
    // works unless attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static LogoutDialogBinding bind(@o0_2 View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    // Cancel is checked before confirm, so if both are missing the message names tv_cancel.
    missingId: {
      id = R.id.tv_cancel;
      TextView cancelView = (TextView) c_2.a(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmView = (TextView) c_2.a(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      return new LogoutDialogBinding((LinearLayout) rootView, cancelView, confirmView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
