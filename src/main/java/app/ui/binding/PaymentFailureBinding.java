/*
 * Gives typed access to the activity_payment_failure layout, whose root is a FrameLayout, and to
 * six views inside it: two TextViews, an ImageView, a RecyclerView, a RelativeLayout and a plain
 * View. Both inflate overloads end in bind, which resolves each id in a fixed order. bind either
 * passes the views to the constructor or throws naming the first absent id, and the resulting
 * fields are final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class PaymentFailureBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed TextView, so the view under btn_go_home may be any TextView subclass, such as Button,
   * without failing the cast in bind.
   */
  @NonNull
  public final TextView btnGoHome;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final View vStatusBarPlaceholder;

  public PaymentFailureBinding(@NonNull FrameLayout rootView, @NonNull TextView btnGoHome,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvRecommend, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvToolbarTitle, @NonNull View vStatusBarPlaceholder) {
    this.rootView = rootView;
    this.btnGoHome = btnGoHome;
    this.ivBack = ivBack;
    this.rvRecommend = rvRecommend;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vStatusBarPlaceholder = vStatusBarPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only supplies layout parameters, and attaching on
    // the next line needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentFailureBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be reported by name.
    int id;
    // A break leaves the labeled block at the first null lookup, skipping the constructor; because
    // btn_go_home is checked first, it is the id named when several views are absent.
    missingId: {
      id = R.id.btn_go_home;
      TextView btnGoHome = ViewBindings.findChildViewById(rootView, id);
      if (btnGoHome == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vStatusBarPlaceholder;
      View vStatusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBarPlaceholder == null) {
        break missingId;
      }

      // getRoot returns the same FrameLayout, so callers can use it without a cast; this cast
      // throws ClassCastException if bind was given a root of another class.
      return new PaymentFailureBinding((FrameLayout) rootView, btnGoHome, ivBack, rvRecommend,
          toolbar, tvToolbarTitle, vStatusBarPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
