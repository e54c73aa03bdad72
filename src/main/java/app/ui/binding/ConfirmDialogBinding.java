package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;
import com.renvodex.mi.R.ViewIds;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the title, content and two button views of dialog_confirm. The buttons are typed as
 * TextView, so any TextView subclass in the layout still binds.
 */
public final class ConfirmDialogBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final TextView btnCancel;

  @o0_2
  public final TextView btnConfirm;

  @o0_2
  public final TextView tvConfirmTitle;

  @o0_2
  public final TextView tvContent;

  public ConfirmDialogBinding(@o0_2 LinearLayout rootView, @o0_2 TextView btnCancel,
      @o0_2 TextView btnConfirm, @o0_2 TextView tvConfirmTitle, @o0_2 TextView tvContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvConfirmTitle = tvConfirmTitle;
    this.tvContent = tvContent;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ConfirmDialogBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ConfirmDialogBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. The view is attached below, so attachToParent with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ConfirmDialogBinding bind(@o0_2 View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Checked in the order cancel, confirm, title, content. Only the first missing one is named
      // in the exception.
      id = ViewIds.btn_cancel;
      TextView btnCancel = (TextView) c_2.a(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_confirm;
      TextView btnConfirm = (TextView) c_2.a(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ViewIds.tv_confirm_title;
      TextView tvConfirmTitle = (TextView) c_2.a(rootView, id);
      if (tvConfirmTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = (TextView) c_2.a(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast, but only after all four children were
      // found.
      return new ConfirmDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          tvConfirmTitle, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
