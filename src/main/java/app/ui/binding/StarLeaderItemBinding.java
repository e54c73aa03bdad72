/*
 * Inflates item_star_leader_normal and binds a ShapeImageView, an ImageView, five TextViews
 * including tvFollowBtn, and the root LinearLayout under two fields. bind looks up each child ID
 * in order, and the root is reused for both rootView and layout instead of being found by ID. The
 * first ID not found ends the search and is named in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class StarLeaderItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * ShapeImageView from the shapeimageviewlib library; the lookup's generic result is assigned to
   * this type, so the view with ivAvatar must be one.
   */
  @NonNull
  public final ShapeImageView avatar;

  @NonNull
  public final ImageView heatIcon;

  /**
   * Same object as rootView; bind casts the root instead of searching by ID, so this field cannot
   * be reported missing.
   */
  @NonNull
  public final LinearLayout layout;

  /**
   * A TextView bound from tvFollowBtn; the binding attaches no click listener to it.
   */
  @NonNull
  public final TextView followButton;

  @NonNull
  public final TextView heatLabel;

  @NonNull
  public final TextView heatValue;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView rankNumber;

  /**
   * Only stores references; layout and rootView arrive as separate arguments, which bind fills
   * with the same view.
   */
  public StarLeaderItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView avatar,
      @NonNull ImageView heatIcon, @NonNull LinearLayout layout,
      @NonNull TextView followButton, @NonNull TextView heatLabel, @NonNull TextView heatValue,
      @NonNull TextView nickName, @NonNull TextView rankNumber) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.heatIcon = heatIcon;
    this.layout = layout;
    this.followButton = followButton;
    this.heatLabel = heatLabel;
    this.heatValue = heatValue;
    this.nickName = nickName;
    this.rankNumber = rankNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarLeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarLeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_star_leader_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarLeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ShapeImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivHeatIcon;
      ImageView heatIcon = ViewBindings.findChildViewById(rootView, id);
      if (heatIcon == null) {
        break missingId;
      }

      // Sits between lookups but is not one: this cast cannot break to missingId, and it throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tvFollowBtn;
      TextView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.tvHeatLabel;
      TextView heatLabel = ViewBindings.findChildViewById(rootView, id);
      if (heatLabel == null) {
        break missingId;
      }

      id = R.id.tvHeatValue;
      TextView heatValue = ViewBindings.findChildViewById(rootView, id);
      if (heatValue == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.tvRankNumber;
      TextView rankNumber = ViewBindings.findChildViewById(rootView, id);
      if (rankNumber == null) {
        break missingId;
      }

      return new StarLeaderItemBinding((LinearLayout) rootView, avatar, heatIcon, layout, followButton,
          heatLabel, heatValue, nickName, rankNumber);
    }
    // Example: with ivAvatar, ivHeatIcon, tvFollowBtn and tvHeatLabel found but tvHeatValue
    // absent, the message ends with id/tvHeatValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
