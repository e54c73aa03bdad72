/*
 * Binds the dialog_im_group_read layout, a LinearLayout root with a close icon, a RecyclerView of
 * read members and an empty-state text. inflate builds the tree and hands it to bind. bind looks
 * up the three views in order and returns a binding only when all are found. If one is missing, it
 * throws a NullPointerException naming that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImGroupReadDialogBinding implements ViewBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView ivClose;

   @NonNull
   public final RecyclerView rvReadMembers;

   /**
    * An empty-state text beside the list. Both are always bound, so the caller chooses which of
    * them is shown.
    */
   @NonNull
   public final TextView tvEmpty;

   public ImGroupReadDialogBinding(@NonNull LinearLayout root, @NonNull ImageView ivClose,
       @NonNull RecyclerView rvReadMembers, @NonNull TextView tvEmpty) {
     this.root = root;
     this.ivClose = ivClose;
     this.rvReadMembers = rvReadMembers;
     this.tvEmpty = tvEmpty;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ImGroupReadDialogBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ImGroupReadDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated unattached, with parent used only for layout params. attachToParent true requires
     // a non-null parent for the addView below.
     View root = inflater.inflate(R.layout.dialog_im_group_read, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ImGroupReadDialogBinding bind(@NonNull View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // A break skips the return, and id then identifies the view that could not be found.
     missingId: {
       id = R.id.ivClose;
       ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (ivClose == null) {
         break missingId;
       }

       // Example: ivClose exists but rvReadMembers does not. id becomes R.id.rvReadMembers, and
       // the exception names it.
       id = R.id.rvReadMembers;
       RecyclerView rvReadMembers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
       if (rvReadMembers == null) {
         break missingId;
       }

       id = R.id.tvEmpty;
       TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvEmpty == null) {
         break missingId;
       }

       // rootView must be a LinearLayout, or this cast throws ClassCastException.
       return new ImGroupReadDialogBinding((LinearLayout) rootView, ivClose, rvReadMembers,
           tvEmpty);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
