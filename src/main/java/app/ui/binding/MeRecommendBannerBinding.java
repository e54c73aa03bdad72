/*
 * Binds the item_me_recommend_banner layout: a CardView root holding a ViewPager2 for the banner
 * pages and a LinearLayout for the indicator. inflate creates the tree and passes its root to
 * bind. bind looks up the indicator first and then the pager, and builds the holder only when both
 * exist. A missing child ends bind with a NullPointerException carrying the full resource name of
 * the first id that failed, and the class itself only holds the views without filling them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvodex.mi.R;

public final class MeRecommendBannerBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final ViewPager2 viewPagerBanner;

  public MeRecommendBannerBinding(@NonNull CardView rootView, @NonNull LinearLayout llIndicator,
      @NonNull ViewPager2 viewPagerBanner) {
    this.rootView = rootView;
    this.llIndicator = llIndicator;
    this.viewPagerBanner = viewPagerBanner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeRecommendBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeRecommendBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the inflater would return the parent if asked
    // to attach, so attaching is done by hand.
    View root = inflater.inflate(R.layout.item_me_recommend_banner, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeRecommendBannerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.llIndicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      // Reached only once the indicator is found, so a failure from here reports viewPagerBanner,
      // as for a layout that has the indicator but no pager.
      id = R.id.viewPagerBanner;
      ViewPager2 viewPagerBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerBanner == null) {
        break missingId;
      }

      // The root is cast to CardView with no lookup, and any other root type throws
      // ClassCastException.
      return new MeRecommendBannerBinding((CardView) rootView, llIndicator, viewPagerBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
