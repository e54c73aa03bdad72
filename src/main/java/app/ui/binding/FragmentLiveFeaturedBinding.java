/*
 * Binds the live-featured fragment layout: a LinearLayout root with a back icon, a location row
 * and its text, a RecyclerView, a SmartRefreshLayout, a plain placeholder View, and an included
 * empty-state layout wrapped in its own EmptyLiveBinding. inflate builds the tree and passes it to
 * bind. bind looks up each id in order, hands the included layout's view to EmptyLiveBinding.bind,
 * and throws naming the first id it cannot find. The resulting object nests that child binding in
 * emptyLive, so views inside the empty-state layout are reached through that field, not directly.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentLiveFeaturedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView backIcon;

  /**
   * A binding object rather than a View; it is built from the view found under layoutEmptyLive.
   */
  @NonNull
  public final EmptyLiveBinding emptyLive;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final RecyclerView featuredList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView locationText;

  /**
   * Typed as a plain View, so bind accepts any view class under vStatusBarPlaceholder.
   */
  @NonNull
  public final View statusBarPlaceholder;

  public FragmentLiveFeaturedBinding(@NonNull LinearLayout root, @NonNull ImageView backIcon,
      @NonNull EmptyLiveBinding emptyLive, @NonNull LinearLayout locationLayout,
      @NonNull RecyclerView featuredList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView locationText, @NonNull View statusBarPlaceholder) {
    this.root = root;
    this.backIcon = backIcon;
    this.emptyLive = emptyLive;
    this.locationLayout = locationLayout;
    this.featuredList = featuredList;
    this.refreshLayout = refreshLayout;
    this.locationText = locationText;
    this.statusBarPlaceholder = statusBarPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLiveFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveFeaturedBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      // The included layout is looked up and checked for null like any other child. The views
      // inside it are resolved by EmptyLiveBinding.bind, not by this method.
      id = R.id.layoutEmptyLive;
      View layoutEmptyLive = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLive == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from this call surfaces ahead of a
      // missing llLocation or any later id.
      EmptyLiveBinding emptyLive = EmptyLiveBinding.bind(layoutEmptyLive);

      id = R.id.llLocation;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.rvLiveFeatured;
      RecyclerView featuredList = ViewBindings.findChildViewById(rootView, id);
      if (featuredList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.vStatusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      // Every child has been checked for null by this point; only the root cast is left, and it
      // requires a LinearLayout.
      return new FragmentLiveFeaturedBinding((LinearLayout) rootView, backIcon, emptyLive,
          locationLayout, featuredList, refreshLayout, locationText, statusBarPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
