/*
 * Binds the dialog_check_update layout: a RelativeLayout root with two LinearLayout containers,
 * four text views and a divider view. inflate creates the tree and hands it to bind. bind looks up
 * the seven children in declaration order and throws, naming the first one it cannot find. A
 * binding returned from bind or inflate has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class DialogCheckUpdateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout lyBg;

  @NonNull
  public final LinearLayout relTwo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUpdateInfo;

  @NonNull
  public final TextView tvVersion;

  /**
   * Typed as plain View, so the view_line lookup accepts any widget class. The other fields
   * require their declared types, because assigning the generic result casts it.
   */
  @NonNull
  public final View viewLine;

  public DialogCheckUpdateBinding(@NonNull RelativeLayout root, @NonNull LinearLayout lyBg,
      @NonNull LinearLayout relTwo, @NonNull TextView tvCancel, @NonNull TextView tvUpdate,
      @NonNull TextView tvUpdateInfo, @NonNull TextView tvVersion, @NonNull View viewLine) {
    this.root = root;
    this.lyBg = lyBg;
    this.relTwo = relTwo;
    this.tvCancel = tvCancel;
    this.tvUpdate = tvUpdate;
    this.tvUpdateInfo = tvUpdateInfo;
    this.tvVersion = tvVersion;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCheckUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. The next step attaches the view and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_check_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is updated ahead of every lookup. For example, if ly_bg, rel_two and tv_cancel are
      // present but tv_update is not, the break leaves id at R.id.tv_update and the message names
      // that resource.
      id = R.id.ly_bg;
      LinearLayout lyBg = ViewBindings.findChildViewById(rootView, id);
      if (lyBg == null) {
        break missingId;
      }

      id = R.id.rel_two;
      LinearLayout relTwo = ViewBindings.findChildViewById(rootView, id);
      if (relTwo == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_info;
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires a RelativeLayout root.
      return new DialogCheckUpdateBinding((RelativeLayout) rootView, lyBg, relTwo, tvCancel,
          tvUpdate, tvUpdateInfo, tvVersion, viewLine);
    }
    // getResourceName turns the int id into its full package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
