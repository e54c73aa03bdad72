/*
 * Holds typed references to the views of one inflated item layout whose root is a CardView, so
 * callers reach its image, tag list and text views through final fields instead of repeated
 * lookups. Both inflate overloads create the layout and pass its root to bind. bind resolves each
 * child by id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CommodityItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSell;

  public CommodityItemBinding(@NonNull CardView rootView, @NonNull ImageView ivLogo,
      @NonNull RecyclerView rvTag, @NonNull TextView tvAmount, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvSell) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.rvTag = rvTag;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvSell = tvSell;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommodityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommodityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params for the
    // root; attaching is then done by hand below. A true attachToParent therefore needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.adapter_commodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommodityItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // A lookup that finds nothing breaks out of this labeled block and skips the return, so
    // control falls to the error code below with id still holding the missing view's id.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rvTag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sell;
      TextView tvSell = ViewBindings.findChildViewById(rootView, id);
      if (tvSell == null) {
        break missingId;
      }

      // The root is cast to CardView, so binding a root of any other type throws
      // ClassCastException instead of the missing-view error.
      return new CommodityItemBinding((CardView) rootView, ivLogo, rvTag, tvAmount, tvDate, tvName,
          tvSell);
    }
    // getResourceName turns the numeric id into a readable "package:type/entry" name for the
    // message. Because the checks run in a fixed order, when both tvAmount and tvDate are missing
    // only tvAmount is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
