/*
 * Binds the adapter_evaluate_list layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which finds six child views by id and passes them, with the root, to the
 * constructor. The six include a ShapeImageView, an AndRatingBar and a nested RecyclerView. The
 * first id not found stops binding with a NullPointerException that names it. The root must be a
 * LinearLayout.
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

public final class EvaluateListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView ivLogo;

  @NonNull
  public final AndRatingBar ratingStar;

  /**
   * Nothing here sets this RecyclerView's adapter or layout manager; it is only looked up.
   */
  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTime;

  public EvaluateListItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView ivLogo,
      @NonNull AndRatingBar ratingStar, @NonNull RecyclerView rvImage, @NonNull TextView tvContent,
      @NonNull TextView tvNickname, @NonNull TextView tvTime) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static EvaluateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, which bind needs; with true
    // LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.adapter_evaluate_list, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluateListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and a break leaves id on the one that failed; e.g. a missing
    // rating_star stops here before rv_image is tried.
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

      // Runs only when all six views were found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new EvaluateListItemBinding((LinearLayout) rootView, ivLogo, ratingStar, rvImage,
          tvContent, tvNickname, tvTime);
    }
    // The id's resource name, in package:type/entry form, is appended to the message, e.g.
    // "<package>:id/rating_star".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
