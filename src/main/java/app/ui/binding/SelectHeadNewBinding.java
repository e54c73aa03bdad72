/*
 * Binds the activity_select_head_new layout, whose root is a RelativeLayout. inflate builds it and
 * bind finds three Buttons and one LinearLayout by id, then stores them with the root. Callers
 * attach click handlers through the final fields. A missing id makes bind throw a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SelectHeadNewBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout. bind throws ClassCastException if the top
   * element differs.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final Button selectPhoto;

  @NonNull
  public final Button takePhoto;

  /**
   * Stores the references unchecked. Only bind guarantees they are non-null.
   */
  public SelectHeadNewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull LinearLayout dialogLayout, @NonNull Button selectPhoto,
      @NonNull Button takePhoto) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.dialogLayout = dialogLayout;
    this.selectPhoto = selectPhoto;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectHeadNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectHeadNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the root itself. The manual addView below attaches
    // it when requested.
    View root = inflater.inflate(R.layout.activity_select_head_new, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectHeadNewBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it names the view not found.
    int id;
    // Checks run btn_cancel, dialog_layout, select_photo, take_photo. The first absent one is the
    // only one reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_layout;
      LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.select_photo;
      Button selectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoto == null) {
        break missingId;
      }

      id = R.id.take_photo;
      Button takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      // All four lookups succeeded.
      return new SelectHeadNewBinding((RelativeLayout) rootView, btnCancel, dialogLayout,
          selectPhoto, takePhoto);
    }
    // Turns the int id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
