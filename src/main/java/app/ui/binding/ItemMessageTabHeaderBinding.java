/*
 * Binds the message tab header row, exposing its LinearLayout root and three tab text views.
 * inflate builds the view tree from the layout and hands it to bind. bind looks up each tab by id
 * in a fixed order and stops at the first one that is absent, so it never returns a partly built
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMessageTabHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvTabAll;

  @NonNull
  public final TextView tvTabLocal;

  @NonNull
  public final TextView tvTabMall;

  public ItemMessageTabHeaderBinding(@NonNull LinearLayout root, @NonNull TextView tvTabAll,
      @NonNull TextView tvTabLocal, @NonNull TextView tvTabMall) {
    this.root = root;
    this.tvTabAll = tvTabAll;
    this.tvTabLocal = tvTabLocal;
    this.tvTabMall = tvTabMall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMessageTabHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageTabHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root rather than parent, so bind
    // receives the header itself. Attaching happens in the next step.
    View root = inflater.inflate(R.layout.item_message_tab_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageTabHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The ids are checked in the order tvTabAll, tvTabLocal, tvTabMall. If the last two were
      // both absent, the exception would name only tvTabLocal.
      id = R.id.tvTabAll;
      TextView tvTabAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTabAll == null) {
        break missingId;
      }

      id = R.id.tvTabLocal;
      TextView tvTabLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvTabLocal == null) {
        break missingId;
      }

      id = R.id.tvTabMall;
      TextView tvTabMall = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMall == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException here.
      return new ItemMessageTabHeaderBinding((LinearLayout) rootView, tvTabAll, tvTabLocal,
          tvTabMall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
