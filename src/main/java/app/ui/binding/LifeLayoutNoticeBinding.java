/*
 * Binds a notice layout built on a ConstraintLayout that holds a close icon, two images, a title
 * and body text. Both inflate overloads end in bind, which resolves the five children in a fixed
 * order and throws on the first one absent, naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LifeLayoutNoticeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView topLeftImage;

  @NonNull
  public final ImageView topRightImage;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * Assigns the fields with no validation; only bind checks that each view exists.
   */
  public LifeLayoutNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView topLeftImage,
      @NonNull ImageView topRightImage, @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.topLeftImage = topLeftImage;
    this.topRightImage = topRightImage;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeLayoutNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeLayoutNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the inflated root always comes back to be
    // bound; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.life_layout_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeLayoutNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Order matters for error reporting: with ivClose and tv_title both missing, the exception
      // names ivClose.
      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivTL;
      ImageView topLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (topLeftImage == null) {
        break missingId;
      }

      id = R.id.ivTR;
      ImageView topRightImage = ViewBindings.findChildViewById(rootView, id);
      if (topRightImage == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The id must match the layout exactly, including its underscore form, or binding fails
      // here.
      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a ConstraintLayout.
      return new LifeLayoutNoticeBinding((ConstraintLayout) rootView, closeButton, topLeftImage,
          topRightImage, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
