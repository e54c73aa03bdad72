/*
 * Wraps the inflated collect screen so callers reach its back icon, tab strip and pager through
 * typed final fields instead of repeated lookups. Both inflate overloads build the view tree and
 * hand it to bind, which resolves each required child once and fails at once if any is absent.
 * Callers that already hold an inflated view can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * LayoutBinding for {@code activity_collect.xml}.
 */
public final class CollectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public CollectBinding(@NonNull LinearLayout root, @NonNull ImageView ivBack,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from that container, while
    // false defers attaching so it happens at most once below. With attachToParent true and a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it holding the first child that was not
    // found, which the message after the block reports.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      // The root itself must be a LinearLayout, otherwise this cast throws ClassCastException
      // instead of the missing-view error.
      return new CollectBinding((LinearLayout) rootView, ivBack, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
