/*
 * Wraps the voice search dialog layout. The inflate overloads build the view tree and pass its
 * root to bind, which looks up five required children by ID and returns an instance holding them
 * in final fields. Callers read the views from those fields and use getRoot as the content view.
 * bind fails early with a NullPointerException naming the first absent ID, so a layout that drops
 * or renames one of these views breaks at bind time, not at first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AiVoiceSearchDialogBinding implements ViewBinding {
  /**
   * Same object bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final EditText etResult;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHoldToTalk;

  @NonNull
  public final TextView tvHint;

  public AiVoiceSearchDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSearch,
      @NonNull EditText etResult, @NonNull ImageView ivClose, @NonNull ImageView ivHoldToTalk,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etResult = etResult;
    this.ivClose = ivClose;
    this.ivHoldToTalk = ivHoldToTalk;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiVoiceSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiVoiceSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params and attaching
    // is done below; passing true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_ai_voice_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiVoiceSearchDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found.
    // For example, a layout lacking et_result leaves id at R.id.et_result and skips the remaining
    // lookups.
    missingId: {
      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_result;
      EditText etResult = ViewBindings.findChildViewById(rootView, id);
      if (etResult == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_hold_to_talk;
      ImageView ivHoldToTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivHoldToTalk == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new AiVoiceSearchDialogBinding((LinearLayout) rootView, btnSearch, etResult, ivClose,
          ivHoldToTalk, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
