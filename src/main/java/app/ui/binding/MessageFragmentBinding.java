/*
 * Binds fragment_message to a LinearLayout root and five children: a ConstraintLayout, a
 * SmartRefreshLayout, a RecyclerView and two TextViews. Most layout ids here are snake_case
 * (cl_merchant_message, rv_message, tv_merchant_message, tv_number), while the fields are
 * camelCase. A field is therefore found in the XML under its underscored id; refreshLayout is the
 * one whose id matches its field name. Instances come from bind, which checks every child before
 * the constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMerchantMessage;

  /**
   * The view under R.id.refreshLayout must be a SmartRefreshLayout from the SmartRefreshLayout
   * library, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final TextView tvMerchantMessage;

  @NonNull
  public final TextView tvNumber;

  public MessageFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMerchantMessage, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMessage, @NonNull TextView tvMerchantMessage,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.clMerchantMessage = clMerchantMessage;
    this.refreshLayout = refreshLayout;
    this.rvMessage = rvMessage;
    this.tvMerchantMessage = tvMerchantMessage;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the fragment root itself. Adding it to
    // parent is left to the attachToParent branch.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If cl_merchant_message, the first id checked, is missing, bind breaks out at once and the
      // other four ids are never looked up.
      id = R.id.cl_merchant_message;
      ConstraintLayout clMerchantMessage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMerchantMessage == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_message;
      RecyclerView rvMessage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.tv_merchant_message;
      TextView tvMerchantMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantMessage == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other top element fails this cast with
      // ClassCastException after all five children were found.
      return new MessageFragmentBinding((LinearLayout) rootView, clMerchantMessage, refreshLayout,
          rvMessage, tvMerchantMessage, tvNumber);
    }
    // If only tv_number is missing, id still holds R.id.tv_number when the loop of checks ends,
    // and the message ends in ":id/tv_number".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
