/*
 * Wraps the adapter_skua_item_dapter layout, whose root LinearLayout holds one TextView with id
 * tv_name. inflate creates the layout and passes it to bind, which reuses the root as the item
 * layout and looks up only the text view.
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

public final class SkuaItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the one root view for both, so changes made
   * through either field affect the same view.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView nameText;

  public SkuaItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_skua_item_dapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuaItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when tv_name is present. id is still unassigned here, which the
      // compiler accepts because the only break below comes after id is set.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new SkuaItemBinding((LinearLayout) rootView, itemLayout, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
