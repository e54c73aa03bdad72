/*
 * Binds one featured live-stream list item, giving typed access to its cover, avatars, shop texts,
 * watch badge, live preview view and two embedded product layouts. inflate builds the tree and
 * hands it to bind, which looks up fifteen children in a fixed order and stops at the first
 * missing one. The two product slots are not stored as plain views. Each found view is passed to
 * LiveFeaturedProductBinding.bind, so this binding holds two nested binding objects.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;

public final class LiveFeaturedItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeImageView ivLiveCover;

  @NonNull
  public final ShapeImageView ivLiveShopAvatar;

  @NonNull
  public final ShapeImageView ivShopAvatar;

  @NonNull
  public final FrameLayout layoutLiveCover;

  @NonNull
  public final LinearLayout layoutLiveShopInfo;

  @NonNull
  public final LinearLayout layoutLiveWatchBadge;

  /**
   * This is a nested binding built from the view with id layoutProduct1, not the view itself. The
   * slot's root view is reached through that binding's getRoot.
   */
  @NonNull
  public final LiveFeaturedProductBinding layoutProduct1;

  /**
   * Same as layoutProduct1, but for the second product slot, built from the view with id
   * layoutProduct2.
   */
  @NonNull
  public final LiveFeaturedProductBinding layoutProduct2;

  @NonNull
  public final LinearLayout layoutShopPanel;

  /**
   * The preview is a LiveCoreView from the imported io.trtc.tuikit package. It is looked up by id
   * and required like the plain views.
   */
  @NonNull
  public final LiveCoreView liveFeaturedPreview;

  @NonNull
  public final TextView tvLiveHotWatchCount;

  @NonNull
  public final TextView tvLiveShopName;

  @NonNull
  public final TextView tvLiveShopTitle;

  @NonNull
  public final TextView tvReturnCustomers;

  @NonNull
  public final TextView tvShopName;

  /**
   * Takes every child already resolved. bind is the usual caller and guarantees that none is null.
   * Direct callers must keep the same non-null rule that the annotations state.
   */
  public LiveFeaturedItemBinding(@NonNull FrameLayout rootView, @NonNull ShapeImageView ivLiveCover,
      @NonNull ShapeImageView ivLiveShopAvatar, @NonNull ShapeImageView ivShopAvatar,
      @NonNull FrameLayout layoutLiveCover, @NonNull LinearLayout layoutLiveShopInfo,
      @NonNull LinearLayout layoutLiveWatchBadge, @NonNull LiveFeaturedProductBinding layoutProduct1,
      @NonNull LiveFeaturedProductBinding layoutProduct2, @NonNull LinearLayout layoutShopPanel,
      @NonNull LiveCoreView liveFeaturedPreview, @NonNull TextView tvLiveHotWatchCount,
      @NonNull TextView tvLiveShopName, @NonNull TextView tvLiveShopTitle,
      @NonNull TextView tvReturnCustomers, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.ivLiveCover = ivLiveCover;
    this.ivLiveShopAvatar = ivLiveShopAvatar;
    this.ivShopAvatar = ivShopAvatar;
    this.layoutLiveCover = layoutLiveCover;
    this.layoutLiveShopInfo = layoutLiveShopInfo;
    this.layoutLiveWatchBadge = layoutLiveWatchBadge;
    this.layoutProduct1 = layoutProduct1;
    this.layoutProduct2 = layoutProduct2;
    this.layoutShopPanel = layoutShopPanel;
    this.liveFeaturedPreview = liveFeaturedPreview;
    this.tvLiveHotWatchCount = tvLiveHotWatchCount;
    this.tvLiveShopName = tvLiveShopName;
    this.tvLiveShopTitle = tvLiveShopTitle;
    this.tvReturnCustomers = tvReturnCustomers;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFeaturedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFeaturedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent
    // while returning the item root itself. addView then attaches it, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_live_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFeaturedItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the first missing id. Lookups
    // run in a fixed order: with both iv_live_cover and iv_live_shop_avatar absent, the error
    // names only iv_live_cover.
    int id;
    missingId: {
      id = R.id.iv_live_cover;
      ShapeImageView ivLiveCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveCover == null) {
        break missingId;
      }

      id = R.id.iv_live_shop_avatar;
      ShapeImageView ivLiveShopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveShopAvatar == null) {
        break missingId;
      }

      id = R.id.ivShopAvatar;
      ShapeImageView ivShopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivShopAvatar == null) {
        break missingId;
      }

      id = R.id.layout_live_cover;
      FrameLayout layoutLiveCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveCover == null) {
        break missingId;
      }

      id = R.id.layout_live_shop_info;
      LinearLayout layoutLiveShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveShopInfo == null) {
        break missingId;
      }

      id = R.id.layout_live_watch_badge;
      LinearLayout layoutLiveWatchBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveWatchBadge == null) {
        break missingId;
      }

      id = R.id.layoutProduct1;
      // The slot is first fetched as a plain View because only its presence is checked here. Its
      // typed children come from the nested bind call below.
      View layoutProduct1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutProduct1 == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Anything it throws escapes bind at
      // once, the later ids are never checked, and the missingId exit below is not used.
      LiveFeaturedProductBinding binding_layoutProduct1 = LiveFeaturedProductBinding.bind(layoutProduct1);

      id = R.id.layoutProduct2;
      View layoutProduct2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutProduct2 == null) {
        break missingId;
      }
      // The second product slot follows the same two steps as the first: a presence check through
      // missingId, then the nested bind.
      LiveFeaturedProductBinding binding_layoutProduct2 = LiveFeaturedProductBinding.bind(layoutProduct2);

      id = R.id.layout_shop_panel;
      LinearLayout layoutShopPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopPanel == null) {
        break missingId;
      }

      id = R.id.live_featured_preview;
      LiveCoreView liveFeaturedPreview = ViewBindings.findChildViewById(rootView, id);
      if (liveFeaturedPreview == null) {
        break missingId;
      }

      id = R.id.tv_live_hot_watch_count;
      TextView tvLiveHotWatchCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveHotWatchCount == null) {
        break missingId;
      }

      id = R.id.tv_live_shop_name;
      TextView tvLiveShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveShopName == null) {
        break missingId;
      }

      id = R.id.tv_live_shop_title;
      TextView tvLiveShopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveShopTitle == null) {
        break missingId;
      }

      id = R.id.tvReturnCustomers;
      TextView tvReturnCustomers = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnCustomers == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child is found. A root of another type
      // therefore throws ClassCastException even when all ids are present.
      return new LiveFeaturedItemBinding((FrameLayout) rootView, ivLiveCover, ivLiveShopAvatar,
          ivShopAvatar, layoutLiveCover, layoutLiveShopInfo, layoutLiveWatchBadge,
          binding_layoutProduct1, binding_layoutProduct2, layoutShopPanel, liveFeaturedPreview,
          tvLiveHotWatchCount, tvLiveShopName, tvLiveShopTitle, tvReturnCustomers, tvShopName);
    }
    // This point is reached only through a break. getResourceName converts the recorded id into
    // its resource name, which the NullPointerException message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
