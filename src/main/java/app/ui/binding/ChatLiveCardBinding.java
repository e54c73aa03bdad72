/*
 * Inflates or wraps the chat live card layout and keeps typed references to its root and eleven
 * named child views, so callers reach them without repeated lookups. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds each required child in a fixed order, casts
 * the root and calls the constructor, which stores the arguments unchanged. A child that cannot be
 * found ends binding with a NullPointerException naming that id. A root that is not a FrameLayout
 * fails with a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/** Chat live card binding. */
public final class ChatLiveCardBinding implements ViewBinding {

  /**
   * Same object as rootAlias, because bind passes the one cast root for both.
   */
  @NonNull public final FrameLayout rootView;

  @NonNull public final ImageView ivLiveBadge;

  @NonNull public final ImageView ivLiveCover;

  /**
   * The view with this id in the layout must be a ShapeImageView or a subclass; otherwise the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull public final ShapeImageView ivLiveNoticeAvatar;

  /**
   * A second reference to the root view, not a separate child; getRoot and this field return the
   * same instance.
   */
  @NonNull public final FrameLayout rootAlias;

  @NonNull public final LinearLayout layoutLiveNoticeShare;

  @NonNull public final FrameLayout layoutLiveRoomShare;

  @NonNull public final LinearLayout llLiveBadge;

  @NonNull public final TextView tvLiveBadge;

  @NonNull public final TextView tvLiveNoticeReserved;

  @NonNull public final TextView tvLiveNoticeTime;

  @NonNull public final TextView tvLiveNoticeTitle;

  /**
   * Assigns each argument as given without checking it or relating it to the root; bind is what
   * supplies non-null views found under one root.
   */
  public ChatLiveCardBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageView ivLiveBadge,
      @NonNull ImageView ivLiveCover,
      @NonNull ShapeImageView ivLiveNoticeAvatar,
      @NonNull FrameLayout rootAlias,
      @NonNull LinearLayout layoutLiveNoticeShare,
      @NonNull FrameLayout layoutLiveRoomShare,
      @NonNull LinearLayout llLiveBadge,
      @NonNull TextView tvLiveBadge,
      @NonNull TextView tvLiveNoticeReserved,
      @NonNull TextView tvLiveNoticeTime,
      @NonNull TextView tvLiveNoticeTitle) {
    this.rootView = rootView;
    this.ivLiveBadge = ivLiveBadge;
    this.ivLiveCover = ivLiveCover;
    this.ivLiveNoticeAvatar = ivLiveNoticeAvatar;
    this.rootAlias = rootAlias;
    this.layoutLiveNoticeShare = layoutLiveNoticeShare;
    this.layoutLiveRoomShare = layoutLiveRoomShare;
    this.llLiveBadge = llLiveBadge;
    this.tvLiveBadge = tvLiveBadge;
    this.tvLiveNoticeReserved = tvLiveNoticeReserved;
    this.tvLiveNoticeTime = tvLiveNoticeTime;
    this.tvLiveNoticeTitle = tvLiveNoticeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLiveCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLiveCardBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false even when attachToParent is true, so the parent is used only to resolve the
    // root's layout params; attaching happens by hand below.
    View root = inflater.inflate(R.layout.item_chat_live_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must not be null; a null parent makes this call
      // throw NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLiveCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Each step sets id before its lookup, so on an early break id still holds the id that failed,
    // not one checked earlier.
    missingId: {
      id = R.id.ivLiveBadge;
      ImageView ivLiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBadge == null) {
        break missingId;
      }

      id = R.id.ivLiveCover;
      ImageView ivLiveCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveCover == null) {
        break missingId;
      }

      id = R.id.ivLiveNoticeAvatar;
      ShapeImageView ivLiveNoticeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveNoticeAvatar == null) {
        break missingId;
      }

      // This cast sits after three lookups: if the root is not a FrameLayout but ivLiveBadge is
      // absent, the missing-view error is raised first and the cast is never reached.
      FrameLayout rootAlias = (FrameLayout) rootView;

      id = R.id.layoutLiveNoticeShare;
      LinearLayout layoutLiveNoticeShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveNoticeShare == null) {
        break missingId;
      }

      id = R.id.layoutLiveRoomShare;
      FrameLayout layoutLiveRoomShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveRoomShare == null) {
        break missingId;
      }

      id = R.id.llLiveBadge;
      LinearLayout llLiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (llLiveBadge == null) {
        break missingId;
      }

      id = R.id.tvLiveBadge;
      TextView tvLiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBadge == null) {
        break missingId;
      }

      id = R.id.tvLiveNoticeReserved;
      TextView tvLiveNoticeReserved = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveNoticeReserved == null) {
        break missingId;
      }

      id = R.id.tvLiveNoticeTime;
      TextView tvLiveNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveNoticeTime == null) {
        break missingId;
      }

      id = R.id.tvLiveNoticeTitle;
      TextView tvLiveNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveNoticeTitle == null) {
        break missingId;
      }

      // rootAlias is passed twice, as the root and as the rootAlias argument, so both fields end
      // up holding the same view.
      return new ChatLiveCardBinding(rootAlias, ivLiveBadge, ivLiveCover, ivLiveNoticeAvatar,
          rootAlias, layoutLiveNoticeShare, layoutLiveRoomShare, llLiveBadge, tvLiveBadge,
          tvLiveNoticeReserved, tvLiveNoticeTime, tvLiveNoticeTitle);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, so a missing
    // tvLiveNoticeTime is reported as its id/tvLiveNoticeTime entry rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
