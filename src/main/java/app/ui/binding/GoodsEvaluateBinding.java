/*
 * Gives typed access to the RelativeLayout root of the activity_goods_evaluate layout and to five
 * of its children: a CheckBox, a ShapeImageView, an AndRatingBar, a RecyclerView and a TextView.
 * The one-argument inflate delegates to the three-argument one, which inflates the layout,
 * optionally attaches it and hands the root to bind. bind looks up the five children in a fixed
 * order and stores them in final fields, so each binding stays tied to the one view tree it was
 * built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;

public final class GoodsEvaluateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final CheckBox cbAnonymous;

  @NonNull
  public final ShapeImageView ivShopLogo;

  @NonNull
  public final AndRatingBar rbShopRating;

  @NonNull
  public final RecyclerView rvGoodsEvaluateList;

  @NonNull
  public final TextView tvSubmit;

  public GoodsEvaluateBinding(@NonNull RelativeLayout root, @NonNull CheckBox cbAnonymous,
      @NonNull ShapeImageView ivShopLogo, @NonNull AndRatingBar rbShopRating,
      @NonNull RecyclerView rvGoodsEvaluateList, @NonNull TextView tvSubmit) {
    this.root = root;
    this.cbAnonymous = cbAnonymous;
    this.ivShopLogo = ivShopLogo;
    this.rbShopRating = rbShopRating;
    this.rvGoodsEvaluateList = rvGoodsEvaluateList;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GoodsEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, and the
    // root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind needs; with true,
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_goods_evaluate, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsEvaluateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // Each failed lookup breaks out with id still set to that child's ID. For example, a tree with
    // cb_anonymous and iv_shop_logo but no rb_shop_rating stops at the third check and reports
    // rb_shop_rating.
    missingId: {
      id = R.id.cb_anonymous;
      CheckBox cbAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (cbAnonymous == null) {
        break missingId;
      }

      id = R.id.iv_shop_logo;
      ShapeImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      id = R.id.rb_shop_rating;
      AndRatingBar rbShopRating = ViewBindings.findChildViewById(rootView, id);
      if (rbShopRating == null) {
        break missingId;
      }

      id = R.id.rv_goods_evaluate_list;
      RecyclerView rvGoodsEvaluateList = ViewBindings.findChildViewById(rootView, id);
      if (rvGoodsEvaluateList == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new GoodsEvaluateBinding((RelativeLayout) rootView, cbAnonymous, ivShopLogo,
          rbShopRating, rvGoodsEvaluateList, tvSubmit);
    }
    // Reached only through a break; the resource name makes the exception message readable instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
