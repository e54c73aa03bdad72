package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;
import com.renvodex.mi.R.ViewIds;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for one adapter_collect item: a LinearLayout root with two required TextViews.
 */
public final class CollectItemBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final TextView tvName;

  @o0_2
  public final TextView tvNumber;

  public CollectItemBinding(@o0_2 LinearLayout rootView, @o0_2 TextView tvName,
      @o0_2 TextView tvNumber) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static CollectItemBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static CollectItemBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached so that its own root is returned. A caller that attaches it
    // itself must pass false here.
    View root = inflater.inflate(R.layout.adapter_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static CollectItemBinding bind(@o0_2 View rootView) {
    int id;
    missingId: {
      id = ViewIds.tvName;
      TextView tvName = (TextView) c_2.a(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvNumber;
      TextView tvNumber = (TextView) c_2.a(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      return new CollectItemBinding((LinearLayout) rootView, tvName, tvNumber);
    }
    // Reached only after a null lookup. id then names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
