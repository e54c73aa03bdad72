/*
 * Binds a file card item. inflate creates the view tree, and bind collects the file icon, kind,
 * name and size views by ID along with the LinearLayout root. The root is exposed twice, as
 * rootView and as layout, which are the same object. A missing child stops bind at the first
 * absent ID and raises a NullPointerException carrying that ID's resource name.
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

public final class ChatFileCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFileIcon;

  /**
   * Alias of rootView; bind assigns the same cast root to both.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvFileKind;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  public ChatFileCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFileIcon,
      @NonNull LinearLayout layout, @NonNull TextView tvFileKind, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.ivFileIcon = ivFileIcon;
    this.layout = layout;
    this.tvFileKind = tvFileKind;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_file_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFileCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivFileIcon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      // This cast sits after the icon lookup. A root that is not a LinearLayout and has no
      // ivFileIcon child is reported as a missing view, not as a ClassCastException.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tvFileKind;
      TextView tvFileKind = ViewBindings.findChildViewById(rootView, id);
      if (tvFileKind == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      return new ChatFileCardBinding((LinearLayout) rootView, ivFileIcon, layout, tvFileKind,
          tvFileName, tvFileSize);
    }
    // getResourceName turns the saved int ID back into its full resource name. For example, when
    // only the size view is absent, the name ends in id/tvFileSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
