/*
 * Inflates pop_tips, whose root is a RoundLinearLayout, and binds three RoundTextViews and two
 * TextViews found by ID. inflate delegates to bind, which walks the IDs from tv_cancle to tv_title
 * and stops at the first absent view, throwing a NullPointerException carrying its resource name.
 * No click handling is wired here; callers work through the exposed fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.RoundLinearLayout;
import com.renvodex.mi.core.widget.RoundTextView;

public final class PopTipsBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  /**
   * Bound from the ID tv_cancle; that exact spelling must exist in the layout or bind fails at its
   * first lookup.
   */
  @NonNull
  public final RoundTextView cancelButton;

  @NonNull
  public final RoundTextView centerButton;

  @NonNull
  public final RoundTextView confirmButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order matches the lookup order in bind; constructing directly skips every ID check.
   */
  public PopTipsBinding(@NonNull RoundLinearLayout rootView, @NonNull RoundTextView cancelButton,
      @NonNull RoundTextView centerButton, @NonNull RoundTextView confirmButton,
      @NonNull TextView contentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.centerButton = centerButton;
    this.confirmButton = confirmButton;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for standalone use: no parent and no attachment, then the same checks in bind.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First lookup: a layout lacking tv_cancle fails here, and none of the other four IDs are
      // searched.
      id = R.id.tv_cancle;
      RoundTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_center;
      RoundTextView centerButton = ViewBindings.findChildViewById(rootView, id);
      if (centerButton == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      RoundTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RoundLinearLayout in the XML, otherwise this cast throws
      // ClassCastException after all lookups have passed.
      return new PopTipsBinding((RoundLinearLayout) rootView, cancelButton, centerButton,
          confirmButton, contentText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
