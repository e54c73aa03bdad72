/*
 * Wraps the activity_my_points layout so callers reach its root and fourteen child views through
 * typed final fields instead of repeated lookups. Both inflate overloads build the tree from that
 * layout and hand it to bind. Bind finds each child by id beneath the root, casts the root to
 * LinearLayout and passes all fifteen views to the constructor. Bind also accepts a tree inflated
 * elsewhere. If any child is absent, bind throws a NullPointerException naming the first missing
 * id, so it never returns a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MyPointsBinding implements ViewBinding {
  /**
   * Obtained by casting bind's argument, so the layout's top element must be a LinearLayout or
   * that cast throws ClassCastException; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Each child field holds the view bind found under the id of the same name, and bind never
   * passes null; the field's declared type sets the cast applied when the found view is stored.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final LinearLayout layoutPointsAmount;

  /**
   * Typed as the SmartRefreshLayout library class, so the element with this id must be that class
   * or a subclass of it.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvPointsList;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvPointsDetailTitle;

  @NonNull
  public final TextView tvPointsLabel;

  @NonNull
  public final TextView tvPointsValue;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vStatusBarPlaceholder;

  /**
   * Arguments are assigned by position and several share a type (six TextViews, two ImageViews,
   * two RelativeLayouts), so swapping two in a call still compiles but wires the wrong views; bind
   * passes them in field order.
   */
  public MyPointsBinding(@NonNull LinearLayout root, @NonNull ImageView ivBack,
      @NonNull ImageView ivHeaderBg, @NonNull LinearLayout layoutPointsAmount,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvPointsList, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvEmpty, @NonNull TextView tvPointsDetailTitle,
      @NonNull TextView tvPointsLabel, @NonNull TextView tvPointsValue, @NonNull TextView tvRules,
      @NonNull TextView tvTitle, @NonNull View vStatusBarPlaceholder) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivHeaderBg = ivHeaderBg;
    this.layoutPointsAmount = layoutPointsAmount;
    this.refreshLayout = refreshLayout;
    this.rlHeader = rlHeader;
    this.rvPointsList = rvPointsList;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvPointsDetailTitle = tvPointsDetailTitle;
    this.tvPointsLabel = tvPointsLabel;
    this.tvPointsValue = tvPointsValue;
    this.tvRules = tvRules;
    this.tvTitle = tvTitle;
    this.vStatusBarPlaceholder = vStatusBarPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent but passing false lets the inflater derive layout parameters from parent
    // without attaching; attaching is the separate next step, so parent must be non-null whenever
    // attachToParent is true or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after attaching, so a missing child leaves the root already added to parent when
    // the exception propagates.
    return bind(root);
  }

  @NonNull
  public static MyPointsBinding bind(@NonNull View rootView) {
    // Looks up every required child in order; the first missing one is reported by its resource name.
    int id;
    // A break jumps past the return with id still holding the failed lookup's id; for example, if
    // ivBack is found but ivHeaderBg is not, id is R.id.ivHeaderBg and the message ends with
    // id/ivHeaderBg.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHeaderBg;
      ImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.layoutPointsAmount;
      LinearLayout layoutPointsAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPointsAmount == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rvPointsList;
      RecyclerView rvPointsList = ViewBindings.findChildViewById(rootView, id);
      if (rvPointsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvPointsDetailTitle;
      TextView tvPointsDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvPointsLabel;
      TextView tvPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsLabel == null) {
        break missingId;
      }

      id = R.id.tvPointsValue;
      TextView tvPointsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsValue == null) {
        break missingId;
      }

      id = R.id.tvRules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vStatusBarPlaceholder;
      View vStatusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBarPlaceholder == null) {
        break missingId;
      }

      return new MyPointsBinding((LinearLayout) rootView, ivBack, ivHeaderBg, layoutPointsAmount,
          refreshLayout, rlHeader, rvPointsList, toolbar, tvEmpty, tvPointsDetailTitle,
          tvPointsLabel, tvPointsValue, tvRules, tvTitle, vStatusBarPlaceholder);
    }
    // getResourceName yields the package:type/entry form, so the message names the id rather than
    // showing its bare integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
