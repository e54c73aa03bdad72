/*
 * Turns an inflated activity_my_bargain tree into one object holding typed references to its
 * RelativeLayout root and twenty-seven descendants. Both inflate overloads funnel into bind, which
 * looks each descendant up by id in a fixed order, casts it to its field type and stops at the
 * first one absent. A miss throws a NullPointerException naming that id, while a view of the wrong
 * class throws ClassCastException from its cast instead. The root is cast last, only after every
 * descendant is found, and all fields are final, so a binding never changes which views it refers
 * to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.activity_my_bargain: the scrolling bargain card (goods, countdown, progress
 * track, actions) and help list under a header row that sits on top. percentText is a child of the
 * RelativeLayout progressContainer, as the page positions it with RelativeLayout.LayoutParams.
 */
public final class MyBargainBinding implements ViewBinding {
  /**
   * Same object bind received, cast to RelativeLayout; getRoot hands it back unchanged.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bargainInfoLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final ImageView goodsImage;

  @NonNull
  public final TextView goodsNameText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView currentPriceText;

  @NonNull
  public final TextView helpCountText;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final TextView minutesText;

  @NonNull
  public final TextView secondsText;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final RelativeLayout progressContainer;

  /**
   * Typed as plain View, so any widget class may carry this id.
   */
  @NonNull
  public final View progressTrack;

  @NonNull
  public final View progressFill;

  @NonNull
  public final ImageView progressThumb;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView originalPriceTotalText;

  @NonNull
  public final TextView helpCountTotalText;

  @NonNull
  public final TextView bargainFailedText;

  /**
   * Declared as TextView, so a Button or any other TextView subclass under this id passes the
   * cast, while an ImageButton would not.
   */
  @NonNull
  public final TextView bargainNowButton;

  @NonNull
  public final TextView viewOrderButton;

  @NonNull
  public final LinearLayout helpListLayout;

  @NonNull
  public final RecyclerView helpRecyclerView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareButton;

