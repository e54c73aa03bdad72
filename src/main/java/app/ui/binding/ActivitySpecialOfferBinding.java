/*
 * Holds typed references to the root and eighteen child views of the activity_special_offer
 * layout. inflate builds that layout and hands the result to bind, and bind can also be called on
 * a tree built elsewhere. bind resolves each id in a fixed order. It either returns a filled
 * binding or throws a NullPointerException naming the first id it could not find, so any binding
 * that exists has every field set.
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

public final class ActivitySpecialOfferBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivLocationExpand;

  @NonNull
  public final ImageView ivLocationIcon;

  @NonNull
  public final ImageView ivTopBackground;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llHeaderNav;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llSearchArea;

  @NonNull
  public final LinearLayout llSearchBar;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final RecyclerView rvSpecialOfferList;

  /**
   * Typed to the SmartRefreshLayout library class, so the view under this id must be that class or
   * a subclass for bind to succeed.
   */
  @NonNull
  public final SmartRefreshLayout srlRefresh;

  /**
   * Typed as plain View, as is vRoundContainer, so bind accepts any kind of view under these two
   * ids.
   */
  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vRoundContainer;

  /**
   * Assigns the nineteen views without checking them. Only bind guarantees each was actually found
   * under the root.
   */
  public ActivitySpecialOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackIcon, @NonNull ImageView ivLocationExpand,
      @NonNull ImageView ivLocationIcon, @NonNull ImageView ivTopBackground,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llHeaderNav,
      @NonNull LinearLayout llLocation, @NonNull LinearLayout llSearchArea,
      @NonNull LinearLayout llSearchBar, @NonNull RecyclerView rvRecommend,
      @NonNull RecyclerView rvSpecialOfferList, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull View statusBarPlaceholder, @NonNull LinearLayout titleBar,
      @NonNull TextView tvLocation, @NonNull TextView tvSearch, @NonNull TextView tvTitle,
      @NonNull View vRoundContainer) {
    this.rootView = rootView;
    this.ivBackIcon = ivBackIcon;
    this.ivLocationExpand = ivLocationExpand;
    this.ivLocationIcon = ivLocationIcon;
    this.ivTopBackground = ivTopBackground;
    this.llBack = llBack;
    this.llHeaderNav = llHeaderNav;
    this.llLocation = llLocation;
    this.llSearchArea = llSearchArea;
    this.llSearchBar = llSearchBar;
    this.rvRecommend = rvRecommend;
    this.rvSpecialOfferList = rvSpecialOfferList;
    this.srlRefresh = srlRefresh;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.titleBar = titleBar;
    this.tvLocation = tvLocation;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
    this.vRoundContainer = vRoundContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as rootView, returned as ConstraintLayout so no cast is needed.
    return rootView;
  }

  @NonNull
  public static ActivitySpecialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflater cannot resolve the XML root's
    // layout_ attributes. The result has no layout params until some container assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false whatever the caller asked, so the inflater returns the new
    // root view itself. parent is still used to create layout params for it.
    View root = inflater.inflate(R.layout.activity_special_offer, parent, false);
    // Manual attach: the root is added as the last child of parent, and a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialOfferBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The eighteen lookups run in the order of the fields. The first null breaks out with id still
    // naming that view, so only the earliest missing view is ever reported.
    missingId: {
      id = R.id.ivBackIcon;
      // findChildViewById looks only below rootView, through its children in order, and gives back
      // the first view with this id. A root that is not a ViewGroup makes every lookup null, so
      // bind stops here and names ivBackIcon.
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.ivLocationExpand;
      ImageView ivLocationExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationExpand == null) {
        break missingId;
      }

      id = R.id.ivLocationIcon;
      ImageView ivLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIcon == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView ivTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBackground == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llHeaderNav;
      LinearLayout llHeaderNav = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderNav == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.llSearchArea;
      LinearLayout llSearchArea = ViewBindings.findChildViewById(rootView, id);
      if (llSearchArea == null) {
        break missingId;
      }

      id = R.id.llSearchBar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.rvRecommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.rvSpecialOfferList;
      RecyclerView rvSpecialOfferList = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecialOfferList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      // The generic result is checked against SmartRefreshLayout on assignment. A view of another
      // class under this id throws ClassCastException instead of reaching the missing-id message.
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.statusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vRoundContainer;
      View vRoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (vRoundContainer == null) {
        break missingId;
      }

      // Reached only with all eighteen views non-null. The root is cast to ConstraintLayout here,
      // after the lookups, so a wrong root type still fails late.
      return new ActivitySpecialOfferBinding((ConstraintLayout) rootView, ivBackIcon,
          ivLocationExpand, ivLocationIcon, ivTopBackground, llBack, llHeaderNav, llLocation,
          llSearchArea, llSearchBar, rvRecommend, rvSpecialOfferList, srlRefresh,
          statusBarPlaceholder, titleBar, tvLocation, tvSearch, tvTitle, vRoundContainer);
    }
    // For a missing tvSearch the message reads Missing required view with ID:
    // <package>:id/tvSearch, using getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
