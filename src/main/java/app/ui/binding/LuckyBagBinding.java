/*
 * Binds the lucky bag layout, a ConstraintLayout root holding an image and a count text. Bind
 * casts the root first and then looks up the two children. The returned object therefore exposes
 * the root twice, as root and as layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LuckyBagBinding implements ViewBinding {
  public final ConstraintLayout root;

  /**
   * The same ConstraintLayout object as root; no separate child lookup is made for it.
   */
  public final ConstraintLayout layout;

  public final ImageView ivLuckyBag;

  public final TextView tvLuckyBagCount;

  public LuckyBagBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout,
      @NonNull ImageView ivLuckyBag, @NonNull TextView tvLuckyBagCount) {
    this.root = root;
    this.layout = layout;
    this.ivLuckyBag = ivLuckyBag;
    this.tvLuckyBagCount = tvLuckyBagCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LuckyBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckyBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_layout_lucky_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyBagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id lookup and outside the missing-id path, so a root of another
      // type throws ClassCastException, not the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.iv_lucky_bag;
      ImageView ivLuckyBag = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyBag == null) {
        break missingId;
      }

      id = R.id.tv_lucky_bag_count;
      TextView tvLuckyBagCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyBagCount == null) {
        break missingId;
      }

      // rootView and layout are one reference, so the root fills both the first and the second
      // constructor argument.
      return new LuckyBagBinding((ConstraintLayout) rootView, layout, ivLuckyBag, tvLuckyBagCount);
    }
    // Only a failed lookup of iv_lucky_bag or tv_lucky_bag_count leads here, and id names
    // whichever of the two was tried last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
