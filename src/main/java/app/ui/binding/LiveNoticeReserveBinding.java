package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binds popup_im_live_notice_reserve: one avatar, one image view under tv_reserve_cancel, and
 * seven text views, all required.
 */
public final class LiveNoticeReserveBinding implements b_2 {
  @o0_2
  public final LinearLayout root;

  @o0_2
  public final ShapeImageView avatar;

  @o0_2
  public final TextView actionButton;

  @o0_2
  public final ImageView cancelButton;

  @o0_2
  public final TextView contentView;

  @o0_2
  public final TextView countView;

  @o0_2
  public final TextView followView;

  @o0_2
  public final TextView hostView;

  @o0_2
  public final TextView timeView;

  @o0_2
  public final TextView titleView;

  /**
   * Seven parameters share the type TextView, so swapping two arguments still compiles but binds
   * the wrong views. Keep this order matched to the call in bind.
   */
  public LiveNoticeReserveBinding(@o0_2 LinearLayout root, @o0_2 ShapeImageView avatar,
      @o0_2 TextView actionButton, @o0_2 ImageView cancelButton,
      @o0_2 TextView contentView, @o0_2 TextView countView, @o0_2 TextView followView,
      @o0_2 TextView hostView, @o0_2 TextView timeView, @o0_2 TextView titleView) {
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
  @o0_2
  public LinearLayout getRoot() {
    return root;
  }

  @o0_2
  public static LiveNoticeReserveBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static LiveNoticeReserveBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the LinearLayout root. With true the parent would be
    // returned instead.
    View root = inflater.inflate(R.layout.popup_im_live_notice_reserve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static LiveNoticeReserveBinding bind(@o0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow id-name order. That order decides which id the exception names when more
      // than one view is missing.
      id = R.ViewIds.iv_reserve_avatar;
      ShapeImageView avatar = (ShapeImageView) c_2.a(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_reserve_action;
      TextView actionButton = (TextView) c_2.a(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.ViewIds.tv_reserve_cancel;
      // The tv_reserve_cancel view is cast to ImageView despite its prefix. If the layout makes it
      // a TextView, bind throws ClassCastException rather than the missing-view error.
      ImageView cancelButton = (ImageView) c_2.a(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.ViewIds.tv_reserve_content;
      TextView contentView = (TextView) c_2.a(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_reserve_count;
      TextView countView = (TextView) c_2.a(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_reserve_follow;
      TextView followView = (TextView) c_2.a(rootView, id);
      if (followView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_reserve_host;
      TextView hostView = (TextView) c_2.a(rootView, id);
      if (hostView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_reserve_time;
      TextView timeView = (TextView) c_2.a(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_reserve_title;
      TextView titleView = (TextView) c_2.a(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root is reported only after all nine
      // children resolve.
      return new LiveNoticeReserveBinding((LinearLayout) rootView, avatar, actionButton,
          cancelButton, contentView, countView, followView, hostView, timeView, titleView);
    }
    // Resources.getResourceName returns the full package:type/entry form, so the message carries
    // the complete id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
