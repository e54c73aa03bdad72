/*
 * Inflates item_section2_all_button and binds its ImageView and TextView children under a
 * LinearLayout root. If either ID is absent, bind throws a NullPointerException naming it.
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

public final class SectionAllButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by ivExpand; the binding sets no drawable or rotation on it.
   */
  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView allText;

  public SectionAllButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView expandIcon, @NonNull TextView allText) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
    this.allText = allText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionAllButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionAllButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attachToParent is true; the manual addView has the same
    // effect but keeps the inflated root, not the parent, as the value passed to bind.
    View root = inflater.inflate(R.layout.item_section2_all_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionAllButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivExpand;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      // Reached only when ivExpand was found; a missing tvAllText makes the message name
      // tvAllText.
      id = R.id.tvAllText;
      TextView allText = ViewBindings.findChildViewById(rootView, id);
      if (allText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new SectionAllButtonBinding((LinearLayout) rootView, expandIcon, allText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
