/*
 * Binds the activity_shop_claim layout to a holder with typed fields for a back area, a navigation
 * bar with its back image and title, and four entry rows each paired with an icon. inflate creates
 * the view tree and passes its root to bind, which looks up the twelve child IDs in a fixed order.
 * The first ID not found aborts binding with an exception naming it, so any instance that exists
 * has every field pointing at a real view in that tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Fields are final and set only by the constructor; the root plus twelve children.
 */
public final class ShopClaimBinding implements ViewBinding {
  /**
   * Declared as LinearLayout because bind casts the root to that type before construction.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final RelativeLayout chainStoreEntryLayout;

  @NonNull
  public final RelativeLayout enterpriseEntryLayout;

  @NonNull
  public final RelativeLayout individualEntryLayout;

  @NonNull
  public final ImageView ivChainStoreIcon;

  @NonNull
  public final ImageView ivEnterpriseIcon;

  @NonNull
  public final ImageView ivIndividualIcon;

  /**
   * Filled from the ID iv_local_life_icon, so the layout must define that ID for this field to
   * bind.
   */
  @NonNull
  public final ImageView ivSyvoRaIcon;

  /**
   * Filled from the ID local_life_entry_layout; a search for this field's name will not find it in
   * the layout.
   */
  @NonNull
  public final RelativeLayout syvoRaEntryLayout;

  @NonNull
  public final ImageView naviBackImg;

  @NonNull
  public final RelativeLayout naviBarLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Accepts the views without checking them; five RelativeLayout and four ImageView parameters
   * share types, so the order must match the field order exactly.
   */
  public ShopClaimBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLayout,
      @NonNull RelativeLayout chainStoreEntryLayout,
      @NonNull RelativeLayout enterpriseEntryLayout,
      @NonNull RelativeLayout individualEntryLayout, @NonNull ImageView ivChainStoreIcon,
      @NonNull ImageView ivEnterpriseIcon, @NonNull ImageView ivIndividualIcon,
      @NonNull ImageView ivSyvoRaIcon, @NonNull RelativeLayout syvoRaEntryLayout,
      @NonNull ImageView naviBackImg, @NonNull RelativeLayout naviBarLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.chainStoreEntryLayout = chainStoreEntryLayout;
    this.enterpriseEntryLayout = enterpriseEntryLayout;
    this.individualEntryLayout = individualEntryLayout;
    this.ivChainStoreIcon = ivChainStoreIcon;
    this.ivEnterpriseIcon = ivEnterpriseIcon;
    this.ivIndividualIcon = ivIndividualIcon;
    this.ivSyvoRaIcon = ivSyvoRaIcon;
    this.syvoRaEntryLayout = syvoRaEntryLayout;
    this.naviBackImg = naviBackImg;
    this.naviBarLayout = naviBarLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached root with no parent-derived layout params; the caller must add it to a
   * container or window.
   */
  @NonNull
  public static ShopClaimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only, so the root view is what gets returned and
    // bound.
    View root = inflater.inflate(R.layout.activity_shop_claim, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopClaimBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so that the error path can name the one that failed.
    int id;
    // A null result from any lookup breaks out of this block and skips the constructor call.
    missingId: {
      id = R.id.back_layout;
      // The result is assigned to its declared type, so a view with this ID but a different class
      // throws ClassCastException.
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.chain_store_entry_layout;
      RelativeLayout chainStoreEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (chainStoreEntryLayout == null) {
        break missingId;
      }

      id = R.id.enterprise_entry_layout;
      RelativeLayout enterpriseEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseEntryLayout == null) {
        break missingId;
      }

      id = R.id.individual_entry_layout;
      RelativeLayout individualEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (individualEntryLayout == null) {
        break missingId;
      }

      id = R.id.iv_chain_store_icon;
      ImageView ivChainStoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChainStoreIcon == null) {
        break missingId;
      }

      id = R.id.iv_enterprise_icon;
      ImageView ivEnterpriseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterpriseIcon == null) {
        break missingId;
      }

      id = R.id.iv_individual_icon;
      ImageView ivIndividualIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIndividualIcon == null) {
        break missingId;
      }

      id = R.id.iv_local_life_icon;
      ImageView ivSyvoRaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSyvoRaIcon == null) {
        break missingId;
      }

      id = R.id.local_life_entry_layout;
      RelativeLayout syvoRaEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (syvoRaEntryLayout == null) {
        break missingId;
      }

      id = R.id.navi_back_img;
      ImageView naviBackImg = ViewBindings.findChildViewById(rootView, id);
      if (naviBackImg == null) {
        break missingId;
      }

      id = R.id.navi_bar_layout;
      RelativeLayout naviBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (naviBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups return views; a root that is not a LinearLayout makes
      // the cast throw ClassCastException.
      return new ShopClaimBinding((LinearLayout) rootView, backLayout, chainStoreEntryLayout,
          enterpriseEntryLayout, individualEntryLayout, ivChainStoreIcon, ivEnterpriseIcon,
          ivIndividualIcon, ivSyvoRaIcon, syvoRaEntryLayout, naviBackImg, naviBarLayout,
          tvTitle);
    }
    // If tv_title is missing, the first eleven lookups pass and the message ends with id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
