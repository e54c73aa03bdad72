/*
 * Binds the dialog_chat_my_likes layout, a FrameLayout root with a send button text, a close icon,
 * a likes RecyclerView and an empty-state text. inflate builds the tree and hands it to bind. bind
 * looks up the four views in a fixed order. It constructs the binding only when all four are
 * present, and otherwise throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatMyLikesDialogBinding implements ViewBinding {
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final TextView btnSendLikes;

   @NonNull
   public final ImageView ivClose;

   @NonNull
   public final RecyclerView rvMyLikes;

   @NonNull
   public final TextView tvMyLikesEmpty;

   public ChatMyLikesDialogBinding(@NonNull FrameLayout root, @NonNull TextView btnSendLikes,
       @NonNull ImageView ivClose, @NonNull RecyclerView rvMyLikes, @NonNull TextView tvMyLikesEmpty) {
     this.root = root;
     this.btnSendLikes = btnSendLikes;
     this.ivClose = ivClose;
     this.rvMyLikes = rvMyLikes;
     this.tvMyLikesEmpty = tvMyLikesEmpty;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static ChatMyLikesDialogBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ChatMyLikesDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates unattached so that parent only provides layout params. When attachToParent is true
     // the view is added below, which needs a non-null parent.
     View root = inflater.inflate(R.layout.dialog_chat_my_likes, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ChatMyLikesDialogBinding bind(@NonNull View rootView) {
     // id is set before each lookup so the first missing view can be reported by name.
     int id;
     // A break here skips the return, and id then still holds the ID of the view that was not
     // found.
     missingId: {
       id = R.id.btnSendLikes;
       // btnSendLikes is cast to TextView, so a view of another class under this ID throws
       // ClassCastException.
       TextView btnSendLikes = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (btnSendLikes == null) {
         break missingId;
       }

       id = R.id.ivClose;
       ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (ivClose == null) {
         break missingId;
       }

       id = R.id.rvMyLikes;
       RecyclerView rvMyLikes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
       if (rvMyLikes == null) {
         break missingId;
       }

       // Example: the first three views are found and tvMyLikesEmpty is absent. id is then
       // R.id.tvMyLikesEmpty, and the exception names that entry.
       id = R.id.tvMyLikesEmpty;
       TextView tvMyLikesEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvMyLikesEmpty == null) {
         break missingId;
       }

       // rootView must be a FrameLayout for this cast to succeed.
       return new ChatMyLikesDialogBinding((FrameLayout) rootView, btnSendLikes, ivClose, rvMyLikes,
           tvMyLikesEmpty);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
