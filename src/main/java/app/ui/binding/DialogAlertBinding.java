/*
 * Binds the dialog_alert layout: a LinearLayout root holding a Button and two TextViews, found by
 * id and kept in final fields. inflate creates the tree and passes it to bind, which returns a
 * binding only when all three views are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as Button, so the view under btn_confirm must be a Button or subclass. A plain TextView
   * there throws ClassCastException in bind.
   */
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public DialogAlertBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind gets the layout root. parent only supplies
    // layout params unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run btn_confirm, tv_content, tv_title. A missing tv_content stops the search before
    // tv_title is checked and produces Missing required view with ID: <package>:id/tv_content.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAlertBinding((LinearLayout) rootView, btnConfirm, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
