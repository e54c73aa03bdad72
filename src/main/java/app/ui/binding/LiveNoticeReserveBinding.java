/*
 * Binds the live-notice reserve popup: a linear-layout root with nine required child views, namely
 * one shaped image, seven text views and one image view, all looked up by id. Inflating runs
 * through bind, which checks the ids in the listed order and returns a populated instance, or
 * throws a NullPointerException naming the first absent id, so a partly filled binding is never
 * returned. The fields are final and set once by the constructor, which ties each binding to the
 * view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveNoticeReserveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeImageView avatar;

  @NonNull
  public final TextView actionButton;

  /**
   * The id looked up for this field is tv_reserve_cancel, and the view carrying that id must be an
   * ImageView or the cast in bind throws.
   */
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView followView;

  @NonNull
  public final TextView hostView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  public LiveNoticeReserveBinding(@NonNull LinearLayout root, @NonNull ShapeImageView avatar,
      @NonNull TextView actionButton, @NonNull ImageView cancelButton,
      @NonNull TextView contentView, @NonNull TextView countView, @NonNull TextView followView,
      @NonNull TextView hostView, @NonNull TextView timeView, @NonNull TextView titleView) {
    this.root = root;
    this.avatar = avatar;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.contentView = contentView;
    this.countView = countView;
    this.followView = followView;
    this.hostView = hostView;
    this.timeView = timeView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveNoticeReserveBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the popup root detached, with no layout params generated for a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveNoticeReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to true the inflater would return parent instead, and bind's LinearLayout
    // cast would then act on the wrong view; keeping it false returns the popup root, and the flag
    // below decides whether that root is added to parent.
    View root = inflater.inflate(R.layout.popup_im_live_notice_reserve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveNoticeReserveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_reserve_avatar;
      // Lookups run in this order, so if several views are missing the error names the earliest
      // one in this sequence, here iv_reserve_avatar ahead of any tv_reserve_ id.
      ShapeImageView avatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_reserve_action;
      TextView actionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tv_reserve_cancel;
      ImageView cancelButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_reserve_content;
      TextView contentView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.tv_reserve_count;
      TextView countView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.tv_reserve_follow;
      TextView followView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followView == null) {
        break missingId;
      }

      id = R.id.tv_reserve_host;
      TextView hostView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hostView == null) {
        break missingId;
      }

      id = R.id.tv_reserve_time;
      TextView timeView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tv_reserve_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; casting rootView to LinearLayout throws
      // ClassCastException if the popup root is another type.
      return new LiveNoticeReserveBinding((LinearLayout) rootView, avatar, actionButton,
          cancelButton, contentView, countView, followView, hostView, timeView, titleView);
    }
    // getResourceName turns the int id into a package:type/name string for the message, and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
