/*
 * Gives typed access to a LinearLayout holding three TextView actions. The inflate overloads build
 * layout_order_group_buy_actions and call bind. bind finds the three children by ID in order and
 * uses the root itself as the container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class OrderGroupBuyActionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelGroupBuy;

  @NonNull
  public final TextView btnFreeGroupBuy;

  @NonNull
  public final TextView btnInviteGroupBuy;

  /**
   * Not a separate child: bind assigns the root view here, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout llGroupBuyActions;

  public OrderGroupBuyActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelGroupBuy, @NonNull TextView btnFreeGroupBuy,
      @NonNull TextView btnInviteGroupBuy, @NonNull LinearLayout llGroupBuyActions) {
    this.rootView = rootView;
    this.btnCancelGroupBuy = btnCancelGroupBuy;
    this.btnFreeGroupBuy = btnFreeGroupBuy;
    this.btnInviteGroupBuy = btnInviteGroupBuy;
    this.llGroupBuyActions = llGroupBuyActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderGroupBuyActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderGroupBuyActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout parameters only; attachment happens on the next lines and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_order_group_buy_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderGroupBuyActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its ID first so that a break leaves id naming the missing view. For
      // example, if btnFreeGroupBuy is absent, the message names btnFreeGroupBuy and
      // btnInviteGroupBuy is never searched.
      id = R.id.btnCancelGroupBuy;
      TextView btnCancelGroupBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelGroupBuy == null) {
        break missingId;
      }

      id = R.id.btnFreeGroupBuy;
      TextView btnFreeGroupBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeGroupBuy == null) {
        break missingId;
      }

      id = R.id.btnInviteGroupBuy;
      TextView btnInviteGroupBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteGroupBuy == null) {
        break missingId;
      }

      // No lookup here: the root must itself be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      LinearLayout llGroupBuyActions = (LinearLayout) rootView;

      return new OrderGroupBuyActionsBinding((LinearLayout) rootView, btnCancelGroupBuy,
          btnFreeGroupBuy, btnInviteGroupBuy, llGroupBuyActions);
    }
    // Reached only by a break; converts id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
