/*
 * Inflates the item_checkin_list layout or wraps an existing one, and keeps typed references to
 * its root ConstraintLayout, one ImageView, six TextViews and one plain View. bind resolves the
 * eight children by id in a fixed order. It either returns a binding with all of them set or
 * throws a NullPointerException naming the first id not found. Both inflate overloads build the
 * tree first and then go through bind, so they share its checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ItemCheckinListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so the lookup accepts any view class under vDivider.
   */
  @NonNull
  public final View vDivider;

  /**
   * Assigns the fields without checks; nulls are only rejected by bind.
   */
  public ItemCheckinListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvAction, @NonNull TextView tvManage, @NonNull TextView tvMeta,
      @NonNull TextView tvStatus, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvAction = tvAction;
    this.tvManage = tvManage;
    this.tvMeta = tvMeta;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ConstraintLayout root rather than parent, and bind then
    // casts that root.
    View root = inflater.inflate(R.layout.item_checkin_list, parent, false);
    // parent must be non-null when this is true; the view is added after inflation, not by the
    // inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckinListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvManage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tvMeta;
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // This is the last lookup, so once it succeeds all eight children are non-null and the block
      // returns. The code after the block therefore runs only after a break.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ItemCheckinListBinding((ConstraintLayout) rootView, ivCover, tvAction, tvManage,
          tvMeta, tvStatus, tvTime, tvTitle, vDivider);
    }
    // For example, if tvStatus and tvTitle are both absent, the break at tvStatus leaves id at
    // tvStatus, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
