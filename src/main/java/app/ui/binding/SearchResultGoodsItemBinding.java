/*
 * Wraps the item_search_result_goods layout, whose root is a CardView, in typed references to its
 * ten required children: a LinearLayout, a HorizontalScrollView, three image views and five text
 * views. inflate creates the view tree and passes its root to bind. bind resolves the ids one by
 * one and either constructs the binding or throws a NullPointerException naming the first missing
 * id. The binding keeps only final view references and no other state.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class SearchResultGoodsItemBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  /**
   * The layout element with id flexTags must be a LinearLayout or a subclass of it, because the
   * lookup result is assigned to this type.
   */
  @NonNull
  public final LinearLayout flexTags;

  @NonNull
  public final HorizontalScrollView hsvTags;

  @NonNull
  public final ImageView ivCollectStar;

  @NonNull
  public final ShapeImageView ivLogo;

  @NonNull
  public final ImageView ivOperationTag;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvGiftPoints;

  @NonNull
  public final TextView tvMaxPrice;

  @NonNull
  public final TextView tvMinPrice;

  @NonNull
  public final TextView tvName;

  public SearchResultGoodsItemBinding(@NonNull CardView root, @NonNull LinearLayout flexTags,
      @NonNull HorizontalScrollView hsvTags, @NonNull ImageView ivCollectStar,
      @NonNull ShapeImageView ivLogo, @NonNull ImageView ivOperationTag, @NonNull TextView tvBrief,
      @NonNull TextView tvGiftPoints, @NonNull TextView tvMaxPrice, @NonNull TextView tvMinPrice,
      @NonNull TextView tvName) {
    this.root = root;
    this.flexTags = flexTags;
    this.hsvTags = hsvTags;
    this.ivCollectStar = ivCollectStar;
    this.ivLogo = ivLogo;
    this.ivOperationTag = ivOperationTag;
    this.tvBrief = tvBrief;
    this.tvGiftPoints = tvGiftPoints;
    this.tvMaxPrice = tvMaxPrice;
    this.tvMinPrice = tvMinPrice;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the CardView root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the CardView, not parent, comes back for bind to search.
    View root = inflater.inflate(R.layout.item_search_result_goods, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultGoodsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flexTags;
      // The generic lookup casts implicitly on assignment. A non-LinearLayout at this id throws
      // ClassCastException, not the missing-view error.
      LinearLayout flexTags = ViewBindings.findChildViewById(rootView, id);
      if (flexTags == null) {
        break missingId;
      }

      id = R.id.hsvTags;
      HorizontalScrollView hsvTags = ViewBindings.findChildViewById(rootView, id);
      if (hsvTags == null) {
        break missingId;
      }

      id = R.id.ivCollectStar;
      ImageView ivCollectStar = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectStar == null) {
        break missingId;
      }

      // Ids in this layout mix camelCase and snake_case. Each lookup must use the exact spelling
      // from the layout; the field name alone does not show which spelling applies.
      id = R.id.iv_logo;
      ShapeImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivOperationTag;
      ImageView ivOperationTag = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationTag == null) {
        break missingId;
      }

      id = R.id.tv_brief;
      TextView tvBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvBrief == null) {
        break missingId;
      }

      id = R.id.tv_gift_points;
      TextView tvGiftPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPoints == null) {
        break missingId;
      }

      id = R.id.tv_max_price;
      TextView tvMaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxPrice == null) {
        break missingId;
      }

      id = R.id.tv_min_price;
      TextView tvMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast requires a CardView at the top of the layout. It runs only after all ten
      // child lookups succeed.
      return new SearchResultGoodsItemBinding((CardView) rootView, flexTags, hsvTags, ivCollectStar,
          ivLogo, ivOperationTag, tvBrief, tvGiftPoints, tvMaxPrice, tvMinPrice, tvName);
    }
    // Example: if tv_min_price is absent, id is R.id.tv_min_price here, and the exception names
    // that resource even if tv_name is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
