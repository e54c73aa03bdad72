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
 * Wraps adapter_spinner: a LinearLayout root holding the tvName text.
 */
public final class SpinnerAdapterBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final TextView tvName;

  public SpinnerAdapterBinding(@o0_2 LinearLayout rootView, @o0_2 TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static SpinnerAdapterBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static SpinnerAdapterBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the binding wraps the inflated root. The parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static SpinnerAdapterBinding bind(@o0_2 View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.tvName;
      TextView tvName = (TextView) c_2.a(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root of another type fails this cast, but only after tvName was found.
      return new SpinnerAdapterBinding((LinearLayout) rootView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
