/*
 * Binds the card layout R.layout.adapter_my_activity_item: a CardView root and six required
 * children, held in public final fields (a FrameLayout, a FlowTagLayout, an ImageView and three
 * TextViews). Callers get a binding from either inflate overload, or from bind on a view they
 * already hold. Every path runs the same id lookups, so a renamed or retyped view in the layout
 * surfaces as a NullPointerException or ClassCastException when the binding is built, not later
 * when a field is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.FlowTagLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyActivityItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final FrameLayout flAvatarContainer;

  @NonNull
  public final FlowTagLayout flowTagLayout;

  @NonNull
  public final ImageView ivActivityCover;

  @NonNull
  public final TextView tvActivityTitle;

  @NonNull
  public final TextView tvJoinBtn;

  @NonNull
  public final TextView tvJoinCountNum;

  public MyActivityItemBinding(@NonNull CardView rootView,
      @NonNull FrameLayout flAvatarContainer, @NonNull FlowTagLayout flowTagLayout,
      @NonNull ImageView ivActivityCover, @NonNull TextView tvActivityTitle,
      @NonNull TextView tvJoinBtn, @NonNull TextView tvJoinCountNum) {
    this.rootView = rootView;
    this.flAvatarContainer = flAvatarContainer;
    this.flowTagLayout = flowTagLayout;
    this.ivActivityCover = ivActivityCover;
    this.tvActivityTitle = tvActivityTitle;
    this.tvJoinBtn = tvJoinBtn;
    this.tvJoinCountNum = tvJoinCountNum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the layout attributes
   * of the XML root are not turned into layout params.
   */
  @NonNull
  public static MyActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_my_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyActivityItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // with a single break. The String declared after it can reuse the name because Java keeps
    // labels and variables in separate namespaces.
    missingId: {
      id = R.id.fl_avatar_container;
      FrameLayout flAvatarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAvatarContainer == null) {
        break missingId;
      }

      id = R.id.flow_tag_layout;
      FlowTagLayout flowTagLayout = (FlowTagLayout) ViewBindings.findChildViewById(rootView, id);
      if (flowTagLayout == null) {
        break missingId;
      }

      id = R.id.iv_activity_cover;
      // Each cast trusts the view type in the layout. A view with this id but another class throws
      // ClassCastException here, before the later ids are checked.
      ImageView ivActivityCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivActivityCover == null) {
        break missingId;
      }

      id = R.id.tv_activity_title;
      TextView tvActivityTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTitle == null) {
        break missingId;
      }

      id = R.id.tv_join_btn;
      TextView tvJoinBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJoinBtn == null) {
        break missingId;
      }

      id = R.id.tv_join_count_num;
      TextView tvJoinCountNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCountNum == null) {
        break missingId;
      }

      // The view passed to bind must itself be a CardView, because it is cast directly rather than
      // searched for.
      return new MyActivityItemBinding((CardView) rootView, flAvatarContainer, flowTagLayout,
          ivActivityCover, tvActivityTitle, tvJoinBtn, tvJoinCountNum);
    }
    // getResourceName gives the id in package:type/entry form, so the message identifies which
    // layout id is missing rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
