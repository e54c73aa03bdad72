/*
 * A bottom-sheet picker lets the user choose one value per goods attribute and a quantity,
 * resolves the matching spec, and then either adds it to the cart through the view model or opens
 * order confirmation. show() must run first, because it stores the goods detail, binds every view
 * and builds the dialog that the handlers and dismiss() rely on. It then calls bindGoodsInfo,
 * renderAttributes and refreshSelection in that order. Tag clicks update selectedAttributes, which
 * is keyed by attribute index. findSelectedSpec and matchesSpec turn that map into a spec, and the
 * price, inventory, plus-button limit and purchase actions all read that spec.
 */
package com.renvodex.mi.syvora.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.syvora.entity.SyvoRaGoodsDetailEntity;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.zenberex.SyvoRaViewModel;

/**
 * Holds one dialog session; the fields are public and mutable, and each show() call replaces the
 * views, resets quantity to 1 and rebuilds the selection map.
 */
public class SkuSelectionDialog {
    /**
     * Notified only after a successful add-to-cart response, just before the dialog closes;
     * buy-now never triggers it.
     */
    public interface SkuListener {
        void onAddedToCart();
    }
    public final AppCompatActivity activity;
    public final String goodsId;
    /**
     * Passed unchanged into the order-confirmation intent; nothing else in this class reads it.
     */
    public final int shopType;
    public final boolean showBuyNow;
    public final boolean groupBuy;
    public BottomSheetDialog dialog;
    public SyvoRaViewModel viewModel;
    public SyvoRaGoodsDetailEntity.SyvoRaGoodsDetail goodsDetail;
    public ImageView goodsImage;
    public TextView priceText;
    public TextView inventoryText;
    public TextView selectedSpecText;
    public LinearLayout specContainer;
    public TextView quantityText;
    public TextView addToCartButton;
    public TextView buyNowButton;
    public ImageView closeButton;
    public int quantity = 1;
    /**
     * Attribute index (position in getGoodsAttributeKeyList) to chosen value text;
     * findSelectedSpec treats a missing index as an incomplete selection.
     */
    public final Map<Integer, String> selectedAttributes = new HashMap<>();
    public SkuListener listener;

    /**
     * Delegates with groupBuy false, so the buy button reads as a normal purchase and orderType
     * becomes 0.
     */
    public SkuSelectionDialog(AppCompatActivity activity, String goodsId, int shopType, boolean showBuyNow) {
        this(activity, goodsId, shopType, showBuyNow, false);
    }

    public SkuSelectionDialog(AppCompatActivity activity, String goodsId, int shopType, boolean showBuyNow, boolean groupBuy) {
        this.activity = activity;
        this.goodsId = goodsId;
        this.shopType = shopType;
        this.showBuyNow = showBuyNow;
        this.groupBuy = groupBuy;
    }

    public void setListener(SkuListener listener) {
        this.listener = listener;
    }

    public void show(SyvoRaGoodsDetailEntity.SyvoRaGoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
        View view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_sku_selection, null);

        dialog = BottomSheetUtils.createBottomSheetDialog(activity, R.style.BottomSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        // 设置背景透明
        FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackground(new ColorDrawable(Color.TRANSPARENT));
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        }

        goodsImage = view.findViewById(R.id.ivGoodsImage);
        priceText = view.findViewById(R.id.tvPrice);
        inventoryText = view.findViewById(R.id.tvInventory);
        selectedSpecText = view.findViewById(R.id.tvSelectedSpec);
        specContainer = view.findViewById(R.id.llSpecContainer);
        quantityText = view.findViewById(R.id.tvQuantity);
        // Reset on every show so a reused instance does not carry over the previous count.
        quantity = 1;
        quantityText.setText(String.valueOf(quantity));
        addToCartButton = view.findViewById(R.id.tvAddToCart);
        buyNowButton = view.findViewById(R.id.tvBuyNow);
        closeButton = view.findViewById(R.id.ivClose);

