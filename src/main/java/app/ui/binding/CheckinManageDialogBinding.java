/*
 * Binds the dialog_checkin_manage layout to typed view fields. inflate builds the view tree from
 * that layout and passes its root to bind. bind looks up eight child views by id in a fixed order
 * and hands them, with the root, to the constructor. The first id that cannot be found ends
 * binding with a NullPointerException naming that id, so a caller gets a complete binding or an
 * exception. The root must be a LinearLayout, because bind casts it to one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CheckinManageDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with id rowCancel; createAgainText and endCheckinText likewise come from
   * rowCreateAgain and rowEndCheckin, while editAllText comes from tvEditAll.
   */
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView createAgainText;

  @NonNull
  public final LinearLayout editAllRow;

  @NonNull
  public final LinearLayout editFormatRow;

  @NonNull
  public final TextView endCheckinText;

  @NonNull
  public final TextView editAllText;

  @NonNull
  public final TextView editAllHintText;

  @NonNull
  public final TextView editFormatHintText;

  public CheckinManageDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView createAgainText, @NonNull LinearLayout editAllRow,
      @NonNull LinearLayout editFormatRow, @NonNull TextView endCheckinText,
      @NonNull TextView editAllText, @NonNull TextView editAllHintText,
      @NonNull TextView editFormatHintText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.createAgainText = createAgainText;
    this.editAllRow = editAllRow;
    this.editFormatRow = editFormatRow;
    this.endCheckinText = endCheckinText;
    this.editAllText = editAllText;
    this.editAllHintText = editAllHintText;
    this.editFormatHintText = editFormatHintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinManageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params built for a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinManageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent rather
    // than the inflated view, and bind needs the layout's own root; the parent is still passed so
    // the root's layout params are built for it.
    View root = inflater.inflate(R.layout.dialog_checkin_manage, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinManageDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each break jumps past the return with id still set to the lookup that failed; e.g. if
    // rowEditAll is absent, id holds R.id.rowEditAll and the code after this block names it.
    missingId: {
      id = R.id.rowCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.rowCreateAgain;
      TextView createAgainText = ViewBindings.findChildViewById(rootView, id);
      if (createAgainText == null) {
        break missingId;
      }

      id = R.id.rowEditAll;
      LinearLayout editAllRow = ViewBindings.findChildViewById(rootView, id);
      if (editAllRow == null) {
        break missingId;
      }

      id = R.id.rowEditFormat;
      LinearLayout editFormatRow = ViewBindings.findChildViewById(rootView, id);
      if (editFormatRow == null) {
        break missingId;
      }

      id = R.id.rowEndCheckin;
      TextView endCheckinText = ViewBindings.findChildViewById(rootView, id);
      if (endCheckinText == null) {
        break missingId;
      }

      id = R.id.tvEditAll;
      TextView editAllText = ViewBindings.findChildViewById(rootView, id);
      if (editAllText == null) {
        break missingId;
      }

      id = R.id.tvEditAllHint;
      TextView editAllHintText = ViewBindings.findChildViewById(rootView, id);
      if (editAllHintText == null) {
        break missingId;
      }

      id = R.id.tvEditFormatHint;
      TextView editFormatHintText = ViewBindings.findChildViewById(rootView, id);
      if (editFormatHintText == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; throws ClassCastException if the root is
      // not a LinearLayout.
      return new CheckinManageDialogBinding((LinearLayout) rootView, cancelText, createAgainText,
          editAllRow, editFormatRow, endCheckinText, editAllText, editAllHintText,
          editFormatHintText);
    }
    // getResourceName gives package:type/entry form, so a missing rowEditAll yields "Missing
    // required view with ID: <package>:id/rowEditAll".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
