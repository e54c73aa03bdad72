/*
 * Binds a recommendation card: a CardView root holding a logo, a labels container, and five text
 * views for description, label, minimum price, name and points. Inflate creates the card from its
 * layout, and bind resolves the children in order, failing at the first one missing. The root is
 * also exposed as card, so both fields refer to one object.
 */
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

public final class RecommendItemBinding implements ViewBinding {
  public final CardView root;

  public final ImageView ivLogo;

  /**
   * The same object as root; bind fills it by casting rootView, not by a child lookup.
   */
  public final CardView card;

  public final LinearLayout llLabels;

  public final TextView tvDescription;

  public final TextView tvLabel;

  public final TextView tvMinPrice;

  public final TextView tvName;

  public final TextView tvPoints;

  public RecommendItemBinding(@NonNull CardView root, @NonNull ImageView ivLogo,
      @NonNull CardView card, @NonNull LinearLayout llLabels, @NonNull TextView tvDescription,
      @NonNull TextView tvLabel, @NonNull TextView tvMinPrice, @NonNull TextView tvName,
      @NonNull TextView tvPoints) {
    this.root = root;
    this.ivLogo = ivLogo;
    this.card = card;
    this.llLabels = llLabels;
    this.tvDescription = tvDescription;
    this.tvLabel = tvLabel;
    this.tvMinPrice = tvMinPrice;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_recommend_for_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The cast comes after the iv_logo check, so a missing iv_logo still gives the missing-view
      // error; with a root that is not a CardView, ClassCastException is thrown here before later
      // lookups.
      CardView card = (CardView) rootView;

      id = R.id.ll_labels;
      LinearLayout llLabels = ViewBindings.findChildViewById(rootView, id);
      if (llLabels == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The id is spelled tv_minprice while the field is tvMinPrice, so search for the id form
      // when matching this to the layout.
      id = R.id.tv_minprice;
      TextView tvMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      return new RecommendItemBinding((CardView) rootView, ivLogo, card, llLabels, tvDescription,
          tvLabel, tvMinPrice, tvName, tvPoints);
    }
    // On any break, id holds the first absent view; for example, with tv_name missing, the
    // description, label and minprice views were already found and tv_points is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
