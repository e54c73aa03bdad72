/*
 * Binds a layout of a LinearLayout root holding a TabLayout and a ViewPager2 to final fields.
 * inflate and bind follow a single flow: inflate the content_collect layout, then bind verifies
 * both children and builds the instance or throws.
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

public final class CollectContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public CollectContentBinding(@NonNull LinearLayout root, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CollectContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; attaching is done manually
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectContentBinding bind(@NonNull View rootView) {
    int id;
    // If tabLayout is missing the viewPager lookup never runs, and the error names tabLayout even
    // when both are absent.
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

      // Reached only with both children found; the root must be a LinearLayout or the cast throws.
      return new CollectContentBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
