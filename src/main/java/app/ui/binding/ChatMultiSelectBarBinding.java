/*
 * Binds the layout_chat_multi_select_bar view tree to typed fields. inflate builds the tree and
 * passes its root to bind. bind looks up four required LinearLayout children by id and stores them
 * with the root in a binding whose fields are all final. If any of the four is absent, bind throws
 * a NullPointerException instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ChatMultiSelectBarBinding implements ViewBinding {
  /**
   * This is the object bind received as rootView, cast to LinearLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout tvMultiDelete;

  @NonNull
  public final LinearLayout tvMultiReport;

  @NonNull
  public final LinearLayout tvMultiShareEach;

  @NonNull
  public final LinearLayout tvMultiShareMerge;

  public ChatMultiSelectBarBinding(@NonNull LinearLayout root, @NonNull LinearLayout tvMultiDelete,
      @NonNull LinearLayout tvMultiReport, @NonNull LinearLayout tvMultiShareEach,
      @NonNull LinearLayout tvMultiShareMerge) {
    this.root = root;
    this.tvMultiDelete = tvMultiDelete;
    this.tvMultiReport = tvMultiReport;
    this.tvMultiShareEach = tvMultiShareEach;
    this.tvMultiShareMerge = tvMultiShareMerge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatMultiSelectBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMultiSelectBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent.
    // Passing parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.layout_chat_multi_select_bar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMultiSelectBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvMultiDelete;
      LinearLayout tvMultiDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiDelete == null) {
        break missingId;
      }

      id = R.id.tvMultiReport;
      LinearLayout tvMultiReport = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiReport == null) {
        break missingId;
      }

      id = R.id.tvMultiShareEach;
      LinearLayout tvMultiShareEach = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiShareEach == null) {
        break missingId;
      }

      id = R.id.tvMultiShareMerge;
      LinearLayout tvMultiShareMerge = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiShareMerge == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Any other root type
      // throws ClassCastException here, after all four lookups have succeeded.
      return new ChatMultiSelectBarBinding((LinearLayout) rootView, tvMultiDelete, tvMultiReport,
          tvMultiShareEach, tvMultiShareMerge);
    }
    // Example: if tvMultiReport is absent, id still holds R.id.tvMultiReport, so the message ends
    // with its full name in package:id/tvMultiReport form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
