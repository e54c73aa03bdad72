package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for dialog_im_group_read: a LinearLayout root with a close icon, a list of read members
 * and an empty-state text, all required.
 */
public final class ImGroupReadDialogBinding implements b_2 {
   @o0_2
   public final LinearLayout root;

   @o0_2
   public final ImageView ivClose;

   @o0_2
   public final RecyclerView rvReadMembers;

   @o0_2
   public final TextView tvEmpty;

   public ImGroupReadDialogBinding(@o0_2 LinearLayout root, @o0_2 ImageView ivClose,
       @o0_2 RecyclerView rvReadMembers, @o0_2 TextView tvEmpty) {
     this.root = root;
     this.ivClose = ivClose;
     this.rvReadMembers = rvReadMembers;
     this.tvEmpty = tvEmpty;
   }

   @Override
   @o0_2
   public LinearLayout getRoot() {
     return root;
   }

   @o0_2
   public static ImGroupReadDialogBinding inflate(@o0_2 LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @o0_2
   public static ImGroupReadDialogBinding inflate(@o0_2 LayoutInflater inflater,
       @q0_2 ViewGroup parent, boolean attachToParent) {
     // The parent only supplies layout params here. It is joined below when attachToParent is
     // true, which then requires a non-null parent.
     View root = inflater.inflate(R.layout.dialog_im_group_read, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @o0_2
   public static ImGroupReadDialogBinding bind(@o0_2 View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // Views are checked in the order ivClose, rvReadMembers, tvEmpty; the first null ends the
     // block and skips the rest.
     missingId: {
       id = R.ViewIds.ivClose;
       ImageView ivClose = (ImageView) c_2.a(rootView, id);
       if (ivClose == null) {
         break missingId;
       }

       id = R.ViewIds.rvReadMembers;
       RecyclerView rvReadMembers = (RecyclerView) c_2.a(rootView, id);
       if (rvReadMembers == null) {
         break missingId;
       }

       id = R.ViewIds.tvEmpty;
       TextView tvEmpty = (TextView) c_2.a(rootView, id);
       if (tvEmpty == null) {
         break missingId;
       }

       return new ImGroupReadDialogBinding((LinearLayout) rootView, ivClose, rvReadMembers,
           tvEmpty);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
