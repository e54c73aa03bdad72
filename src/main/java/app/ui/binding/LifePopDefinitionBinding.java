package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.R.ViewIds;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Wraps dialog_life_pop_denifition. container is the root LinearLayout itself, so rootView and
 * container are the same view.
 */
public final class LifePopDefinitionBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final LinearLayout container;

  @o0_2
  public final RecyclerView rvDefinition;

  @o0_2
  public final RecyclerView rvLine;

  public LifePopDefinitionBinding(@o0_2 LinearLayout rootView,
      @o0_2 LinearLayout container, @o0_2 RecyclerView rvDefinition,
      @o0_2 RecyclerView rvLine) {
    this.rootView = rootView;
    this.container = container;
    this.rvDefinition = rvDefinition;
    this.rvLine = rvLine;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static LifePopDefinitionBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static LifePopDefinitionBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the binding on the layout root. With attachToParent true,
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_life_pop_denifition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static LifePopDefinitionBinding bind(@o0_2 View rootView) {
    // This cast runs before any child lookup. A root of another type therefore throws
    // ClassCastException before missing children are checked.
    LinearLayout container = (LinearLayout) rootView;

    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.rv_dinifition;
      RecyclerView rvDefinition = (RecyclerView) c_2.a(rootView, id);
      if (rvDefinition == null) {
        break missingId;
      }

      id = ViewIds.rv_line;
      RecyclerView rvLine = (RecyclerView) c_2.a(rootView, id);
      if (rvLine == null) {
        break missingId;
      }

      return new LifePopDefinitionBinding((LinearLayout) rootView, container, rvDefinition,
          rvLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