        // Scoped to the activity, so the same view model instance the activity already holds is
        // reused.
        viewModel = new ViewModelProvider(activity).get(SyvoRaViewModel.class);

        // Bind goods info
        bindGoodsInfo();

        // Render attributes
        renderAttributes();

        // Initial selection state check
        refreshSelection();

        // Bind events
        closeButton.setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.tvMinus).setOnClickListener(this::onMinusClick);
        view.findViewById(R.id.tvPlus).setOnClickListener(this::onPlusClick);

        // Logic for buttons
        if (showBuyNow || groupBuy) {
            closeButton.setVisibility(View.VISIBLE);
            addToCartButton.setVisibility(View.GONE);
            buyNowButton.setVisibility(View.VISIBLE);
            // When close button is visible, update buy now button text and style
            buyNowButton.setText(groupBuy ? "立即团购" : "立即购买");
            buyNowButton.setBackgroundResource(R.drawable.bg_primary_button);

            LinearLayout.LayoutParams buyParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            buyNowButton.setLayoutParams(buyParams);
        } else {
            closeButton.setVisibility(View.GONE);
            addToCartButton.setVisibility(View.VISIBLE);
            buyNowButton.setVisibility(View.GONE);
            buyNowButton.setBackgroundResource(R.drawable.bg_sku_buy_now_btn);

            LinearLayout.LayoutParams cartParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            addToCartButton.setLayoutParams(cartParams);
        }

        addToCartButton.setOnClickListener(this::onAddToCartClick);
        // The buy-now handler is attached only when its button is visible, i.e. only in the buy or
        // group-buy mode.
        if (buyNowButton.getVisibility() == View.VISIBLE) {
            buyNowButton.setOnClickListener(this::onBuyNowClick);
        }

        dialog.show();
    }

    /**
     * Shows the goods image and the lowest spec price, e.g. specs priced 59.9 and 49.9 give 49.9;
     * with no specs the goods price is kept. refreshSelection, which show calls next, overwrites
     * this price text.
     */
    public final void bindGoodsInfo() {
        String pic = goodsDetail.getGoodsPic();
        double basePrice = goodsDetail.getGoodsPrice();

        // Find minimum spec price
        if (goodsDetail.getGoodsSpecList() != null && !goodsDetail.getGoodsSpecList().isEmpty()) {
            double minPrice = Double.MAX_VALUE;
            for (SyvoRaGoodsDetailEntity.SpecItem spec : goodsDetail.getGoodsSpecList()) {
                if (spec.getGoodsSpecPrice() < minPrice) {
                    minPrice = spec.getGoodsSpecPrice();
                }
            }
            basePrice = minPrice;
        }

        Glide.with(activity).load(pic)
            .placeholder(R.drawable.bg_goods_image_placeholder)
            .error(R.drawable.bg_goods_image_placeholder)
            .centerCrop()
            .into(goodsImage);

        priceText.setText(String.valueOf(basePrice));
        inventoryText.setText("库存充足");
        selectedSpecText.setText("请选择规格");
    }

    /**
     * Builds one bold title and one horizontal row of tags per attribute, and records default
     * selections before refreshSelection runs.
     */
    public final void renderAttributes() {
        specContainer.removeAllViews();
        selectedAttributes.clear();

        List<SyvoRaGoodsDetailEntity.AttributeItem> attributes = goodsDetail.getGoodsAttributeKeyList();
        // With no attributes the selection text is blanked and the map stays empty;
        // findSelectedSpec then falls back to the first spec.
        if (attributes == null || attributes.isEmpty()) {
            selectedSpecText.setText("");
            return;
        }

        float density = activity.getResources().getDisplayMetrics().density;

        for (int i = 0; i < attributes.size(); i++) {
            final int attrIndex = i;
            SyvoRaGoodsDetailEntity.AttributeItem item = attributes.get(i);

            // Group Title
            TextView title = new TextView(activity);
            title.setText(item.getAttributeKey());
            title.setTextColor(0xFF333333);
            title.setTextSize(14);
            title.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = (int) (8 * density);
            specContainer.addView(title, titleParams);

            // Horizontal row for value tags
            LinearLayout flow = new LinearLayout(activity);
            flow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams flowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            flowParams.topMargin = (int) (8 * density);
            specContainer.addView(flow, flowParams);

            List<SyvoRaGoodsDetailEntity.AttributeValueItem> values = item.getGoodsAttributeValueList();
            if (values != null) {
                // Default select first value if only one exists
                if (values.size() == 1) {
                    SyvoRaGoodsDetailEntity.AttributeValueItem firstVal = values.get(0);
                    if (firstVal != null && firstVal.getAttributeValue() != null) {
                        selectedAttributes.put(attrIndex, firstVal.getAttributeValue());
                    }
                }

                for (int j = 0; j < values.size(); j++) {
                    final int valIndex = j;
                    SyvoRaGoodsDetailEntity.AttributeValueItem val = values.get(valIndex);
                    String valText = val != null ? val.getAttributeValue() : null;
                    // Null or empty values get no tag, but the index j still advances, so if value
                    // 0 is skipped no value of that attribute is preselected.
                    if (valText == null || valText.isEmpty()) continue;

                    TextView tag = new TextView(activity);
                    tag.setText(valText);
                    tag.setTextSize(13);
                    int p = (int) (16 * density);
                    int v = (int) (8 * density);
                    tag.setPadding(p, v, p, v);

                    boolean isSelected = false;
                    // Only index 0 is preselected, so every attribute whose first value has text
                    // starts with that value chosen and highlighted.
                    if (valIndex == 0) {
                        isSelected = true;
                    }

                    if (isSelected) {
                        selectedAttributes.put(attrIndex, valText);
                    }

                    applyTagStyle(tag, isSelected && selectedAttributes.get(attrIndex) != null && selectedAttributes.get(attrIndex).equals(valText));

                    ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMarginEnd((int) (10 * density));
                    flow.addView(tag, lp);

                    // The lambda captures this row and index, so a click restyles only its own
                    // attribute group.
                    tag.setOnClickListener(v2 -> onAttributeSelected(attrIndex, valText, flow, v2));
                }
            }
        }
    }

    /**
     * The selected tag gets red text and the selected background; every other tag gets dark text
     * and the normal background.
     */
    public final void applyTagStyle(TextView tag, boolean selected) {
        if (selected) {
            tag.setTextColor(0xFFFF3A3A); // Red text
            tag.setBackgroundResource(R.drawable.bg_sku_tag_selected);
        } else {
            tag.setTextColor(0xFF333333); // Dark text
            tag.setBackgroundResource(R.drawable.bg_sku_tag_normal);
        }
    }

    public final void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Quantity never drops below 1.
     */
    public final void onMinusClick(View v) {
        if (quantity > 1) {
            quantity--;
            quantityText.setText(String.valueOf(quantity));
        }
    }

    /**
     * The upper bound is the resolved spec's inventory, or 999 when no spec resolves. An inventory
     * of 0 stops the count at 1 and shows the max-stock toast.
     */
    public final void onPlusClick(View v) {
        SyvoRaGoodsDetailEntity.SpecItem spec = findSelectedSpec();
        int maxStock = spec != null ? spec.getGoodsSpecInventory() : 999;
        if (quantity < maxStock) {
            quantity++;
            quantityText.setText(String.valueOf(quantity));
        } else {
            Toast.makeText(activity, "已达最大库存", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restyles by comparing tag text, so every tag in the row whose text equals the value is
     * highlighted; it then recomputes price, inventory and image.
     */
    public final void onAttributeSelected(int attrIndex, String value, LinearLayout flow, View clickedView) {
        selectedAttributes.put(attrIndex, value);
        for (int k = 0; k < flow.getChildCount(); k++) {
            View child = flow.getChildAt(k);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                applyTagStyle(tv, tv.getText().toString().equals(value));
            }
        }
        refreshSelection();
    }

    /**
     * Returns null when the goods have no specs, and the first spec when there are no attributes.
     * It also returns null while any attribute index is unselected. Otherwise it tries an exact
     * JSON match and then a substring match.
     */
    public final SyvoRaGoodsDetailEntity.SpecItem findSelectedSpec() {
        if (goodsDetail.getGoodsSpecList() == null || goodsDetail.getGoodsSpecList().isEmpty()) return null;
        List<SyvoRaGoodsDetailEntity.AttributeItem> attributes = goodsDetail.getGoodsAttributeKeyList();
        if (attributes == null || attributes.isEmpty()) {
            return goodsDetail.getGoodsSpecList().get(0);
        }

        // Check if all attributes are selected
        for (int i = 0; i < attributes.size(); i++) {
            if (!selectedAttributes.containsKey(i)) {
                return null;
            }
        }

        for (SyvoRaGoodsDetailEntity.SpecItem spec : goodsDetail.getGoodsSpecList()) {
            if (matchesSpec(spec, attributes)) {
                return spec;
            }
        }

        // Loose matching
        for (SyvoRaGoodsDetailEntity.SpecItem spec : goodsDetail.getGoodsSpecList()) {
            if (spec.getGoodsSpec() == null) continue;
            boolean allMatch = true;
            for (int i = 0; i < attributes.size(); i++) {
                String value = selectedAttributes.get(i);
                if (value != null && !spec.getGoodsSpec().contains(value)) {
                    allMatch = false;
                    break;
                }
            }
            if (allMatch) return spec;
        }

        return null;
    }

    /**
     * Parses the spec's goodsSpec as a JSON object and requires, for every attribute, that the
     * value under the attribute's key equals the selected value. For example
     * {"Color":"Red","Size":"XL"} matches the selections Red and XL.
     */
    public final boolean matchesSpec(SyvoRaGoodsDetailEntity.SpecItem spec, List<SyvoRaGoodsDetailEntity.AttributeItem> attributes) {
        if (spec == null || spec.getGoodsSpec() == null || spec.getGoodsSpec().isEmpty()) return false;
        try {
            JSONObject specJson = new JSONObject(spec.getGoodsSpec());
            for (int i = 0; i < attributes.size(); i++) {
                String key = attributes.get(i).getAttributeKey();
                String selectedValue = selectedAttributes.get(i);
                if (key == null || selectedValue == null) return false;
                // optString yields an empty string for an absent key, so a missing key fails
                // unless the selected value is itself empty.
                String jsonValue = specJson.optString(key);
                if (!selectedValue.equals(jsonValue)) {
                    return false;
                }
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * With a resolved spec it shows that spec's price, its numeric inventory and its image if one
     * is set. Otherwise it shows the goods price, the placeholder stock text, and the values
     * chosen so far separated by spaces.
     */
    public final void refreshSelection() {
        SyvoRaGoodsDetailEntity.SpecItem spec = findSelectedSpec();
        if (spec != null) {
            priceText.setText(String.valueOf(spec.getGoodsSpecPrice()));
            inventoryText.setText("库存：" + spec.getGoodsSpecInventory());

            String specPic = spec.getGoodsSpecPic();
            // Without a spec picture the previously loaded image stays.
            if (specPic != null && !specPic.isEmpty()) {
                Glide.with(activity).load(specPic)
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .error(R.drawable.bg_goods_image_placeholder)
                    .centerCrop()
                    .into(goodsImage);
            }

            // Show selected attributes
            StringBuilder sb = new StringBuilder("已选：");
            if (goodsDetail.getGoodsAttributeKeyList() != null) {
                for (int i = 0; i < goodsDetail.getGoodsAttributeKeyList().size(); i++) {
                    if (i > 0) sb.append(" ");
                    String val = selectedAttributes.get(i);
                    sb.append(val != null ? val : "?");
                }
            }
            selectedSpecText.setText(sb.toString());
        } else {
            priceText.setText(String.valueOf(goodsDetail.getGoodsPrice()));
            inventoryText.setText("库存充足");
            // Even if spec is not found, show what's selected
            StringBuilder sb = new StringBuilder();
            if (goodsDetail.getGoodsAttributeKeyList() != null) {
                for (int i = 0; i < goodsDetail.getGoodsAttributeKeyList().size(); i++) {
                    if (i > 0) sb.append(" ");
                    String val = selectedAttributes.get(i);
                    if (val != null) {
                        sb.append(val);
                    }
                }
            }
            // Nothing selected yet shows the prompt to choose a spec.
            if (sb.length() > 0) {
                selectedSpecText.setText("已选：" + sb.toString());
            } else {
                selectedSpecText.setText("请选择规格");
            }
        }
    }

    public final void onAddToCartClick(View v) {
        addToCart();
    }

    public final void onBuyNowClick(View v) {
        buyNow();
    }

    /**
     * Stops silently after a toast when the id is bad, after the login redirect, or while no spec
     * is resolved; otherwise it observes the add-to-cart result with the activity as lifecycle
     * owner.
     */
    public final void addToCart() {
        Long id = parseGoodsId();
        if (id == null) return;
        if (!LoginUtils.checkLoginOrRedirect(activity)) return;

        SyvoRaGoodsDetailEntity.SpecItem spec = findSelectedSpec();
        Long specId = parseSpecId(spec);
        if (specId == null) return;

        viewModel.addToCart(id, specId, quantity).observe(activity, this::onAddToCartResult);
    }

    /**
     * The local goodsId is the parsed Long and shadows the string field. On success it opens order
     * confirmation with quantity, shop type and orderType 4 for group buy or 0 otherwise, then
     * closes the sheet.
     */
    public final void buyNow() {
        Long goodsId = parseGoodsId();
        if (goodsId == null) return;
        if (!LoginUtils.checkLoginOrRedirect(activity)) return;

        SyvoRaGoodsDetailEntity.SpecItem spec = findSelectedSpec();
        Long goodsSpecId = parseSpecId(spec);
        if (goodsSpecId == null) return;

        Intent intent = new Intent(activity, ConfirmTheOrderActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsSpecId", goodsSpecId);
        intent.putExtra("number", quantity);
        intent.putExtra("orderType", groupBuy ? 4 : 0);
        intent.putExtra("shopType", shopType);
        activity.startActivity(intent);
        dismiss();
    }

    /**
     * Blank, null or non-numeric ids all show the same error toast and return null, which callers
     * treat as "abort".
     */
    public final Long parseGoodsId() {
        if (goodsId == null || goodsId.trim().isEmpty()) {
            Toast.makeText(activity, "商品信息异常", Toast.LENGTH_SHORT).show();
            return null;
        }
        try {
            return Long.parseLong(goodsId);
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "商品信息异常", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Returns 0L when the goods have no specs, so spec-less goods can still be bought or carted
     * with spec id 0. A null spec means the selection is incomplete or unmatched.
     */
    public final Long parseSpecId(SyvoRaGoodsDetailEntity.SpecItem spec) {
        if (goodsDetail == null || goodsDetail.getGoodsSpecList() == null || goodsDetail.getGoodsSpecList().isEmpty()) {
            return 0L;
        }
        if (spec == null) {
            Toast.makeText(activity, "请选择规格", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (spec.getId() == null || spec.getId().trim().isEmpty()) {
            Toast.makeText(activity, "规格信息异常", Toast.LENGTH_SHORT).show();
            return null;
        }
        try {
            return Long.parseLong(spec.getId());
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "规格信息异常", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    public final void onAddToCartResult(DataEntity res) {
        // Codes 0 and 200 both count as success; any other code or a null response shows the
        // server message, or a default failure text when that message is empty.
        if (res != null && (res.getCode() == 0 || res.getCode() == 200)) {
            Toast.makeText(activity, "已加入购物车", Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onAddedToCart();
            }
            dismiss();
            return;
        }

        String msg = (res != null && res.getMsg() != null && !res.getMsg().isEmpty())
                ? res.getMsg()
                : "加入购物车失败";
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Safe to call before show(), since a null dialog is skipped, and safe to call repeatedly,
     * since a sheet that is not showing is left alone.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
