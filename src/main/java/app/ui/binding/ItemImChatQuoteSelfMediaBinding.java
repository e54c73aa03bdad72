/*
 * Wraps the item_im_chat_quote_self_media layout. inflate builds it, and bind finds an image and a
 * name text by id, reusing the LinearLayout root as the quote content layout. The result therefore
 * keeps rootView and quoteLayout as the same object. A missing child ends bind with a
 * NullPointerException that names it.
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

public final class ItemImChatQuoteSelfMediaBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView selfMediaIcon;

  /**
   * Same LinearLayout as rootView, since bind passes the root for both arguments.
   */
  @NonNull
  public final LinearLayout quoteLayout;

  @NonNull
  public final TextView selfMediaName;

  /**
   * Stores the views unchecked. The parameter names differ from the ids bind looks up, which are
   * ivQuoteSelfMedia and tvQuoteSelfMediaName.
   */
  public ItemImChatQuoteSelfMediaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelfMedia, @NonNull LinearLayout llQuoteContent,
      @NonNull TextView tvSelfMediaName) {
    this.rootView = rootView;
    this.selfMediaIcon = ivSelfMedia;
    this.quoteLayout = llQuoteContent;
    this.selfMediaName = tvSelfMediaName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImChatQuoteSelfMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImChatQuoteSelfMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back rather than parent.
    View root = inflater.inflate(R.layout.item_im_chat_quote_self_media, parent, false);
    // parent must be non-null when this is true, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImChatQuoteSelfMediaBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.ivQuoteSelfMedia;
      ImageView ivQuoteSelfMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteSelfMedia == null) {
        break missingId;
      }

      // No lookup for the content layout, because it is the root itself. The cast fails with
      // ClassCastException if the root is another type.
      LinearLayout llQuoteContent = (LinearLayout) rootView;

      id = R.id.tvQuoteSelfMediaName;
      TextView tvQuoteSelfMediaName = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteSelfMediaName == null) {
        break missingId;
      }

      return new ItemImChatQuoteSelfMediaBinding((LinearLayout) rootView, ivQuoteSelfMedia,
          llQuoteContent, tvQuoteSelfMediaName);
    }
    // Only reached through break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
