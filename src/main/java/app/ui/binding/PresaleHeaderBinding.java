/*
 * Binds the header_presale layout, a LinearLayout root with a title bar, back, rule and share
 * icons, and a top background. It also holds llTopGoods, typed as a FrameLayout, the llTopIcons
 * row and a RecyclerView of top cards. Both inflate overloads end in bind, which looks up the nine
 * children in field order and throws naming the first absent one. The root is cast last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class PresaleHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTopBackground;

  /**
   * Typed FrameLayout: bind assigns the view with id llTopGoods to this type, so any other view
   * class under that id throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llTopGoods;

  @NonNull
  public final LinearLayout llTopIcons;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * Only found here; no adapter or layout manager is set on it by this class.
   */
  @NonNull
  public final RecyclerView rvTopCards;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the views without checks; a direct caller must pass non-null views of the declared
   * types.
   */
  public PresaleHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRule, @NonNull ImageView ivShare, @NonNull ImageView ivTopBackground,
      @NonNull FrameLayout llTopGoods, @NonNull LinearLayout llTopIcons,
      @NonNull RelativeLayout rlTitleBar, @NonNull RecyclerView rvTopCards,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRule = ivRule;
    this.ivShare = ivShare;
    this.ivTopBackground = ivTopBackground;
    this.llTopGoods = llTopGoods;
    this.llTopIcons = llTopIcons;
    this.rlTitleBar = rlTitleBar;
    this.rvTopCards = rvTopCards;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresaleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresaleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the root is attached below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.header_presale, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout with all nine ids among its descendants. Lookups stop at the
   * first null, so only one missing id is ever reported, even if several are absent.
   */
  @NonNull
  public static PresaleHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRule;
      ImageView ivRule = ViewBindings.findChildViewById(rootView, id);
      if (ivRule == null) {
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

      // Although llTopGoods and llTopIcons are declared as different layout classes, each is
      // checked only by its id and its assigned type.
      id = R.id.llTopGoods;
      FrameLayout llTopGoods = ViewBindings.findChildViewById(rootView, id);
      if (llTopGoods == null) {
        break missingId;
      }

      id = R.id.llTopIcons;
      LinearLayout llTopIcons = ViewBindings.findChildViewById(rootView, id);
      if (llTopIcons == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rvTopCards;
      RecyclerView rvTopCards = ViewBindings.findChildViewById(rootView, id);
      if (rvTopCards == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs after every lookup has passed.
      return new PresaleHeaderBinding((LinearLayout) rootView, ivBack, ivRule, ivShare,
          ivTopBackground, llTopGoods, llTopIcons, rlTitleBar, rvTopCards, tvTitle);
    }
    // For example, if llTopIcons and rvTopCards are both absent, the search stops at llTopIcons
    // and the message ends in ":id/llTopIcons".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
