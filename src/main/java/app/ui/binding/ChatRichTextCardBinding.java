/*
 * Holds typed references to the views of the item_chat_rich_text_card layout, so callers can reach
 * the picture, title and description without their own lookups. Both inflate overloads build the
 * view tree from that layout and hand its root to bind. bind looks up each required child by id
 * and either builds the holder or throws, naming the first absent id. The root LinearLayout is
 * stored twice, as rootView and as llRichTextContainer, and all fields are final once constructed.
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

public final class ChatRichTextCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRichTextPic;

  @NonNull
  public final LinearLayout llRichTextContainer;

  @NonNull
  public final TextView tvRichTextDescription;

  @NonNull
  public final TextView tvRichTextTitle;

  public ChatRichTextCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRichTextPic,
      @NonNull LinearLayout llRichTextContainer, @NonNull TextView tvRichTextDescription,
      @NonNull TextView tvRichTextTitle) {
    this.rootView = rootView;
    this.ivRichTextPic = ivRichTextPic;
    this.llRichTextContainer = llRichTextContainer;
    this.tvRichTextDescription = tvRichTextDescription;
    this.tvRichTextTitle = tvRichTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRichTextCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup from which to build the root's layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRichTextCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and done by hand below, because the inflater would otherwise
    // return the parent instead of this layout's root, which bind needs; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_chat_rich_text_card, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRichTextCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ivRichTextPic;
      ImageView ivRichTextPic = ViewBindings.findChildViewById(rootView, id);
      if (ivRichTextPic == null) {
        break missingId;
      }

      // The container is the root view itself, so it needs no lookup and is never reported
      // missing; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llRichTextContainer = (LinearLayout) rootView;

      id = R.id.tvRichTextDescription;
      TextView tvRichTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRichTextDescription == null) {
        break missingId;
      }

      id = R.id.tvRichTextTitle;
      TextView tvRichTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRichTextTitle == null) {
        break missingId;
      }

      return new ChatRichTextCardBinding((LinearLayout) rootView, ivRichTextPic,
          llRichTextContainer, tvRichTextDescription, tvRichTextTitle);
    }
    // id still holds the last id assigned before the break: if the picture and description are
    // found but the title is not, it is R.id.tvRichTextTitle, and the message ends with that
    // resource's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
