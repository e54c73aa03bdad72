/*
 * Binds the two views of a user-question row from item_common_question_user_message, an avatar
 * image and the question text. inflate creates the row and calls bind; bind finds both children by
 * id and throws, naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Gives typed access to the row's root, avatar and question views, all fixed at construction.
 */
public final class CommonQuestionUserMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvUserQuestion;

  public CommonQuestionUserMessageBinding(@NonNull LinearLayout root,
      @NonNull ImageView ivUserAvatar, @NonNull TextView tvUserQuestion) {
    this.root = root;
    this.ivUserAvatar = ivUserAvatar;
    this.tvUserQuestion = tvUserQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommonQuestionUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonQuestionUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row itself; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_common_question_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonQuestionUserMessageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports it below.
    int id;
    missingId: {
      // The avatar is checked first, so a row missing both views reports iv_user_avatar.
      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_question;
      TextView tvUserQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvUserQuestion == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new CommonQuestionUserMessageBinding((LinearLayout) rootView, ivUserAvatar,
          tvUserQuestion);
    }
    // Names the missing view by its resource name rather than its int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
