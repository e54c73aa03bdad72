/*
 * Binds activity_friend_accept_remark: a LinearLayout root that must contain an EditText under
 * et_remark and a TextView under tv_done. inflate builds the tree, and bind resolves both children
 * in that order before the constructor stores them with the root. A missing child stops binding
 * with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class FriendAcceptRemarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText remarkInput;

  @NonNull
  public final TextView doneButton;

  public FriendAcceptRemarkBinding(@NonNull LinearLayout rootView,
      @NonNull EditText remarkInput, @NonNull TextView doneButton) {
    this.root = rootView;
    this.remarkInput = remarkInput;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FriendAcceptRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied until the view is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendAcceptRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. The addView below requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_friend_accept_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendAcceptRemarkBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // et_remark is checked first. If both children are missing, only et_remark appears in the
      // exception message.
      id = R.id.et_remark;
      EditText remarkInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkInput == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The cast happens last, so a missing child is reported before any wrong root type.
      return new FriendAcceptRemarkBinding((LinearLayout) rootView, remarkInput, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
