/*
 * Binds the views of one help-record row, inflated from item_bargain_help_record: an avatar plus
 * five text views. inflate creates the row and passes its root to bind, and bind can also take a
 * row that was inflated elsewhere. bind resolves the six ids in declaration order and throws on
 * the first one it cannot find, so any instance it returns has every field filled.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class BargainHelpRecordItemBinding implements ViewBinding {
  /**
   * Same object as the rootView passed to bind, cast to LinearLayout, and the value getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeImageView ivAvatar;

  @NonNull
  public final TextView tvBargainAmount;

  @NonNull
  public final TextView tvBargainAmountNum;

  @NonNull
  public final TextView tvBargainAmountSuffix;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Assigns the fields without validation; to get the all-found guarantee, go through bind.
   */
  public BargainHelpRecordItemBinding(@NonNull LinearLayout root,
      @NonNull ShapeImageView ivAvatar, @NonNull TextView tvBargainAmount,
      @NonNull TextView tvBargainAmountNum, @NonNull TextView tvBargainAmountSuffix,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.tvBargainAmount = tvBargainAmount;
    this.tvBargainAmountNum = tvBargainAmountNum;
    this.tvBargainAmountSuffix = tvBargainAmountSuffix;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BargainHelpRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BargainHelpRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated row as the return value, so bind gets the row itself rather
    // than a parent.
    View root = inflater.inflate(R.layout.item_bargain_help_record, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; it is not checked before addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BargainHelpRecordItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports it below.
    int id;
    missingId: {
      // The first id that fails stays in id: if tvBargainAmountNum and tvTime are both absent, the
      // exception names tvBargainAmountNum and the later lookups never run.
      id = R.id.ivAvatar;
      ShapeImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvBargainAmount;
      TextView tvBargainAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBargainAmount == null) {
        break missingId;
      }

      id = R.id.tvBargainAmountNum;
      TextView tvBargainAmountNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBargainAmountNum == null) {
        break missingId;
      }

      id = R.id.tvBargainAmountSuffix;
      TextView tvBargainAmountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvBargainAmountSuffix == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Only reachable after six successful lookups; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new BargainHelpRecordItemBinding((LinearLayout) rootView, ivAvatar, tvBargainAmount,
          tvBargainAmountNum, tvBargainAmountSuffix, tvName, tvTime);
    }
    // The int id is converted to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
