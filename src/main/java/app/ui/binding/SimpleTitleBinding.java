/*
 * Binds the layout_simple_title tree to typed fields for nine required children plus the root. The
 * root is exposed twice, as root and as rootLayout. inflate builds the tree and calls bind. bind
 * resolves the ids in order, casts the root once partway through, and throws a
 * NullPointerException naming the first absent id. All fields are final, so a binding fixes its
 * view references once built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SimpleTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout flSimpleContent;

  @NonNull
  public final FrameLayout flTitleRight;

  @NonNull
  public final ImageView ivOrderPendingClock;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final LinearLayout llOrderPendingTitle;

  /**
   * The same object as root: bind passes the one cast rootView for both parameters, so either
   * reference may be used.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout rlSimpleTitleBar;

  @NonNull
  public final TextView tvOrderPendingTitle;

  @NonNull
  public final TextView tvSimpleTitle;

  /**
   * Typed as plain View, so any view class at v_simple_title_divider satisfies the lookup.
   */
  @NonNull
  public final View vSimpleTitleDivider;

  public SimpleTitleBinding(@NonNull LinearLayout root, @NonNull FrameLayout flSimpleContent,
      @NonNull FrameLayout flTitleRight, @NonNull ImageView ivOrderPendingClock,
      @NonNull ImageView ivTitleBack, @NonNull LinearLayout llOrderPendingTitle,
      @NonNull LinearLayout rootLayout, @NonNull RelativeLayout rlSimpleTitleBar,
      @NonNull TextView tvOrderPendingTitle, @NonNull TextView tvSimpleTitle,
      @NonNull View vSimpleTitleDivider) {
    this.root = root;
    this.flSimpleContent = flSimpleContent;
    this.flTitleRight = flTitleRight;
    this.ivOrderPendingClock = ivOrderPendingClock;
    this.ivTitleBack = ivTitleBack;
    this.llOrderPendingTitle = llOrderPendingTitle;
    this.rootLayout = rootLayout;
    this.rlSimpleTitleBar = rlSimpleTitleBar;
    this.tvOrderPendingTitle = tvOrderPendingTitle;
    this.tvSimpleTitle = tvSimpleTitle;
    this.vSimpleTitleDivider = vSimpleTitleDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimpleTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the caller is responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root, which bind searches. The
    // real attach happens below.
    View root = inflater.inflate(R.layout.layout_simple_title, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_simple_content;
      FrameLayout flSimpleContent = ViewBindings.findChildViewById(rootView, id);
      if (flSimpleContent == null) {
        break missingId;
      }

      id = R.id.fl_title_right;
      FrameLayout flTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (flTitleRight == null) {
        break missingId;
      }

      id = R.id.iv_order_pending_clock;
      ImageView ivOrderPendingClock = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderPendingClock == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.ll_order_pending_title;
      LinearLayout llOrderPendingTitle = ViewBindings.findChildViewById(rootView, id);
      if (llOrderPendingTitle == null) {
        break missingId;
      }

      // There is no id lookup here, because rootLayout is the root itself and findChildViewById
      // searches only rootView's children. The cast sits between lookups, so a non-LinearLayout
      // root throws ClassCastException only after the first five views are found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rl_simple_title_bar;
      RelativeLayout rlSimpleTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSimpleTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_order_pending_title;
      TextView tvOrderPendingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPendingTitle == null) {
        break missingId;
      }

      id = R.id.tv_simple_title;
      TextView tvSimpleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleTitle == null) {
        break missingId;
      }

      id = R.id.v_simple_title_divider;
      // Any view type is accepted here, so only the id's presence is checked.
      View vSimpleTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (vSimpleTitleDivider == null) {
        break missingId;
      }

      return new SimpleTitleBinding((LinearLayout) rootView, flSimpleContent, flTitleRight,
          ivOrderPendingClock, ivTitleBack, llOrderPendingTitle, rootLayout, rlSimpleTitleBar,
          tvOrderPendingTitle, tvSimpleTitle, vSimpleTitleDivider);
    }
    // Example: if only tv_simple_title is missing, id holds R.id.tv_simple_title, and the message
    // names it in package:id/tv_simple_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
