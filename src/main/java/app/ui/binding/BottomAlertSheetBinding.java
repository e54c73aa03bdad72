/*
 * Connects the views of the layout_bottom_alert_sheet layout to typed fields. inflate builds the
 * view tree and passes its root to bind, which looks up each required child by id and builds the
 * binding only when all four are found. The fields are final and set once, so a binding always
 * refers to the tree it was bound to. A missing child stops bind with a NullPointerException
 * naming the resource, and a root that is not a LinearLayout fails the cast with a
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class BottomAlertSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cameraLayout;

  @NonNull
  public final RelativeLayout cancelLayout;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final TextView titleText;

  public BottomAlertSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cameraLayout, @NonNull RelativeLayout cancelLayout,
      @NonNull RelativeLayout photoLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cameraLayout = cameraLayout;
    this.cancelLayout = cancelLayout;
    this.photoLayout = photoLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomAlertSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomAlertSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout parameters
    // that suit it. Attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_alert_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomAlertSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out leaves id holding the first child
    // that is missing. If sheet_camera_layout is found but sheet_cancle_layout is not, the message
    // names sheet_cancle_layout.
    missingId: {
      id = R.id.sheet_camera_layout;
      RelativeLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.sheet_cancle_layout;
      RelativeLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.sheet_photo_layout;
      RelativeLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BottomAlertSheetBinding((LinearLayout) rootView, cameraLayout, cancelLayout,
          photoLayout, titleText);
    }
    // Turns the numeric id into its full resource name so the exception text points at the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
