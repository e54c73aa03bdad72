/*
 * Holds typed references to the views of the item_good layout. These cover a goods row's image,
 * check mark, name, spec, price pieces, tags, gift points and quantity controls, so callers need
 * no repeated lookups. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or pass an already inflated root straight to bind. bind resolves each
 * child by ID in a fixed order and builds the object only when every one is found; otherwise it
 * throws and names the first absent ID. All fields are final and set once in the constructor, and
 * the object keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Implementing ViewBinding lets generic code fetch the root through getRoot without knowing which
 * layout this is.
 */
public final class ItemGoodBinding implements ViewBinding {
        /**
         * Root of the layout, a LinearLayout because bind casts the given view to that type;
         * llItemRoot refers to this same object.
         */
        @NonNull
        public final LinearLayout rootView;

        @NonNull
        public final CardView cvGoods;

        /**
         * Typed as plain View, so bind accepts a view of any class under the divider ID.
         */
        @NonNull
        public final View divider;

        @NonNull
        public final ImageView ivCheckedGoods;

        @NonNull
        public final ImageView ivGoods;

        @NonNull
        public final LinearLayout layoutGiftPoints;

        @NonNull
        public final LinearLayout layoutTags;

        @NonNull
        public final LinearLayout llPrice;

        @NonNull
        public final LinearLayout llRightContent;

        /**
         * Same object as rootView: bind obtains it by casting the root, not by searching the
         * children, so it can never be reported missing.
         */
        @NonNull
        public final LinearLayout llItemRoot;

        @NonNull
        public final RelativeLayout rlItem;

        @NonNull
        public final LinearLayout rlNum;

        @NonNull
        public final TextView tvGiftPoints;

        @NonNull
        public final TextView tvGoodName;

        @NonNull
        public final TextView tvGoodSpec;

        @NonNull
        public final TextView tvGoodsNum;

        @NonNull
        public final TextView tvGoodsPrice;

        @NonNull
        public final TextView tvIncreaseGoodsNum;

        @NonNull
        public final TextView tvOriginalPrice;

        @NonNull
        public final TextView tvOutOfStock;

        @NonNull
        public final TextView tvPriceStart;

        @NonNull
        public final TextView tvPriceSymbol;

        @NonNull
        public final TextView tvReduceGoodsNum;

        @NonNull
        public final TextView tvTag1;

        @NonNull
        public final TextView tvTag2;

        /**
         * Stores each view exactly as given, with no checks of its own; bind only calls it after
         * every lookup has returned a non-null view.
         */
        public ItemGoodBinding(@NonNull LinearLayout rootView, @NonNull CardView cvGoods,
                @NonNull View divider, @NonNull ImageView ivCheckedGoods,
                @NonNull ImageView ivGoods, @NonNull LinearLayout layoutGiftPoints,
                @NonNull LinearLayout layoutTags, @NonNull LinearLayout llPrice,
                @NonNull LinearLayout llRightContent, @NonNull LinearLayout llItemRoot,
                @NonNull RelativeLayout rlItem, @NonNull LinearLayout rlNum,
                @NonNull TextView tvGiftPoints,
                @NonNull TextView tvGoodName, @NonNull TextView tvGoodSpec,
                @NonNull TextView tvGoodsNum, @NonNull TextView tvGoodsPrice,
                @NonNull TextView tvIncreaseGoodsNum, @NonNull TextView tvOriginalPrice,
                @NonNull TextView tvOutOfStock, @NonNull TextView tvPriceStart,
                @NonNull TextView tvPriceSymbol, @NonNull TextView tvReduceGoodsNum,
                @NonNull TextView tvTag1, @NonNull TextView tvTag2) {
               this.rootView = rootView;
               this.cvGoods = cvGoods;
               this.divider = divider;
               this.ivCheckedGoods = ivCheckedGoods;
               this.ivGoods = ivGoods;
               this.layoutGiftPoints = layoutGiftPoints;
               this.layoutTags = layoutTags;
               this.llPrice = llPrice;
               this.llRightContent = llRightContent;
               this.llItemRoot = llItemRoot;
               this.rlItem = rlItem;
               this.rlNum = rlNum;
               this.tvGiftPoints = tvGiftPoints;
               this.tvGoodName = tvGoodName;
               this.tvGoodSpec = tvGoodSpec;
               this.tvGoodsNum = tvGoodsNum;
               this.tvGoodsPrice = tvGoodsPrice;
               this.tvIncreaseGoodsNum = tvIncreaseGoodsNum;
               this.tvOriginalPrice = tvOriginalPrice;
               this.tvOutOfStock = tvOutOfStock;
               this.tvPriceStart = tvPriceStart;
               this.tvPriceSymbol = tvPriceSymbol;
               this.tvReduceGoodsNum = tvReduceGoodsNum;
               this.tvTag1 = tvTag1;
               this.tvTag2 = tvTag2;
        }

