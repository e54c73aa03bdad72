/*
 * Binds the dialog_im_group_nickname layout to its LinearLayout root plus an EditText, an
 * ImageView and two TextViews. inflate creates the root without attaching it, optionally adds it
 * to the given parent, then calls bind. bind is also the entry point for a root inflated
 * elsewhere. It either returns an instance holding all four children or throws, naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupNicknameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * etGroupNickname is the only EditText in this binding. bind requires the view under this id to
   * be an EditText or a subclass of it.
   */
  @NonNull
  public final EditText etGroupNickname;

  @NonNull
  public final ImageView ivNickClear;

  @NonNull
  public final TextView tvNickCancel;

  @NonNull
  public final TextView tvNickDone;

  public GroupNicknameBinding(@NonNull LinearLayout rootView, @NonNull EditText etGroupNickname,
      @NonNull ImageView ivNickClear, @NonNull TextView tvNickCancel, @NonNull TextView tvNickDone) {
    this.rootView = rootView;
    this.etGroupNickname = etGroupNickname;
    this.ivNickClear = ivNickClear;
    this.tvNickCancel = tvNickCancel;
    this.tvNickDone = tvNickDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root the parent's layout params.
    // The root is only added when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_im_group_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupNicknameBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order etGroupNickname, ivNickClear, tvNickCancel, tvNickDone. If
      // several ids are missing, the message names the earliest one in this order.
      id = R.id.etGroupNickname;
      EditText etGroupNickname = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etGroupNickname == null) {
        break missingId;
      }

      id = R.id.ivNickClear;
      ImageView ivNickClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNickClear == null) {
        break missingId;
      }

      id = R.id.tvNickCancel;
      TextView tvNickCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickCancel == null) {
        break missingId;
      }

      id = R.id.tvNickDone;
      TextView tvNickDone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickDone == null) {
        break missingId;
      }

      return new GroupNicknameBinding((LinearLayout) rootView, etGroupNickname, ivNickClear,
          tvNickCancel, tvNickDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
