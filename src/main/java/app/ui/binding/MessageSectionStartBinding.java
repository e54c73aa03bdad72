/*
 * Binds a section-start layout whose root is a LinearLayout holding a card container and a title
 * text. Both inflate overloads create the view and hand it to bind, which looks up the two
 * children by ID in order and throws, naming the first ID it cannot find.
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

public final class MessageSectionStartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final TextView sectionTitleText;

  public MessageSectionStartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardContainer, @NonNull TextView sectionTitleText) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.sectionTitleText = sectionTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSectionStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSectionStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_section_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSectionStartBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by resource name.
    int id;
    // A null lookup breaks out of this block, skipping later lookups and the constructor; if
    // llCardContainer is absent, tvSectionTitle is never searched and the message names
    // llCardContainer.
    missingId: {
      id = R.id.llCardContainer;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView sectionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root itself must be a LinearLayout or this
      // cast throws ClassCastException.
      return new MessageSectionStartBinding((LinearLayout) rootView, cardContainer, sectionTitleText);
    }
    // id still holds the failed lookup, which getResourceName renders as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
