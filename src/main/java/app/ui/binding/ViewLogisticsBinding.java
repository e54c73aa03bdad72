package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvodex.mi.R;
import com.renvodex.mi.R.ViewIds;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the TabLayout and ViewPager of activity_view_logistics under a LinearLayout root.
 */
public final class ViewLogisticsBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final TabLayout tabLayout;

  @o0_2
  public final ViewPager viewPager;

  public ViewLogisticsBinding(@o0_2 LinearLayout rootView, @o0_2 TabLayout tabLayout,
      @o0_2 ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ViewLogisticsBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ViewLogisticsBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always sees the layout root, while the parent still
    // shapes its layout params. Attaching with a null parent throws.
    View root = inflater.inflate(R.layout.activity_view_logistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ViewLogisticsBinding bind(@o0_2 View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.tl_tablayout;
      TabLayout tabLayout = (TabLayout) c_2.a(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager viewPager = (ViewPager) c_2.a(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise the cast throws ClassCastException, but only
      // after both children were found.
      return new ViewLogisticsBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
