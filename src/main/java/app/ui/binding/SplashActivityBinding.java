/*
 * Binds the splash_activity layout, whose ConstraintLayout root is exposed both as rootView and as
 * contentLayout. It also exposes an ImageView, a LinearLayout and two TextViews found by id.
 * inflate builds the tree and passes it to bind, which resolves the ids in order. bind throws a
 * NullPointerException naming the first one that is missing, so a returned binding always has
 * every field filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView countdownText;

  public SplashActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout timeLayout, @NonNull TextView closeText,
      @NonNull TextView countdownText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.timeLayout = timeLayout;
    this.closeText = closeText;
    this.countdownText = countdownText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent by hand when requested, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_splash_bg;
      // The first id searched, so a missing iv_splash_bg is reported before the root cast below is
      // reached.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // contentLayout is taken as the root itself rather than searched for, so it is always the
      // same object as rootView. ViewBindings.findChildViewById searches only the root's children
      // and would not return the root. A non-ConstraintLayout root fails this cast, but only after
      // iv_splash_bg has been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.ll_time;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      // Each id is set before its search, so if ll_time and tv_close are found but tv_countdown is
      // not, the error names tv_countdown.
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, and rootView is cast again for the root
      // field.
      return new SplashActivityBinding((ConstraintLayout) rootView, backgroundImage, contentLayout,
          timeLayout, closeText, countdownText);
    }
    // Builds the message from the id left by the step that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
