/*
 * Holds the nine views of the adapter_due layout: a CardView root, a state container, a nested
 * RecyclerView and six text fields. inflate builds the tree and delegates to bind. bind resolves
 * each child in a fixed order and either returns a fully populated binding or throws, naming the
 * first absent id. The constructor does no lookup of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AdapterDueBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final RecyclerView rvDue;

  @NonNull
  public final TextView tvActualPayment;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTwo;

  /**
   * Stores the given references as they are. Unlike bind, it checks nothing, so the caller must
   * pass views that match the layout.
   */
  public AdapterDueBinding(@NonNull CardView root, @NonNull LinearLayout llState,
      @NonNull RecyclerView rvDue, @NonNull TextView tvActualPayment,
      @NonNull TextView tvCompanyName, @NonNull TextView tvOne, @NonNull TextView tvPayTime,
      @NonNull TextView tvState, @NonNull TextView tvTwo) {
    this.root = root;
    this.llState = llState;
    this.rvDue = rvDue;
    this.tvActualPayment = tvActualPayment;
    this.tvCompanyName = tvCompanyName;
    this.tvOne = tvOne;
    this.tvPayTime = tvPayTime;
    this.tvState = tvState;
    this.tvTwo = tvTwo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static AdapterDueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view.
    // The explicit addView below then attaches it, and that call fails when parent is null.
    View root = inflater.inflate(R.layout.adapter_due, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id on the failing view. For example, if
      // ll_state and rvDue are found but tvActualPayment is not, id equals R.id.tvActualPayment
      // and the error names it. Lookups after the first miss are never attempted.
      id = R.id.ll_state;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.rvDue;
      RecyclerView rvDue = ViewBindings.findChildViewById(rootView, id);
      if (rvDue == null) {
        break missingId;
      }

      id = R.id.tvActualPayment;
      TextView tvActualPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvActualPayment == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvOne;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_payTime;
      TextView tvPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root must be a CardView, or the cast
      // throws.
      return new AdapterDueBinding((CardView) rootView, llState, rvDue, tvActualPayment,
          tvCompanyName, tvOne, tvPayTime, tvState, tvTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