  /**
   * Stores each argument as given, with no null or type check. Fourteen parameters are TextViews,
   * five are ImageViews and two are plain Views, so swapping two arguments of the same type
   * compiles but binds the wrong views. The order must keep matching the call at the end of bind.
   */
  public MyBargainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bargainInfoLayout,
      @NonNull ImageView avatarImage, @NonNull TextView nickNameText, @NonNull ImageView goodsImage,
      @NonNull TextView goodsNameText, @NonNull TextView originalPriceText,
      @NonNull TextView currentPriceText, @NonNull TextView helpCountText,
      @NonNull TextView hoursText, @NonNull TextView minutesText, @NonNull TextView secondsText,
      @NonNull LinearLayout progressLayout, @NonNull RelativeLayout progressContainer,
      @NonNull View progressTrack, @NonNull View progressFill, @NonNull ImageView progressThumb,
      @NonNull TextView percentText, @NonNull TextView originalPriceTotalText,
      @NonNull TextView helpCountTotalText, @NonNull TextView bargainFailedText,
      @NonNull TextView bargainNowButton, @NonNull TextView viewOrderButton,
      @NonNull LinearLayout helpListLayout, @NonNull RecyclerView helpRecyclerView,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView backButton,
      @NonNull ImageView shareButton) {
    this.rootView = rootView;
    this.bargainInfoLayout = bargainInfoLayout;
    this.avatarImage = avatarImage;
    this.nickNameText = nickNameText;
    this.goodsImage = goodsImage;
    this.goodsNameText = goodsNameText;
    this.originalPriceText = originalPriceText;
    this.currentPriceText = currentPriceText;
    this.helpCountText = helpCountText;
    this.hoursText = hoursText;
    this.minutesText = minutesText;
    this.secondsText = secondsText;
    this.progressLayout = progressLayout;
    this.progressContainer = progressContainer;
    this.progressTrack = progressTrack;
    this.progressFill = progressFill;
    this.progressThumb = progressThumb;
    this.percentText = percentText;
    this.originalPriceTotalText = originalPriceTotalText;
    this.helpCountTotalText = helpCountTotalText;
    this.bargainFailedText = bargainFailedText;
    this.bargainNowButton = bargainNowButton;
    this.viewOrderButton = viewOrderButton;
    this.helpListLayout = helpListLayout;
    this.helpRecyclerView = helpRecyclerView;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_* attributes are not turned into layout params and
   * nothing is attached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static MyBargainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, so it returns the RelativeLayout itself
   * rather than the parent, and parent, if given, only supplies layout params. With attachToParent
   * true and a null parent, addView throws NullPointerException before bind runs.
   */
  @NonNull
  public static MyBargainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_bargain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs twenty-seven lookups in the same order as the constructor's parameters after the
   * root. ViewBindings.findChildViewById searches the root's descendants but skips the root
   * itself, so the root's own id never satisfies a lookup.
   */
  @NonNull
  public static MyBargainBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported under its own id.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the remaining lookups and the
    // return. Falling out of the block is the only way to reach the throw below.
    missingId: {
      id = R.id.bargainInfoLayout;
      // The explicit cast throws ClassCastException when a view with this id exists but is not a
      // LinearLayout. A null result passes the cast and is caught by the check below.
      LinearLayout bargainInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bargainInfoLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nickNameText;
      TextView nickNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nickNameText == null) {
        break missingId;
      }

      id = R.id.goodsImage;
      ImageView goodsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.goodsNameText;
      TextView goodsNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goodsNameText == null) {
        break missingId;
      }

      id = R.id.originalPriceText;
      // Example: if bargainInfoLayout through goodsNameText are found but this lookup returns
      // null, id stays at R.id.originalPriceText, none of the later twenty-one lookups run, and
      // the exception names originalPriceText.
      TextView originalPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.currentPriceText;
      TextView currentPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentPriceText == null) {
        break missingId;
      }

      id = R.id.helpCountText;
      TextView helpCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpCountText == null) {
        break missingId;
      }

      id = R.id.hoursText;
      TextView hoursText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = R.id.minutesText;
      TextView minutesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minutesText == null) {
        break missingId;
      }

      id = R.id.secondsText;
      TextView secondsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondsText == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      // Must be a RelativeLayout, not just any ViewGroup; a LinearLayout under this id fails the
      // cast.
      RelativeLayout progressContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressTrack;
      // This cast and the one for progressFill accept any view, so for these two ids only a
      // missing view can make bind fail.
      View progressTrack = (View) ViewBindings.findChildViewById(rootView, id);
      if (progressTrack == null) {
        break missingId;
      }

      id = R.id.progressFill;
      View progressFill = (View) ViewBindings.findChildViewById(rootView, id);
      if (progressFill == null) {
        break missingId;
      }

      id = R.id.progressThumb;
      ImageView progressThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (progressThumb == null) {
        break missingId;
      }

      id = R.id.percentText;
      TextView percentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.originalPriceTotalText;
      TextView originalPriceTotalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTotalText == null) {
        break missingId;
      }

      id = R.id.helpCountTotalText;
      TextView helpCountTotalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpCountTotalText == null) {
        break missingId;
      }

      id = R.id.bargainFailedText;
      TextView bargainFailedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bargainFailedText == null) {
        break missingId;
      }

      id = R.id.bargainNowButton;
      TextView bargainNowButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bargainNowButton == null) {
        break missingId;
      }

      id = R.id.viewOrderButton;
      TextView viewOrderButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewOrderButton == null) {
        break missingId;
      }

      id = R.id.helpListLayout;
      LinearLayout helpListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (helpListLayout == null) {
        break missingId;
      }

      id = R.id.helpRecyclerView;
      // A ListView or any other non-RecyclerView under this id fails this cast.
      RecyclerView helpRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (helpRecyclerView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      // headerLayout, backButton and shareButton are checked last, so a gap among them is reported
      // only when every view before them was found.
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeed. The root cast happens here, so a wrong
      // root type surfaces as ClassCastException only in a tree that has every required
      // descendant. The arguments follow the constructor's order, which repeats types, so a swap
      // would still compile.
      return new MyBargainBinding((RelativeLayout) rootView, bargainInfoLayout, avatarImage,
          nickNameText, goodsImage, goodsNameText, originalPriceText, currentPriceText,
          helpCountText, hoursText, minutesText, secondsText, progressLayout, progressContainer,
          progressTrack, progressFill, progressThumb, percentText, originalPriceTotalText,
          helpCountTotalText, bargainFailedText, bargainNowButton, viewOrderButton, helpListLayout,
          helpRecyclerView, headerLayout, backButton, shareButton);
    }
    // id holds the first id whose lookup came back null. getResourceName returns it in
    // package:type/entry form, so when avatarImage is the first gap the message ends in
    // id/avatarImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
