/*
 * Inflates or wraps the live stream item and binds its CardView root to seven children: a cover
 * image, a shaped avatar, an info LinearLayout, a LiveCoreView preview and three text views. The
 * layout ids are snake_case while the fields are camelCase, so bind maps iv_live_cover to
 * ivLiveCover and so on. bind checks the children in a fixed order and stops at the first missing
 * one with a NullPointerException naming it. The CardView cast comes after every child is found.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;

/** Live stream binding. */
public final class LiveStreamBinding implements ViewBinding {

  @NonNull public final CardView rootView;

  @NonNull public final ImageView ivLiveCover;

  @NonNull public final ShapeImageView ivLiveShopAvatar;

  @NonNull public final LinearLayout layoutLiveShopInfo;

  /**
   * The view with id live_stream_preview must be a LiveCoreView or a subclass, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull public final LiveCoreView liveStreamPreview;

  @NonNull public final TextView tvLiveHotWatchCount;

  @NonNull public final TextView tvLiveShopName;

  @NonNull public final TextView tvLiveShopTitle;

  /**
   * Keeps each passed view as is; nothing here verifies types or parentage.
   */
  public LiveStreamBinding(
      @NonNull CardView rootView,
      @NonNull ImageView ivLiveCover,
      @NonNull ShapeImageView ivLiveShopAvatar,
      @NonNull LinearLayout layoutLiveShopInfo,
      @NonNull LiveCoreView liveStreamPreview,
      @NonNull TextView tvLiveHotWatchCount,
      @NonNull TextView tvLiveShopName,
      @NonNull TextView tvLiveShopTitle) {
    this.rootView = rootView;
    this.ivLiveCover = ivLiveCover;
    this.ivLiveShopAvatar = ivLiveShopAvatar;
    this.layoutLiveShopInfo = layoutLiveShopInfo;
    this.liveStreamPreview = liveStreamPreview;
    this.tvLiveHotWatchCount = tvLiveHotWatchCount;
    this.tvLiveShopName = tvLiveShopName;
    this.tvLiveShopTitle = tvLiveShopTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStreamBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed on purpose, so the parent supplies layout params without attaching;
    // attachment is handled explicitly below.
    View root = inflater.inflate(R.layout.item_live_stream, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStreamBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // The id is written before every lookup, so a break leaves it naming the child that could not
    // be found.
    missingId: {
      // The ids use the layout's snake_case names; renaming one in the layout changes the R.id
      // constant used here, not the Java field name.
      id = R.id.iv_live_cover;
      ImageView ivLiveCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveCover == null) {
        break missingId;
      }

      id = R.id.iv_live_shop_avatar;
      ShapeImageView ivLiveShopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveShopAvatar == null) {
        break missingId;
      }

      id = R.id.layout_live_shop_info;
      LinearLayout layoutLiveShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveShopInfo == null) {
        break missingId;
      }

      id = R.id.live_stream_preview;
      // A view with this id that is not a LiveCoreView throws ClassCastException on this
      // assignment rather than taking the missing-view path.
      LiveCoreView liveStreamPreview = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamPreview == null) {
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

      // Reached only after all seven lookups return non-null. A root that is not a CardView then
      // fails with ClassCastException.
      return new LiveStreamBinding((CardView) rootView, ivLiveCover, ivLiveShopAvatar,
          layoutLiveShopInfo, liveStreamPreview, tvLiveHotWatchCount, tvLiveShopName,
          tvLiveShopTitle);
    }
    // The message carries the full resource name of the failing id, such as the
    // id/tv_live_shop_name entry when the shop name text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
