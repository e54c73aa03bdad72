/*
 * Binds the payment-success layout: inflate builds the view tree, and bind finds the five required
 * children under the root and wraps them, with the root cast to LinearLayout, in one holder whose
 * fields never change. A page keeps the binding and reaches each view through those final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.activity_payment_success: title row with the back button, the paid amount,
 * the two actions (view order, back to home) and the recommended goods list.
 */
public final class PaymentSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView paidAmount;

  @NonNull
  public final TextView viewOrder;

  @NonNull
  public final TextView goHome;

  @NonNull
  public final RecyclerView recommend;

  /**
   * Takes the views as given, without checks; bind is the path that proves each one exists.
   */
  public PaymentSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView paidAmount, @NonNull TextView viewOrder, @NonNull TextView goHome,
      @NonNull RecyclerView recommend) {
    this.rootView = rootView;
    this.back = back;
    this.paidAmount = paidAmount;
    this.viewOrder = viewOrder;
    this.goHome = goHome;
    this.recommend = recommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added by hand, because inflating with attach true
    // returns the parent rather than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_payment_success, parent, false);
    // When attachToParent is true, parent must not be null despite @Nullable, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported under its own id.
    int id;
    // The first lookup that fails breaks out of this block past the return, so the throw below
    // sees that view's id; for example, with back found but paidAmount absent, id holds
    // R.id.paidAmount.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.paidAmount;
      TextView paidAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paidAmount == null) {
        break missingId;
      }

      id = R.id.viewOrder;
      TextView viewOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewOrder == null) {
        break missingId;
      }

      id = R.id.goHome;
      TextView goHome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goHome == null) {
        break missingId;
      }

      id = R.id.recommend;
      RecyclerView recommend = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      return new PaymentSuccessBinding((LinearLayout) rootView, back, paidAmount, viewOrder, goHome,
          recommend);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
