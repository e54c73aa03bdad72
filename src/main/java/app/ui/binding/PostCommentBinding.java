/*
 * Binds one post comment row: avatar, nickname, content, time and reply label, plus a
 * child-comment area made of a LinearLayout, a RecyclerView and two view-replies labels. inflate
 * creates the tree and calls bind, which checks nine ids in a fixed order and throws on the first
 * missing one; otherwise it wraps all of them with the LinearLayout root. The binding only holds
 * references; no text, adapter or visibility is set here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class PostCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView commentAvatar;

  /**
   * This container is found by id llChildComments. It is separate from replyList, which is the
   * RecyclerView found by rvChildComments, and both are required.
   */
  @NonNull
  public final LinearLayout childComments;

  /**
   * bind only locates this RecyclerView. No layout manager or adapter is set here, so it shows no
   * items until a caller supplies them.
   */
  @NonNull
  public final RecyclerView replyList;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentNickname;

  @NonNull
  public final TextView commentReply;

  @NonNull
  public final TextView commentTime;

  /**
   * This label and viewReplies are two different views, found by tvViewMoreReplies and
   * tvViewReplies. A layout lacking either one fails bind.
   */
  @NonNull
  public final TextView viewMoreReplies;

  @NonNull
  public final TextView viewReplies;

  public PostCommentBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView commentAvatar,
      @NonNull LinearLayout childComments, @NonNull RecyclerView replyList,
      @NonNull TextView commentContent, @NonNull TextView commentNickname,
      @NonNull TextView commentReply, @NonNull TextView commentTime,
      @NonNull TextView viewMoreReplies, @NonNull TextView viewReplies) {
    this.rootView = rootView;
    this.commentAvatar = commentAvatar;
    this.childComments = childComments;
    this.replyList = replyList;
    this.commentContent = commentContent;
    this.commentNickname = commentNickname;
    this.commentReply = commentReply;
    this.commentTime = commentTime;
    this.viewMoreReplies = viewMoreReplies;
    this.viewReplies = viewReplies;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the row parent-based layout
    // params but returns the row itself for bind. attachToParent true adds it by hand and so needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_post_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves the first missing id in place. If
    // tvCommentTime is absent, id was last set to tvCommentTime, the break skips tvViewMoreReplies
    // and tvViewReplies, and the message names tvCommentTime.
    missingId: {
      id = R.id.ivCommentAvatar;
      ShapeImageView commentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentAvatar == null) {
        break missingId;
      }

      id = R.id.llChildComments;
      LinearLayout childComments = ViewBindings.findChildViewById(rootView, id);
      if (childComments == null) {
        break missingId;
      }

      id = R.id.rvChildComments;
      RecyclerView replyList = ViewBindings.findChildViewById(rootView, id);
      if (replyList == null) {
        break missingId;
      }

      id = R.id.tvCommentContent;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.tvCommentNickname;
      TextView commentNickname = ViewBindings.findChildViewById(rootView, id);
      if (commentNickname == null) {
        break missingId;
      }

      id = R.id.tvCommentReply;
      TextView commentReply = ViewBindings.findChildViewById(rootView, id);
      if (commentReply == null) {
        break missingId;
      }

      id = R.id.tvCommentTime;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.tvViewMoreReplies;
      TextView viewMoreReplies = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreReplies == null) {
        break missingId;
      }

      id = R.id.tvViewReplies;
      TextView viewReplies = ViewBindings.findChildViewById(rootView, id);
      if (viewReplies == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all nine children are found. A root of another
      // type throws ClassCastException even when every id is present.
      return new PostCommentBinding((LinearLayout) rootView, commentAvatar, childComments,
          replyList, commentContent, commentNickname, commentReply, commentTime, viewMoreReplies,
          viewReplies);
    }
    // Only a break reaches this point. The recorded numeric id is turned into its resource name so
    // the exception tells which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
