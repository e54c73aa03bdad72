/*
 * Gives typed access to the LinearLayout root of the activity_complaint_evidence layout and to
 * three of its child views: one RecyclerView and two TextViews. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds each child by ID and constructs the holder, and
 * it also works on a tree inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ComplaintEvidenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvEvidence;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEvidenceEmpty;

  public ComplaintEvidenceBinding(@NonNull LinearLayout root, @NonNull RecyclerView rvEvidence,
      @NonNull TextView tvConfirm, @NonNull TextView tvEvidenceEmpty) {
    this.root = root;
    this.rvEvidence = rvEvidence;
    this.tvConfirm = tvConfirm;
    this.tvEvidenceEmpty = tvEvidenceEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComplaintEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplaintEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, and that root is what bind needs; the parent only lends layout parameters, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_complaint_evidence, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplaintEvidenceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // id always holds the ID being looked for, so after a break it names the first absent child in
    // check order; if tvConfirm and tvEvidenceEmpty are both absent, only tvConfirm is reported.
    missingId: {
      id = R.id.rvEvidence;
      RecyclerView rvEvidence = ViewBindings.findChildViewById(rootView, id);
      if (rvEvidence == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvEvidenceEmpty;
      TextView tvEvidenceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEvidenceEmpty == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view message.
      return new ComplaintEvidenceBinding((LinearLayout) rootView, rvEvidence, tvConfirm,
          tvEvidenceEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