        /**
         * Returns the root passed to bind, which is the view to place into a parent container.
         */
        @Override
        @NonNull
        public LinearLayout getRoot() {
               return rootView;
        }

        /**
         * Inflates with no parent, so the root's layout attributes that need a parent are not
         * applied and the caller must attach the view itself.
         */
        @NonNull
        public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater) {
               return inflate(inflater, null, false);
        }

        @NonNull
        public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToParent) {
               // attachToRoot is always false here, so a non-null parent is used only to build the
               // root's layout params; the attaching, if wanted, happens below.
               View root = inflater.inflate(R.layout.item_good, parent, false);
               // With attachToParent true the parent must be non-null, since addView is called on
               // it directly and a null parent throws NullPointerException.
               if (attachToParent) {
                       parent.addView(root);
               }
               // Going through bind means a layout missing a required child fails at inflation
               // time rather than at the first use of a field.
               return bind(root);
        }

        /**
         * Binds a root that was inflated elsewhere; it must be a LinearLayout, or the cast that
         * sets llItemRoot throws ClassCastException.
         */
        @NonNull
        public static ItemGoodBinding bind(@NonNull View rootView) {
               // Stops at the first missing child view and reports its ID.
               int id;
               // Each step writes its ID into id before searching, so when a check breaks out of
               // this labeled block, id still holds the ID that failed and the code after the
               // block can name it. For example, if cv_goods and divider are found but
               // iv_checked_goods is not, the block is left with id equal to R.id.iv_checked_goods
               // and no later view is searched.
               missingId: {
                       id = R.id.cv_goods;
                       // findChildViewById searches the root's descendants and returns null when
                       // nothing matches. If a view of another class has this ID, the assignment
                       // to the typed local throws ClassCastException instead.
                       CardView cvGoods = ViewBindings.findChildViewById(rootView, id);
                       if (cvGoods == null) {
                               break missingId;
                       }

                       id = R.id.divider;
                       View divider = ViewBindings.findChildViewById(rootView, id);
                       if (divider == null) {
                               break missingId;
                       }

                       id = R.id.iv_checked_goods;
                       ImageView ivCheckedGoods = ViewBindings.findChildViewById(rootView, id);
                       if (ivCheckedGoods == null) {
                               break missingId;
                       }

                       id = R.id.iv_goods;
                       ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
                       if (ivGoods == null) {
                               break missingId;
                       }

                       id = R.id.layout_gift_points;
                       LinearLayout layoutGiftPoints = ViewBindings.findChildViewById(rootView, id);
                       if (layoutGiftPoints == null) {
                               break missingId;
                       }

                       id = R.id.layout_tags;
                       LinearLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
                       if (layoutTags == null) {
                               break missingId;
                       }

                       id = R.id.ll_price;
                       LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
                       if (llPrice == null) {
                               break missingId;
                       }

                       id = R.id.ll_right_content;
                       LinearLayout llRightContent = ViewBindings.findChildViewById(rootView, id);
                       if (llRightContent == null) {
                               break missingId;
                       }

                       // Unlike its neighbours this is not looked up. Casting the root here means
                       // a root of the wrong type fails before the remaining lookups run.
                       LinearLayout llItemRoot = (LinearLayout) rootView;

                       id = R.id.rl_item;
                       RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
                       if (rlItem == null) {
                               break missingId;
                       }

                       id = R.id.rl_num;
                       LinearLayout rlNum = ViewBindings.findChildViewById(rootView, id);
                       if (rlNum == null) {
                               break missingId;
                       }

                       id = R.id.tv_gift_points;
                       TextView tvGiftPoints = ViewBindings.findChildViewById(rootView, id);
                       if (tvGiftPoints == null) {
                               break missingId;
                       }

                       id = R.id.tv_good_name;
                       TextView tvGoodName = ViewBindings.findChildViewById(rootView, id);
                       if (tvGoodName == null) {
                               break missingId;
                       }

                       id = R.id.tv_good_spec;
                       TextView tvGoodSpec = ViewBindings.findChildViewById(rootView, id);
                       if (tvGoodSpec == null) {
                               break missingId;
                       }

                       id = R.id.tv_goods_num;
                       TextView tvGoodsNum = ViewBindings.findChildViewById(rootView, id);
                       if (tvGoodsNum == null) {
                               break missingId;
                       }

                       id = R.id.tv_goods_price;
                       TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
                       if (tvGoodsPrice == null) {
                               break missingId;
                       }

                       id = R.id.tv_increase_goods_num;
                       TextView tvIncreaseGoodsNum = ViewBindings.findChildViewById(rootView, id);
                       if (tvIncreaseGoodsNum == null) {
                               break missingId;
                       }

                       id = R.id.tv_original_price;
                       TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
                       if (tvOriginalPrice == null) {
                               break missingId;
                       }

                       id = R.id.tv_out_of_stock;
                       TextView tvOutOfStock = ViewBindings.findChildViewById(rootView, id);
                       if (tvOutOfStock == null) {
                               break missingId;
                       }

                       id = R.id.tv_price_start;
                       TextView tvPriceStart = ViewBindings.findChildViewById(rootView, id);
                       if (tvPriceStart == null) {
                               break missingId;
                       }

                       id = R.id.tv_price_symbol;
                       TextView tvPriceSymbol = ViewBindings.findChildViewById(rootView, id);
                       if (tvPriceSymbol == null) {
                               break missingId;
                       }

                       id = R.id.tv_reduce_goods_num;
                       TextView tvReduceGoodsNum = ViewBindings.findChildViewById(rootView, id);
                       if (tvReduceGoodsNum == null) {
                               break missingId;
                       }

                       id = R.id.tv_tag_1;
                       TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
                       if (tvTag1 == null) {
                               break missingId;
                       }

                       id = R.id.tv_tag_2;
                       TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
                       if (tvTag2 == null) {
                               break missingId;
                       }

                       // Reached only after all 23 child lookups succeed. The argument order must
                       // match the constructor's parameters exactly, because many neighbours share
                       // a type and a swapped pair would still compile.
                       return new ItemGoodBinding((LinearLayout) rootView, cvGoods, divider,
                               ivCheckedGoods, ivGoods, layoutGiftPoints, layoutTags, llPrice,
                               llRightContent, llItemRoot, rlItem, rlNum, tvGiftPoints, tvGoodName,
                               tvGoodSpec, tvGoodsNum, tvGoodsPrice, tvIncreaseGoodsNum,
                               tvOriginalPrice, tvOutOfStock, tvPriceStart, tvPriceSymbol,
                               tvReduceGoodsNum, tvTag1, tvTag2);
               }
               // Runs only after a break, with id holding the first missing ID; getResourceName
               // turns it into its package:type/name form so the message names the layout entry.
               String missingId = rootView.getResources().getResourceName(id);
               // No partially filled binding is ever returned: the caller gets either every view
               // or this exception.
               throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
}
