/*
 * Binds the item_life_denifition layout and exposes its root LinearLayout and the one TextView
 * found under the id tv_dinifition. inflate creates the layout and calls bind. bind resolves that
 * child and throws a NullPointerException naming the id when it is absent.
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

public final class LifeDefinitionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDinifition;

  public LifeDefinitionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDinifition) {
    this.rootView = rootView;
    this.tvDinifition = tvDinifition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params; attaching happens below so that bind receives
    // this layout's root.
    View root = inflater.inflate(R.layout.item_life_denifition, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeDefinitionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only id searched, so it is the one named whenever bind fails a lookup.
      id = R.id.tv_dinifition;
      TextView tvDinifition = ViewBindings.findChildViewById(rootView, id);
      if (tvDinifition == null) {
        break missingId;
      }

      // The root is cast without lookup; a root that is not a LinearLayout throws
      // ClassCastException.
      return new LifeDefinitionBinding((LinearLayout) rootView, tvDinifition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
