/*
 * Binds a layout whose root is a ConstraintLayout and keeps typed, final references to ten views
 * inside it: a Barrier, three ImageViews and six TextViews. Construction runs inflate, then bind,
 * then the constructor. bind resolves every child by id before building the object, so a returned
 * binding never holds a null field. A layout that lacks any of the ids fails at once with an
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LiveCommerceAuditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The Barrier is a constraint helper view, yet bind still requires it under its id like any
   * other child.
   */
  @NonNull
  public final Barrier barrierStatusIcon;

  @NonNull
  public final ImageView ivAudit;

  @NonNull
  public final ImageView ivReject;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvApplyTime;

  @NonNull
  public final TextView tvAuditHint;

  @NonNull
  public final TextView tvAuditTitle;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvSuccessMark;

  /**
   * Assigns fields only. A caller that builds a binding directly takes on the non-null promise
   * that bind checks.
   */
  public LiveCommerceAuditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierStatusIcon, @NonNull ImageView ivAudit, @NonNull ImageView ivReject,
      @NonNull ImageView ivSuccess, @NonNull TextView tvAction, @NonNull TextView tvApplyTime,
      @NonNull TextView tvAuditHint, @NonNull TextView tvAuditTitle, @NonNull TextView tvDeposit,
      @NonNull TextView tvSuccessMark) {
    this.rootView = rootView;
    this.barrierStatusIcon = barrierStatusIcon;
    this.ivAudit = ivAudit;
    this.ivReject = ivReject;
    this.ivSuccess = ivSuccess;
    this.tvAction = tvAction;
    this.tvApplyTime = tvApplyTime;
    this.tvAuditHint = tvAuditHint;
    this.tvAuditTitle = tvAuditTitle;
    this.tvDeposit = tvDeposit;
    this.tvSuccessMark = tvSuccessMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCommerceAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCommerceAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the call returns the layout root itself. The parent,
    // if any, only supplies layout params, and attachment happens below.
    View root = inflater.inflate(R.layout.activity_live_commerce_audit, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ten ids in declaration order and breaks out at the first that yields null. With
   * barrierStatusIcon present and ivAudit absent, id ends as the ivAudit id and the message
   * reports that name; ivReject and the rest are not looked up.
   */
  @NonNull
  public static LiveCommerceAuditBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.barrierStatusIcon;
      Barrier barrierStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (barrierStatusIcon == null) {
        break missingId;
      }

      id = R.id.ivAudit;
      ImageView ivAudit = ViewBindings.findChildViewById(rootView, id);
      if (ivAudit == null) {
        break missingId;
      }

      id = R.id.ivReject;
      ImageView ivReject = ViewBindings.findChildViewById(rootView, id);
      if (ivReject == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvApplyTime;
      TextView tvApplyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyTime == null) {
        break missingId;
      }

      id = R.id.tvAuditHint;
      TextView tvAuditHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditHint == null) {
        break missingId;
      }

      id = R.id.tvAuditTitle;
      TextView tvAuditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditTitle == null) {
        break missingId;
      }

      id = R.id.tvDeposit;
      TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }

      id = R.id.tvSuccessMark;
      TextView tvSuccessMark = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessMark == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even after all
      // ten lookups succeeded.
      return new LiveCommerceAuditBinding((ConstraintLayout) rootView, barrierStatusIcon, ivAudit,
          ivReject, ivSuccess, tvAction, tvApplyTime, tvAuditHint, tvAuditTitle, tvDeposit,
          tvSuccessMark);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
