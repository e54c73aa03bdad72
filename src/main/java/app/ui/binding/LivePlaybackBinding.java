/*
 * Binds the activity_live_playback layout, a CoordinatorLayout root with eighteen required
 * children. These include an app bar with a CenterTitleToolbar, a scroll container, a card and
 * frame around a VideoView with a cover image and progress bar, and eight TextViews. inflate
 * creates the tree without letting the inflater attach it and then calls bind. bind resolves every
 * child by id, in the order of the id names, and stops at the first one missing. The constructor
 * only stores what bind found, so each field is non-null once a binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.CenterTitleToolbar;

public final class LivePlaybackBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final CardView cardPlayer;

  @NonNull
  public final AppBarLayout headerContainer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutMeta;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * Typed as the project's CenterTitleToolbar, so the view under R.id.toolbar must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMetaTip;

  @NonNull
  public final TextView tvPlaybackBadge;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final VideoView videoView;

  /**
   * The parameter order matches the call at the end of bind. Eight parameters are TextViews and
   * two are LinearLayouts, so swapping two of the same type compiles but binds the wrong view.
   */
  public LivePlaybackBinding(@NonNull CoordinatorLayout root, @NonNull CardView cardPlayer,
      @NonNull AppBarLayout headerContainer, @NonNull ImageView ivCover,
      @NonNull LinearLayout layoutInfo, @NonNull LinearLayout layoutMeta,
      @NonNull FrameLayout playerContainer, @NonNull ProgressBar progressLoading,
      @NonNull NestedScrollView scrollContainer, @NonNull CenterTitleToolbar toolbar,
      @NonNull TextView tvDuration, @NonNull TextView tvEndTime, @NonNull TextView tvMetaTip,
      @NonNull TextView tvPlaybackBadge, @NonNull TextView tvStartTime,
      @NonNull TextView tvTimeRange, @NonNull TextView tvTitle, @NonNull TextView tvViewCount,
      @NonNull VideoView videoView) {
    this.root = root;
    this.cardPlayer = cardPlayer;
    this.headerContainer = headerContainer;
    this.ivCover = ivCover;
    this.layoutInfo = layoutInfo;
    this.layoutMeta = layoutMeta;
    this.playerContainer = playerContainer;
    this.progressLoading = progressLoading;
    this.scrollContainer = scrollContainer;
    this.toolbar = toolbar;
    this.tvDuration = tvDuration;
    this.tvEndTime = tvEndTime;
    this.tvMetaTip = tvMetaTip;
    this.tvPlaybackBadge = tvPlaybackBadge;
    this.tvStartTime = tvStartTime;
    this.tvTimeRange = tvTimeRange;
    this.tvTitle = tvTitle;
    this.tvViewCount = tvViewCount;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static LivePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a given parent only supplies layout params.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePlaybackBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the first missing view. If both
    // tv_title and video_view are absent, only tv_title is reported, because the search stops
    // there.
    missingId: {
      id = R.id.card_player;
      // findChildViewById returns a generic type, so a view of the wrong class under this id
      // throws ClassCastException at this assignment rather than breaking out.
      CardView cardPlayer = ViewBindings.findChildViewById(rootView, id);
      if (cardPlayer == null) {
        break missingId;
      }

      id = R.id.header_container;
      AppBarLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_meta;
      LinearLayout layoutMeta = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeta == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_meta_tip;
      TextView tvMetaTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaTip == null) {
        break missingId;
      }

      id = R.id.tv_playback_badge;
      TextView tvPlaybackBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackBadge == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_time_range;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The arguments follow the constructor's order exactly. The root cast throws
      // ClassCastException if the inflated root is not a CoordinatorLayout.
      return new LivePlaybackBinding((CoordinatorLayout) rootView, cardPlayer, headerContainer,
          ivCover, layoutInfo, layoutMeta, playerContainer, progressLoading, scrollContainer,
          toolbar, tvDuration, tvEndTime, tvMetaTip, tvPlaybackBadge, tvStartTime, tvTimeRange,
          tvTitle, tvViewCount, videoView);
    }
    // getResourceName converts the numeric id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
