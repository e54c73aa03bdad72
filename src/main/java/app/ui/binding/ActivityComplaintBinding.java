/*
 * Binds the complaint layout to typed references to its views. Inflation builds the view tree from
 * the layout resource and passes its root to bind, which finds five required children by id and
 * stores them with the root in final fields. Callers reach the tree through getRoot and the public
 * fields. A layout missing any of the five ids fails at bind time rather than when a field is
 * first used.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ActivityComplaintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText reasonInput;

  @NonNull
  public final LinearLayout imagesLayout;

  @NonNull
  public final RecyclerView typesList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView submitText;

  public ActivityComplaintBinding(@NonNull LinearLayout root, @NonNull EditText reasonInput,
      @NonNull LinearLayout imagesLayout, @NonNull RecyclerView typesList,
      @NonNull TextView emptyText, @NonNull TextView submitText) {
    this.root = root;
    this.reasonInput = reasonInput;
    this.imagesLayout = imagesLayout;
    this.typesList = typesList;
    this.emptyText = emptyText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still yields layout params for that container and
    // returns the new root itself, which is what bind needs. If attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out here, skipping the constructor and leaving id set to the lookup
    // that failed. Ids after that one are not checked.
    missingId: {
      id = R.id.etComplaintReason;
      EditText reasonInput = ViewBindings.findChildViewById(rootView, id);
      if (reasonInput == null) {
        break missingId;
      }

      id = R.id.llComplaintImages;
      LinearLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.rvComplaintTypes;
      RecyclerView typesList = ViewBindings.findChildViewById(rootView, id);
      if (typesList == null) {
        break missingId;
      }

      id = R.id.tvComplaintEmpty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tvComplaintSubmit;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      return new ActivityComplaintBinding((LinearLayout) rootView, reasonInput, imagesLayout,
          typesList, emptyText, submitText);
    }
    // The id is reported by resource name, so a missing llComplaintImages names that entry rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
