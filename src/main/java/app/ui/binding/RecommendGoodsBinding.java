package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binds life_fragment_recommend_goods. All five children are required and are looked up in the
 * order bg, ivClose, ivRecommon, recycler_view, tv_title.
 */
public final class RecommendGoodsBinding implements b_2 {
  @o0_2
  public final ConstraintLayout root;

  @o0_2
  public final View background;

  @o0_2
  public final ImageView closeButton;

  @o0_2
  public final ImageView recommendIcon;

  @o0_2
  public final RecyclerView recyclerView;

  @o0_2
  public final TextView titleView;

  public RecommendGoodsBinding(@o0_2 ConstraintLayout root, @o0_2 View background,
      @o0_2 ImageView closeButton, @o0_2 ImageView recommendIcon,
      @o0_2 RecyclerView recyclerView, @o0_2 TextView titleView) {
    this.root = root;
    this.background = background;
    this.closeButton = closeButton;
    this.recommendIcon = recommendIcon;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return root;
  }

  @o0_2
  public static RecommendGoodsBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static RecommendGoodsBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the ConstraintLayout root rather than the parent.
    // Attachment happens separately below.
    View root = inflater.inflate(R.layout.life_fragment_recommend_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static RecommendGoodsBinding bind(@o0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.bg;
      // bg is kept as a plain View with no cast, so the layout may use any view type for it
      // without breaking bind.
      View background = c_2.a(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.ViewIds.ivClose;
      ImageView closeButton = (ImageView) c_2.a(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.ViewIds.ivRecommon;
      ImageView recommendIcon = (ImageView) c_2.a(rootView, id);
      if (recommendIcon == null) {
        break missingId;
      }

      id = R.ViewIds.recycler_view;
      // recycler_view must be the androidx RecyclerView. Any other list view under this id fails
      // the cast with ClassCastException.
      RecyclerView recyclerView = (RecyclerView) c_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView titleView = (TextView) c_2.a(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast runs only after every child lookup
      // succeeds.
      return new RecommendGoodsBinding((ConstraintLayout) rootView, background, closeButton,
          recommendIcon, recyclerView, titleView);
    }
    // Only the first missing view in lookup order is reported. For example, with both ivClose and
    // tv_title gone, the message names ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
