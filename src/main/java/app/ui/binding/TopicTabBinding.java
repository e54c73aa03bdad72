/*
 * Binds the item_topic_tab layout and exposes its root LinearLayout with the main title and
 * subtitle TextViews of a tab. inflate creates the layout and hands its root to bind. bind looks
 * up the main title and then the subtitle, building the holder only when both exist and otherwise
 * throwing a NullPointerException naming the first missing id.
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

public final class TopicTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTabMainTitle;

  @NonNull
  public final TextView tvTabSubTitle;

  public TopicTabBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTabMainTitle,
      @NonNull TextView tvTabSubTitle) {
    this.rootView = rootView;
    this.tvTabMainTitle = tvTabMainTitle;
    this.tvTabSubTitle = tvTabSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by hand below, so the inflater returns this layout's root, and a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_topic_tab, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicTabBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // Searched first, so a layout lacking both titles reports only tvTabMainTitle.
      id = R.id.tvTabMainTitle;
      TextView tvTabMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMainTitle == null) {
        break missingId;
      }

      // Reached only after the main title is found, so a failure here names tvTabSubTitle.
      id = R.id.tvTabSubTitle;
      TextView tvTabSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSubTitle == null) {
        break missingId;
      }

      return new TopicTabBinding((LinearLayout) rootView, tvTabMainTitle, tvTabSubTitle);
    }
    // getResourceName turns the int id left from the last assignment into its package-qualified
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
