/*
 * Binds the coupon-selection dialog's views from dialog_coupon_select: a confirm text, a close
 * icon, the coupon RecyclerView, an empty-state text and a title. inflate builds the dialog
 * content and passes the root to bind; bind resolves the five ids in order and throws on the first
 * absent one. The returned binding keeps these references for the life of the view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * All six fields are final and non-null once bind returns.
 */
public final class CouponSelectDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvCouponList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the views as given; only bind checks that each one exists.
   */
  public CouponSelectDialogBinding(@NonNull LinearLayout root, @NonNull TextView btnConfirm,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvCouponList, @NonNull TextView tvEmpty,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.rvCouponList = rvCouponList;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CouponSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the content is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the dialog's own root for bind; attaching, which
    // needs a non-null parent, is done on the next lines.
    View root = inflater.inflate(R.layout.dialog_coupon_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponSelectDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports it below.
    int id;
    missingId: {
      // Checked in declaration order: with btn_confirm present but rv_coupon_list and tv_title
      // missing, id holds rv_coupon_list at the break and that is the name reported.
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_coupon_list;
      RecyclerView rvCouponList = ViewBindings.findChildViewById(rootView, id);
      if (rvCouponList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached after all five lookups; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CouponSelectDialogBinding((LinearLayout) rootView, btnConfirm, ivClose,
          rvCouponList, tvEmpty, tvTitle);
    }
    // Turns the failing id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
