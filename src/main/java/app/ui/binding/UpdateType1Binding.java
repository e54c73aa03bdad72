/*
 * Binds the activity_update_type1 layout: a close icon and three TextViews for content, the update
 * control and the version, under a LinearLayout root. inflate creates the view tree and bind
 * resolves iv_close, tv_content, tv_update and tv_version in that order. The binding is built only
 * when all four are present. Otherwise the first missing id is reported in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class UpdateType1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView updateButton;

  @NonNull
  public final TextView version;

  /**
   * content, updateButton and version are all TextViews, so their order must match the call in
   * bind; a swap compiles but binds the wrong view.
   */
  public UpdateType1Binding(@NonNull LinearLayout root, @NonNull ImageView closeIcon,
      @NonNull TextView content, @NonNull TextView updateButton, @NonNull TextView version) {
    this.root = root;
    this.closeIcon = closeIcon;
    this.content = content;
    this.updateButton = updateButton;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UpdateType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_update_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateType1Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id is left on the failing lookup. If tv_update is absent, tv_version is never searched and
    // the message names tv_update.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new UpdateType1Binding((LinearLayout) rootView, closeIcon, content, updateButton,
          version);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
