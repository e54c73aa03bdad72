/*
 * Gives typed field access to the views of the activity_order_list layout: six status text views,
 * a back image, two linear containers, a TabLayout and a ViewPager2. inflate builds the tree and
 * hands its root to bind, which resolves each ID in turn and constructs the holder only if every
 * view is present. A missing view stops binding at once with an exception that names its ID. All
 * fields are final and belong to the single root tree passed to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renvodex.mi.R;

/**
 * Holds eleven child views besides the root, none of which may be absent once an instance exists.
 */
public final class OrderListBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnStatusAfterSale;

  @NonNull
  public final TextView btnStatusAll;

  @NonNull
  public final TextView btnStatusReceived;

  @NonNull
  public final TextView btnStatusReview;

  @NonNull
  public final TextView btnStatusShipped;

  @NonNull
  public final TextView btnStatusUnpaid;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llStatusButtons;

  @NonNull
  public final LinearLayout llTopContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Performs no checks; callers using it directly must pass real views in this exact order, since
   * six parameters are TextViews and a swap still compiles.
   */
  public OrderListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStatusAfterSale,
      @NonNull TextView btnStatusAll, @NonNull TextView btnStatusReceived,
      @NonNull TextView btnStatusReview, @NonNull TextView btnStatusShipped,
      @NonNull TextView btnStatusUnpaid, @NonNull ImageView ivBack,
      @NonNull LinearLayout llStatusButtons, @NonNull LinearLayout llTopContainer,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnStatusAfterSale = btnStatusAfterSale;
    this.btnStatusAll = btnStatusAll;
    this.btnStatusReceived = btnStatusReceived;
    this.btnStatusReview = btnStatusReview;
    this.btnStatusShipped = btnStatusShipped;
    this.btnStatusUnpaid = btnStatusUnpaid;
    this.ivBack = ivBack;
    this.llStatusButtons = llStatusButtons;
    this.llTopContainer = llTopContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is returned unattached and without layout params from a parent, so the caller is
   * responsible for placing it.
   */
  @NonNull
  public static OrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; attaching happens separately
    // below so the returned view is always the root.
    View root = inflater.inflate(R.layout.activity_order_list, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListBinding bind(@NonNull View rootView) {
    // After a break this still holds the ID that failed, which the error message relies on.
    int id;
    // Any null lookup jumps past the return to the error path below the block.
    missingId: {
      id = R.id.btnStatusAfterSale;
      // The result is assigned to the declared type, so a view with this ID but another class
      // throws ClassCastException.
      TextView btnStatusAfterSale = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusAfterSale == null) {
        break missingId;
      }

      id = R.id.btnStatusAll;
      TextView btnStatusAll = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusAll == null) {
        break missingId;
      }

      id = R.id.btnStatusReceived;
      TextView btnStatusReceived = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusReceived == null) {
        break missingId;
      }

      id = R.id.btnStatusReview;
      TextView btnStatusReview = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusReview == null) {
        break missingId;
      }

      id = R.id.btnStatusShipped;
      TextView btnStatusShipped = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusShipped == null) {
        break missingId;
      }

      id = R.id.btnStatusUnpaid;
      TextView btnStatusUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusUnpaid == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llStatusButtons;
      LinearLayout llStatusButtons = ViewBindings.findChildViewById(rootView, id);
      if (llStatusButtons == null) {
        break missingId;
      }

      id = R.id.llTopContainer;
      LinearLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must be a LinearLayout or this
      // cast throws.
      return new OrderListBinding((LinearLayout) rootView, btnStatusAfterSale, btnStatusAll,
          btnStatusReceived, btnStatusReview, btnStatusShipped, btnStatusUnpaid, ivBack,
          llStatusButtons, llTopContainer, tabLayout, viewPager);
    }
    // With viewPager absent, the first ten lookups pass, the last breaks out, and the message ends
    // with id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
