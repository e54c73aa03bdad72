/*
 * Wraps the views of the item_live_gift layout in one object. inflate builds the view tree from
 * that layout, then bind finds the icon, name, price, send and selected-marker children by id. It
 * returns them together with the ConstraintLayout root, so callers read the public final fields
 * instead of searching the tree again. If any child is absent, bind throws rather than returning a
 * partial binding.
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

public final class ItemLiveGiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView send;

  @NonNull
  public final View selectedView;

  public ItemLiveGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView price, @NonNull TextView send,
      @NonNull View selectedView) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.price = price;
    this.send = send;
    this.selectedView = selectedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_live_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveGiftBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, while id still
    // holds the id that was not found. For example, if ivIcon and tvName exist but tvPrice does
    // not, the exception names tvPrice.
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.vSelected;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemLiveGiftBinding((ConstraintLayout) rootView, icon, name, price, send,
          selectedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
