/*
 * Gives typed access to the adapter_labelname layout: a LinearLayout root holding one TextView
 * found under R.id.tv_labelName. Both inflate overloads end in bind, which either returns the
 * binding or throws, naming the missing id.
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

public final class LabelNameItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvLabelName;

  public LabelNameItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabelName) {
    this.rootView = rootView;
    this.tvLabelName = tvLabelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by the inflater, so parent only supplies layout
    // params; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_labelname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelNameItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_labelName;
      TextView tvLabelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelName == null) {
        break missingId;
      }

      return new LabelNameItemBinding((LinearLayout) rootView, tvLabelName);
    }
    // Only reached when tv_labelName is absent, since that is the sole lookup; its resource name
    // goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
