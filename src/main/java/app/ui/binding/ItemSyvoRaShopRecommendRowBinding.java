/*
 * Wraps the item_local_life_shop_recommend_row layout, whose root view is itself a RecyclerView,
 * so no children are looked up. bind checks the root for null and casts it, and both fields end up
 * holding that same RecyclerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class ItemSyvoRaShopRecommendRowBinding implements ViewBinding {
        @NonNull
        public final RecyclerView rootView;

        @NonNull
        public final RecyclerView recyclerView;

        /**
         * When called from bind, both parameters receive the same object.
         */
        public ItemSyvoRaShopRecommendRowBinding(@NonNull RecyclerView rootView,
                @NonNull RecyclerView recyclerView) {
               this.rootView = rootView;
               this.recyclerView = recyclerView;
        }

        @Override
        @NonNull
        public RecyclerView getRoot() {
               return rootView;
        }

        @NonNull
        public static ItemSyvoRaShopRecommendRowBinding inflate(@NonNull LayoutInflater inflater) {
               return inflate(inflater, null, false);
        }

        @NonNull
        public static ItemSyvoRaShopRecommendRowBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToParent) {
               // attachToRoot stays false, so a given parent only supplies layout params; addView
               // below needs a non-null parent when attachToParent is true.
               View root = inflater.inflate(R.layout.item_local_life_shop_recommend_row, parent, false);
               if (attachToParent) {
                       parent.addView(root);
               }
               return bind(root);
        }

        @NonNull
        public static ItemSyvoRaShopRecommendRowBinding bind(@NonNull View rootView) {
               // Without this check a null root would pass the cast unchanged and be stored in
               // both fields.
               if (rootView == null) {
                       throw new NullPointerException("rootView");
               }

               // Throws ClassCastException if the root is not a RecyclerView; no ID lookup is
               // needed because the root is the only view bound.
               RecyclerView recyclerView = (RecyclerView) rootView;
               return new ItemSyvoRaShopRecommendRowBinding(recyclerView, recyclerView);
        }
}
