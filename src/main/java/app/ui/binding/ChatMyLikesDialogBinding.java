package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for dialog_chat_my_likes. btnSendLikes is typed as TextView, so the layout may use any
 * TextView subclass there.
 */
public final class ChatMyLikesDialogBinding implements b_2 {
   @o0_2
   public final FrameLayout root;

   @o0_2
   public final TextView btnSendLikes;

   @o0_2
   public final ImageView ivClose;

   @o0_2
   public final RecyclerView rvMyLikes;

   @o0_2
   public final TextView tvMyLikesEmpty;

   public ChatMyLikesDialogBinding(@o0_2 FrameLayout root, @o0_2 TextView btnSendLikes,
       @o0_2 ImageView ivClose, @o0_2 RecyclerView rvMyLikes, @o0_2 TextView tvMyLikesEmpty) {
     this.root = root;
     this.btnSendLikes = btnSendLikes;
     this.ivClose = ivClose;
     this.rvMyLikes = rvMyLikes;
     this.tvMyLikesEmpty = tvMyLikesEmpty;
   }

   @Override
   @o0_2
   public FrameLayout getRoot() {
     return root;
   }

   @o0_2
   public static ChatMyLikesDialogBinding inflate(@o0_2 LayoutInflater inflater) {
     // With no parent, the inflater drops layout params declared on the root element.
     return inflate(inflater, null, false);
   }

   @o0_2
   public static ChatMyLikesDialogBinding inflate(@o0_2 LayoutInflater inflater,
       @q0_2 ViewGroup parent, boolean attachToParent) {
     // Passing false keeps inflate() returning the FrameLayout root. Attaching happens afterwards,
     // and only on request.
     View root = inflater.inflate(R.layout.dialog_chat_my_likes, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @o0_2
   public static ChatMyLikesDialogBinding bind(@o0_2 View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     missingId: {
       id = R.ViewIds.btnSendLikes;
       TextView btnSendLikes = (TextView) c_2.a(rootView, id);
       if (btnSendLikes == null) {
         break missingId;
       }

       id = R.ViewIds.ivClose;
       ImageView ivClose = (ImageView) c_2.a(rootView, id);
       if (ivClose == null) {
         break missingId;
       }

       id = R.ViewIds.rvMyLikes;
       RecyclerView rvMyLikes = (RecyclerView) c_2.a(rootView, id);
       if (rvMyLikes == null) {
         break missingId;
       }

       id = R.ViewIds.tvMyLikesEmpty;
       TextView tvMyLikesEmpty = (TextView) c_2.a(rootView, id);
       if (tvMyLikesEmpty == null) {
         break missingId;
       }

       // The FrameLayout cast fails with ClassCastException if the layout root is changed to
       // another type.
       return new ChatMyLikesDialogBinding((FrameLayout) rootView, btnSendLikes, ivClose, rvMyLikes,
           tvMyLikesEmpty);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
