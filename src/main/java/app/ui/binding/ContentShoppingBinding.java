/*
 * Binds the content_shopping layout: one object holds the ConstraintLayout root and sixteen child
 * views as typed, non-null fields, among them a SmartRefreshLayout and a RecyclerView. inflate
 * creates the view tree from the layout resource and passes its root to bind. bind resolves the
 * sixteen IDs in a fixed sequence and constructs the binding only when all of them are present. A
 * missing ID ends the sequence with a NullPointerException carrying that ID's resource name, and a
 * root of another type ends it with a ClassCastException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ContentShoppingBinding implements ViewBinding {
  /**
   * The same reference getRoot returns; its type follows the cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkedAllImage;

  @NonNull
  public final ImageView locationImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout emptyLoggedInLayout;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final ConstraintLayout loggedInLayout;

  /**
   * Typed only as View, so any view carrying the layout_not_logged_in ID satisfies the lookup,
   * whatever its class.
   */
  @NonNull
  public final View notLoggedInView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView storeList;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView checkedAllText;

  @NonNull
  public final TextView editAddressText;

  @NonNull
  public final TextView settlementText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView totalPriceText;

  /**
   * Keeps every argument as given with no validation; bind is the route that guarantees each view
   * was found.
   */
  public ContentShoppingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedAllImage, @NonNull ImageView locationImage,
      @NonNull ConstraintLayout bottomLayout, @NonNull LinearLayout emptyLoggedInLayout,
      @NonNull LinearLayout addressLayout, @NonNull ConstraintLayout loggedInLayout,
      @NonNull View notLoggedInView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView storeList, @NonNull TextView addressText,
      @NonNull TextView checkedAllText, @NonNull TextView editAddressText,
      @NonNull TextView settlementText, @NonNull TextView sizeText, @NonNull TextView totalText,
      @NonNull TextView totalPriceText) {
    this.rootView = rootView;
    this.checkedAllImage = checkedAllImage;
    this.locationImage = locationImage;
    this.bottomLayout = bottomLayout;
    this.emptyLoggedInLayout = emptyLoggedInLayout;
    this.addressLayout = addressLayout;
    this.loggedInLayout = loggedInLayout;
    this.notLoggedInView = notLoggedInView;
    this.refreshLayout = refreshLayout;
    this.storeList = storeList;
    this.addressText = addressText;
    this.checkedAllText = checkedAllText;
    this.editAddressText = editAddressText;
    this.settlementText = settlementText;
    this.sizeText = sizeText;
    this.totalText = totalText;
    this.totalPriceText = totalPriceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root comes back detached and without layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false because with true, LayoutInflater.inflate would hand back the
    // parent rather than the root bind expects. Attaching happens separately just after.
    View root = inflater.inflate(R.layout.content_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShoppingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // id is updated before each lookup so that, after a break, it still identifies the view that
    // was not found. For instance, if the first seven views resolve and refreshLayout does not, id
    // holds R.id.refreshLayout, the eight remaining lookups are skipped, and the message names
    // that ID.
    missingId: {
      id = R.id.iv_checked_all;
      ImageView checkedAllImage = ViewBindings.findChildViewById(rootView, id);
      if (checkedAllImage == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.lay_bottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.lay_empty_logged_in;
      LinearLayout emptyLoggedInLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLoggedInLayout == null) {
        break missingId;
      }

      id = R.id.layout_address;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.layout_logged_in;
      ConstraintLayout loggedInLayout = ViewBindings.findChildViewById(rootView, id);
      if (loggedInLayout == null) {
        break missingId;
      }

      id = R.id.layout_not_logged_in;
      View notLoggedInView = ViewBindings.findChildViewById(rootView, id);
      if (notLoggedInView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // findChildViewById is generic, so the cast to SmartRefreshLayout happens at this
      // assignment. A view with this ID but of another class throws ClassCastException here
      // instead of the missing-view exception.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_store;
      RecyclerView storeList = ViewBindings.findChildViewById(rootView, id);
      if (storeList == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_checked_all;
      TextView checkedAllText = ViewBindings.findChildViewById(rootView, id);
      if (checkedAllText == null) {
        break missingId;
      }

      id = R.id.tv_edit_address;
      TextView editAddressText = ViewBindings.findChildViewById(rootView, id);
      if (editAddressText == null) {
        break missingId;
      }

      id = R.id.tv_settlement;
      TextView settlementText = ViewBindings.findChildViewById(rootView, id);
      if (settlementText == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView totalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceText == null) {
        break missingId;
      }

      // The root cast is the last check; a root that is not a ConstraintLayout fails here after
      // all sixteen lookups succeeded.
      return new ContentShoppingBinding((ConstraintLayout) rootView, checkedAllImage, locationImage,
          bottomLayout, emptyLoggedInLayout, addressLayout, loggedInLayout, notLoggedInView,
          refreshLayout, storeList, addressText, checkedAllText, editAddressText, settlementText,
          sizeText, totalText, totalPriceText);
    }
    // Reached only via a break; getResourceName turns the numeric ID into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
