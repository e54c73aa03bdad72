/*
 * Binds the dialog_remark layout, a LinearLayout holding a remark EditText and close, number and
 * verify TextViews. inflate produces the tree, and bind resolves the four children in declaration
 * order, returning a binding only when each is present. Otherwise bind throws a
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class RemarkDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvVerify;

  public RemarkDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etRemark,
      @NonNull TextView tvClose, @NonNull TextView tvNumber, @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.etRemark = etRemark;
    this.tvClose = tvClose;
    this.tvNumber = tvNumber;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemarkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemarkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields the layout's own root with layout params from
    // parent. Attaching via addView afterwards keeps bind working on that root and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemarkDialogBinding bind(@NonNull View rootView) {
    // Stays assigned to the id of the current lookup, so after a break it identifies the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException rather than the
      // missing-view exception.
      return new RemarkDialogBinding((LinearLayout) rootView, etRemark, tvClose, tvNumber, tvVerify);
    }
    // getResourceName throws Resources.NotFoundException when the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
