/*
 * Binds the activity_live_featured layout, rooted at a RelativeLayout, to eleven typed child
 * fields. One of them is a nested EmptyLiveBinding built from an included subtree. inflate creates
 * the tree and hands it to bind, which searches the ids in a fixed order. It stops at the first
 * absent one with a NullPointerException carrying that id's resource name, so a constructed
 * binding never has an unresolved field. The same ids are shared with other bindings in this
 * package, but each lookup searches only under the root passed to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveFeaturedBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView topBackground;

  @NonNull
  public final EmptyLiveBinding emptyLiveLayout;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final LinearLayout startLiveLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView featuredList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final View statusBarPlaceholder;

  public LiveFeaturedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView topBackground, @NonNull EmptyLiveBinding emptyLiveLayout,
      @NonNull LinearLayout locationLayout, @NonNull LinearLayout startLiveLayout,
      @NonNull RelativeLayout headerLayout, @NonNull RecyclerView featuredList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout toolbarLayout,
      @NonNull TextView locationText, @NonNull View statusBarPlaceholder) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.topBackground = topBackground;
    this.emptyLiveLayout = emptyLiveLayout;
    this.locationLayout = locationLayout;
    this.startLiveLayout = startLiveLayout;
    this.headerLayout = headerLayout;
    this.featuredList = featuredList;
    this.refreshLayout = refreshLayout;
    this.toolbarLayout = toolbarLayout;
    this.locationText = locationText;
    this.statusBarPlaceholder = statusBarPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment. The caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment is done by addView below, so the returned root is
    // always the inflated view and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFeaturedBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the child that was missing.
    // If ivBack and ivTopBackground are found but layoutEmptyLive is not, the error names
    // layoutEmptyLive.
    missingId: {
      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.layoutEmptyLive;
      // Fetched as a plain View because only its presence is checked here. Its inner views are
      // resolved by EmptyLiveBinding.bind on the next step.
      View layoutEmptyLive = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyLive == null) {
        break missingId;
      }
      // Wraps the included subtree in its own binding, so its views are reached through
      // emptyLiveLayout rather than through fields of this class.
      EmptyLiveBinding emptyLiveLayout = EmptyLiveBinding.bind(layoutEmptyLive);

      id = R.id.llLocation;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.llStartLive;
      LinearLayout startLiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLiveLayout == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.rvLiveFeatured;
      RecyclerView featuredList = ViewBindings.findChildViewById(rootView, id);
      if (featuredList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // The generic lookup casts to the variable's type, so the view under swipeRefreshLayout must
      // be a SmartRefreshLayout or this line throws ClassCastException.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.vStatusBarPlaceholder;
      // Typed as View, so any view class with this id is accepted.
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      // All eleven lookups have succeeded here. The root cast to RelativeLayout is the last check.
      return new LiveFeaturedBinding((RelativeLayout) rootView, backButton, topBackground,
          emptyLiveLayout, locationLayout, startLiveLayout, headerLayout, featuredList, refreshLayout,
          toolbarLayout, locationText, statusBarPlaceholder);
    }
    // Converts the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
