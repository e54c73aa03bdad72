/*
 * Gives typed access to the dialog_comment_reply layout, a FrameLayout root with an EditText for
 * the reply and a TextView used as the send control. Both inflate overloads end in bind. bind
 * requires both children, casts the root and throws on the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentReplyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Looked up first, so if it is absent bind names etReplyInput even when tvSend is missing too;
   * only one missing id is reported per call.
   */
  @NonNull
  public final EditText replyInput;

  @NonNull
  public final TextView sendText;

  public CommentReplyBinding(@NonNull FrameLayout rootView, @NonNull EditText replyInput,
      @NonNull TextView sendText) {
    this.rootView = rootView;
    this.replyInput = replyInput;
    this.sendText = sendText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentReplyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.etReplyInput;
      EditText replyInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (replyInput == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView sendText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      return new CommentReplyBinding((FrameLayout) rootView, replyInput, sendText);
    }
    // getResourceName throws its own Resources.NotFoundException if the id has no entry in
    // rootView's resources, and that exception replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
