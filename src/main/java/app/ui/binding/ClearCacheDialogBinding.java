/*
 * Binds the dialog_clear_cache layout, whose root is a LinearLayout, to six typed fields: an
 * EditText, an AppCompatSpinner and four TextViews. Both inflate overloads lead into bind, which
 * finds each child by id and either builds the instance or throws naming the first absent one;
 * bind also works on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ClearCacheDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final AppCompatSpinner expressSpinner;

  @NonNull
  public final TextView cacheText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * The four TextView parameters are told apart only by position, so the call in bind must list
   * cacheText, submitText, contentText and titleText in this order or views land in the wrong
   * fields without a compile error.
   */
  public ClearCacheDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull AppCompatSpinner expressSpinner, @NonNull TextView cacheText,
      @NonNull TextView submitText, @NonNull TextView contentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.editText = editText;
    this.expressSpinner = expressSpinner;
    this.cacheText = cacheText;
    this.submitText = submitText;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearCacheDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearCacheDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false lets the parent shape the root's layout params without adding it;
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_clear_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearCacheDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if et_edit and sp_express exist but tv_cache does not, the block exits on the
    // third check with id holding R.id.tv_cache, and the last three lookups never run.
    missingId: {
      id = R.id.et_edit;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.sp_express;
      AppCompatSpinner expressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (expressSpinner == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView cacheText = ViewBindings.findChildViewById(rootView, id);
      if (cacheText == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast happens only once all six children were found.
      return new ClearCacheDialogBinding((LinearLayout) rootView, editText, expressSpinner,
          cacheText, submitText, contentText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
