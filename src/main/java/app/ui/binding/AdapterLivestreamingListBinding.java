/*
 * Gives typed access to the one required child of the adapter_livestreaminglist layout, a TextView
 * with ID tv_time. inflate builds the tree from the layout resource, optionally adds it to the
 * parent, and passes its root to bind. bind finds tv_time, casts the root to LinearLayout, and
 * only then constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AdapterLivestreamingListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView timeText;

  public AdapterLivestreamingListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLivestreamingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLivestreamingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout's own root rather than the
    // parent, and that root is the view bind must receive.
    View root = inflater.inflate(R.layout.adapter_livestreaminglist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLivestreamingListBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing it is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new AdapterLivestreamingListBinding((LinearLayout) rootView, timeText);
    }
    // Only reached when tv_time is absent; the resource name of that ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
