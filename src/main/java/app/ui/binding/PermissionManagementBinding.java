/*
 * Binds a LinearLayout root to the four linear layouts and four text views found under it,
 * exposing them as final fields. inflate loads the layout detached, optionally adds it to a parent
 * and passes it to bind, which requires every child and reports the first one missing by resource
 * name.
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

public final class PermissionManagementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCameraPermission;

  @NonNull
  public final LinearLayout llLocationPermission;

  @NonNull
  public final LinearLayout llPhonePermission;

  @NonNull
  public final LinearLayout llStoragePermission;

  @NonNull
  public final TextView tvCameraStatus;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvPhoneStatus;

  @NonNull
  public final TextView tvStorageStatus;

  public PermissionManagementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCameraPermission, @NonNull LinearLayout llLocationPermission,
      @NonNull LinearLayout llPhonePermission, @NonNull LinearLayout llStoragePermission,
      @NonNull TextView tvCameraStatus, @NonNull TextView tvLocationStatus,
      @NonNull TextView tvPhoneStatus, @NonNull TextView tvStorageStatus) {
    this.rootView = rootView;
    this.llCameraPermission = llCameraPermission;
    this.llLocationPermission = llLocationPermission;
    this.llPhonePermission = llPhonePermission;
    this.llStoragePermission = llStoragePermission;
    this.tvCameraStatus = tvCameraStatus;
    this.tvLocationStatus = tvLocationStatus;
    this.tvPhoneStatus = tvPhoneStatus;
    this.tvStorageStatus = tvStorageStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout attributes are not turned into layout
    // params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true it must be non-null or
    // addView throws NullPointerException, and if bind then fails the root stays attached.
    View root = inflater.inflate(R.layout.content_permission_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionManagementBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out and is reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so with several views absent only the earliest one here is
      // named; for example, if only ll_phone_permission and tv_storage_status are missing, the
      // message names ll_phone_permission.
      id = R.id.ll_camera_permission;
      // The search covers views below rootView, not the root itself, and a view with this id of
      // another class fails the assignment with ClassCastException rather than taking the
      // missing-view path.
      LinearLayout llCameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (llCameraPermission == null) {
        break missingId;
      }

      id = R.id.ll_location_permission;
      LinearLayout llLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (llLocationPermission == null) {
        break missingId;
      }

      id = R.id.ll_phone_permission;
      LinearLayout llPhonePermission = ViewBindings.findChildViewById(rootView, id);
      if (llPhonePermission == null) {
        break missingId;
      }

      id = R.id.ll_storage_permission;
      LinearLayout llStoragePermission = ViewBindings.findChildViewById(rootView, id);
      if (llStoragePermission == null) {
        break missingId;
      }

      id = R.id.tv_camera_status;
      TextView tvCameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraStatus == null) {
        break missingId;
      }

      id = R.id.tv_location_status;
      TextView tvLocationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationStatus == null) {
        break missingId;
      }

      id = R.id.tv_phone_status;
      TextView tvPhoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneStatus == null) {
        break missingId;
      }

      id = R.id.tv_storage_status;
      TextView tvStorageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageStatus == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the unchecked cast still throws
      // ClassCastException if the root is not a LinearLayout.
      return new PermissionManagementBinding((LinearLayout) rootView, llCameraPermission,
          llLocationPermission, llPhonePermission, llStoragePermission, tvCameraStatus,
          tvLocationStatus, tvPhoneStatus, tvStorageStatus);
    }
    // id still holds the last value assigned before the break, which is the missing view's id, and
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
