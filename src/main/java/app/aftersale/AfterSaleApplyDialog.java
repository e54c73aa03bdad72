/*
 * Builds and runs a bottom-sheet form for filing an after-sale request on one order item.
 * showSheet shows the item, then asks the view model for the maximum refund amount and the allowed
 * after-sale types, and for the reasons of the current type. The user picks a type and a reason
 * from popup dropdowns and can upload up to three proof images through the picker helpers. For the
 * exchange type, the user also chooses a replacement spec in a second sheet built from the goods
 * detail. submit then sends one request. All of this shares mutable fields such as afterSaleType,
 * reasonId, proofImages and exchangeSpecId, and it relies on showSheet having set dialog and
 * viewModel first. The host activity must be a ViewModelStoreOwner and a LifecycleOwner, because
 * it is cast to both. It must also forward its onActivityResult and onRequestPermissionsResult
 * calls here.
 */
package app.aftersale;

import picker.ImageFileHelper;
import picker.ImageSourceDialog;
import picker.ImageSourceListener;
import picker.PermissionUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.DensityUtils;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.mall.order.entity.AfterSaleAmountEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleReasonEntity;
import com.renvodex.mi.mall.order.entity.AfterSaleSubmitRequest;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;

import app.network.ImageLoadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 售后申请弹窗
 * <p>
 * 功能：
 * 1. 售后类型选择（下拉选择器）
 * 2. 售后原因选择（下拉选择器）
 * 3. 凭证上传（调用系统相机/相册，缩略图预览）
 * 4. 描述输入框
 * 5. 提交售后申请
 * <p>
 * 使用方式：
 * AfterSaleApplyDialog dialog = new AfterSaleApplyDialog(activity, orderNo, orderGoods, () -> {
 * // 刷新订单详情
 * });
 * dialog.showSheet();
 */
public class AfterSaleApplyDialog {

    // ==================== 回调接口 ====================
    public interface OnApplySuccessListener {
        /**
         * Called only from onSubmitResult, after the server answers with code 200 and the sheet
         * has been dismissed.
         */
        void onApplySuccess();
    }

    // ==================== 成员变量 ====================
    private final Activity activity;
    /**
     * Sent both to the refund-amount query and to the submit request.
     */
    private final String orderNo;
    /**
     * The item's getId() keys the amount query and the submit request; its getGoodsId() keys the
     * goods detail load used for exchanges.
     */
    private final OrderInfoDetailEntity.OrderGoodsDetail orderGoods;
    private final OnApplySuccessListener listener;
    /**
     * Assigned in showSheet. Every loader dereferences it, so nothing that loads data may run
     * before showSheet.
     */
    private UserViewModel viewModel;

    /**
     * Null until showSheet. Most methods call dialog.findViewById without a null check, so they
     * assume the sheet has been created.
     */
    private BottomSheetDialog dialog;
    /**
     * Starts at 1 and is replaced by the first supported type id once the amount response arrives.
     * It is compared with TYPE_EXCHANGE to switch between the refund fields and the exchange
     * fields.
     */
    private int afterSaleType = 1;
    /**
     * Keys of supportedAfterSaleTypes, in the map's iteration order. Dropdown position i maps to
     * id i, and the first id becomes the default type.
     */
    private List<String> supportedTypeIds = new ArrayList<>();
    /**
     * Reasons for the current afterSaleType only. The list is emptied whenever the type is reset,
     * so an old type's reasons can't be picked.
     */
    private List<AfterSaleReasonEntity.AfterSaleReason> reasons = new ArrayList<>();
    /**
     * -1 means no reason chosen yet, and submit refuses to send while it is -1.
     */
    private long reasonId = -1;
    private String applyReason;
    /**
     * Maximum refund amount from the server. It is sent as the apply amount for non-exchange
     * types, while the exchange type always sends 0.
     */
    private double refundAmount = 0;
    /**
     * URLs returned by the upload endpoint, in upload order. The three-image cap is checked when
     * adding, when a picker result returns and when an upload completes. The URLs are joined with
     * commas on submit.
     */
    private List<String> proofImages = new ArrayList<>();
    /**
     * Set when a request is sent and cleared in onSubmitResult, so repeated taps on the submit
     * button send only one request at a time.
     */
    private boolean submitting = false;
    private Uri cameraUri;


