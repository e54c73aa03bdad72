/*
 * Gives typed access to the views of a nested comment row: a LinearLayout root, a ShapeImageView
 * avatar and TextViews for content, nickname, reply and time. Inflating and binding share one
 * route, because both inflate overloads end in bind, which searches the root's children by id in a
 * fixed order. A binding is built only from a complete tree; any absent child stops the process
 * with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class PostCommentChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeImageView ivChildAvatar;

  @NonNull
  public final TextView tvChildContent;

  @NonNull
  public final TextView tvChildNickname;

  @NonNull
  public final TextView tvChildReply;

  @NonNull
  public final TextView tvChildTime;

  public PostCommentChildBinding(@NonNull LinearLayout root,
      @NonNull ShapeImageView ivChildAvatar, @NonNull TextView tvChildContent,
      @NonNull TextView tvChildNickname, @NonNull TextView tvChildReply,
      @NonNull TextView tvChildTime) {
    this.root = root;
    this.ivChildAvatar = ivChildAvatar;
    this.tvChildContent = tvChildContent;
    this.tvChildNickname = tvChildNickname;
    this.tvChildReply = tvChildReply;
    this.tvChildTime = tvChildTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostCommentChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row; nothing adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostCommentChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; attaching is done by addView below and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_post_comment_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostCommentChildBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path with id left on the
    // failing view. For example, a missing tvChildNickname stops the process before tvChildReply
    // and tvChildTime are searched.
    missingId: {
      id = R.id.ivChildAvatar;
      ShapeImageView ivChildAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivChildAvatar == null) {
        break missingId;
      }

      id = R.id.tvChildContent;
      TextView tvChildContent = ViewBindings.findChildViewById(rootView, id);
      if (tvChildContent == null) {
        break missingId;
      }

      id = R.id.tvChildNickname;
      TextView tvChildNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvChildNickname == null) {
        break missingId;
      }

      id = R.id.tvChildReply;
      TextView tvChildReply = ViewBindings.findChildViewById(rootView, id);
      if (tvChildReply == null) {
        break missingId;
      }

      id = R.id.tvChildTime;
      TextView tvChildTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChildTime == null) {
        break missingId;
      }

      return new PostCommentChildBinding((LinearLayout) rootView, ivChildAvatar, tvChildContent,
          tvChildNickname, tvChildReply, tvChildTime);
    }
    // getResourceName gives the full resource name of the id that failed, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
