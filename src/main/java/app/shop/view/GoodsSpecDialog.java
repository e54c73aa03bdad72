/*
 * Runs a bottom-sheet dialog where a shopper picks a product spec and a quantity, then passes the
 * choice to a caller's listener. The buy-now and add-to-cart entry points only choose a button
 * label and background and wrap their listener. showSpecDialog inflates the layout, builds a row
 * of value chips for each attribute key and wires the count and confirm buttons. The selection and
 * the quantity live in one-element int arrays that every click handler shares. A chip click maps
 * the chosen values to a spec by JSON text and rebinds the view, and resolveLimit turns the
 * per-order limit and the stock into the ceiling that every check uses.
 */
package app.shop.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.DensityUtils;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;

import app.network.ImageLoadUtils;
import app.product.view.ProductTextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品规格选择对话框工具类
 * 提供购买规格选择、购物车规格选择等对话框功能
 */
public final class GoodsSpecDialog {

    /**
     * Called when the shopper confirms in the buy-now flavour. specId is 0 and spec is null when
     * the goods have no spec entries, and the quantity has already passed the limit and stock
     * checks in confirmSelection.
     */
    public interface BuyNowListener {
        void onBuyNow(long goodsId, long specId, int quantity, @NonNull GoodsDetailEntity.GoodsDetailData detail, @Nullable GoodsDetailEntity.GoodsSpecItem spec);
    }

    /**
     * Same contract as the buy-now callback, used by the add-to-cart flavour of the dialog.
     */
    public interface AddToCartListener {
        void onAddToCart(long goodsId, long specId, int quantity, @NonNull GoodsDetailEntity.GoodsDetailData detail, @Nullable GoodsDetailEntity.GoodsSpecItem spec);
    }

    /**
     * Generic callback that showSpecDialog invokes on a valid confirm, just before the sheet is
     * dismissed. The two flavour-specific listeners are adapted onto it.
     */
    public interface ConfirmListener {
        void onConfirm(long goodsId, long specId, int quantity, @NonNull GoodsDetailEntity.GoodsDetailData detail, @Nullable GoodsDetailEntity.GoodsSpecItem spec);
    }

    /**
     * 显示立即购买对话框（规格选择）
     */
    public static void showBuyNowDialog(@NonNull Activity activity,
                                       @NonNull GoodsDetailEntity.GoodsDetailData detail,
                                       @Nullable BuyNowListener listener) {
        // A null listener becomes a null ConfirmListener, so confirming only dismisses the sheet
        // and notifies no one.
        showSpecDialog(activity, detail, "立即购买", R.drawable.bg_dialog_primary_button,
                listener != null ? (goodsId, specId, qty, d, spec) ->
                        notifyBuyNow(listener, goodsId, specId, qty, d, spec) : null);
    }

    /**
     * 显示加入购物车对话框（规格选择）
     */
    public static void showAddToCartDialog(@NonNull Activity activity,
                                          @NonNull GoodsDetailEntity.GoodsDetailData detail,
                                          @Nullable AddToCartListener listener) {
        // Differs from the buy-now path only in the label, the button background and which
        // listener method receives the result.
        showSpecDialog(activity, detail, "加入购物车", R.drawable.bg_dialog_add_cart_button,
                listener != null ? (goodsId, specId, qty, d, spec) ->
                        notifyAddToCart(listener, goodsId, specId, qty, d, spec) : null);
    }

    /**
     * 显示规格选择对话框（通用方法）
     */
    public static void showSpecDialog(@NonNull Activity activity,
                                     @NonNull GoodsDetailEntity.GoodsDetailData detail,
                                     @NonNull String confirmText,
                                     int confirmButtonBackgroundRes,
                                     @Nullable ConfirmListener listener) {
        // Nothing is built or shown once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }

        // A null spec list is replaced by an empty one, so later checks can use isEmpty() and
        // size() without testing for null. An empty list means the goods' own price, picture and
        // inventory are used.
        List<GoodsDetailEntity.GoodsSpecItem> specList = detail.getGoodsSpecList() != null ?
                detail.getGoodsSpecList() : new ArrayList<>();

        BottomSheetDialog dialog = BottomSheetUtils.createBottomSheetDialog(activity, R.style.BottomSheetDialogStyle);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_buy_now, null);
        dialog.setContentView(layout);

        // The window background is cleared, so only the inflated layout's own background is drawn
        // around the sheet.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Once the sheet is on screen, the shared bottom-sheet helper expands it to full height.
        dialog.setOnShowListener(dialogInterface -> onSheetShown(dialog, dialogInterface));

        // Views are looked up by id, and each use below is null-guarded, so the same code
        // tolerates layouts that omit some of them.
        TextView tvGoodsNum = layout.findViewById(R.id.tv_goods_num);
        TextView tvReduceGoodsNum = layout.findViewById(R.id.tv_reduce_goods_num);
        TextView tvIncreaseGoodsNum = layout.findViewById(R.id.tv_increase_goods_num);
        TextView tvConfirm = layout.findViewById(R.id.tv_confirm);

