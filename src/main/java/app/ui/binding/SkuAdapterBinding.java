/*
 * Binds the adapter_skuadapter layout, a LinearLayout root with a RecyclerView and a name
 * TextView. bind casts the root before searching, stores it twice, as rootView and as layout, and
 * requires both children. Both inflate overloads route through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SkuAdapterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; both come from the single cast in bind.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView nameText;

  public SkuAdapterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull RecyclerView listView, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.layout = layout;
    this.listView = listView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_skuadapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuAdapterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException even if
      // rv_list and tv_name exist.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.rv_list;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // tv_name is also looked up by AdapterFootmarkItemBinding; each lookup searches only its own
      // rootView, so the two layouts do not clash.
      id = R.id.tv_name;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new SkuAdapterBinding((LinearLayout) rootView, layout, listView, nameText);
    }
    // getResourceName turns the failing id into its full resource name, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
