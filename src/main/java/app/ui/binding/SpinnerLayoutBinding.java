package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds R.layout.custom_spinner_layout: a LinearLayout root wrapping one ListView.
 */
public final class SpinnerLayoutBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final ListView listView;

  public SpinnerLayoutBinding(@o0_2 LinearLayout rootView, @o0_2 ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static SpinnerLayoutBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static SpinnerLayoutBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static SpinnerLayoutBinding bind(@o0_2 View rootView) {
    int id;
    // This is the only lookup. A null result breaks out, so the exception below carries the list's
    // id name.
    missingId: {
      id = R.id.lv_spinner_list;
      ListView listView = (ListView) c_2.a(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new SpinnerLayoutBinding((LinearLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