        LinearLayout llDialogButtons = layout.findViewById(R.id.ll_dialog_buttons);
        LinearLayout llSpecSection = layout.findViewById(R.id.ll_spec_section);
        TextView tvGoodsName = layout.findViewById(R.id.tv_good_name);
        TextView tvGoodSpecDescription = layout.findViewById(R.id.tv_good_color);
        TextView tvGoodsPrice = layout.findViewById(R.id.tv_goods_price);
        TextView tvGoodsOriginalPrice = layout.findViewById(R.id.tv_goods_original_price);
        ImageView ivGoods = layout.findViewById(R.id.iv_goods);
        LinearLayout llAttrContainer = layout.findViewById(R.id.ll_dialog_attribute_container);

        // The layout's button row is hidden and the single confirm button takes its place, with
        // the label and background chosen by the caller.
        if (llDialogButtons != null) {
            llDialogButtons.setVisibility(View.GONE);
        }

        if (tvConfirm != null) {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(confirmText);
            tvConfirm.setBackgroundResource(confirmButtonBackgroundRes);
        }

        // Seeds the gift-points display from the goods. bindGoodsInfo then replaces it with the
        // selected spec's points when those are positive.
        ProductTextUtils.updatePointsGift(layout, detail.getGiftPoints());

        // One-element arrays act as mutable cells that the lambdas below can change, because Java
        // lambdas may only capture effectively final locals. Spec index 0 and quantity 1 are the
        // starting state.
        final int[] selectedSpecIndex = {0};
        final int[] goodsNum = {1};
        // The limit means the same thing everywhere: 0 forbids purchase, a positive value caps the
        // quantity, and a negative value sets no per-order cap, so only stock applies (see
        // resolveLimit).
        final int goodsLimit = detail.getGoodsLimit();

        final List<GoodsDetailEntity.GoodsAttributeKey> attrKeys = detail.getGoodsAttributeKeyList();
        // Holds, for each attribute key, the index of the selected value within that key's value
        // list. Java zero-fills the array, so every key starts at its first value.
        final int[] selectedAttrIndex = new int[attrKeys != null ? attrKeys.size() : 0];

        // Re-renders the name, price, spec text, image, gift points and confirm state from the
        // current selection. It runs once now and again after every chip click.
        Runnable updateGoodsInfo = () -> {
            bindGoodsInfo(tvGoodsName, detail, specList, selectedSpecIndex,
                    tvGoodsPrice, tvGoodSpecDescription, attrKeys, selectedAttrIndex,
                    ivGoods, activity, layout, tvGoodsOriginalPrice, tvConfirm, goodsLimit);
        };

        updateGoodsInfo.run();

        // Clears any views already in the attribute container before the chip rows are added.
        if (llAttrContainer != null) {
            llAttrContainer.removeAllViews();
        }

