/*
 * Binds a two-tab strip inside a FrameLayout root. The strip holds a LinearLayout of tabs, a plain
 * View used as tabIndicator, and platform and shop tab labels. inflate builds the tree, and bind
 * gathers the children by ID, storing the root both as rootView and as frame. The first absent ID
 * aborts bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LiveGoodsSourceTabsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutTabs;

  /**
   * Same FrameLayout instance as rootView.
   */
  @NonNull
  public final FrameLayout frame;

  /**
   * Typed as plain View, so any view class in the layout satisfies the lookup; callers get no
   * subclass methods without a cast.
   */
  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView tvTabPlatform;

  @NonNull
  public final TextView tvTabShop;

  public LiveGoodsSourceTabsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutTabs, @NonNull FrameLayout frame, @NonNull View tabIndicator,
      @NonNull TextView tvTabPlatform, @NonNull TextView tvTabShop) {
    this.rootView = rootView;
    this.layoutTabs = layoutTabs;
    this.frame = frame;
    this.tabIndicator = tabIndicator;
    this.tvTabPlatform = tvTabPlatform;
    this.tvTabShop = tvTabShop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGoodsSourceTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGoodsSourceTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_live_goods_source_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGoodsSourceTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // An ID set only on the root would therefore count as missing.
      id = R.id.layoutTabs;
      LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      // This cast comes after the layoutTabs lookup. A root with no layoutTabs child reports a
      // missing view even if it is not a FrameLayout.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.tabIndicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tvTabPlatform;
      TextView tvTabPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPlatform == null) {
        break missingId;
      }

      id = R.id.tvTabShop;
      TextView tvTabShop = ViewBindings.findChildViewById(rootView, id);
      if (tvTabShop == null) {
        break missingId;
      }

      return new LiveGoodsSourceTabsBinding((FrameLayout) rootView, layoutTabs, frame, tabIndicator,
          tvTabPlatform, tvTabShop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
