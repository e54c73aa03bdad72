/*
 * Binds the dialog_local_life_cart layout: a LinearLayout root with a cart icon, an empty-state
 * block, a RecyclerView list and a bottom bar. It also holds text views for the summary label, the
 * clear action, the discount info, settlement and the total price. inflate creates the tree and
 * bind resolves the nine child ids in field order. It constructs the holder of final fields only
 * when all nine exist; otherwise it throws a NullPointerException naming the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SyvoRaCartDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivCartIcon;

  @NonNull
  public final LinearLayout llBottomBar;

  /**
   * Both the empty-state block and the list are always bound; this class sets no visibility, so
   * which one shows is up to whoever holds the binding.
   */
  @NonNull
  public final LinearLayout llEmpty;

  /**
   * Located only; rows appear once a caller sets a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView rvCartList;

  @NonNull
  public final TextView tvCartSummaryLabel;

  @NonNull
  public final TextView tvClearCart;

  @NonNull
  public final TextView tvDiscountInfo;

  @NonNull
  public final TextView tvSettlement;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Five TextView parameters follow one another, so a caller that swaps two of them gets no error,
   * only wrong views in the fields.
   */
  public SyvoRaCartDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCartIcon,
      @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView rvCartList, @NonNull TextView tvCartSummaryLabel,
      @NonNull TextView tvClearCart, @NonNull TextView tvDiscountInfo,
      @NonNull TextView tvSettlement, @NonNull TextView tvTotalPrice) {
    this.root = rootView;
    this.ivCartIcon = ivCartIcon;
    this.llBottomBar = llBottomBar;
    this.llEmpty = llEmpty;
    this.rvCartList = rvCartList;
    this.tvCartSummaryLabel = tvCartSummaryLabel;
    this.tvClearCart = tvClearCart;
    this.tvDiscountInfo = tvDiscountInfo;
    this.tvSettlement = tvSettlement;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SyvoRaCartDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without LayoutParams until the dialog or
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvoRaCartDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams; the view is attached separately below so it is never
    // added twice.
    View root = inflater.inflate(R.layout.dialog_local_life_cart, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvoRaCartDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow the field order, so when both the cart icon and the total price are absent
      // only the icon is reported.
      id = R.id.ivCartIcon;
      ImageView ivCartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCartIcon == null) {
        break missingId;
      }

      id = R.id.llBottomBar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rvCartList;
      // The generic lookup takes RecyclerView from this assignment; a view with this id of another
      // class throws ClassCastException rather than the missing-view error.
      RecyclerView rvCartList = ViewBindings.findChildViewById(rootView, id);
      if (rvCartList == null) {
        break missingId;
      }

      id = R.id.tvCartSummaryLabel;
      TextView tvCartSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCartSummaryLabel == null) {
        break missingId;
      }

      id = R.id.tvClearCart;
      TextView tvClearCart = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCart == null) {
        break missingId;
      }

      id = R.id.tvDiscountInfo;
      TextView tvDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountInfo == null) {
        break missingId;
      }

      id = R.id.tvSettlement;
      TextView tvSettlement = ViewBindings.findChildViewById(rootView, id);
      if (tvSettlement == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups pass, so missing children are
      // reported before a wrongly typed root.
      return new SyvoRaCartDialogBinding((LinearLayout) rootView, ivCartIcon, llBottomBar,
          llEmpty, rvCartList, tvCartSummaryLabel, tvClearCart, tvDiscountInfo, tvSettlement,
          tvTotalPrice);
    }
    // For example, if only the settlement text is absent, the first seven lookups succeed and the
    // message names the id/tvSettlement entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
