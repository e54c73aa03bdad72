/*
 * Binds the item_self_support_tab layout, a RelativeLayout root holding a background image, an
 * icon image and a name TextView. inflate builds the tree, and bind resolves the three children by
 * id, throwing with the missing id's name if one is not found. The tab field is not looked up by
 * id. It is the root view itself, so tab and rootView refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ItemSelfSupportTabBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout tab;

  @NonNull
  public final ImageView tabBackground;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabName;

  /**
   * Argument order is tabBackground, tabIcon, tab, tabName; bind passes the root for both rootView
   * and tab.
   */
  public ItemSelfSupportTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tabBackground, @NonNull ImageView tabIcon,
      @NonNull RelativeLayout tab, @NonNull TextView tabName) {
    this.rootView = rootView;
    this.tabBackground = tabBackground;
    this.tabIcon = tabIcon;
    this.tab = tab;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelfSupportTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelfSupportTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_self_support_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelfSupportTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ivTabBackground;
      ImageView tabBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabBackground == null) {
        break missingId;
      }

      id = R.id.ivTabIcon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      // There is no lookup for tab: the root is cast and reused. This throws ClassCastException if
      // the root is not a RelativeLayout, before tvTabName is checked.
      RelativeLayout tab = (RelativeLayout) rootView;

      id = R.id.tvTabName;
      TextView tabName = ViewBindings.findChildViewById(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      return new ItemSelfSupportTabBinding((RelativeLayout) rootView, tabBackground, tabIcon, tab,
          tabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