        // The spec section is shown only when there are attribute keys and a container for them.
        // Otherwise it is hidden, and the count and confirm controls work on the goods-level
        // inventory.
        if (attrKeys != null && !attrKeys.isEmpty() && llAttrContainer != null) {
            if (llSpecSection != null) {
                llSpecSection.setVisibility(View.VISIBLE);
            }

            // Preselect the attribute values that make up the initially selected spec
            if (!specList.isEmpty() && selectedSpecIndex[0] < specList.size()) {
                // Parses the first spec's description, a JSON object mapping each attribute key to
                // a value, so the chips start on values that form an existing spec. Example: spec
                // text {"Color":"Red","Size":"M"} with Size values [S, M, L] sets that key's index
                // to 1. A key whose value is not found falls back to index 0, and if parsing
                // fails, the keys not yet visited keep 0.
                String currentSpec = specList.get(selectedSpecIndex[0]).getGoodsSpec();
                try {
                    JSONObject currentSpecObj = new JSONObject(currentSpec);
                    for (int i = 0; i < attrKeys.size(); i++) {
                        GoodsDetailEntity.GoodsAttributeKey key = attrKeys.get(i);
                        List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                        // Keys without a name or a value list cannot be looked up in the JSON and
                        // get no chip row below, so they keep index 0.
                        if (values == null || TextUtils.isEmpty(key.getAttributeKey())) {
                            selectedAttrIndex[i] = 0;
                            continue;
                        }
                        String specValue = currentSpecObj.optString(key.getAttributeKey(), "");
                        int matchIndex = 0;
                        for (int j = 0; j < values.size(); j++) {
                            if (specValue.equals(values.get(j).getAttributeValue())) {
                                matchIndex = j;
                                break;
                            }
                        }
                        selectedAttrIndex[i] = matchIndex;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // One-slot holder, so selectSpecValue can run the spec lookup through a reference
            // passed along with the other shared state.
            Runnable[] matchSpecHolder = new Runnable[1];
            matchSpecHolder[0] = () -> matchSpecIndex(attrKeys, specList, selectedAttrIndex, selectedSpecIndex);

            for (int i = 0; i < attrKeys.size(); i++) {
                GoodsDetailEntity.GoodsAttributeKey key = attrKeys.get(i);
                // Keys without a name or without any values produce no title and no chip row.
                // Their entry in selectedAttrIndex stays in place, so positions still line up with
                // attrKeys.
                if (TextUtils.isEmpty(key.getAttributeKey())) {
                    continue;
                }
                List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                if (values == null || values.isEmpty()) {
                    continue;
                }

                // Row title showing the attribute key, at 16sp in the medium sans-serif face with
                // a 25dp gap above it.
                TextView tvAttrName = new TextView(activity);
                tvAttrName.setText(key.getAttributeKey());
                tvAttrName.setTextColor(0xFF333333);
                tvAttrName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvAttrName.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                nameLp.topMargin = DensityUtils.dpToPx(activity,25);
                tvAttrName.setLayoutParams(nameLp);
                llAttrContainer.addView(tvAttrName);

                // The chips for one key go into a wrapping flexbox, so a long value list continues
                // onto new lines instead of overflowing the width.
                FlexboxLayout flexbox = new FlexboxLayout(activity);
                flexbox.setFlexWrap(FlexWrap.WRAP);
                LinearLayout.LayoutParams flexLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                flexLp.topMargin = DensityUtils.dpToPx(activity,14);
                flexbox.setLayoutParams(flexLp);

                // Collects this key's chips only, so a click restyles the chips of its own row and
                // leaves other attributes' highlights alone.
                List<TextView> selectedTextViews = new ArrayList<>();

                for (int j = 0; j < values.size(); j++) {
                    GoodsDetailEntity.GoodsAttributeValue value = values.get(j);
                    // Values with empty text get no chip.
                    if (TextUtils.isEmpty(value.getAttributeValue())) {
                        continue;
                    }

                    TextView tvValue = new TextView(activity);
                    tvValue.setText(value.getAttributeValue());
                    tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tvValue.setPadding(
                            DensityUtils.dpToPx(activity,10),
                            DensityUtils.dpToPx(activity,4),
                            DensityUtils.dpToPx(activity,10),
                            DensityUtils.dpToPx(activity,4)
                    );

                    FlexboxLayout.LayoutParams valueLp = new FlexboxLayout.LayoutParams(
                            FlexboxLayout.LayoutParams.WRAP_CONTENT,
                            FlexboxLayout.LayoutParams.WRAP_CONTENT
                    );
                    valueLp.setMarginStart(DensityUtils.dpToPx(activity,6));
                    valueLp.setMarginEnd(DensityUtils.dpToPx(activity,6));
                    valueLp.topMargin = DensityUtils.dpToPx(activity,4);
                    valueLp.bottomMargin = DensityUtils.dpToPx(activity,4);
                    tvValue.setLayoutParams(valueLp);

                    // The initial highlight follows the preselection computed from the first spec.
                    if (j == selectedAttrIndex[i]) {
                        tvValue.setBackgroundResource(R.drawable.bg_spec_item_selected);
                        tvValue.setTextColor(0xFF8EC21E);
                    } else {
                        tvValue.setBackgroundResource(R.drawable.bg_spec_item_unselected);
                        tvValue.setTextColor(0xFF333333);
                    }

                    // Copies of the loop counters, so each click lambda keeps its own key and
                    // value position.
                    final int keyIndex = i;
                    final int valueIndex = j;

                    // A click records the value, restyles the row, re-matches the spec, refreshes
                    // the displayed info and clamps the quantity, all through selectSpecValue.
                    tvValue.setOnClickListener(v -> selectSpecValue(selectedAttrIndex, keyIndex, valueIndex,
                            selectedTextViews, matchSpecHolder, updateGoodsInfo, detail, specList,
                            selectedSpecIndex, goodsLimit, goodsNum, tvGoodsNum, tvIncreaseGoodsNum, v));

                    flexbox.addView(tvValue);
                    selectedTextViews.add(tvValue);
                }

                // The title and chip row are added in that order, so each key's title sits
                // directly above its chips.
                llAttrContainer.addView(flexbox);
            }
        } else {
            if (llSpecSection != null) {
                llSpecSection.setVisibility(View.GONE);
            }
        }

        TextView tvGoodsLimit = layout.findViewById(R.id.tv_goods_limit);
        final int finalGoodsLimit = goodsLimit;
        // Only an exact 0 forbids purchase. Negative limits are treated as unlimited, not
        // forbidden.
        final boolean purchaseForbidden = (finalGoodsLimit == 0);

        // updateLimitViews re-enables the plus button whenever purchase is allowed, so
        // updateCountButtons must run after it to disable the button again when the quantity
        // already equals the ceiling. Example: limit 1 with stock 10 gives a ceiling of 1, and the
        // starting quantity of 1 leaves the plus button disabled at 40% alpha.
        updateLimitViews(activity, tvGoodsLimit, tvReduceGoodsNum, tvIncreaseGoodsNum, tvGoodsNum,
                tvConfirm, finalGoodsLimit, goodsNum);
        updateCountButtons(tvIncreaseGoodsNum, goodsNum[0], finalGoodsLimit, getAvailableInventory(detail, specList, selectedSpecIndex[0]));

        if (tvReduceGoodsNum != null) {
            tvReduceGoodsNum.setOnClickListener(new ReduceCountClickListener(purchaseForbidden, goodsNum, tvGoodsNum, tvIncreaseGoodsNum, finalGoodsLimit, detail, specList, selectedSpecIndex));
        }

        if (tvIncreaseGoodsNum != null) {
            // The plus handler reads the spec index at click time, so it checks against the most
            // recently selected spec.
            tvIncreaseGoodsNum.setOnClickListener(v ->
                    increaseCount(purchaseForbidden, activity, detail, specList, selectedSpecIndex, finalGoodsLimit,
                            goodsNum, tvGoodsNum, tvIncreaseGoodsNum, v));
        }

        if (tvConfirm != null) {
            // Confirm checks the forbidden state, the spec's stock and the quantity ceiling before
            // calling the listener and dismissing.
            tvConfirm.setOnClickListener(v ->
                    confirmSelection(purchaseForbidden, activity, specList, selectedSpecIndex, detail,
                            finalGoodsLimit, goodsNum, listener, dialog, v));
        }

        // The sheet is shown only after all views are bound and every handler is attached.
        dialog.show();
    }

    /**
     * Takes the same arguments as reduceCount and forwards them unchanged.
     */
    public static void handleReduceClick(boolean purchaseForbidden, int[] goodsNum, TextView tvGoodsNum, TextView tvIncreaseGoodsNum,
                                         int finalGoodsLimit, GoodsDetailEntity.GoodsDetailData detail,
                                         List<GoodsDetailEntity.GoodsSpecItem> specList, int[] selectedSpecIndex, View v) {
        reduceCount(purchaseForbidden, goodsNum, tvGoodsNum, tvIncreaseGoodsNum, finalGoodsLimit, detail, specList,
                selectedSpecIndex, v);
    }

    /**
     * Handles a tap on one attribute value chip. The order matters: the new index is stored first,
     * matchSpecIndex turns the full attribute selection into a spec index, and only then does
     * updateGoodsInfo rebind the views, so the price and image come from the newly matched spec.
     * If no spec matches, the previous spec index is kept.
     */
    public static void selectSpecValue(int[] selectedAttrIndex, int keyIndex, int valueIndex,
                                       List<TextView> selectedTextViews, Runnable[] matchSpecHolder,
                                       Runnable updateGoodsInfo, GoodsDetailEntity.GoodsDetailData detail,
                                       List<GoodsDetailEntity.GoodsSpecItem> specList, int[] selectedSpecIndex,
                                       int goodsLimit, int[] goodsNum, TextView tvGoodsNum,
                                       TextView tvIncreaseGoodsNum, View v) {
        selectedAttrIndex[keyIndex] = valueIndex;

        // Restyles by position in this row's chip list: the chip at valueIndex gets the selected
        // background and green text, and all others get the plain style.
        for (int k = 0; k < selectedTextViews.size(); k++) {
            if (k == valueIndex) {
                selectedTextViews.get(k).setBackgroundResource(R.drawable.bg_spec_item_selected);
                selectedTextViews.get(k).setTextColor(0xFF8EC21E);
            } else {
                selectedTextViews.get(k).setBackgroundResource(R.drawable.bg_spec_item_unselected);
                selectedTextViews.get(k).setTextColor(0xFF333333);
            }
        }

        matchSpecHolder[0].run();
        updateGoodsInfo.run();

        // Clamp the current quantity to what the newly selected spec allows
        int inventory = getAvailableInventory(detail, specList, selectedSpecIndex[0]);
        // Example: quantity 4, limit 5 and a new spec with 2 in stock give a ceiling of 2, so the
        // quantity drops to 2. A ceiling of 0 (a sold-out spec) leaves the quantity as it is; for
        // that spec, bindGoodsInfo disables confirm instead.
        int maxAllow = resolveLimit(goodsLimit, inventory);
        if (maxAllow > 0 && goodsNum[0] > maxAllow) {
            goodsNum[0] = maxAllow;
            if (tvGoodsNum != null) {
                tvGoodsNum.setText(String.valueOf(goodsNum[0]));
            }
        }
        // Refreshes the plus button against the new spec's stock, which may re-enable it after a
        // lower-stock spec disabled it.
        updateCountButtons(tvIncreaseGoodsNum, goodsNum[0], goodsLimit, inventory);
    }

    /**
     * Lowers the quantity by one, never below 1, and does nothing when purchase is forbidden.
     */
    public static void reduceCount(boolean purchaseForbidden, int[] goodsNum, TextView tvGoodsNum, TextView tvIncreaseGoodsNum,
                                   int finalGoodsLimit, GoodsDetailEntity.GoodsDetailData detail,
                                   List<GoodsDetailEntity.GoodsSpecItem> specList, int[] selectedSpecIndex, View v) {
        if (purchaseForbidden) {
            return;
        }
        if (goodsNum[0] <= 1) {
            return;
        }

        goodsNum[0]--;
        if (tvGoodsNum != null) {
            tvGoodsNum.setText(String.valueOf(goodsNum[0]));
        }

        // Lowering the count may drop it below the ceiling, so the plus button state is
        // recomputed.
        int inventory = getAvailableInventory(detail, specList, selectedSpecIndex[0]);
        updateCountButtons(tvIncreaseGoodsNum, goodsNum[0], finalGoodsLimit, inventory);
    }

    /**
     * Raises the quantity by one unless it has already reached the ceiling from resolveLimit. In
     * that case a toast says which bound stopped it, and nothing changes.
     */
    public static void increaseCount(boolean purchaseForbidden, Activity activity, GoodsDetailEntity.GoodsDetailData detail,
                                     List<GoodsDetailEntity.GoodsSpecItem> specList, int[] selectedSpecIndex, int finalGoodsLimit,
                                     int[] goodsNum, TextView tvGoodsNum, TextView tvIncreaseGoodsNum, View v) {
        if (purchaseForbidden) {
            Toast.makeText(activity, R.string.goods_purchase_forbidden, Toast.LENGTH_SHORT).show();
            return;
        }

        int inventory = getAvailableInventory(detail, specList, selectedSpecIndex[0]);
        int maxAllow = resolveLimit(finalGoodsLimit, inventory);

        // The inventory here comes from getAvailableInventory and is never negative, so maxAllow
        // is never negative either, and this check reduces to the count reaching the ceiling.
        if (maxAllow >= 0 && goodsNum[0] >= maxAllow) {
            // Chooses the message. Example: limit 5, stock 10 and quantity 5 give a ceiling of 5
            // and the limit-reached toast. Limit 5, stock 3 and quantity 3 give a ceiling of 3
            // with the quantity still below the limit, so the low-stock toast appears. Stock 0
            // gives a ceiling of 0 and the sold-out toast for any nonzero limit.
            if (finalGoodsLimit > 0 && (inventory < 0 || goodsNum[0] >= finalGoodsLimit) &&
                    (inventory < 0 || finalGoodsLimit <= inventory)) {
                Toast.makeText(activity, R.string.goods_purchase_limit_reached, Toast.LENGTH_SHORT).show();
            } else {
                if (maxAllow == 0) {
                    Toast.makeText(activity, "该商品已售罄", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "库存不足", Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }

        // The plus button state is refreshed after incrementing, so it disables as soon as the new
        // count hits the ceiling.
        goodsNum[0]++;
        if (tvGoodsNum != null) {
            tvGoodsNum.setText(String.valueOf(goodsNum[0]));
        }

        updateCountButtons(tvIncreaseGoodsNum, goodsNum[0], finalGoodsLimit, inventory);
    }

    /**
     * Final validation before the selection is handed to the caller; every failed check shows a
     * toast and leaves the sheet open.
     */
    public static void confirmSelection(boolean purchaseForbidden, Activity activity, List<GoodsDetailEntity.GoodsSpecItem> specList,
                                        int[] selectedSpecIndex, GoodsDetailEntity.GoodsDetailData detail,
                                        int finalGoodsLimit, int[] goodsNum, ConfirmListener listener,
                                        BottomSheetDialog dialog, View v) {
        if (purchaseForbidden) {
            Toast.makeText(activity, R.string.goods_purchase_forbidden, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without any spec entry, specId stays 0 and the listener receives a null spec.
        GoodsDetailEntity.GoodsSpecItem selectedSpec = null;
        long specId = 0;
        if (!specList.isEmpty() && selectedSpecIndex[0] < specList.size()) {
            selectedSpec = specList.get(selectedSpecIndex[0]);
            specId = selectedSpec.getId();

            // A sold-out spec is rejected here, before any quantity check.
            if (selectedSpec.getGoodsSpecInventory() <= 0) {
                Toast.makeText(activity, "该规格库存不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        int inventory = getAvailableInventory(detail, specList, selectedSpecIndex[0]);
        int maxAllow = resolveLimit(finalGoodsLimit, inventory);

        // Example: limit 2, stock 5 and quantity 3 give a ceiling of 2, which equals the limit, so
        // the limit message is shown. Limit 5, stock 2 and quantity 3 give a ceiling of 2, which
        // differs from the limit, so the low-stock message is shown.
        if (maxAllow >= 0 && goodsNum[0] > maxAllow) {
            if (finalGoodsLimit > 0 && maxAllow == finalGoodsLimit) {
                Toast.makeText(activity, activity.getString(R.string.goods_purchase_limit_format, finalGoodsLimit), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "库存不足", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The listener is called before the sheet is dismissed. With no listener, a valid confirm
        // only dismisses it.
        if (listener != null) {
            listener.onConfirm(detail.getId(), specId, goodsNum[0], detail, selectedSpec);
        }
        dialog.dismiss();
    }

    /**
     * Returns the stock of the selected spec when the index is inside the list, and the
     * goods-level stock otherwise. Negative values are raised to 0, so callers always get 0 or
     * more.
     */
    public static int getAvailableInventory(@NonNull GoodsDetailEntity.GoodsDetailData detail,
                                            @NonNull List<GoodsDetailEntity.GoodsSpecItem> specList,
                                            int selectedSpecIndex) {
        if (!specList.isEmpty() && selectedSpecIndex >= 0 && selectedSpecIndex < specList.size()) {
            GoodsDetailEntity.GoodsSpecItem spec = specList.get(selectedSpecIndex);
            return Math.max(0, spec.getGoodsSpecInventory());
        }
        return Math.max(0, detail.getGoodsInventory());
    }

    /**
     * Maximum purchasable quantity: 0 when purchase is forbidden, otherwise the smaller of
     * a positive limit and the inventory.
     */
    public static int resolveLimit(int finalGoodsLimit, int inventory) {
        // Example: limit 5 and stock 3 give 3; limit 5 and stock -1 give 5; limit -1 and stock 7
        // give 7. Limit -1 and stock -1 return -1, which updateCountButtons treats as no ceiling.
        if (finalGoodsLimit == 0) {
            return 0;
        }
        if (finalGoodsLimit > 0 && inventory >= 0) {
            return Math.min(finalGoodsLimit, inventory);
        }
        if (finalGoodsLimit > 0) {
            return finalGoodsLimit;
        }
        return inventory;
    }

    /**
     * Enables the plus button while the quantity is below the ceiling and dims it to 40%
     * otherwise. A ceiling below zero counts as unlimited.
     */
    public static void updateCountButtons(@Nullable TextView tvIncrease, int currentCount, int finalGoodsLimit, int inventory) {
        if (tvIncrease == null) {
            return;
        }

        float enabledAlpha = 1.0f;
        float disabledAlpha = 0.4f;

        // A forbidden purchase disables the button before any ceiling is computed.
        if (finalGoodsLimit == 0) {
            tvIncrease.setEnabled(false);
            tvIncrease.setAlpha(disabledAlpha);
            return;
        }

        int maxAllow = resolveLimit(finalGoodsLimit, inventory);
        boolean canIncrease = maxAllow < 0 || currentCount < maxAllow;

        tvIncrease.setEnabled(canIncrease);
        tvIncrease.setAlpha(canIncrease ? enabledAlpha : disabledAlpha);
    }

    /**
     * Applies the per-order limit to the quantity controls. A positive limit is shown as text. A
     * zero limit resets the quantity to 0 and disables minus, plus and confirm. Any other limit
     * shows the current quantity and enables both count buttons.
     */
    public static void updateLimitViews(@NonNull Activity activity,
                                        @Nullable TextView tvGoodsLimit,
                                        @Nullable TextView tvReduceGoodsNum,
                                        @Nullable TextView tvIncreaseGoodsNum,
                                        @Nullable TextView tvGoodsNum,
                                        @Nullable TextView tvConfirm,
                                        int finalGoodsLimit,
                                        @NonNull int[] goodsNum) {
        if (tvGoodsLimit != null) {
            if (finalGoodsLimit > 0) {
                tvGoodsLimit.setVisibility(View.VISIBLE);
                String limitText = activity.getString(R.string.goods_purchase_limit_format, finalGoodsLimit);
                tvGoodsLimit.setText(limitText);
            } else {
                tvGoodsLimit.setVisibility(View.GONE);
            }
        }

        // The forbidden state also replaces the confirm label. bindGoodsInfo skips the confirm
        // button when the limit is 0, so later rebinds do not re-enable it.
        if (finalGoodsLimit == 0) {
            goodsNum[0] = 0;
            if (tvGoodsNum != null) {
                tvGoodsNum.setText("0");
                tvGoodsNum.setEnabled(false);
            }
            if (tvReduceGoodsNum != null) {
                tvReduceGoodsNum.setEnabled(false);
                tvReduceGoodsNum.setAlpha(0.4f);
            }
            if (tvIncreaseGoodsNum != null) {
                tvIncreaseGoodsNum.setEnabled(false);
                tvIncreaseGoodsNum.setAlpha(0.4f);
            }
            if (tvConfirm != null) {
                tvConfirm.setEnabled(false);
                tvConfirm.setAlpha(0.5f);
                tvConfirm.setText(R.string.goods_purchase_forbidden);
            }
        } else {
            if (tvGoodsNum != null) {
                tvGoodsNum.setText(String.valueOf(goodsNum[0]));
            }
            if (tvReduceGoodsNum != null) {
                tvReduceGoodsNum.setEnabled(true);
                tvReduceGoodsNum.setAlpha(1.0f);
            }
            // Enabled here regardless of stock; in showSpecDialog, updateCountButtons corrects
            // this right afterwards.
            if (tvIncreaseGoodsNum != null) {
                tvIncreaseGoodsNum.setEnabled(true);
                tvIncreaseGoodsNum.setAlpha(1.0f);
            }
        }
    }

    /**
     * Adapts the buy-now listener to the ConfirmListener shape used by showSpecDialog. The
     * listener must be non-null, and showBuyNowDialog only creates the lambda for a non-null
     * listener.
     */
    public static void notifyBuyNow(BuyNowListener listener,
                                    long goodsId,
                                    long specId,
                                    int quantity,
                                    @NonNull GoodsDetailEntity.GoodsDetailData detail,
                                    @Nullable GoodsDetailEntity.GoodsSpecItem spec) {
        listener.onBuyNow(goodsId, specId, quantity, detail, spec);
    }

    /**
     * Same adaptation for the add-to-cart listener, guarded the same way in showAddToCartDialog.
     */
    public static void notifyAddToCart(AddToCartListener listener,
                                       long goodsId,
                                       long specId,
                                       int quantity,
                                       @NonNull GoodsDetailEntity.GoodsDetailData detail,
                                       @Nullable GoodsDetailEntity.GoodsSpecItem spec) {
        listener.onAddToCart(goodsId, specId, quantity, detail, spec);
    }

    /**
     * The dialog interface argument is unused; the expansion works on the bottom-sheet dialog
     * passed in.
     */
    public static void onSheetShown(BottomSheetDialog dialog, DialogInterface dialogInterface) {
        BottomSheetUtils.setFullHeightBottomSheet(dialog);
    }

    /**
     * Rebinds the product summary from the current spec index. With a valid spec, the price, stock
     * state, gift points, image and selected-values text come from that spec. Otherwise they come
     * from the goods, and the spec text is hidden.
     */
    public static void bindGoodsInfo(TextView tvGoodsName,
                                     GoodsDetailEntity.GoodsDetailData detail,
                                     List<GoodsDetailEntity.GoodsSpecItem> specList,
                                     int[] selectedSpecIndex,
                                     TextView tvGoodsPrice,
                                     TextView tvGoodSpecDescription,
                                     List<GoodsDetailEntity.GoodsAttributeKey> attrKeys,
                                     int[] selectedAttrIndex,
                                     ImageView ivGoods,
                                     Activity activity,
                                     View layout,
                                     TextView tvGoodsOriginalPrice,
                                     TextView tvConfirm,
                                     int finalGoodsLimit) {
        if (tvGoodsName != null) {
            tvGoodsName.setText(detail.getGoodsName());
        }

        // The index is only checked against the upper bound; it starts at 0, and matchSpecIndex
        // only ever sets it to a list position.
        boolean hasSpec = !specList.isEmpty() && selectedSpecIndex[0] < specList.size();

        // The original price always comes from the goods, even when a spec supplies the displayed
        // price.
        double displayPrice = detail.getGoodsPrice();
        double originalPrice = detail.getGoodsOriginalPrice();
        boolean outOfStock = false;
        double displayGiftPoints = detail.getGiftPoints();

        if (hasSpec) {
            GoodsDetailEntity.GoodsSpecItem currentSpec = specList.get(selectedSpecIndex[0]);
            displayPrice = currentSpec.getGoodsSpecPrice();
            outOfStock = currentSpec.getGoodsSpecInventory() <= 0;
            // A spec's gift points replace the goods' points only when positive, so a spec with 0
            // keeps the goods-level value.
            if (currentSpec.getGiftPoints() > 0) {
                displayGiftPoints = currentSpec.getGiftPoints();
            }

            if (tvGoodsPrice != null) {
                tvGoodsPrice.setText(String.valueOf(displayPrice));
            }

            if (tvGoodSpecDescription != null) {
                // Builds the selected-values line by walking the keys in order and appending each
                // key's chosen value, separated by spaces. A stock note is added at the end when
                // the spec has no stock.
                StringBuilder selectedAttrText = new StringBuilder("已选：");
                if (attrKeys != null) {
                    for (int i = 0; i < attrKeys.size(); i++) {
                        GoodsDetailEntity.GoodsAttributeKey key = attrKeys.get(i);
                        List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                        if (values == null || values.isEmpty()) {
                            continue;
                        }
                        // Guards against an index array shorter than the key list by falling back
                        // to the first value.
                        int attrValueIndex = i < selectedAttrIndex.length ? selectedAttrIndex[i] : 0;
                        if (attrValueIndex >= 0 && attrValueIndex < values.size()) {
                            if (i > 0) {
                                selectedAttrText.append(" ");
                            }
                            selectedAttrText.append(values.get(attrValueIndex).getAttributeValue());
                        }
                    }
                }
                if (outOfStock) {
                    selectedAttrText.append("（库存不足）");
                }
                tvGoodSpecDescription.setText(selectedAttrText.toString());
                tvGoodSpecDescription.setVisibility(View.VISIBLE);
            }

            if (ivGoods != null) {
                // Uses the spec picture when it has one, and the goods picture otherwise.
                String specImageUrl = currentSpec.getGoodsSpecPic();
                if (!TextUtils.isEmpty(specImageUrl)) {
                    ImageLoadUtils.loadImage(activity, specImageUrl, ivGoods);
                } else {
                    ImageLoadUtils.loadImage(activity, detail.getGoodsPic(), ivGoods);
                }
            }
        } else {
            // Without a spec, the out-of-stock state follows the goods' own inventory.
            outOfStock = detail.getGoodsInventory() <= 0;

            if (tvGoodsPrice != null) {
                tvGoodsPrice.setText(String.valueOf(displayPrice));
            }

            if (tvGoodSpecDescription != null) {
                tvGoodSpecDescription.setVisibility(View.GONE);
            }

            if (ivGoods != null) {
                ImageLoadUtils.loadImage(activity, detail.getGoodsPic(), ivGoods);
            }
        }

        ProductTextUtils.updatePointsGift(layout, displayGiftPoints);

        if (tvGoodsOriginalPrice != null) {
            // The struck-through original price shows only when it is positive and above the
            // displayed price. Example: original 99.0 and price 79.0 show "¥99.0", while original
            // 79.0 and price 79.0 hide it.
            if (originalPrice > displayPrice && originalPrice > 0) {
                tvGoodsOriginalPrice.setVisibility(View.VISIBLE);
                tvGoodsOriginalPrice.setText("¥" + originalPrice);
                tvGoodsOriginalPrice.setPaintFlags(tvGoodsOriginalPrice.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvGoodsOriginalPrice.setVisibility(View.GONE);
            }
        }

        // Confirm is disabled and dimmed to 45% for sold-out stock. It is left untouched when
        // purchase is forbidden, so the state set by updateLimitViews stands.
        if (tvConfirm != null && finalGoodsLimit != 0) {
            tvConfirm.setEnabled(!outOfStock);
            tvConfirm.setAlpha(outOfStock ? 0.45f : 1.0f);
        }
    }

    /**
     * Finds the spec whose JSON description equals the currently selected attribute values.
     */
    public static void matchSpecIndex(List<GoodsDetailEntity.GoodsAttributeKey> attrKeys,
                                      List<GoodsDetailEntity.GoodsSpecItem> specList,
                                      int[] selectedAttrIndex,
                                      int[] selectedSpecIndex) {
        // Without attribute keys or specs there is nothing to match, and the current spec index is
        // kept.
        if (attrKeys == null || specList.isEmpty()) {
            return;
        }

        try {
            // Rebuilds a JSON object from each key's selected value, skipping keys that have no
            // values, so it carries the same key-to-value pairs as a spec description.
            JSONObject selectedSpecObj = new JSONObject();
            for (int i = 0; i < attrKeys.size(); i++) {
                GoodsDetailEntity.GoodsAttributeKey key = attrKeys.get(i);
                List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                if (values == null || values.isEmpty()) {
                    continue;
                }
                // selectedAttrIndex is indexed by key position, so it needs at least
                // attrKeys.size() entries; showSpecDialog sizes it that way.
                int valueIndex = selectedAttrIndex[i];
                if (valueIndex >= 0 && valueIndex < values.size()) {
                    selectedSpecObj.put(key.getAttributeKey(), values.get(valueIndex).getAttributeValue());
                }
            }

            // Matching is exact string equality, so a spec is found only when its stored text has
            // the same key order and formatting as this serialisation. When nothing matches,
            // selectedSpecIndex keeps its previous value.
            String selectedSpecStr = selectedSpecObj.toString();
            for (int i = 0; i < specList.size(); i++) {
                if (selectedSpecStr.equals(specList.get(i).getGoodsSpec())) {
                    selectedSpecIndex[0] = i;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
