/*
 * Binds the activity_my_bargain_list layout, rooted at a RelativeLayout, to eleven required child
 * views of six widget types. inflate builds the tree and passes the root to bind, which checks
 * each id in declaration order. bind throws a NullPointerException with the resource name of the
 * first id that is absent. Because all fields are final and set only in the constructor, a
 * returned binding always holds a found view for every id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MyBargainListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView bargainBanner;

  @NonNull
  public final ImageView bargainTitle;

  @NonNull
  public final ImageView rulesImage;

  @NonNull
  public final ImageView topBackground;

  @NonNull
  public final LinearLayout bargainContentLayout;

  @NonNull
  public final LinearLayout bargainListCardLayout;

  @NonNull
  public final NestedScrollView bargainScrollView;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final RecyclerView bargainList;

  @NonNull
  public final TextView titleText;

  /**
   * Takes the views as given without lookups; bind is the path that checks each one exists under
   * the root.
   */
  public MyBargainListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView bargainBanner, @NonNull ImageView bargainTitle,
      @NonNull ImageView rulesImage, @NonNull ImageView topBackground,
      @NonNull LinearLayout bargainContentLayout, @NonNull LinearLayout bargainListCardLayout,
      @NonNull NestedScrollView bargainScrollView, @NonNull RelativeLayout titleBarLayout,
      @NonNull RecyclerView bargainList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bargainBanner = bargainBanner;
    this.bargainTitle = bargainTitle;
    this.rulesImage = rulesImage;
    this.topBackground = topBackground;
    this.bargainContentLayout = bargainContentLayout;
    this.bargainListCardLayout = bargainListCardLayout;
    this.bargainScrollView = bargainScrollView;
    this.titleBarLayout = titleBarLayout;
    this.bargainList = bargainList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyBargainListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyBargainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned root is the inflated view. When
    // attachToParent is true, addView does the attaching and parent must not be null.
    View root = inflater.inflate(R.layout.activity_my_bargain_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyBargainListBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search lets a break carry the failing id out of the block. If the
    // first five image views exist but llBargainContent does not, the error names llBargainContent
    // and the remaining ids are not searched.
    missingId: {
      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivBargainBanner;
      ImageView bargainBanner = ViewBindings.findChildViewById(rootView, id);
      if (bargainBanner == null) {
        break missingId;
      }

      id = R.id.ivBargainTitle;
      ImageView bargainTitle = ViewBindings.findChildViewById(rootView, id);
      if (bargainTitle == null) {
        break missingId;
      }

      id = R.id.ivRules;
      ImageView rulesImage = ViewBindings.findChildViewById(rootView, id);
      if (rulesImage == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.llBargainContent;
      LinearLayout bargainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bargainContentLayout == null) {
        break missingId;
      }

      id = R.id.llBargainListCard;
      LinearLayout bargainListCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (bargainListCardLayout == null) {
        break missingId;
      }

      id = R.id.nsvBargainContent;
      // The lookup casts to the variable's type, so the view under nsvBargainContent must be a
      // NestedScrollView or ClassCastException is thrown here.
      NestedScrollView bargainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bargainScrollView == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.rvBargainList;
      RecyclerView bargainList = ViewBindings.findChildViewById(rootView, id);
      if (bargainList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All eleven children were found. The root cast to RelativeLayout is the final check before
      // construction.
      return new MyBargainListBinding((RelativeLayout) rootView, backButton, bargainBanner,
          bargainTitle, rulesImage, topBackground, bargainContentLayout, bargainListCardLayout,
          bargainScrollView, titleBarLayout, bargainList, titleText);
    }
    // Runs only after a break and reports the id held from the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
