/*
 * Holds typed references to the views of layout item_common_question. These are a LinearLayout
 * root plus an inner LinearLayout, an ImageView, a TextView and a plain View. inflate builds the
 * view tree and hands it to bind. bind finds the four children by id in a fixed order and throws
 * on the first one missing, so a returned binding has no null fields.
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

public final class CommonQuestionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  /**
   * This is an inner LinearLayout, distinct from rootView; getRoot returns the outer one.
   */
  @NonNull
  public final LinearLayout layoutQuestion;

  @NonNull
  public final TextView tvQuestion;

  /**
   * viewDivider is typed only as View, so any view class under view_divider is accepted, and
   * subclass methods need a cast.
   */
  @NonNull
  public final View viewDivider;

  /**
   * The constructor stores its arguments unchecked; bind is the path that guarantees they are
   * non-null matching views.
   */
  public CommonQuestionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout layoutQuestion, @NonNull TextView tvQuestion,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.layoutQuestion = layoutQuestion;
    this.tvQuestion = tvQuestion;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below, so parent only lends layout params here. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_common_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonQuestionItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are missing the message names the earliest
      // one; iv_arrow is reported before view_divider.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layout_question;
      LinearLayout layoutQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new CommonQuestionItemBinding((LinearLayout) rootView, ivArrow, layoutQuestion,
          tvQuestion, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
