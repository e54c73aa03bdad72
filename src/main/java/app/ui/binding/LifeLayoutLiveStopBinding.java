/*
 * Binds the life_layout_live_stop layout, a ConstraintLayout root with an ImageView found by
 * ivClock and a TextView found by tvLabel. inflate creates the tree, and bind looks up both
 * children. It returns them with the root in one object, or throws a NullPointerException that
 * names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LifeLayoutLiveStopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final TextView label;

  public LifeLayoutLiveStopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clockIcon, @NonNull TextView label) {
    this.rootView = rootView;
    this.clockIcon = clockIcon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifeLayoutLiveStopBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is left unattached and without a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeLayoutLiveStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching; attaching then happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.life_layout_live_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeLayoutLiveStopBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // ivClock is checked before tvLabel, so if only tvLabel is missing, id holds tvLabel when
    // control breaks to the throw.
    missingId: {
      id = R.id.ivClock;
      ImageView clockIcon = ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new LifeLayoutLiveStopBinding((ConstraintLayout) rootView, clockIcon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
