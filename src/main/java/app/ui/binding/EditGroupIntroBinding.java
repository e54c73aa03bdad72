/*
 * Binds the activity_edit_group_intro layout: inflate creates the tree and bind resolves eleven
 * required children by id, then stores them with the root in final fields. Lookups run in a fixed
 * order and stop at the first child that is absent. That child's resource name is reported in a
 * NullPointerException, so a binding object exists only when every field holds a real view. The
 * root must be a LinearLayout, because bind casts it before construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class EditGroupIntroBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ShapeImageView publisherImage;

  @NonNull
  public final FrameLayout introEditLayout;

  @NonNull
  public final LinearLayout introHintLayout;

  @NonNull
  public final LinearLayout introViewLayout;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView introContentText;

  @NonNull
  public final TextView introHintText;

  @NonNull
  public final TextView publishTimeText;

  @NonNull
  public final TextView publisherNameText;

  /**
   * Stores the twelve views as given without checking them. Only bind guarantees that each one was
   * found under the same root.
   */
  public EditGroupIntroBinding(@NonNull LinearLayout rootView, @NonNull EditText inputEdit,
      @NonNull ShapeImageView publisherImage, @NonNull FrameLayout introEditLayout,
      @NonNull LinearLayout introHintLayout, @NonNull LinearLayout introViewLayout,
      @NonNull TextView confirmText, @NonNull TextView countText,
      @NonNull TextView introContentText, @NonNull TextView introHintText,
      @NonNull TextView publishTimeText, @NonNull TextView publisherNameText) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.publisherImage = publisherImage;
    this.introEditLayout = introEditLayout;
    this.introHintLayout = introHintLayout;
    this.introViewLayout = introViewLayout;
    this.confirmText = confirmText;
    this.countText = countText;
    this.introContentText = introContentText;
    this.introHintText = introHintText;
    this.publishTimeText = publishTimeText;
    this.publisherNameText = publisherNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGroupIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent. The caller then adds getRoot() wherever it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGroupIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always given to the inflater as false, and the view is added by hand only
    // when the flag is set. This keeps the layout parameters from parent while returning the
    // inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_edit_group_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGroupIntroBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id before its lookup, so a break carries the failing id to the error below.
    // For example, if et_input and iv_publisher exist but ll_intro_edit does not, the search stops
    // there and the later ids are never tried.
    missingId: {
      id = R.id.et_input;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.iv_publisher;
      // The lookup is generic: the found view is cast to the type of the variable, so a view with
      // this id of another class throws ClassCastException here, not the missing-view error.
      ShapeImageView publisherImage = ViewBindings.findChildViewById(rootView, id);
      if (publisherImage == null) {
        break missingId;
      }

      id = R.id.ll_intro_edit;
      FrameLayout introEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (introEditLayout == null) {
        break missingId;
      }

      id = R.id.ll_intro_hint;
      LinearLayout introHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (introHintLayout == null) {
        break missingId;
      }

      id = R.id.ll_intro_view;
      LinearLayout introViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (introViewLayout == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_intro_content;
      TextView introContentText = ViewBindings.findChildViewById(rootView, id);
      if (introContentText == null) {
        break missingId;
      }

      id = R.id.tv_intro_hint;
      TextView introHintText = ViewBindings.findChildViewById(rootView, id);
      if (introHintText == null) {
        break missingId;
      }

      id = R.id.tv_publish_time;
      TextView publishTimeText = ViewBindings.findChildViewById(rootView, id);
      if (publishTimeText == null) {
        break missingId;
      }

      id = R.id.tv_publisher_name;
      TextView publisherNameText = ViewBindings.findChildViewById(rootView, id);
      if (publisherNameText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast happens here, so a root of
      // the wrong type is reported only after every child id was found.
      return new EditGroupIntroBinding((LinearLayout) rootView, inputEdit, publisherImage,
          introEditLayout, introHintLayout, introViewLayout, confirmText, countText,
          introContentText, introHintText, publishTimeText, publisherNameText);
    }
    // Runs only after a break. It builds the message from the id stored by the step that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
