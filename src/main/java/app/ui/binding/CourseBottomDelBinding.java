/*
 * Binds the frgment_course_bottom_del layout: a LinearLayout root with a cancel icon and two text
 * views for delete and select. bind looks up iv_cancel, tv_del and tv_select, whose ids use
 * underscores while the fields use camel case. It exposes the root twice, as root and rootLayout.
 * A missing id ends in a NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CourseBottomDelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivCancel;

  /**
   * Same object as root; bind passes one cast reference for both.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvSelect;

  public CourseBottomDelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCancel,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvDel, @NonNull TextView tvSelect) {
    this.root = rootView;
    this.ivCancel = ivCancel;
    this.rootLayout = rootLayout;
    this.tvDel = tvDel;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CourseBottomDelBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root's layout_ attributes without LayoutParams until the caller
    // adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseBottomDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; the view is attached below, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.frgment_course_bottom_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseBottomDelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      // The cast follows the iv_cancel lookup: a missing iv_cancel is reported first, otherwise a
      // root that is not a LinearLayout throws ClassCastException before tv_del is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // rootLayout is passed both as the root and as the rootLayout argument.
      return new CourseBottomDelBinding(rootLayout, ivCancel, rootLayout, tvDel, tvSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
