/*
 * Holds typed references to the two children of the item_im_sticker_grid layout, an image and a
 * name label, under a LinearLayout root. inflate creates the layout and passes it to bind, which
 * resolves both children by ID and throws, naming the first one it cannot find.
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

public final class ItemImStickerGridBinding implements ViewBinding {
        @NonNull
        public final LinearLayout rootView;

        @NonNull
        public final ImageView ivBigExpression;

        @NonNull
        public final TextView tvStickerName;

        /**
         * Stores the root and both children as given, without checks.
         */
        public ItemImStickerGridBinding(@NonNull LinearLayout rootView,
                @NonNull ImageView ivBigExpression, @NonNull TextView tvStickerName) {
               this.rootView = rootView;
               this.ivBigExpression = ivBigExpression;
               this.tvStickerName = tvStickerName;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
               return rootView;
        }

        @NonNull
        public static ItemImStickerGridBinding inflate(@NonNull LayoutInflater inflater) {
               return inflate(inflater, null, false);
        }

        @NonNull
        public static ItemImStickerGridBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToParent) {
               // attachToRoot is false, so a given parent only supplies layout params. The addView
               // below does any attaching and needs a non-null parent.
               View root = inflater.inflate(R.layout.item_im_sticker_grid, parent, false);
               if (attachToParent) {
                       parent.addView(root);
               }
               return bind(root);
        }

        @NonNull
        public static ItemImStickerGridBinding bind(@NonNull View rootView) {
               // Stops at the first missing child view and reports its ID.
               int id;
               // id is set before each lookup, so after a break it holds the ID that failed. If
               // ivBigExpression is missing, tvStickerName is never searched.
               missingId: {
                       id = R.id.ivBigExpression;
                       ImageView ivBigExpression = ViewBindings.findChildViewById(rootView, id);
                       if (ivBigExpression == null) {
                               break missingId;
                       }

                       id = R.id.tvStickerName;
                       TextView tvStickerName = ViewBindings.findChildViewById(rootView, id);
                       if (tvStickerName == null) {
                               break missingId;
                       }

                       // The root is cast only here, after both lookups succeed; a root that is
                       // not a LinearLayout throws ClassCastException.
                       return new ItemImStickerGridBinding((LinearLayout) rootView,
                               ivBigExpression, tvStickerName);
               }
               // getResourceName turns the failing ID into its package:type/name form for the
               // message.
               String missingId = rootView.getResources().getResourceName(id);
               throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
}
