/*
 * Inflates or wraps the host goods item and exposes its ConstraintLayout root with one cover image
 * and five text views. The inflate overloads create the view tree and delegate to bind. bind
 * resolves the six children in declaration order and stops at the first absent one with a
 * NullPointerException carrying that id's resource name. Only after all six are found does it cast
 * the root and build the binding.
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

/** Commerce host goods binding. */
public final class CommerceHostGoodsBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView ivCover;

  @NonNull public final TextView tvExplain;

  @NonNull public final TextView tvName;

  @NonNull public final TextView tvOff;

  @NonNull public final TextView tvPrice;

  @NonNull public final TextView tvSales;

  /**
   * Stores the references exactly as passed; it does not check that the children belong to this
   * root.
   */
  public CommerceHostGoodsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover,
      @NonNull TextView tvExplain,
      @NonNull TextView tvName,
      @NonNull TextView tvOff,
      @NonNull TextView tvPrice,
      @NonNull TextView tvSales) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvExplain = tvExplain;
    this.tvName = tvName;
    this.tvOff = tvOff;
    this.tvPrice = tvPrice;
    this.tvSales = tvSales;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommerceHostGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommerceHostGoodsBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attachment is decided by
    // the flag below.
    View root = inflater.inflate(R.layout.item_commerce_host_goods, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommerceHostGoodsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Lookups run ivCover, tvExplain, tvName, tvOff, tvPrice, tvSales; if both tvOff and tvSales
    // are absent, the error names tvOff, because the block is left at the first failure.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOff;
      TextView tvOff = ViewBindings.findChildViewById(rootView, id);
      if (tvOff == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSales;
      TextView tvSales = ViewBindings.findChildViewById(rootView, id);
      if (tvSales == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all six lookups succeed, so a wrong root type
      // shows up as ClassCastException only when no child is missing.
      return new CommerceHostGoodsBinding((ConstraintLayout) rootView, ivCover, tvExplain, tvName,
          tvOff, tvPrice, tvSales);
    }
    // Reached only through a break, with id naming the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
