package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SearchHotRecommendBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout layoutTagContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubPrice;

  @NonNull
  public final TextView tvTagPrimary;

  @NonNull
  public final TextView tvTagSecondary;

  @NonNull
  public final TextView tvTitle;

  public SearchHotRecommendBinding(@NonNull CardView rootView, @NonNull ImageView ivCover,
      @NonNull LinearLayout layoutTagContainer, @NonNull TextView tvDesc, @NonNull TextView tvPrice,
      @NonNull TextView tvSubPrice, @NonNull TextView tvTagPrimary,
      @NonNull TextView tvTagSecondary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutTagContainer = layoutTagContainer;
    this.tvDesc = tvDesc;
    this.tvPrice = tvPrice;
    this.tvSubPrice = tvSubPrice;
    this.tvTagPrimary = tvTagPrimary;
    this.tvTagSecondary = tvTagSecondary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHotRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHotRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_hot_recommend, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the view is appended as the parent's
      // last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHotRecommendBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with the id that was looked up last.
    int id;
    missingId: {
      // Ids are checked in the order written here, so if several views are missing the error names
      // the earliest, e.g. ivCover before tvTitle.
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutTagContainer;
      LinearLayout layoutTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTagContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSubPrice;
      TextView tvSubPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubPrice == null) {
        break missingId;
      }

      id = R.id.tvTagPrimary;
      TextView tvTagPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvTagPrimary == null) {
        break missingId;
      }

      id = R.id.tvTagSecondary;
      TextView tvTagSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvTagSecondary == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local passed here is non-null, since each null result left the block; the cast fails
      // with ClassCastException for a root that is not a CardView.
      return new SearchHotRecommendBinding((CardView) rootView, ivCover, layoutTagContainer, tvDesc,
          tvPrice, tvSubPrice, tvTagPrimary, tvTagSecondary, tvTitle);
    }
    // getResourceName gives a name like package:id/tvSubPrice for the failing id, which the
    // message then appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
