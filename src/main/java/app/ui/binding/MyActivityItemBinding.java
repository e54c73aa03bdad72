package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.renvodex.mi.R;
import com.renvodex.mi.R.ViewIds;
import com.renvodex.mi.core.widget.FlowTagLayout;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for adapter_my_activity_item. The root must be a CardView, and all six child views are
 * required.
 */
public final class MyActivityItemBinding implements b_2 {
  @o0_2
  public final CardView rootView;

  @o0_2
  public final FrameLayout flAvatarContainer;

  @o0_2
  public final FlowTagLayout flowTagLayout;

  @o0_2
  public final ImageView ivActivityCover;

  @o0_2
  public final TextView tvActivityTitle;

  @o0_2
  public final TextView tvJoinBtn;

  @o0_2
  public final TextView tvJoinCountNum;

  public MyActivityItemBinding(@o0_2 CardView rootView,
      @o0_2 FrameLayout flAvatarContainer, @o0_2 FlowTagLayout flowTagLayout,
      @o0_2 ImageView ivActivityCover, @o0_2 TextView tvActivityTitle,
      @o0_2 TextView tvJoinBtn, @o0_2 TextView tvJoinCountNum) {
    this.rootView = rootView;
    this.flAvatarContainer = flAvatarContainer;
    this.flowTagLayout = flowTagLayout;
    this.ivActivityCover = ivActivityCover;
    this.tvActivityTitle = tvActivityTitle;
    this.tvJoinBtn = tvJoinBtn;
    this.tvJoinCountNum = tvJoinCountNum;
  }

  @Override
  @o0_2
  public CardView getRoot() {
    return rootView;
  }

  @o0_2
  public static MyActivityItemBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static MyActivityItemBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root's layout params resolve without attaching it.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_my_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static MyActivityItemBinding bind(@o0_2 View rootView) {
    int id;
    missingId: {
      id = ViewIds.fl_avatar_container;
      FrameLayout flAvatarContainer = (FrameLayout) c_2.a(rootView, id);
      if (flAvatarContainer == null) {
        break missingId;
      }

      id = ViewIds.flow_tag_layout;
      // The layout has to declare this ID as the FlowTagLayout from core.widget, or a subclass;
      // otherwise the cast throws ClassCastException.
      FlowTagLayout flowTagLayout = (FlowTagLayout) c_2.a(rootView, id);
      if (flowTagLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_activity_cover;
      ImageView ivActivityCover = (ImageView) c_2.a(rootView, id);
      if (ivActivityCover == null) {
        break missingId;
      }

      id = ViewIds.tv_activity_title;
      TextView tvActivityTitle = (TextView) c_2.a(rootView, id);
      if (tvActivityTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_join_btn;
      TextView tvJoinBtn = (TextView) c_2.a(rootView, id);
      if (tvJoinBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_join_count_num;
      TextView tvJoinCountNum = (TextView) c_2.a(rootView, id);
      if (tvJoinCountNum == null) {
        break missingId;
      }

      // Casting a root that is not a CardView throws ClassCastException, even when every child
      // view was found.
      return new MyActivityItemBinding((CardView) rootView, flAvatarContainer, flowTagLayout,
          ivActivityCover, tvActivityTitle, tvJoinBtn, tvJoinCountNum);
    }
    // The error names the first ID in the order above whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
