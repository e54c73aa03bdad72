/*
 * Binds the definition pop-up layout: a linear root with two recycler views, found by ids
 * rv_dinifition and rv_line. The container field is not looked up. It is the root itself, cast in
 * bind before any lookup, so container and rootView always hold the same object. The lookups run
 * in order and stop at the first missing id, which is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LifePopDefinitionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Set from the root in bind, so it equals rootView and is not a separate child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView rvDefinition;

  @NonNull
  public final RecyclerView rvLine;

  public LifePopDefinitionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView rvDefinition,
      @NonNull RecyclerView rvLine) {
    this.rootView = rootView;
    this.container = container;
    this.rvDefinition = rvDefinition;
    this.rvLine = rvLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifePopDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifePopDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_life_pop_denifition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifePopDefinitionBinding bind(@NonNull View rootView) {
    // Because this cast runs before the labelled block, a root that is not a LinearLayout raises
    // ClassCastException before any child is searched for.
    LinearLayout container = (LinearLayout) rootView;

    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rv_dinifition;
      RecyclerView rvDefinition = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDefinition == null) {
        break missingId;
      }

      id = R.id.rv_line;
      RecyclerView rvLine = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLine == null) {
        break missingId;
      }

      return new LifePopDefinitionBinding((LinearLayout) rootView, container, rvDefinition,
          rvLine);
    }
    // For example, if rv_dinifition is found but rv_line is not, id was last set to R.id.rv_line
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
