/*
 * Binds a check-in entry row with a ConstraintLayout root. inflate builds the tree, and bind looks
 * up the avatar, an image container LinearLayout and four text views by ID. bind returns an
 * instance only when all six are found. The fields are final and set once in the constructor, so a
 * binding keeps referring to the views of the one tree it was built from.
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

public final class CheckinEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * bind checks only that a view with the llImages ID exists under the root; its children are not
   * looked up here.
   */
  @NonNull
  public final LinearLayout llImages;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  /**
   * tvTime and tvTimes are distinct IDs one letter apart. bind looks each up separately, so both
   * must exist in the layout.
   */
  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimes;

  public CheckinEntryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout llImages, @NonNull TextView tvContent, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull TextView tvTimes) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llImages = llImages;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTimes = tvTimes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_checkin_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinEntryBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after it can still read the ID whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llImages;
      LinearLayout llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      id = R.id.tvTimes;
      TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root is cast to ConstraintLayout
      // here, so a root of another type throws ClassCastException.
      return new CheckinEntryBinding((ConstraintLayout) rootView, ivAvatar, llImages, tvContent,
          tvName, tvTime, tvTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
