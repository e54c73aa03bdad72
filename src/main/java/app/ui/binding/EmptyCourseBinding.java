/*
 * Wraps a layout whose root is a NestedScrollView and exposes its three required descendants
 * btnCreate, llNoList and tvLiveTip as final fields. inflate builds the tree and delegates to
 * bind, which resolves each view by ID and throws if any is missing.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class EmptyCourseBinding implements ViewBinding {

  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final LinearLayout llNoList;

  @NonNull
  public final TextView tvLiveTip;

  public EmptyCourseBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnCreate, @NonNull LinearLayout llNoList,
      @NonNull TextView tvLiveTip) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.llNoList = llNoList;
    this.tvLiveTip = tvLiveTip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, and the parent only decides the type of layout
    // params. Attaching is done explicitly below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyCourseBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, a break reports the first missing view in the
    // order btn_create, ll_noList, tv_live_tip. For example, when only ll_noList is absent the
    // message ends in :id/ll_noList.
    missingId: {
      id = R.id.btn_create;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.ll_noList;
      LinearLayout llNoList = ViewBindings.findChildViewById(rootView, id);
      if (llNoList == null) {
        break missingId;
      }

      id = R.id.tv_live_tip;
      TextView tvLiveTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTip == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView makes this cast throw ClassCastException instead of
      // the missing-view exception.
      return new EmptyCourseBinding((NestedScrollView) rootView, btnCreate, llNoList, tvLiveTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
