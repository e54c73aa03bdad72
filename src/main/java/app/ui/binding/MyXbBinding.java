/*
 * Inflates the activity_my_xb layout, or wraps a view that is already inflated, and holds a typed
 * reference to each of eleven named child views plus the LinearLayout root. Both inflate overloads
 * end in bind. bind looks up each child by id in a fixed order and calls the constructor only once
 * every lookup has found a view. The fields are final and set once, so an instance keeps pointing
 * at the tree it was bound to.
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

public final class MyXbBinding implements ViewBinding {
  /**
   * Top of the bound tree. getRoot returns this same reference, and bind fills it by casting the
   * view it receives to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final ImageView ivRules;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvXbList;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXbLabel;

  @NonNull
  public final TextView tvXbValue;

  @NonNull
  public final View vStatusBarPlaceholder;

  @NonNull
  public final LinearLayout xibiLayout;

  /**
   * Stores the views exactly as given, with no lookups or null checks. bind is the path that
   * checks each one is non-null and found under the same root.
   */
  public MyXbBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivHeaderBg, @NonNull ImageView ivRules,
      @NonNull RelativeLayout rlHeader, @NonNull RecyclerView rvXbList,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvTitle, @NonNull TextView tvXbLabel,
      @NonNull TextView tvXbValue, @NonNull View vStatusBarPlaceholder,
      @NonNull LinearLayout xibiLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivHeaderBg = ivHeaderBg;
    this.ivRules = ivRules;
    this.rlHeader = rlHeader;
    this.rvXbList = rvXbList;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvXbLabel = tvXbLabel;
    this.tvXbValue = tvXbValue;
    this.vStatusBarPlaceholder = vStatusBarPlaceholder;
    this.xibiLayout = xibiLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyXbBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached. The caller has to place getRoot into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyXbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false, so a given parent only supplies layout params. Attaching
    // happens in the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_xb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyXbBinding bind(@NonNull View rootView) {
    // Each missing child breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups run in the order written. The first null ends the chain, so if ivBack and tvTitle
      // were both absent, the error would name ivBack only.
      id = R.id.ivBack;
      // If a view has this id but a different class, the cast throws ClassCastException instead of
      // the missing-view error.
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHeaderBg;
      ImageView ivHeaderBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.ivRules;
      ImageView ivRules = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRules == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rvXbList;
      RecyclerView rvXbList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvXbList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvXbLabel;
      TextView tvXbLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvXbLabel == null) {
        break missingId;
      }

      id = R.id.tvXbValue;
      TextView tvXbValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvXbValue == null) {
        break missingId;
      }

      id = R.id.vStatusBarPlaceholder;
      // There is no cast here, so a view of any class satisfies this id.
      View vStatusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.xibi_layout;
      LinearLayout xibiLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (xibiLayout == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return a view. The root cast comes last, so a root
      // that is not a LinearLayout fails here with ClassCastException.
      return new MyXbBinding((LinearLayout) rootView, ivBack, ivHeaderBg, ivRules, rlHeader,
          rvXbList, toolbar, tvTitle, tvXbLabel, tvXbValue, vStatusBarPlaceholder, xibiLayout);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message.
    // For example, an absent ivRules is reported in the package:id/ivRules form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
