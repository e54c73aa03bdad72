/*
 * Holds typed references to the four child views of the common-question list message layout. bind
 * resolves them and fails fast with an exception naming the first view that is absent. inflate
 * creates the view tree from item_common_question_list_message and routes it through the same
 * bind, so both paths enforce the same rule that every listed view exists.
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
 * 常见问题列表气泡条目视图绑定类
 */
public final class CommonQuestionListMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final LinearLayout questionList;

  @NonNull
  public final TextView emptyQuestions;

  @NonNull
  public final ImageView serviceAvatar;

  /**
   * serviceAvatar comes second here although it is the last field; bind passes arguments by
   * position, so keep this order in step when adding a view.
   */
  public CommonQuestionListMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView serviceAvatar, @NonNull LinearLayout messageContainer,
      @NonNull LinearLayout questionList, @NonNull TextView emptyQuestions) {
    this.rootView = rootView;
    this.messageContainer = messageContainer;
    this.questionList = questionList;
    this.emptyQuestions = emptyQuestions;
    this.serviceAvatar = serviceAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonQuestionListMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is left without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonQuestionListMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so attachment happens only through addView below;
    // attachToParent set to true with a null parent makes that call throw.
    View root = inflater.inflate(R.layout.item_common_question_list_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonQuestionListMessageBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break skips the return, leaving id set to that view's id for
    // the message built below.
    missingId: {
      id = R.id.iv_service_avatar;
      ImageView serviceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (serviceAvatar == null) {
        break missingId;
      }

      id = R.id.layout_message_container;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.layout_question_list;
      LinearLayout questionList = ViewBindings.findChildViewById(rootView, id);
      if (questionList == null) {
        break missingId;
      }

      id = R.id.tv_empty_questions;
      TextView emptyQuestions = ViewBindings.findChildViewById(rootView, id);
      if (emptyQuestions == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws ClassCastException.
      return new CommonQuestionListMessageBinding((LinearLayout) rootView, serviceAvatar,
          messageContainer, questionList, emptyQuestions);
    }
    // Turns the numeric id into its resource name so the exception names the missing view rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
