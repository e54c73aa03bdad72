/*
 * Binds a message section card, exposing the card container, the container that holds chat items
 * and the section title. inflate creates the tree and calls bind, which resolves the three
 * children in order and wraps them with the root. That root must be a LinearLayout, or the cast in
 * bind fails.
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

import com.renvodex.mi.R;

public final class MessageSectionCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final LinearLayout chatItemsContainer;

  @NonNull
  public final TextView sectionTitle;

  public MessageSectionCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardContainer, @NonNull LinearLayout chatItemsContainer,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.chatItemsContainer = chatItemsContainer;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Because attachToRoot
    // stays false, the card root, not the parent, is what bind receives. attachToParent true then
    // attaches by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_message_section_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSectionCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last tried, so a break leaves it on the first missing child. For
    // example, if llCardContainer exists but llChatItemsContainer does not, the lookup of
    // tvSectionTitle is skipped and the message names llChatItemsContainer.
    missingId: {
      id = R.id.llCardContainer;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.llChatItemsContainer;
      LinearLayout chatItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatItemsContainer == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new MessageSectionCardBinding((LinearLayout) rootView, cardContainer,
          chatItemsContainer, sectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
