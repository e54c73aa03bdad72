/*
 * Binds one evaluation list item: a LinearLayout root with an avatar image, a rating bar, a nested
 * image list and three text views. The inflate overloads build the item from its layout resource.
 * Bind then finds the six children in a fixed order and stops at the first one missing. The fields
 * are final, so one binding object stays tied to one inflated item for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;

public final class EvaluateItemBinding implements ViewBinding {
  public final LinearLayout root;

  public final ShapeImageView ivLogo;

  public final AndRatingBar ratingStar;

  /**
   * A RecyclerView nested inside each item, so each bound item carries its own list view.
   */
  public final RecyclerView rvImage;

  public final TextView tvContent;

  public final TextView tvNickname;

  public final TextView tvTime;

  public EvaluateItemBinding(@NonNull LinearLayout root, @NonNull ShapeImageView ivLogo,
      @NonNull AndRatingBar ratingStar, @NonNull RecyclerView rvImage,
      @NonNull TextView tvContent, @NonNull TextView tvNickname, @NonNull TextView tvTime) {
    this.root = root;
    this.ivLogo = ivLogo;
    this.ratingStar = ratingStar;
    this.rvImage = rvImage;
    this.tvContent = tvContent;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EvaluateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the list as parent with attachToParent false gives the item matching layout params
   * while leaving attachment to the list itself.
   */
  @NonNull
  public static EvaluateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluateItemBinding bind(@NonNull View rootView) {
    // id is updated before every lookup; for example, if rating_star is missing, the block exits
    // with id equal to R.id.rating_star, after iv_logo has already been found.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ShapeImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rating_star;
      AndRatingBar ratingStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new EvaluateItemBinding((LinearLayout) rootView, ivLogo, ratingStar, rvImage,
          tvContent, tvNickname, tvTime);
    }
    // getResourceName turns the integer id back into its full resource name, so the message names
    // the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
