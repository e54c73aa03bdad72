/*
 * Binds the activity_common_question layout. inflate creates the tree, then bind looks up five
 * child views in a fixed order and passes them with the RelativeLayout root to the constructor.
 * The first id that cannot be found ends the lookup with an exception, so a partly filled binding
 * is never returned. Apart from these final view references the object holds no state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CommonQuestionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView conversationList;

  @NonNull
  public final TextView titleText;

  public CommonQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerContainer, @NonNull ImageView backButton,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView conversationList,
      @NonNull TextView titleText) {
    this.root = rootView;
    this.headerContainer = headerContainer;
    this.backButton = backButton;
    this.refreshLayout = refreshLayout;
    this.conversationList = conversationList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommonQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate. The root gets no parent, so the layout_ attributes on its
    // XML root are not turned into layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root and not the parent.
    // The manual addView afterwards needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_common_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonQuestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view that was
    // missing. For example, if header_container is found but iv_back is not, the block exits with
    // id holding iv_back, and only that view is reported.
    missingId: {
      id = R.id.header_container;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_conversation;
      RecyclerView conversationList = ViewBindings.findChildViewById(rootView, id);
      if (conversationList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all five children are found. A root of another type therefore
      // fails here with a ClassCastException, not with the missing-view message.
      return new CommonQuestionBinding((RelativeLayout) rootView, headerContainer, backButton,
          refreshLayout, conversationList, titleText);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
