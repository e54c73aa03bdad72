/*
 * Inflates the dialog_im_friend_reply layout or wraps an already inflated one, and keeps typed
 * references to its root LinearLayout, one EditText and three TextViews. Both inflate overloads
 * end in bind. bind looks up each child by id and either builds the binding or throws if any child
 * is missing, so an instance made through bind holds four non-null child views.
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

public final class DialogImFriendReplyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etReplyContent;

  @NonNull
  public final TextView tvReplyCancel;

  @NonNull
  public final TextView tvReplySend;

  @NonNull
  public final TextView tvReplyTitle;

  public DialogImFriendReplyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etReplyContent, @NonNull TextView tvReplyCancel,
      @NonNull TextView tvReplySend, @NonNull TextView tvReplyTitle) {
    this.rootView = rootView;
    this.etReplyContent = etReplyContent;
    this.tvReplyCancel = tvReplyCancel;
    this.tvReplySend = tvReplySend;
    this.tvReplyTitle = tvReplyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImFriendReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImFriendReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root is returned rather than parent,
    // while parent still lets the inflater build layout params for that root.
    View root = inflater.inflate(R.layout.dialog_im_friend_reply, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImFriendReplyBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.etReplyContent;
      EditText etReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (etReplyContent == null) {
        break missingId;
      }

      id = R.id.tvReplyCancel;
      TextView tvReplyCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCancel == null) {
        break missingId;
      }

      id = R.id.tvReplySend;
      TextView tvReplySend = ViewBindings.findChildViewById(rootView, id);
      if (tvReplySend == null) {
        break missingId;
      }

      id = R.id.tvReplyTitle;
      TextView tvReplyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTitle == null) {
        break missingId;
      }

      return new DialogImFriendReplyBinding((LinearLayout) rootView, etReplyContent, tvReplyCancel,
          tvReplySend, tvReplyTitle);
    }
    // This line is reached only by a break, so id is the first view in lookup order that was not
    // found. For example, a layout lacking tvReplySend throws with a name ending in
    // id/tvReplySend, and the later tvReplyTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
