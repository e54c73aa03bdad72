package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of adapter_skuadapter; layout is the root itself, not a separate child.
 */
public final class SkuAdapterBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final LinearLayout layout;

  @o0_2
  public final RecyclerView listView;

  @o0_2
  public final TextView nameText;

  public SkuAdapterBinding(@o0_2 LinearLayout rootView, @o0_2 LinearLayout layout,
      @o0_2 RecyclerView listView, @o0_2 TextView nameText) {
    this.rootView = rootView;
    this.layout = layout;
    this.listView = listView;
    this.nameText = nameText;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static SkuAdapterBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static SkuAdapterBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.adapter_skuadapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static SkuAdapterBinding bind(@o0_2 View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails with ClassCastException here, before rv_list is
      // checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.rv_list;
      RecyclerView listView = (RecyclerView) c_2.a(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = (TextView) c_2.a(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new SkuAdapterBinding((LinearLayout) rootView, layout, listView, nameText);
    }
    // id holds whichever lookup broke out, either rv_list or tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
