/*
 * Binds the activity_my_coupon layout to a TabLayout and a ViewPager2 under a LinearLayout root.
 * inflate builds the tree and passes its root to bind, which looks up both views by id and builds
 * the binding. A missing id ends binding with a NullPointerException naming it. Nothing here
 * connects the tabs to the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renvodex.mi.R;

public final class MyCouponBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public MyCouponBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attaching is done below only when asked.
    View root = inflater.inflate(R.layout.activity_my_coupon, parent, false);
    // A true flag needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCouponBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // tabLayout is looked up first, so if both views are missing the error names tabLayout.
    missingId: {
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

      // Reached only when both views were found; a non-LinearLayout root throws
      // ClassCastException.
      return new MyCouponBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // The message names the id as package:type/entry, e.g. "<package>:id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
