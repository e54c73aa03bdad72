package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renvodex.mi.R;
import com.renvodex.mi.R.ViewIds;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the TabLayout and ViewPager2 of content_my_activity. The pager is the androidx ViewPager2,
 * not the older ViewPager.
 */
public final class MyActivityContentBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final TabLayout tabLayout;

  @o0_2
  public final ViewPager2 viewPager;

  public MyActivityContentBinding(@o0_2 LinearLayout rootView, @o0_2 TabLayout tabLayout,
      @o0_2 ViewPager2 viewPager) {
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
  public static MyActivityContentBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static MyActivityContentBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.content_my_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static MyActivityContentBinding bind(@o0_2 View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // tabLayout is checked before viewPager, so if both are missing only tabLayout is named.
      id = ViewIds.tabLayout;
      TabLayout tabLayout = (TabLayout) c_2.a(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = (ViewPager2) c_2.a(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MyActivityContentBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
