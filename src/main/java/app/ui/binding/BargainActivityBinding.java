/*
 * Wraps the activity_bargain layout, whose root is a SmartRefreshLayout, in an object holding
 * typed references to its title bar, image views, list and text views. Both inflate overloads end
 * in bind, and a caller that already has an inflated root can call bind directly. bind looks up
 * each required child by id in a fixed order and throws on the first absent one, so a binding that
 * is returned has every field set. The root is held twice, as rootView and as srlRefresh.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements ViewBinding, with getRoot narrowed to return the root as its concrete
 * SmartRefreshLayout type.
 */
public final class BargainActivityBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBargainBanner;

  @NonNull
  public final ImageView ivBargainTitle;

  @NonNull
  public final ImageView ivRules;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTopBackground;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RecyclerView rvBargainList;

  /**
   * Same object as rootView: bind fills this field by casting the root rather than by searching
   * for a child.
   */
  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvMyBargainFab;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views without checking them, so a direct caller must supply non-null views that
   * match the annotations.
   */
  public BargainActivityBinding(@NonNull SmartRefreshLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBargainBanner, @NonNull ImageView ivBargainTitle,
      @NonNull ImageView ivRules, @NonNull ImageView ivShare, @NonNull ImageView ivTopBackground,
      @NonNull RelativeLayout rlTitleBar, @NonNull RecyclerView rvBargainList,
      @NonNull SmartRefreshLayout srlRefresh, @NonNull TextView tvMyBargainFab,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBargainBanner = ivBargainBanner;
    this.ivBargainTitle = ivBargainTitle;
    this.ivRules = ivRules;
    this.ivShare = ivShare;
    this.ivTopBackground = ivTopBackground;
    this.rlTitleBar = rlTitleBar;
    this.rvBargainList = rvBargainList;
    this.srlRefresh = srlRefresh;
    this.tvMyBargainFab = tvMyBargainFab;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static BargainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BargainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here; the parent is passed only so the inflater can build layout
    // params for the root, and attaching is done by the check below.
    View root = inflater.inflate(R.layout.activity_bargain, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a SmartRefreshLayout with all of the ids below beneath it. A wrong root type
   * fails with ClassCastException only after the first eight lookups succeed, and an id missing
   * earlier is reported before any later one.
   */
  @NonNull
  public static BargainActivityBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBargainBanner;
      ImageView ivBargainBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBargainBanner == null) {
        break missingId;
      }

      id = R.id.ivBargainTitle;
      ImageView ivBargainTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivBargainTitle == null) {
        break missingId;
      }

      id = R.id.ivRules;
      ImageView ivRules = ViewBindings.findChildViewById(rootView, id);
      if (ivRules == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView ivTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBackground == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rvBargainList;
      RecyclerView rvBargainList = ViewBindings.findChildViewById(rootView, id);
      if (rvBargainList == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById searches only below the
      // root and would not return the root itself.
      SmartRefreshLayout srlRefresh = (SmartRefreshLayout) rootView;

      id = R.id.tvMyBargainFab;
      TextView tvMyBargainFab = ViewBindings.findChildViewById(rootView, id);
      if (tvMyBargainFab == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BargainActivityBinding((SmartRefreshLayout) rootView, ivBack, ivBargainBanner,
          ivBargainTitle, ivRules, ivShare, ivTopBackground, rlTitleBar, rvBargainList,
          srlRefresh, tvMyBargainFab, tvTitle);
    }
    // Reached only through a break, with id holding the first missing view. For example, if
    // ivBack, ivBargainBanner and ivBargainTitle are found but ivRules is not, the message ends in
    // ":id/ivRules".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