    /**
     * Only stores its arguments. No views are built and no network calls are made until showSheet.
     */
    public AfterSaleApplyDialog(Activity activity, String orderNo,
                                OrderInfoDetailEntity.OrderGoodsDetail orderGoods,
                                OnApplySuccessListener listener) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.orderGoods = orderGoods;
        this.listener = listener;
    }

    /**
     * 显示售后申请弹窗
     */
    public void showSheet() {
        // Inflated with a null parent because the dialog becomes its container in setContentView.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_after_sale_apply, null);

        // The same sheet style and edge-to-edge helper are used again for the exchange spec sheet.
        dialog = BottomSheetUtils.createBottomSheetDialog(activity, R.style.BottomSheetDialogStyle);
        dialog.setContentView(contentView);

        dialog.setCancelable(true);

        dialog.show();
        // The Material sheet container is looked up by its library id. If it is absent, the sheet
        // keeps its default size and state.
        View design_bottom_sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (design_bottom_sheet != null) {
            // A transparent container lets the rounded background of the layout show instead of
            // the default sheet surface.
            design_bottom_sheet.setBackground(new ColorDrawable(Color.TRANSPARENT));
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(design_bottom_sheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // With skipCollapsed the sheet never rests half open, and a drag either keeps it
            // expanded or hides it.
            behavior.setSkipCollapsed(true);
            behavior.setHideable(true);
            ViewGroup.LayoutParams layoutParams = design_bottom_sheet.getLayoutParams();
            // The sheet is fixed at four fifths of the screen height. For example, a 2400 px tall
            // display gives 2400 * 4 / 5 = 1920 px.
            layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 4F / 5F);
            design_bottom_sheet.setLayoutParams(layoutParams);
            // Expanded is set again after the height change, so the sheet opens at the new size.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        BottomSheetUtils.postEdgeToEdge(dialog);
        // 初始化 ViewModel
        viewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(UserViewModel.class);

        // 绑定视图
        bindViews(contentView);

        // 绑定商品信息
        bindGoodsInfo(contentView);

        // 加载金额、售后类型和售后原因
        loadRefundAmount();
        // Runs with afterSaleType still 1, in parallel with the amount request. If the amount
        // reply picks a different default type, resetReasons sends a new request, and the sequence
        // check drops this earlier reply.
        loadReasons();
    }

    /**
     * 绑定商品信息到弹窗
     */
    public void bindGoodsInfo(View contentView) {
        // Debug log of the item's fields only; it doesn't change any state.
        Log.d("AfterSaleApply", "=== 商品详情字段 === id=" + orderGoods.getId()
                + " goodsId=" + orderGoods.getGoodsId()
                + " goodsSpecId=" + orderGoods.getGoodsSpecId()
                + " goodsSpecName=" + orderGoods.getGoodsSpecName()
                + " skuInfo=" + orderGoods.getSkuInfo()
                + " goodsName=" + orderGoods.getGoodsName()
                + " canRefund=" + orderGoods.isCanRefund()
                + " afterSaleStatus=" + orderGoods.getAfterSaleStatus()
                + " isChecked=" + orderGoods.getIsChecked());
        // Views are found in the inflated layout passed in, so this can bind before or after the
        // dialog is showing.
        ImageView ivGoodsPic = contentView.findViewById(R.id.iv_goods_pic);
        TextView tvGoodsName = contentView.findViewById(R.id.tv_goods_name);
        TextView tvGoodsSpec = contentView.findViewById(R.id.tv_goods_spec);
        TextView tvGoodsQuantity = contentView.findViewById(R.id.tv_goods_quantity);

        // 加载商品图片
        if (orderGoods.getGoodsPic() != null && !orderGoods.getGoodsPic().isEmpty()) {
            // When the picture URL is null or empty, nothing is loaded and the image view keeps
            // what the layout gives it.
            ImageLoadUtils.loadImage(activity, orderGoods.getGoodsPic(), ivGoodsPic);
        }

        // 设置商品名称
        tvGoodsName.setText(orderGoods.getGoodsName());

        // 设置数量
        tvGoodsQuantity.setText("x" + orderGoods.getGoodsNum());

        // 设置规格
        if (orderGoods.getGoodsSpecName() != null && !orderGoods.getGoodsSpecName().isEmpty()) {
            // The spec line is shown only for a non-empty spec name; otherwise it is removed from
            // the layout with GONE.
            tvGoodsSpec.setText(orderGoods.getGoodsSpecName());
            tvGoodsSpec.setVisibility(View.VISIBLE);
        } else {
            tvGoodsSpec.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismissSheet() {
        // Does nothing before showSheet or once the sheet is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // ==================== 初始化 ====================

    private void bindViews(View contentView) {
        // 关闭按钮
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        // 售后类型dropdown
        RelativeLayout rlType = contentView.findViewById(R.id.rl_after_sale_type);
        ImageView ivArrowType = contentView.findViewById(R.id.iv_arrow_type);
        TextView tvSelectType = contentView.findViewById(R.id.tv_select_type);
        // One listener is shared by the row, its arrow and its label, so a tap on any of the three
        // opens the same type dropdown.
        android.view.View.OnClickListener typeClick = v -> onTypeDropdownClick(rlType, tvSelectType, v);
        rlType.setOnClickListener(typeClick);
        ivArrowType.setOnClickListener(typeClick);
        tvSelectType.setOnClickListener(typeClick);

        // 售后原因 dropdown
        RelativeLayout rlReason = contentView.findViewById(R.id.rl_after_sale_reason);
        ImageView ivArrowReason = contentView.findViewById(R.id.iv_arrow_reason);
        TextView tvSelectReason = contentView.findViewById(R.id.tv_select_reason);
        // The reason dropdown uses the same three-view wiring as the type dropdown.
        android.view.View.OnClickListener reasonClick = v -> onReasonDropdownClick(rlReason, tvSelectReason, v);
        rlReason.setOnClickListener(reasonClick);
        ivArrowReason.setOnClickListener(reasonClick);
        tvSelectReason.setOnClickListener(reasonClick);

        // 添加图片按钮
        contentView.findViewById(R.id.rl_add_image).setOnClickListener(v -> onAddImageClick(v));

        // 提交按钮
        contentView.findViewById(R.id.tv_submit).setOnClickListener(v -> onSubmitClick(v));

        // 换货选商品按钮
        contentView.findViewById(R.id.rl_exchange_select).setOnClickListener(v -> onExchangeSelectClick(v));

    }

    /**
     * Closing only dismisses the sheet. Entered values live on in the fields of this object.
     */
    private void onCloseClick(android.view.View v) {
        dismissSheet();
    }

    private void onTypeDropdownClick(RelativeLayout rlType, TextView tvSelectType, android.view.View view) {
        // The supported-type map and the id list are filled only by loadRefundAmount, so until
        // that reply arrives the dropdown can't open and a loading toast is shown.
        if (supportedAfterSaleTypes == null || supportedAfterSaleTypes.isEmpty() || supportedTypeIds.isEmpty()) {
            android.widget.Toast.makeText(activity, "正在加载售后类型", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // Labels are looked up by id in the map, keeping the order of supportedTypeIds, so list
        // position and id index match.
        String[] types = new String[supportedTypeIds.size()];
        for (int i = 0; i < supportedTypeIds.size(); i++) {
            types[i] = supportedAfterSaleTypes.get(supportedTypeIds.get(i));
        }
        // Gives -1 when the current type isn't among the supported ids, and then no row is
        // highlighted.
        int currentIndex = supportedTypeIds.indexOf(String.valueOf(afterSaleType));
        showDropdown(rlType, types, currentIndex, selectedPos -> onTypeSelected(tvSelectType, types, selectedPos));
    }

    private void onTypeSelected(TextView tvSelectType, String[] types, int which) {
        // The id string is parsed to an int, so a non-numeric id key would throw
        // NumberFormatException here.
        afterSaleType = Integer.parseInt(supportedTypeIds.get(which));
        tvSelectType.setText(types[which]);

        // The refund amount row is hidden for the exchange type, because submit sends 0 as the
        // amount for it.
        View rlRefundAmount = dialog.findViewById(R.id.rl_refund_amount);
        if (rlRefundAmount != null) {
            rlRefundAmount.setVisibility(afterSaleType == TYPE_EXCHANGE ? View.GONE : View.VISIBLE);
        }

        View llExchangeSection = dialog.findViewById(R.id.ll_exchange_goods_section);
        if (llExchangeSection != null) {
            llExchangeSection.setVisibility(afterSaleType == TYPE_EXCHANGE ? View.VISIBLE : View.GONE);
        }

        // Choosing exchange starts the goods detail load, which does nothing if a load is already
        // running. Any other type clears the exchange choice, so a spec chosen earlier isn't kept.
        if (afterSaleType == TYPE_EXCHANGE) {
            loadGoodsDetail();
        } else {
            resetExchangeSelection();
        }

        // Reasons depend on the type, so the chosen reason is cleared and the list is fetched
        // again, even when the same type is picked again.
        resetReasons();
    }

    /**
     * Puts the reason label back to its placeholder, clears the stored choice and the list, and
     * then requests the reasons for the current afterSaleType.
     */
    private void resetReasons() {
        reasonId = -1;
        applyReason = null;
        TextView tvSelectReason = dialog.findViewById(R.id.tv_select_reason);
        if (tvSelectReason != null) {
            tvSelectReason.setText("请选择");
        }
        reasons.clear();
        loadReasons();
    }

    /**
     * Counts reason requests. Only the reply whose number equals the latest count is applied. For
     * example, a type 1 request gets 1, then a type 3 request gets 2. If reply 1 arrives last, it
     * is ignored, so the list can't show the wrong type's reasons.
     */
    private int reasonRequestSeq = 0;

    private void loadReasons() {
        // The request number is captured before the call, so each observer compares against the
        // count at the time it was created.
        final int seq = ++reasonRequestSeq;
        LiveData<AfterSaleReasonEntity> liveData = viewModel.getAfterSaleReason(afterSaleType);
        liveData.observe((LifecycleOwner) activity, new Observer<AfterSaleReasonEntity>() {
            @Override
            public void onChanged(AfterSaleReasonEntity data) {
                // The observer removes itself on its first delivery, so each request is handled
                // once.
                liveData.removeObserver(this);
                if (seq != reasonRequestSeq) return;
                // A failed or empty reply leaves the list as it is; after resetReasons that means
                // empty, and the dropdown then shows its no-reason toast.
                if (data != null && data.getData() != null) {
                    reasons.clear();
                    reasons.addAll(data.getData());
                }
            }
        });
    }

    /**
     * Builds the display names from the loaded reasons and highlights the row whose id equals
     * reasonId, or no row when reasonId is -1.
     */
    private void onReasonDropdownClick(RelativeLayout rlReason, TextView tvSelectReason, android.view.View view) {
        if (reasons.isEmpty()) {
            android.widget.Toast.makeText(activity, "暂无售后原因", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[reasons.size()];
        for (int i = 0; i < reasons.size(); i++) {
            names[i] = reasons.get(i).getAfterSaleReason();
        }
        int currentIndex = -1;
        for (int i = 0; i < reasons.size(); i++) {
            if (reasons.get(i).getId() == reasonId) {
                currentIndex = i;
                break;
            }
        }
        showDropdown(rlReason, names, currentIndex, selectedPos -> onReasonSelected(tvSelectReason, selectedPos));
    }

    private void onReasonSelected(TextView tvSelectReason, int which) {
        // Stores both the id, which submit checks, and the text, which is what the request
        // actually sends as applyReason.
        reasonId = reasons.get(which).getId();
        applyReason = reasons.get(which).getAfterSaleReason();
        tvSelectReason.setText(applyReason);
    }

    private void onAddImageClick(android.view.View v) {
        // Three is the proof image cap. Once it is reached, the picker isn't opened at all.
        if (proofImages.size() >= 3) {
            android.widget.Toast.makeText(activity, "最多上传3张图片", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener holds this dialog as owner so its callbacks can reach the activity.
        ImageSourceDialog.show(activity, new ProofImageSourceListener(this));
    }

    /**
     * Turns the camera or album choice into either opening the picker directly or asking for
     * permission. When permission is asked, the grant comes back through
     * onRequestPermissionsResult, which then opens the same picker.
     */
    private static class ProofImageSourceListener implements ImageSourceListener {
        private final AfterSaleApplyDialog owner;

        ProofImageSourceListener(AfterSaleApplyDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onCamera() {
            // With permission already held, the camera opens at once; its result comes back
            // through the activity to onActivityResult.
            if (PermissionUtils.hasCameraPermission(owner.activity)) {
                ImageFileHelper.openCamera(owner.activity);
            } else {
                PermissionUtils.requestCameraPermission(owner.activity);
            }
        }

        @Override
        public void onAlbum() {
            // The album path mirrors the camera path but checks and requests the storage
            // permission instead.
            if (PermissionUtils.hasStoragePermission(owner.activity)) {
                ImageFileHelper.openAlbum(owner.activity);
            } else {
                PermissionUtils.requestStoragePermission(owner.activity);
            }
        }
    }

    /**
     * Receives the position of the tapped row within the array given to showDropdown.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Shows the given strings as a popup list under the anchor and reports the tapped position to
     * the listener. It is used by both the type dropdown and the reason dropdown.
     */
    private void showDropdown(View anchor, String[] items, int currentIndex, OnItemSelectedListener listener) {
        // Returns without showing anything when there is nothing to list or nowhere to anchor.
        if (anchor == null || items == null || items.length == 0 || listener == null) return;

        float dp = activity.getResources().getDisplayMetrics().density;
        // Sizes are in dp times screen density. At density 3, a row is 48 * 3 = 144 px and the
        // padding is 6 * 3 = 18 px.
        int itemHeight = (int) (48 * dp);
        int paddingPx = (int) (6 * dp);

        ListView listView = new ListView(activity);
        listView.setDivider(new ColorDrawable(0xFFF5F5F5));
        listView.setDividerHeight(1);
        listView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        listView.setClipToPadding(false);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                R.layout.item_after_sale_dropdown, items) {
            @androidx.annotation.NonNull
            @Override
            public View getView(int position, View convertView, @androidx.annotation.NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    // currentIndex is captured by the adapter, so the row that was selected when
                    // the popup opened keeps the highlight colour. Every other row gets the normal
                    // text colour, because recycled views must be reset.
                    boolean isSelected = position == currentIndex;
                    view.setSelected(isSelected);
                    if (isSelected) {
                        tv.setTextColor(0xFFF954B1);
                    } else {
                        tv.setTextColor(0xFF333333);
                    }
                }
                return view;
            }
        };
        listView.setAdapter(adapter);

        // The width follows the anchor but is held between 190 dp and 280 dp. At density 2, a 300
        // px anchor gives max(300, 380) = 380 px, then min(380, 560) = 380 px.
        int popupWidth = Math.max(anchor.getWidth(), (int) (190 * dp));
        popupWidth = Math.min(popupWidth, (int) (280 * dp));

        // At most five rows are visible, and the list scrolls for more. With 8 items at density 2,
        // the height is 5 * 96 + 24 = 504 px.
        int visibleItems = Math.min(items.length, 5);
        int popupHeight = visibleItems * itemHeight + (int) (12 * dp);

        // A focusable popup takes the touches, and together with setOutsideTouchable a tap outside
        // it closes it.
        PopupWindow popup = new PopupWindow(listView, popupWidth, popupHeight, true);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setElevation(8 * dp);

        listView.setBackgroundResource(R.drawable.bg_after_sale_dropdown);

        // The listener runs before the popup closes, so the selection is stored before the popup
        // goes away.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            listener.onItemSelected(position);
            popup.dismiss();
        });

        // The x offset anchor width minus popup width lines up the right edges. A 300 px anchor
        // and a 380 px popup give -80, which shifts the popup left. The y offset leaves a small
        // gap below the anchor.
        popup.showAsDropDown(anchor, anchor.getWidth() - popupWidth, paddingPx);
    }

    private void onSubmitClick(android.view.View v) {
        submit();
    }

    /**
     * The spec sheet needs the goods detail. If it isn't loaded yet, a load is started unless one
     * is already running, and the user is asked to tap again, because the sheet doesn't open by
     * itself when loading ends.
     */
    private void onExchangeSelectClick(android.view.View v) {
        if (goodsDetail == null) {
            if (!loadingGoods) {
                loadGoodsDetail();
            }
            android.widget.Toast.makeText(activity, "商品信息加载中，请稍后重试", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        showExchangeSpecDialog();
    }

    /**
     * A reply without data or without a URL counts as a failed upload and adds nothing.
     */
    private void onImageUploaded(FileUploadEntity entity) {
        if (entity == null || entity.getData() == null || entity.getData().getUrl() == null) {
            android.widget.Toast.makeText(activity, "图片上传失败", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        String imageUrl = entity.getData().getUrl();
        // The cap is checked again here because several uploads can finish after the last free
        // slot was taken.
        if (proofImages.size() < 3) {
            proofImages.add(imageUrl);
            refreshProofImages();
        }
    }

    /**
     * 删除上传的凭证图片
     */
    private void removeProofImage(int index, android.view.View v) {
        // The index was captured when the rows were drawn. refreshProofImages redraws every row
        // after each change, so the stored indices always match the list.
        proofImages.remove(index);
        refreshProofImages();
    }

    /**
     * 根据各属性的选中下标计算对应的规格下标
     */
    private void computeSpecIndex(int[] specIndex, int[] indices) {
        // Builds a JSON object of attribute key to chosen value, in key order, and compares its
        // string form exactly with each spec's goodsSpec string. A match therefore needs the same
        // key order and formatting. The result goes into specIndex[0], or -1 when no spec matches.
        // The early return leaves specIndex unchanged.
        if (goodsAttributeKeyList == null || goodsSpecList == null || goodsSpecList.isEmpty()) return;

        try {
            org.json.JSONObject selectedAttrs = new org.json.JSONObject();
            for (int i = 0; i < goodsAttributeKeyList.size(); i++) {
                GoodsDetailEntity.GoodsAttributeKey key = goodsAttributeKeyList.get(i);
                List<GoodsDetailEntity.GoodsAttributeValue> values = key.getGoodsAttributeValueList();
                // Keys without values are left out of the JSON, so they never take part in the
                // match.
                if (values == null || values.isEmpty()) continue;
                int idx = indices[i];
                if (idx >= 0 && idx < values.size()) {
                    selectedAttrs.put(key.getAttributeKey(), values.get(idx).getAttributeValue());
                }
            }

            String attrJson = selectedAttrs.toString();
            // Reset before the scan, so a selection with no matching spec ends as -1, not as the
            // previous match.
            specIndex[0] = -1;
            for (int i = 0; i < goodsSpecList.size(); i++) {
                if (attrJson.equals(goodsSpecList.get(i).getGoodsSpec())) {
                    specIndex[0] = i;
                    break;
                }
            }
        } catch (org.json.JSONException e) {
            // A JSON error is only printed, and specIndex keeps the value it had when the error
            // occurred.
            e.printStackTrace();
        }
    }

    /**
     * 更新规格弹窗中的价格和图片显示
     */
    private void updateSpecDisplay(TextView tvPrice, int[] indices, TextView tvSelected, int[] specIndex, TextView tvStock, ImageView ivPic) {
        // Shows the goods price first and replaces it with the spec price when a spec matched. The
        // selected text lists the chosen values, separated by spaces.
        if (goodsDetail == null) return;

        tvPrice.setText("¥" + goodsDetail.getGoodsPrice());

        StringBuilder selectedText = new StringBuilder("已选：");
        for (int i = 0; i < goodsAttributeKeyList.size(); i++) {
            List<GoodsDetailEntity.GoodsAttributeValue> values = goodsAttributeKeyList.get(i).getGoodsAttributeValueList();
            if (values == null || values.isEmpty()) continue;
            int idx = indices[i];
            if (idx >= 0 && idx < values.size()) {
                if (i > 0) selectedText.append(" ");
                selectedText.append(values.get(idx).getAttributeValue());
            }
        }
        tvSelected.setText(selectedText.toString());

        // With a valid match, the price, stock and picture come from the spec; otherwise the whole
        // goods' stock and main picture are shown.
        if (goodsSpecList != null && !goodsSpecList.isEmpty() && specIndex[0] >= 0 && specIndex[0] < goodsSpecList.size()) {
            GoodsDetailEntity.GoodsSpecItem spec = goodsSpecList.get(specIndex[0]);
            tvPrice.setText("¥" + spec.getGoodsSpecPrice());
            tvStock.setText("库存：" + spec.getGoodsSpecInventory());
            String specPic = spec.getGoodsSpecPic();
            // A spec without its own picture falls back to the goods' main picture.
            if (!TextUtils.isEmpty(specPic)) {
                ImageLoadUtils.loadImage(activity, specPic, ivPic);
            } else {
                ImageLoadUtils.loadImage(activity, goodsDetail.getGoodsPic(), ivPic);
            }
        } else {
            tvStock.setText("库存：" + goodsDetail.getGoodsInventory());
            ImageLoadUtils.loadImage(activity, goodsDetail.getGoodsPic(), ivPic);
        }
    }

    /**
     * 选中单个规格属性值
     */
    private void selectSpecItem(int[] indices, int position, int aIndex, List<TextView> tags,
                                Runnable computeSpecIndex, Runnable updateSpecDisplay, View v) {
        // Records the choice for one attribute row. The tags list holds only that row's tags, so
        // the highlight in other rows stays the same. The tapped view is matched by identity, not
        // by position, because values with empty text have no tag, so tag positions can differ
        // from value indices.
        indices[position] = aIndex;
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i) == v) {
                tags.get(i).setBackgroundResource(R.drawable.bg_spec_item_selected);
                tags.get(i).setTextColor(0xFF8EC21E);
            } else {
                tags.get(i).setBackgroundResource(R.drawable.bg_spec_item_unselected);
                tags.get(i).setTextColor(0xFF333333);
            }
        }
        // The spec index is computed before the display update, because the display reads
        // specIndex[0].
        computeSpecIndex.run();
        updateSpecDisplay.run();
    }

    /**
     * Closes only the spec sheet; the after-sale sheet below stays open.
     */
    private void dismissDialog(BottomSheetDialog specDialog, View v) {
        specDialog.dismiss();
    }

    /**
     * 确认选择规格
     */
    private void confirmSpec(int[] specIndex, int[] indices, BottomSheetDialog specDialog, View v) {
        // The choice is accepted only if the selection matched an existing spec.
        if (specIndex[0] < 0 || goodsSpecList == null || specIndex[0] >= goodsSpecList.size()) {
            android.widget.Toast.makeText(activity, "请选择完整的商品规格", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }

        GoodsDetailEntity.GoodsSpecItem spec = goodsSpecList.get(specIndex[0]);
        // A spec with zero or negative inventory is refused, so it can never become the exchange
        // target.
        if (spec.getGoodsSpecInventory() <= 0) {
            android.widget.Toast.makeText(activity, "该规格商品库存不足", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }

        // This is the only place exchangeSpecId gets a value. submit sends it, and
        // resetExchangeSelection clears it.
        exchangeSpecId = spec.getId();

        StringBuilder specText = new StringBuilder();
        for (int i = 0; i < goodsAttributeKeyList.size(); i++) {
            List<GoodsDetailEntity.GoodsAttributeValue> values = goodsAttributeKeyList.get(i).getGoodsAttributeValueList();
            if (values == null || values.isEmpty()) continue;
            int idx = indices[i];
            if (idx >= 0 && idx < values.size()) {
                if (i > 0) specText.append(" ");
                specText.append(values.get(idx).getAttributeValue());
            }
        }
        // The card text is built the same way as the "已选" line in the spec sheet.
        selectedSpecText = specText.toString();
        // The card uses the spec picture when present, and the goods picture otherwise.
        selectedSpecPic = TextUtils.isEmpty(spec.getGoodsSpecPic())
                ? goodsDetail.getGoodsPic() : spec.getGoodsSpecPic();

        updateExchangeCard();
        specDialog.dismiss();
    }

    /**
     * The submitting flag and the button label are reset whatever the outcome, so a failed request
     * can be sent again. A non-null reply always shows the server message, and only code 200
     * closes the sheet and notifies the listener.
     */
    private void onSubmitResult(TextView tvSubmit, DataEntity entity) {
        submitting = false;
        if (tvSubmit != null) {
            tvSubmit.setText("确定申请售后");
        }
        if (entity != null) {
            Toast.makeText(activity, entity.getMsg(), Toast.LENGTH_SHORT).show();
            if (entity.getCode() == 200) {
                dismissSheet();
                if (listener != null) {
                    listener.onApplySuccess();
                }
            }
        }
    }

    // ==================== 数据加载 ====================

    private void loadRefundAmount() {
        // Asks for the amount of this order item; the reply also brings the map of allowed
        // after-sale types.
        LiveData<AfterSaleAmountEntity> liveData = viewModel.getAfterSaleAmount(orderNo, orderGoods.getId());
        liveData.observe((LifecycleOwner) activity, new Observer<AfterSaleAmountEntity>() {
            @Override
            public void onChanged(AfterSaleAmountEntity data) {
                // One-shot observer: it removes itself on the first reply.
                liveData.removeObserver(this);
                if (data != null && data.getData() != null) {
                    // Shown with two decimals in the device locale. For example, 12.5 becomes
                    // ¥12.50.
                    refundAmount = data.getData().getMaxRefundAmount();
                    ((TextView) dialog.findViewById(R.id.tv_refund_amount))
                            .setText(String.format(Locale.getDefault(), "¥%.2f", refundAmount));
                    // The type list is replaced only when the reply has at least one type;
                    // otherwise the dropdown stays blocked by its loading check.
                    Map<String, String> supported = data.getData().getSupportedAfterSaleType();
                    if (supported != null && !supported.isEmpty()) {
                        supportedAfterSaleTypes = supported;
                        supportedTypeIds.clear();
                        // The first key in the map's iteration order becomes the default type and
                        // its label is shown.
                        supportedTypeIds.addAll(supported.keySet());
                        int previousType = afterSaleType;
                        afterSaleType = Integer.parseInt(supportedTypeIds.get(0));
                        TextView tvSelectType = dialog.findViewById(R.id.tv_select_type);
                        if (tvSelectType != null) {
                            tvSelectType.setText(supported.get(supportedTypeIds.get(0)));
                        }
                        // Reasons are fetched again only if the default differs from the type the
                        // first loadReasons used. For example, starting at 1 with keys "2" and "3"
                        // switches to 2 and reloads; starting at 1 with first key "1" keeps the
                        // first reply.
                        if (afterSaleType != previousType) {
                            resetReasons();
                        }
                    }
                }
            }
        });
    }

    /**
     * 处理相机/相册返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers are ignored.
        if (resultCode != android.app.Activity.RESULT_OK) return;

        Uri uri = null;
        // Request code 1 takes the URI stored by ImageFileHelper when the camera was opened, and
        // code 2 takes it from the result intent.
        if (requestCode == 1) {
            uri = ImageFileHelper.cameraUri;
        } else if (requestCode == 2) {
            uri = ImageFileHelper.getResultUri(activity, data);
        }

        // Nothing is uploaded once three images are already attached, or when no file could be
        // made from the URI.
        if (uri != null && proofImages.size() < 3) {
            File file = ImageFileHelper.uriToFile(activity, uri);
            if (file != null) {
                uploadImage(file);
            }
        }
    }

    /**
     * 请求权限结果回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 opens the camera and 101 opens the album, but only if the first permission in
        // the result was granted.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                ImageFileHelper.openCamera(activity);
            }
        } else if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                ImageFileHelper.openAlbum(activity);
            }
        }
    }

    private void uploadImage(File file) {
        // The file is sent as a multipart form part named "file", with its own file name, and the
        // returned URL is handled by onImageUploaded.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        LiveData<FileUploadEntity> uploadLiveData = viewModel.uploadFile(filePart);
        // Every value this LiveData emits is passed to onImageUploaded.
        uploadLiveData.observe((LifecycleOwner) activity, data -> onImageUploaded(data));
    }

    /**
     * Rebuilds the whole thumbnail row from proofImages, so the views always match the list,
     * including the index each delete button removes.
     */
    private void refreshProofImages() {
        if (dialog == null) return;
        LinearLayout llImages = dialog.findViewById(R.id.ll_uploaded_images);
        RelativeLayout rlAdd = dialog.findViewById(R.id.rl_add_image);
        if (llImages == null) return;

        // Old rows are removed first; otherwise each refresh would add the images again.
        llImages.removeAllViews();

        for (int i = 0; i < proofImages.size(); i++) {
            String url = proofImages.get(i);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_after_sale_image, llImages, false);

            ImageView ivImage = itemView.findViewById(R.id.iv_image);
            ImageView ivDelete = itemView.findViewById(R.id.iv_delete);

            ImageLoadUtils.loadImage(activity, url, ivImage);

            final int index = i;
            // The loop index is copied into a final local for the lambda, and it stays valid until
            // the next refresh rebuilds the rows.
            ivDelete.setOnClickListener(v -> removeProofImage(index, v));

            // 设置宽高和间距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (80 * activity.getResources().getDisplayMetrics().density),
                    (int) (80 * activity.getResources().getDisplayMetrics().density));
            // Each thumbnail is 80 dp square with an 8 dp start margin. At density 3 that is 240
            // px and 24 px.
            params.setMarginStart((int) (8 * activity.getResources().getDisplayMetrics().density));
            itemView.setLayoutParams(params);

            llImages.addView(itemView);
        }

        if (rlAdd != null) {
            // The add button disappears when three images are attached and comes back after a
            // delete.
            rlAdd.setVisibility(proofImages.size() >= 3 ? View.GONE : View.VISIBLE);
        }
    }

    // ==================== 换货商品选择 ====================

    public static final int TYPE_EXCHANGE = 3;
    /**
     * Type id to label map from the amount reply. It stays null until that reply arrives, which
     * keeps the type dropdown closed.
     */
    private Map<String, String> supportedAfterSaleTypes;

    /**
     * Null until onGoodsLoaded runs, and onExchangeSelectClick won't open the spec sheet while it
     * is null.
     */
    private GoodsDetailEntity.GoodsDetailData goodsDetail;
    /**
     * Attribute rows of the spec sheet. Its order sets both the layout and the key order of the
     * JSON used for spec matching.
     */
    private List<GoodsDetailEntity.GoodsAttributeKey> goodsAttributeKeyList;
    /**
     * Specs searched by computeSpecIndex, each identified by its goodsSpec JSON string.
     */
    private List<GoodsDetailEntity.GoodsSpecItem> goodsSpecList;
    /**
     * -1 means no replacement spec chosen. submit requires a positive value for the exchange type.
     */
    private long exchangeSpecId = -1;
    private String selectedSpecText;
    private String selectedSpecPic;
    /**
     * True while a goods detail request is running, so repeated taps or type changes don't start a
     * second request.
     */
    private boolean loadingGoods = false;

    /**
     * 重置换货商品选择状态
     */
    private void resetExchangeSelection() {
        // Clears the chosen spec and returns the exchange area to its placeholder look.
        exchangeSpecId = -1;
        selectedSpecText = null;
        selectedSpecPic = null;
        View rlExchangeSelect = dialog.findViewById(R.id.rl_exchange_select);
        View llExchangeSelectedCard = dialog.findViewById(R.id.ll_exchange_selected_card);
        View tvExchangePlaceholder = dialog.findViewById(R.id.tv_exchange_placeholder);
        // Removing the background undoes the card styling set in updateExchangeCard.
        if (rlExchangeSelect != null) rlExchangeSelect.setBackground(null);
        if (llExchangeSelectedCard != null) llExchangeSelectedCard.setVisibility(View.GONE);
        if (tvExchangePlaceholder != null) tvExchangePlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * 加载商品详情
     */
    private void loadGoodsDetail() {
        // Only one goods detail request runs at a time.
        if (loadingGoods) return;
        loadingGoods = true;
        // The goods id is passed to the view model as a string.
        LiveData<GoodsDetailEntity> liveData = viewModel.getGoodsDetail(String.valueOf(orderGoods.getGoodsId()));
        // Every value this LiveData emits goes to onGoodsLoaded.
        liveData.observe((LifecycleOwner) activity, entity -> onGoodsLoaded(entity));
    }

    private void onGoodsLoaded(GoodsDetailEntity entity) {
        // The flag is cleared even on failure, so a later tap can try again.
        loadingGoods = false;
        // A failed reply keeps any detail loaded earlier.
        if (entity != null && entity.getData() != null) {
            goodsDetail = entity.getData();
            goodsSpecList = entity.getData().getGoodsSpecList();
            goodsAttributeKeyList = entity.getData().getGoodsAttributeKeyList();
        }
    }

    /**
     * 更新换货商品选择区域样式
     */
    private void updateExchangeCard() {
        // Switches the exchange area from placeholder to a card showing the goods name, the chosen
        // spec text and its picture.
        if (dialog == null) return;
        View rlExchangeSelect = dialog.findViewById(R.id.rl_exchange_select);
        View tvExchangePlaceholder = dialog.findViewById(R.id.tv_exchange_placeholder);
        View llExchangeSelectedCard = dialog.findViewById(R.id.ll_exchange_selected_card);
        ImageView ivCardPic = dialog.findViewById(R.id.iv_exchange_card_pic);
        TextView tvCardName = dialog.findViewById(R.id.tv_exchange_card_name);
        TextView tvCardSpec = dialog.findViewById(R.id.tv_exchange_card_spec);

        if (rlExchangeSelect != null) {
            rlExchangeSelect.setBackgroundResource(R.drawable.bg_after_sale_desc);
        }
        if (tvExchangePlaceholder != null) {
            tvExchangePlaceholder.setVisibility(View.GONE);
        }
        if (llExchangeSelectedCard != null) {
            llExchangeSelectedCard.setVisibility(View.VISIBLE);
        }

        // The picture is loaded only when confirmSpec has set one.
        if (selectedSpecPic != null) {
            ImageLoadUtils.loadImage(activity, selectedSpecPic, ivCardPic);
        }
        if (tvCardName != null && goodsDetail != null) {
            tvCardName.setText(goodsDetail.getGoodsName());
        }
        if (tvCardSpec != null) {
            tvCardSpec.setText(selectedSpecText);
        }
    }

    /**
     * 显示换货商品选择弹窗
     */
    private void showExchangeSpecDialog() {
        // Without attribute rows the sheet doesn't open and no message is shown.
        if (goodsAttributeKeyList == null || goodsAttributeKeyList.isEmpty()) return;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_exchange_spec, null);

        BottomSheetDialog specDialog = BottomSheetUtils.createBottomSheetDialog(activity, R.style.BottomSheetDialogStyle);
        specDialog.setContentView(contentView);

        specDialog.setCancelable(true);
        specDialog.show();
        View design_bottom_sheet = specDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (design_bottom_sheet != null) {
            design_bottom_sheet.setBackground(new ColorDrawable(Color.TRANSPARENT));
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(design_bottom_sheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
            behavior.setHideable(true);
            ViewGroup.LayoutParams layoutParams = design_bottom_sheet.getLayoutParams();
            // This sheet is three quarters of the screen height, a bit shorter than the four
            // fifths of the main sheet.
            layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 3F / 4F);
            design_bottom_sheet.setLayoutParams(layoutParams);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        BottomSheetUtils.postEdgeToEdge(specDialog);
        // 关闭按钮
        contentView.findViewById(R.id.iv_exchange_spec_close)
                .setOnClickListener(v -> dismissDialog(specDialog, v));

        // 顶部信息引用
        ImageView ivPic = contentView.findViewById(R.id.iv_exchange_spec_pic);
        TextView tvPrice = contentView.findViewById(R.id.tv_exchange_spec_price);
        TextView tvSelected = contentView.findViewById(R.id.tv_exchange_spec_selected);
        TextView tvStock = contentView.findViewById(R.id.tv_exchange_spec_stock);

        // 动态添加规格选项
        LinearLayout llContainer = contentView.findViewById(R.id.ll_exchange_attr_container);
        // One index per attribute key, including keys the rows below skip, so index i always lines
        // up with goodsAttributeKeyList.get(i). Each starts at 0, so the first value of every row
        // is preselected.
        final int[] indices = new int[goodsAttributeKeyList.size()];
        // Java already starts int arrays at zero; the loop only sets it explicitly.
        for (int i = 0; i < indices.length; i++) indices[i] = 0;
        // A one-element array lets the lambdas and helper methods share and change the matched
        // spec index.
        final int[] specIndex = {-1};

        // Both runnables capture the same arrays and views, and each tag click and the initial
        // setup run them in this order.
        final Runnable computeSpecIndex = () -> this.computeSpecIndex(specIndex, indices);
        final Runnable updateSpecDisplay = () -> this.updateSpecDisplay(tvPrice, indices, tvSelected, specIndex, tvStock, ivPic);

        // Runs once before the rows are built, so the header already shows the price, stock and
        // picture for the default selection.
        computeSpecIndex.run();
        updateSpecDisplay.run();

        llContainer.removeAllViews();
        for (int i = 0; i < goodsAttributeKeyList.size(); i++) {
            GoodsDetailEntity.GoodsAttributeKey attrKey = goodsAttributeKeyList.get(i);
            // A key with an empty name gets no row, and its index stays 0.
            if (TextUtils.isEmpty(attrKey.getAttributeKey())) continue;
            List<GoodsDetailEntity.GoodsAttributeValue> values = attrKey.getGoodsAttributeValueList();
            if (values == null || values.isEmpty()) continue;

            TextView tvKey = new TextView(activity);
            tvKey.setText(attrKey.getAttributeKey());
            tvKey.setTextColor(0xFF333333);
            tvKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvKey.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams keyLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            keyLp.topMargin = DensityUtils.dpToPx(activity, 25);
            tvKey.setLayoutParams(keyLp);
            llContainer.addView(tvKey);

            FlexboxLayout flex = new FlexboxLayout(activity);
            flex.setFlexWrap(FlexWrap.WRAP);
            LinearLayout.LayoutParams flexLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            flexLp.topMargin = DensityUtils.dpToPx(activity, 14);
            flex.setLayoutParams(flexLp);

            final List<TextView> tags = new ArrayList<>();
            for (int aIndex = 0; aIndex < values.size(); aIndex++) {
                GoodsDetailEntity.GoodsAttributeValue av = values.get(aIndex);
                // Values with empty text get no tag, which is why the tags list and aIndex can
                // differ.
                if (TextUtils.isEmpty(av.getAttributeValue())) continue;

                TextView tag = new TextView(activity);
                tag.setText(av.getAttributeValue());
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                int hPadding = DensityUtils.dpToPx(activity, 10);
                int vPadding = DensityUtils.dpToPx(activity, 4);
                tag.setPadding(hPadding, vPadding, hPadding, vPadding);

                FlexboxLayout.LayoutParams tagLp = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                tagLp.setMarginStart(DensityUtils.dpToPx(activity, 6));
                tagLp.setMarginEnd(DensityUtils.dpToPx(activity, 6));
                tagLp.topMargin = DensityUtils.dpToPx(activity, 4);
                tagLp.bottomMargin = DensityUtils.dpToPx(activity, 4);
                tag.setLayoutParams(tagLp);

                // Only the value at the row's current index starts highlighted, which is value 0
                // on first display.
                if (aIndex == indices[i]) {
                    tag.setBackgroundResource(R.drawable.bg_spec_item_selected);
                    tag.setTextColor(0xFF8EC21E);
                } else {
                    tag.setBackgroundResource(R.drawable.bg_spec_item_unselected);
                    tag.setTextColor(0xFF333333);
                }

                // The row index and value index are copied into finals so each click handler
                // records its own choice.
                final int position = i;
                final int selectedAttrIndex = aIndex;
                tag.setOnClickListener(v -> this.selectSpecItem(indices, position, selectedAttrIndex, tags, computeSpecIndex, updateSpecDisplay, v));
                tags.add(tag);
                flex.addView(tag);
            }
            llContainer.addView(flex);
        }

        // 确认按钮
        contentView.findViewById(R.id.tv_exchange_spec_confirm)
                .setOnClickListener(v -> confirmSpec(specIndex, indices, specDialog, v));
    }

    /**
     * Checks run in this order: a request already sent, a missing reason, and a missing exchange
     * spec for the exchange type. Each failing check shows a toast and returns before any state
     * changes.
     */
    private void submit() {
        if (submitting) return;
        if (reasonId == -1) {
            Toast.makeText(activity, "请选择售后原因", Toast.LENGTH_SHORT).show();
            return;
        }

        if (afterSaleType == TYPE_EXCHANGE && exchangeSpecId <= 0) {
            Toast.makeText(activity, "请选择换货商品规格", Toast.LENGTH_SHORT).show();
            return;
        }

        EditText etDescription = dialog.findViewById(R.id.et_description);
        // The description is trimmed, and it is an empty string if the field is missing.
        String description = etDescription != null ? etDescription.getText().toString().trim() : "";
        // Joined with commas, so no images give an empty string and two give "url1,url2".
        String proofImagesStr = TextUtils.join(",", proofImages);

        // Set before the request is sent, so a second tap returns at the first check.
        submitting = true;
        TextView tvSubmit = dialog.findViewById(R.id.tv_submit);
        if (tvSubmit != null) {
            tvSubmit.setText("提交中...");
        }

        AfterSaleSubmitRequest request = new AfterSaleSubmitRequest();
        request.setOrderNo(orderNo);
        request.setOrderGoodsId(orderGoods.getId());
        request.setAfterSaleType(afterSaleType);
        // Exchanges ask for no money, and other types ask for the full maximum refund loaded
        // earlier.
        request.setApplyAmount(afterSaleType == TYPE_EXCHANGE ? 0 : refundAmount);
        // The replacement spec is sent only for exchange requests.
        if (afterSaleType == TYPE_EXCHANGE) {
            request.setExchangeGoodsSpecId(exchangeSpecId);
        }
        request.setApplyReason(applyReason);
        request.setApplyDesc(description);
        request.setApplyProofImages(proofImagesStr);

        // The reply is handed to onSubmitResult together with the button, so its label can be
        // restored.
        LiveData<DataEntity> liveData = viewModel.submitAfterSale(request);
        liveData.observe((LifecycleOwner) activity, entity -> onSubmitResult(tvSubmit, entity));
    }

}
