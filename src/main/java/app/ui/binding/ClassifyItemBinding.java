/*
 * Inflates layout_classif_item and binds its one required child, class_if_text, to a typed field.
 * Both inflate overloads end in bind, which either returns a filled binding or throws a
 * NullPointerException naming the missing ID.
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

public final class ClassifyItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching by ID, so this field
   * can never be the one reported missing.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView classifyText;

  public ClassifyItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView classifyText) {
    this.rootView = rootView;
    this.layout = layout;
    this.classifyText = classifyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_classif_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassifyItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set, which lets the single throw
    // below report that ID.
    missingId: {
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.class_if_text;
      TextView classifyText = ViewBindings.findChildViewById(rootView, id);
      if (classifyText == null) {
        break missingId;
      }

      return new ClassifyItemBinding((LinearLayout) rootView, layout, classifyText);
    }
    // Reached only through break, so id holds class_if_text here; its full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
