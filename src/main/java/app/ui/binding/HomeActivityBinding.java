/*
 * Wraps the activity_home layout in a holder that exposes each required child view as a final
 * field, so callers reach views through fields instead of ID lookups. Callers obtain an instance
 * through inflate, which builds the view tree and passes its root to bind, or call bind directly
 * on a tree they already have. bind looks up every ID in a fixed order and stops at the first one
 * that is absent, throwing an exception that names it. The constructor is reached only when all
 * lookups succeed, and every field then refers to a view inside the one root tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Holds 22 child views besides the root, all set once in the constructor and never reassigned.
 */
public final class HomeActivityBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts its argument to that type; getRoot returns this view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout homeActivityFramelayout;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivLiveBroad;

  @NonNull
  public final ImageView ivMe;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivShopping;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ConstraintLayout rlHome;

  @NonNull
  public final ConstraintLayout rlLivebroad;

  @NonNull
  public final ConstraintLayout rlMe;

  @NonNull
  public final ConstraintLayout rlMessage;

  @NonNull
  public final ConstraintLayout rlShopping;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvLiveBroad;

  @NonNull
  public final TextView tvMe;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageTabBadge;

  @NonNull
  public final TextView tvShopping;

  /**
   * This field and the three subscript fields after it are filled from IDs spelled
   * tv_Subscript_home, tv_Subscript_LiveBroad, tv_Subscript_Me and tv_Subscript_Shopping, so
   * search the layout by the IDs used in bind, not by these field names.
   */
  @NonNull
  public final TextView tvSubscriptHome;

  @NonNull
  public final TextView tvSubscriptLiveBroad;

  @NonNull
  public final TextView tvSubscriptMe;

  @NonNull
  public final TextView tvSubscriptShopping;

  /**
   * Stores the arguments without checking them; bind is the path that ensures each one was
   * actually found under the root. Many parameters share a type, so swapping two of them in a call
   * still compiles but binds the wrong views.
   */
  public HomeActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout homeActivityFramelayout, @NonNull ImageView ivHome,
      @NonNull ImageView ivLiveBroad, @NonNull ImageView ivMe, @NonNull ImageView ivMessage,
      @NonNull ImageView ivShopping, @NonNull LinearLayout llBottom,
      @NonNull ConstraintLayout rlHome, @NonNull ConstraintLayout rlLivebroad,
      @NonNull ConstraintLayout rlMe, @NonNull ConstraintLayout rlMessage,
      @NonNull ConstraintLayout rlShopping, @NonNull TextView tvHome, @NonNull TextView tvLiveBroad,
      @NonNull TextView tvMe, @NonNull TextView tvMessage, @NonNull TextView tvMessageTabBadge,
      @NonNull TextView tvShopping, @NonNull TextView tvSubscriptHome,
      @NonNull TextView tvSubscriptLiveBroad, @NonNull TextView tvSubscriptMe,
      @NonNull TextView tvSubscriptShopping) {
    this.rootView = rootView;
    this.homeActivityFramelayout = homeActivityFramelayout;
    this.ivHome = ivHome;
    this.ivLiveBroad = ivLiveBroad;
    this.ivMe = ivMe;
    this.ivMessage = ivMessage;
    this.ivShopping = ivShopping;
    this.llBottom = llBottom;
    this.rlHome = rlHome;
    this.rlLivebroad = rlLivebroad;
    this.rlMe = rlMe;
    this.rlMessage = rlMessage;
    this.rlShopping = rlShopping;
    this.tvHome = tvHome;
    this.tvLiveBroad = tvLiveBroad;
    this.tvMe = tvMe;
    this.tvMessage = tvMessage;
    this.tvMessageTabBadge = tvMessageTabBadge;
    this.tvShopping = tvShopping;
    this.tvSubscriptHome = tvSubscriptHome;
    this.tvSubscriptLiveBroad = tvSubscriptLiveBroad;
    this.tvSubscriptMe = tvSubscriptMe;
    this.tvSubscriptShopping = tvSubscriptShopping;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params, and the
   * caller must place the returned root in a window or container itself.
   */
  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes be resolved for that parent's type, while
    // the false attach flag makes inflate return the root itself rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // attachToParent true requires a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block; leaving the block without reaching its
    // return means a required view is absent.
    missingId: {
      id = R.id.home_activity_framelayout;
      // The lookup searches the root's descendants and assigns the result to the declared subtype,
      // so a view that has this ID but a different class fails with ClassCastException instead of
      // the missing-view error.
      FrameLayout homeActivityFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (homeActivityFramelayout == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivLiveBroad;
      ImageView ivLiveBroad = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBroad == null) {
        break missingId;
      }

      id = R.id.ivMe;
      ImageView ivMe = ViewBindings.findChildViewById(rootView, id);
      if (ivMe == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivShopping;
      ImageView ivShopping = ViewBindings.findChildViewById(rootView, id);
      if (ivShopping == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rlHome;
      ConstraintLayout rlHome = ViewBindings.findChildViewById(rootView, id);
      if (rlHome == null) {
        break missingId;
      }

      id = R.id.rlLivebroad;
      ConstraintLayout rlLivebroad = ViewBindings.findChildViewById(rootView, id);
      if (rlLivebroad == null) {
        break missingId;
      }

      id = R.id.rlMe;
      ConstraintLayout rlMe = ViewBindings.findChildViewById(rootView, id);
      if (rlMe == null) {
        break missingId;
      }

      id = R.id.rlMessage;
      ConstraintLayout rlMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlMessage == null) {
        break missingId;
      }

      id = R.id.rlShopping;
      ConstraintLayout rlShopping = ViewBindings.findChildViewById(rootView, id);
      if (rlShopping == null) {
        break missingId;
      }

      id = R.id.tvHome;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tvLiveBroad;
      TextView tvLiveBroad = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroad == null) {
        break missingId;
      }

      id = R.id.tvMe;
      TextView tvMe = ViewBindings.findChildViewById(rootView, id);
      if (tvMe == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageTabBadge;
      TextView tvMessageTabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTabBadge == null) {
        break missingId;
      }

      id = R.id.tvShopping;
      TextView tvShopping = ViewBindings.findChildViewById(rootView, id);
      if (tvShopping == null) {
        break missingId;
      }

      id = R.id.tv_Subscript_home;
      TextView tvSubscriptHome = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptHome == null) {
        break missingId;
      }

      id = R.id.tv_Subscript_LiveBroad;
      TextView tvSubscriptLiveBroad = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptLiveBroad == null) {
        break missingId;
      }

      id = R.id.tv_Subscript_Me;
      TextView tvSubscriptMe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptMe == null) {
        break missingId;
      }

      id = R.id.tv_Subscript_Shopping;
      TextView tvSubscriptShopping = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptShopping == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new HomeActivityBinding((FrameLayout) rootView, homeActivityFramelayout, ivHome,
          ivLiveBroad, ivMe, ivMessage, ivShopping, llBottom, rlHome, rlLivebroad, rlMe, rlMessage,
          rlShopping, tvHome, tvLiveBroad, tvMe, tvMessage, tvMessageTabBadge, tvShopping,
          tvSubscriptHome, tvSubscriptLiveBroad, tvSubscriptMe, tvSubscriptShopping);
    }
    // Converts the numeric ID back into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // If the layout lacks tvMessageTabBadge, the first sixteen lookups succeed, the seventeenth
    // breaks out, and the message ends with id/tvMessageTabBadge.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
