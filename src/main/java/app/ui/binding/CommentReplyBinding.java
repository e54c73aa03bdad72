package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of dialog_comment_reply: the reply input and the send text.
 */
public final class CommentReplyBinding implements b_2 {
  @o0_2
  public final FrameLayout rootView;

  @o0_2
  public final EditText replyInput;

  @o0_2
  public final TextView sendText;

  public CommentReplyBinding(@o0_2 FrameLayout rootView, @o0_2 EditText replyInput,
      @o0_2 TextView sendText) {
    this.rootView = rootView;
    this.replyInput = replyInput;
    this.sendText = sendText;
  }

  @Override
  @o0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static CommentReplyBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static CommentReplyBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static CommentReplyBinding bind(@o0_2 View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // etReplyInput is checked before tvSend, so if both are absent the message names etReplyInput.
    missingId: {
      id = R.id.etReplyInput;
      EditText replyInput = (EditText) c_2.a(rootView, id);
      if (replyInput == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView sendText = (TextView) c_2.a(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new CommentReplyBinding((FrameLayout) rootView, replyInput, sendText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
