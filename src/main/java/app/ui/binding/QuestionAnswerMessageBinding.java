/*
 * Binds item_common_question_answer_message, a LinearLayout root with an avatar image and a
 * content text. inflate creates the tree under an optional parent and passes its root to bind,
 * which looks up the avatar and then the content, and throws naming the first one it cannot find.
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

// Binding class
public final class QuestionAnswerMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView answerAvatar;

  @NonNull
  public final TextView answerContent;

  public QuestionAnswerMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView answerAvatar, @NonNull TextView answerContent) {
    this.rootView = rootView;
    this.answerAvatar = answerAvatar;
    this.answerContent = answerContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionAnswerMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionAnswerMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item's root; a true attachToParent
    // therefore requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_common_question_answer_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionAnswerMessageBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup, so a break leaves it at the first missing view. For
    // example, if iv_answer_avatar is found but tv_answer_content is not, id is left at
    // R.id.tv_answer_content and the exception names that resource.
    missingId: {
      id = R.id.iv_answer_avatar;
      ImageView answerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (answerAvatar == null) {
        break missingId;
      }

      id = R.id.tv_answer_content;
      TextView answerContent = ViewBindings.findChildViewById(rootView, id);
      if (answerContent == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root of another type throws
      // ClassCastException here.
      return new QuestionAnswerMessageBinding((LinearLayout) rootView, answerAvatar,
          answerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
