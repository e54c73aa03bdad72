/*
 * Gives typed access to the views in the activity_channel_base layout. A binding comes either from
 * inflate, which builds the view tree and passes its root to bind, or from bind called on a tree
 * that already exists. bind looks up fourteen child views by id in a fixed order. It then returns
 * a binding holding them and the root, or throws naming the first id it could not find. Every
 * field is final, so one binding keeps the same view references for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ActivityChannelBaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvStickyFilterChips;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLocationExpand;

  @NonNull
  public final ImageView ivLocationIcon;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llContentRoot;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llStickyFilterChips;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTitle;

  public ActivityChannelBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView hsvStickyFilterChips, @NonNull ImageView ivBackIcon,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLocationExpand,
      @NonNull ImageView ivLocationIcon, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llContentRoot, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llStickyFilterChips, @NonNull RecyclerView rvContent,
      @NonNull View statusBarPlaceholder, @NonNull LinearLayout titleBar,
      @NonNull TextView tvLocation, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.hsvStickyFilterChips = hsvStickyFilterChips;
    this.ivBackIcon = ivBackIcon;
    this.ivBackground = ivBackground;
    this.ivLocationExpand = ivLocationExpand;
    this.ivLocationIcon = ivLocationIcon;
    this.llBack = llBack;
    this.llContentRoot = llContentRoot;
    this.llLocation = llLocation;
    this.llStickyFilterChips = llStickyFilterChips;
    this.rvContent = rvContent;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.titleBar = titleBar;
    this.tvLocation = tvLocation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so the layout_
    // attributes on the XML root are dropped. Use the three-argument form with a parent to keep
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent,
    // and bind receives that root in both cases. Passing parent still lets the inflater build
    // matching layout params.
    View root = inflater.inflate(R.layout.activity_channel_base, parent, false);
    // Attaching is done by hand here. attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id before its lookup, so a break reports the view just tried, and the block
    // returns only if all fourteen lookups succeed. If llBack and tvTitle were both absent, the
    // search would stop at llBack and tvTitle would go unchecked.
    missingId: {
      id = R.id.hsvStickyFilterChips;
      // findChildViewById searches the subtrees of rootView's children in child order and returns
      // the first match. So the root's own id is never matched, and with duplicate ids the
      // earliest subtree wins.
      HorizontalScrollView hsvStickyFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (hsvStickyFilterChips == null) {
        break missingId;
      }

      id = R.id.ivBackIcon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivLocationExpand;
      ImageView ivLocationExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationExpand == null) {
        break missingId;
      }

      id = R.id.ivLocationIcon;
      ImageView ivLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIcon == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llContentRoot;
      LinearLayout llContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (llContentRoot == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.llStickyFilterChips;
      LinearLayout llStickyFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (llStickyFilterChips == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.statusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // ends in ClassCastException even when all children are present.
      return new ActivityChannelBaseBinding((ConstraintLayout) rootView, hsvStickyFilterChips,
          ivBackIcon, ivBackground, ivLocationExpand, ivLocationIcon, llBack, llContentRoot,
          llLocation, llStickyFilterChips, rvContent, statusBarPlaceholder, titleBar, tvLocation,
          tvTitle);
    }
    // getResourceName gives the id in package:type/entry form, so a missing ivBackIcon yields the
    // message Missing required view with ID: <package>:id/ivBackIcon. The exception type is
    // NullPointerException, not a dedicated one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
