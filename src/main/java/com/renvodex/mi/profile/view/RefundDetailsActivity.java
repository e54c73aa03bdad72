/*
 * Shows one after-sale request, fetched by the number passed in the launching intent, and lets the
 * user act on it according to its status. initView reads that number and wires the click handlers,
 * and initData then either closes the page on an empty number or calls loadDetail; initData needs
 * afterSaleNo and viewModel, which only initView sets. Each loaded detail is stored in
 * afterSaleDetail and drawn by bindData, which updates the steps, status text, addresses,
 * logistics rows, proof images, refund records and bottom buttons. Cancelling, confirming receipt,
 * submitting the return shipment and the countdown's finish all end by calling loadDetail, so the
 * page is redrawn from fresh server data instead of being patched locally.
 */
package com.renvodex.mi.profile.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.order.entity.AfterSaleDeliveryRequest;
import com.renvodex.mi.mall.order.entity.AfterSaleDetailEntity;
import com.renvodex.mi.mall.order.entity.LogisticsCompanyEntity;
import com.renvodex.mi.mall.order.entity.RefundRecordEntity;
import com.renvodex.mi.mall.order.view.LogisticsDetailActivity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import app.ui.binding.ActivityRefundDetailsBinding;
import dialog.ClearCacheDialog;
import app.shop.listener.ConfirmCallback;
import app.navigation.SyvoRaRouter;
import app.network.ApiUrls;
import app.network.ImageLoadUtils;
import util.DetailLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File: RefundDetailsActivity.java
 * Description: 售后详情页面，展示售后单各状态详情，支持撤销申请、填写退货物流、确认收货等操作
 *
 * Major UI Controls:
 *   - 页面标题: 顶部导航栏显示售后状态描述
 *   - 步骤状态: 根据售后类型与状态显示三步进度
 *   - 订单信息: 商品图片、名称、售后类型/金额/原因/描述/时间/单号
 *   - 退货地址: 商家收货人、电话、地址
 *   - 收货地址: 用户收货人、电话、地址
 *   - 凭证图片: 动态加载凭证图片列表
 *   - 物流信息: 快递公司选择、物流单号输入
 *   - 底部操作: 撤销申请按钮、确认收货按钮
 *
 * Interactions:
 *   - 页面加载: ViewModel加载售后详情
 *   - 撤销申请/确认收货: 弹窗确认，调用接口
 *   - 提交物流: 提交退货快递公司与运单号
 *   - 查看物流: 跳转物流详情页面
 *   - 退款记录: 弹窗展示退款记录
 *   - 倒计时: 倒计时结束后重新加载详情
 */
@Route(path = "/extra/refunddetails")
public class RefundDetailsActivity extends SimpleTitleActivity<ActivityRefundDetailsBinding> {

    /**
     * Comes from the "afterSaleNo" intent extra. It keys the detail, cancel, confirm-receipt and
     * delivery requests, and it is the orderCode passed to the logistics page.
     */
    public String afterSaleNo;
    public UserViewModel viewModel;
    /**
     * Null until the first load returns data. openLogistics and the goods click check for null,
     * but bindData and the helpers it calls read it directly, so they must only run after it is
     * set.
     */
    public AfterSaleDetailEntity.AfterSaleDetail afterSaleDetail;
    /**
     * Bumped by every loadDetail call, and each observer keeps its own copy to compare against it.
     * With loads 1 and 2 both in flight, a late response for load 1 sees seq 1 != loadSeq 2 and is
     * dropped, so an older result never overwrites a newer one.
     */
    public int loadSeq;
    /**
     * Cancelled by updateStatusText before each rebind, by startCountDown before it creates a new
     * timer, and in onDestroy.
     */
    public CountDownTimer countDownTimer;
    /**
     * Starts empty and is filled on the first tap of the company row. onLogisticsCompaniesLoaded
     * replaces the whole list, and picker positions index straight into it.
     */
    public List<LogisticsCompanyEntity.LogisticsCompany> logisticsCompanies = new ArrayList<>();
    /**
     * Set only by onLogisticsSelected, together with logisticsCode. submitDelivery refuses to send
     * while this is empty.
     */
    public String logisticsName;
    public String logisticsCode;
    /**
     * Kept so that showConfirmDialog can refuse to open a second dialog while one is still
     * showing.
     */
    public ClearCacheDialog confirmDialog;
    /**
     * Cleared and refilled by loadRefundRecords, then read by showRefundRecords for the full
     * dialog.
     */
    public List<RefundRecordEntity.Record> refundRecords = new ArrayList<>();

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_refund_details;
    }

    @Override
    public String getTitleText() {
        return "售后详情";
    }

    @Override
    public void initData() {
        // Covers both a missing extra (null) and an empty string: a toast is shown and the page
        // closes before any request is made.
        if (TextUtils.isEmpty(afterSaleNo)) {
            Toast.makeText(this, "售后单号不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadDetail();
    }

    @Override
    public void initView() {
        // Read here because initData checks this value and passes it to every request.
        afterSaleNo = getIntent().getStringExtra("afterSaleNo");
        // 以当前 Activity 作为 ViewModelStoreOwner 获取 ViewModel
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        getBinding().btnSubmitDelivery.setOnClickListener(v -> submitDelivery());

        getBinding().btnCancelApply.setOnClickListener(v -> askCancelRefund());

        getBinding().btnConfirmReceipt.setOnClickListener(v -> askConfirmReceipt());

        getBinding().llViewLogistics.setOnClickListener(v -> openLogistics());

        getBinding().llRefundRecord.setOnClickListener(v -> showRefundRecords());

        // The first tap fetches the company list, and onLogisticsCompaniesLoaded opens the picker
        // when the list arrives. Later taps reuse the cached list. If the server returns an empty
        // list, the cache stays empty, so the next tap fetches again.
        getBinding().llLogisticsCompany.setOnClickListener(v -> {
            if (logisticsCompanies.isEmpty()) {
                loadLogisticsCompanies();
            } else {
                showLogisticsPicker();
            }
        });

        getBinding().llGoods.setOnClickListener(v -> {
            AfterSaleDetailEntity.AfterSaleDetail detail = afterSaleDetail;
            // Does nothing until a detail is loaded and it carries a positive goods id; a null id
            // is rejected before it could be unboxed.
            if (detail == null || detail.getGoodsId() == null || detail.getGoodsId() <= 0) {
                return;
            }
            // shopType 1 goes through SyvoRaRouter. A null shopId is passed as null rather than
            // the text "null".
            if (detail.getShopType() == 1) {
                SyvoRaRouter.startGoodsDetail(
                        this,
                        String.valueOf(detail.getGoodsId()),
                        detail.isSetMeal(),
                        false,
                        detail.getShopId() == null ? null : String.valueOf(detail.getShopId()),
                        1
                );
                return;
            }
            // For other shop types, DetailLauncher is tried first with the goods id and order
            // type. When it returns false, the generic DetailsPageActivity opens with the id in
            // the "id" extra.
            if (DetailLauncher.startDetailActivity(this, detail.getGoodsId(), detail.getOrderType())) {
                return;
            }
            startActivity(new Intent(RefundDetailsActivity.this, DetailsPageActivity.class)
                    .putExtra("id", detail.getGoodsId()));
        });
    }

    /**
     * 加载售后详情
     */
    public final void loadDetail() {
        loadSeq++;
        final int seq = loadSeq;
        // Each call asks the ViewModel for a new LiveData and attaches an observer that belongs to
        // this request only.
        LiveData<AfterSaleDetailEntity> liveData = viewModel.getAfterSaleDetail(afterSaleNo);
        liveData.observe(this, new Observer<AfterSaleDetailEntity>() {
            @Override
            public void onChanged(AfterSaleDetailEntity entity) {
                // The observer detaches itself on its first emission before any check, so each
                // request binds at most once. A stale or empty result also ends observation of
                // that LiveData.
                liveData.removeObserver(this);
                // 只处理最后一次请求的结果
                if (seq != loadSeq || entity == null || entity.getData() == null) {
                    return;
                }
                afterSaleDetail = entity.getData();
                bindData();
            }
        });
    }

    /**
     * 绑定页面数据
     */
    private void bindData() {
        // Status codes as labelled in updateStatusText: 0 pending, 1 refunded, 2 awaiting return
        // shipment, 3 awaiting shop receipt, 4 awaiting shop shipment, 5 awaiting buyer receipt, 6
        // completed, 7 cancelled, 8 failed. Type codes, from typeNames: 1 refund only, 2 return
        // and refund, 3 exchange.
        int status = afterSaleDetail.getAfterSaleStatus();
        int type = afterSaleDetail.getAfterSaleType();
        setCenterTitle(afterSaleDetail.getAfterSaleStatusDesc());

        // 更新退款步骤指示器
        updateRefundSteps(type, status);

        // 更新状态文案
        updateStatusText(type, status);

        // 待寄回：显示商家收货信息
        if (status == 2) {
            getBinding().llShopAddress.setVisibility(View.VISIBLE);
            AfterSaleDetailEntity.ShippingAddress shipShopping = afterSaleDetail.getShopShippingAddress();
            // When the address object is null, the section is still made visible, and its text
            // views keep whatever they held before.
            if (shipShopping != null) {
                getBinding().tvShopName.setText(shipShopping.getRecipientName());
                getBinding().tvShopPhone.setText(shipShopping.getPhoneNumber());
                getBinding().tvShopAddress.setText(
                        shipShopping.getProvince() + " " + shipShopping.getCity() + " " +
                                shipShopping.getDistrict() + " " + shipShopping.getDetailAddress()
                );
            }
        } else {
            getBinding().llShopAddress.setVisibility(View.GONE);
        }

        // 待寄回：显示物流公司选择与单号输入
        getBinding().llDeliveryInput.setVisibility(status == 2 ? View.VISIBLE : View.GONE);

        // 状态3显示退货物流单号，状态5显示商家发货物流单号
        if (status == 3) {
            getBinding().llLogisticsInfo.setVisibility(View.VISIBLE);
            getBinding().tvLogisticsNo.setText(afterSaleDetail.getReturnLogisticsNo());
        } else if (status == 5) {
            getBinding().llLogisticsInfo.setVisibility(View.VISIBLE);
            getBinding().tvLogisticsNo.setText(afterSaleDetail.getDeliveryLogisticsNo());
        } else {
            getBinding().llLogisticsInfo.setVisibility(View.GONE);
        }

        // Only status 5 shows the buyer's own address, which is where the shop has sent the goods.
        if (status == 5) {
            getBinding().llUserAddress.setVisibility(View.VISIBLE);
            AfterSaleDetailEntity.ShippingAddress user = afterSaleDetail.getUserShippingAddress();
            if (user != null) {
                getBinding().tvUserName.setText(user.getRecipientName());
                getBinding().tvUserPhone.setText(user.getPhoneNumber());
                getBinding().tvUserAddress.setText(
                        user.getProvince() + " " + user.getCity() + " " +
                                user.getDistrict() + " " + user.getDetailAddress()
                );
            }
        } else {
            getBinding().llUserAddress.setVisibility(View.GONE);
        }

        ImageLoadUtils.loadImage(this, afterSaleDetail.getGoodsPic(), getBinding().ivGoods);
        getBinding().tvGoodsName.setText(afterSaleDetail.getGoodsName());
        // Index 0 is empty so that the type code indexes the array directly. The range check stops
        // other codes, such as 0 or 4, from going out of bounds; they show an empty label.
        String[] typeNames = {"", "仅退款", "退货退款", "换货"};
        getBinding().tvAfterSaleType.setText((type > 0 && type <= 3) ? typeNames[type] : "");
        getBinding().tvApplyReason.setText(afterSaleDetail.getApplyReason());
        // Formats with the default locale to two decimals, so 12.5 becomes "¥12.50", or "¥12,50"
        // in a locale that uses a comma as the decimal separator.
        getBinding().tvApplyAmount.setText(
                String.format(Locale.getDefault(), "¥%.2f", afterSaleDetail.getApplyAmount())
        );

        // 申请描述
        if (!TextUtils.isEmpty(afterSaleDetail.getApplyDesc())) {
            getBinding().llApplyDesc.setVisibility(View.VISIBLE);
            getBinding().tvApplyDesc.setText(afterSaleDetail.getApplyDesc());
        } else {
            getBinding().llApplyDesc.setVisibility(View.GONE);
        }

        // 凭证图片
        showProofImages();

        getBinding().tvUpdateTime.setText(afterSaleDetail.getUpdateTime());
        getBinding().tvAfterSaleNo.setText(afterSaleDetail.getAfterSaleNo());

        // Runs on every bind, so the refund-record row is refetched after every reload, including
        // the reloads that follow an action.
        loadRefundRecords();

        // 底部状态按钮
        updateBottomActions(status);

    }

    public final void cancelRefund() {
        // Every emission from cancelAfterSale reaches onCancelSuccess, which shows the toast and reloads the
        // detail.
        viewModel.cancelAfterSale(afterSaleNo).observe(this, this::onCancelSuccess);
    }

    /**
     * The reload makes the page show whatever status the server reports after the cancel request,
     * which also decides which buttons remain.
     */
    public final void onCancelSuccess(DataEntity dataEntity) {
        Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
        loadDetail();
    }

    public final void confirmReceipt(){
        // Confirming receipt of the goods sent back by the shop; its emission is handled by
        // onReceiptSuccess.
        viewModel.goodsShopViewModel.confirmAfterSaleDelivery(afterSaleNo).observe(this,this::onReceiptSuccess);
    }

    public final void onReceiptSuccess(DataEntity dataEntity) {
        Toast.makeText(this, "收货成功", Toast.LENGTH_SHORT).show();
        loadDetail();
    }

    /**
     * Only statuses 3 and 5 have a tracking number on the page. The "type" extra is 2 for the
     * buyer's return and 3 for the shop's shipment. Any other status, or an empty number, leaves
     * the tap with no effect.
     */
    public final void openLogistics() {
        if (afterSaleDetail == null) {
            return;
        }
        int status = afterSaleDetail.getAfterSaleStatus();
        String logisticsNo;
        int orderType;
        if (status == 3) {
            logisticsNo = afterSaleDetail.getReturnLogisticsNo();
            orderType = 2;
        } else if (status == 5) {
            logisticsNo = afterSaleDetail.getDeliveryLogisticsNo();
            orderType = 3;
        } else {
            return;
        }
        if (TextUtils.isEmpty(logisticsNo)) {
            return;
        }
        startActivity(new Intent(RefundDetailsActivity.this, LogisticsDetailActivity.class)
                .putExtra("orderCode", afterSaleNo)
                .putExtra("type", orderType));
    }

    /**
     * The reload fetches the new status, and that status decides whether the delivery input
     * section stays visible.
     */
    public final void onDeliverySubmitted(DataEntity dataEntity) {
        Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
        loadDetail();
    }

    /**
     * A null entity or null data leaves the cached list as it was and opens nothing.
     */
    public final void onLogisticsCompaniesLoaded(LogisticsCompanyEntity entity) {
        if (entity == null || entity.getData() == null) {
            return;
        }
        logisticsCompanies = entity.getData();
        if (logisticsCompanies.isEmpty()) {
            Toast.makeText(this, "暂无快递公司数据", Toast.LENGTH_SHORT).show();
            return;
        }
        showLogisticsPicker();
    }

    /**
     * position indexes logisticsCompanies directly because showLogisticsPicker builds its names
     * array from this list in the same order; parent, view and id are not used.
     */
    public final void onLogisticsSelected(PopupWindow pw, AdapterView parent, View view, int position, long id) {
        LogisticsCompanyEntity.LogisticsCompany item = logisticsCompanies.get(position);
        logisticsName = item.getLogisticsName();
        logisticsCode = item.getLogisticsCode();
        getBinding().tvLogisticsCompany.setText(logisticsName);
        getBinding().tvLogisticsCompany.setTextColor(getResources().getColor(R.color.color_0B0B0B));
        pw.dismiss();
    }

    /**
     * A new ClearCacheDialog is built on every call, but only while no earlier one is showing.
     * onConfirm runs only when the callback reports isOk == 1; any other value does nothing.
     */
    private void showConfirmDialog(String title, String content, Runnable onConfirm) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new ClearCacheDialog(this, title, content, "确定");
        confirmDialog.setCallback(new ConfirmCallback() {
            @Override
            public void onResult(int isOk, String e) {
                if (isOk == 1) {
                    onConfirm.run();
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * The cancel request is sent only from the dialog's confirm path, never straight from the
     * button.
     */
    public final void askCancelRefund() {
        showConfirmDialog("提示", "是否撤销申请", this::cancelRefund);
    }

    public final void askConfirmReceipt() {
        showConfirmDialog("提示", "是否确认收货", this::confirmReceipt);
    }

    /**
     * This only starts the fetch; the picker opens later from onLogisticsCompaniesLoaded, once the
     * list has arrived.
     */
    public final void loadLogisticsCompanies() {
        viewModel.getLogisticsCompanies().observe(this, this::onLogisticsCompaniesLoaded);
    }

    /**
     * The company is checked first, then the trimmed number, so a number of only spaces is
     * rejected. The selected company's code is sent with its name.
     */
    public final void submitDelivery() {
        String no = getBinding().etLogisticsNo.getText().toString().trim();
        if (TextUtils.isEmpty(logisticsName)) {
            Toast.makeText(this, "请选择快递公司", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(no)) {
            Toast.makeText(this, "请输入快递单号", Toast.LENGTH_SHORT).show();
            return;
        }
        AfterSaleDeliveryRequest req = new AfterSaleDeliveryRequest();
        req.setAfterSaleNo(afterSaleNo);
        req.setLogisticsName(logisticsName);
        req.setLogisticsCode(logisticsCode);
        req.setLogisticsNo(no);
        viewModel.submitAfterSaleDelivery(req).observe(this,this::onDeliverySubmitted);
    }

    /**
     * 设置步骤状态
     */
    public final void setStepState(ImageView dot, TextView text, String label, boolean active) {
        text.setText(label);
        if (active) {
            dot.setImageResource(R.drawable.icon_step_active);
            text.setTextColor(getResources().getColor(R.color.color_E95B13));
        } else {
            dot.setImageResource(R.drawable.icon_step_normal);
            text.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 根据售后状态显示底部操作栏：状态0/2显示撤销申请，状态5显示确认收货，其他隐藏
     */
    public final void updateBottomActions(int status) {
        // bottomActions is the whole bottom bar and holds both buttons. Both buttons are
        // hidden first so that only the button for the current status shows. Status 0 or 2 shows
        // cancel, status 5 shows confirm receipt, and any other status hides the bar.
        View bottomActions = getBinding().llBottomActions;
        View cancelApplyButton = getBinding().btnCancelApply;
        View confirmReceiptButton = getBinding().btnConfirmReceipt;
        cancelApplyButton.setVisibility(View.GONE);
        confirmReceiptButton.setVisibility(View.GONE);

        if (status == 0 || status == 2) {
            bottomActions.setVisibility(View.VISIBLE);
            cancelApplyButton.setVisibility(View.VISIBLE);
            return;
        }
        if (status == 5) {
            bottomActions.setVisibility(View.VISIBLE);
            confirmReceiptButton.setVisibility(View.VISIBLE);
            return;
        }
        // Any status other than 0, 2 or 5 leaves both buttons hidden and collapses the bar itself.
        bottomActions.setVisibility(View.GONE);
    }
    /**
     * 更新状态提示与倒计时。
     */
    public final void updateStatusText(int type, int status) {
        // 先隐藏所有可选区域
        getBinding().tvCountDown.setVisibility(View.GONE);
        getBinding().tvStatusTip.setVisibility(View.GONE);
        getBinding().tvRefundTip.setVisibility(View.GONE);
        // Cancelling the old timer here stops a countdown from an earlier bind from ticking on
        // into a status that has no countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // 逐状态填充文案与倒计时
        switch (status) {
            case 0://待处理
                getBinding().tvStatusTitle.setText("请等待商家处理");
                // countDown is the remaining time in milliseconds. The tip text reads as the end
                // of a sentence that starts with the countdown shown in front of it, which is why
                // it only appears together with a positive countdown.
                if(afterSaleDetail.getCountDown() > 0){
                    getBinding().tvCountDown.setVisibility(View.VISIBLE);
                    getBinding().tvCountDown.setTextColor(getResources().getColor(R.color.color_E95B13));
                    startCountDown(afterSaleDetail.getCountDown());

                    getBinding().tvStatusTip.setVisibility(View.VISIBLE);
                    getBinding().tvStatusTip.setText("后商家未处理将自动同意");
                }else{
                    getBinding().tvStatusTip.setVisibility(View.VISIBLE);
                    // With no countdown left, a complete sentence is shown in place of the
                    // countdown tail.
                    getBinding().tvStatusTip.setText("您已成功发起退款申请，请耐心等待商家处理");
                }
                break;
            case 1://已退款
                getBinding().tvStatusTitle.setText("退款成功");
                // Status 1 reuses the countdown view, in grey, to show the refund time when there
                // is one.
                if(!TextUtils.isEmpty(afterSaleDetail.getRefundTime())){
                    getBinding().tvCountDown.setVisibility(View.VISIBLE);
                    getBinding().tvCountDown.setTextColor(getResources().getColor(R.color.color_999999));
                    getBinding().tvCountDown.setText(afterSaleDetail.getRefundTime());
                }
                getBinding().tvRefundTip.setVisibility(View.VISIBLE);
                // The amount shown is the applied amount, formatted to two decimals as in
                // bindData.
                getBinding().tvRefundTip.setText(
                        "已退款 ¥" + String.format(Locale.getDefault(), "%.2f", afterSaleDetail.getApplyAmount()) +
                                "，钱款已原路退回"
                );
                break;
            case 2://待寄回
                getBinding().tvStatusTitle.setText("商家已同意售后申请");
                if(afterSaleDetail.getCountDown() > 0){
                    getBinding().tvCountDown.setVisibility(View.VISIBLE);
                    getBinding().tvCountDown.setTextColor(getResources().getColor(R.color.color_E95B13));
                    startCountDown(afterSaleDetail.getCountDown());

                    getBinding().tvStatusTip.setVisibility(View.VISIBLE);
                    // This is again the end of a sentence that starts with the countdown. Without
                    // a positive countdown, status 2 shows neither part.
                    getBinding().tvStatusTip.setText("内填写单号");
                }
                break;
            case 3://待商家收货
                getBinding().tvStatusTitle.setText("等待商家确认收货");
                getBinding().tvStatusTip.setVisibility(View.VISIBLE);
                // Only types 2 and 3 get their own tip text at this status.
                if (type == 2) {
                    getBinding().tvStatusTip.setText("商家确认收货后，金额将原路退回");
                } else if (type == 3) {
                    getBinding().tvStatusTip.setText("商家确认收货后，寄出换货商品");
                }
                break;
            case 4://待商家发货
                getBinding().tvStatusTitle.setText("商家已收货");
                getBinding().tvStatusTip.setVisibility(View.VISIBLE);
                getBinding().tvStatusTip.setText("等待商家发货");
                break;
            case 5://待收货
                getBinding().tvStatusTitle.setText("商家已发货");
                getBinding().tvStatusTip.setVisibility(View.VISIBLE);
                getBinding().tvStatusTip.setText("商家已发货，点击物流查看物流状态");
                break;
            case 6://售后完成
                getBinding().tvStatusTitle.setText("换货成功");
                getBinding().tvStatusTip.setVisibility(View.VISIBLE);
                getBinding().tvStatusTip.setText("买家已确认收货，换货成功");
                break;
            case 7://售后取消
                getBinding().tvStatusTitle.setText("售后取消");
                getBinding().tvStatusTip.setVisibility(View.VISIBLE);
                getBinding().tvStatusTip.setText("您已撤销售后申请");
                break;
            case 8://售后失败
                // The title follows the type: exchanges show the exchange-failure title, and every
                // other type shows the refund-failure title.
                if (type == 3) {
                    getBinding().tvStatusTitle.setText("换货失败");
                } else {
                    getBinding().tvStatusTitle.setText("退款失败");
                }
                getBinding().tvStatusTip.setVisibility(View.VISIBLE);
                getBinding().tvStatusTip.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                // The failure reason comes from handleRemark and is shown in holo_red_dark after a
                // fixed prefix.
                getBinding().tvStatusTip.setText("失败原因：" + afterSaleDetail.getHandleRemark());
                break;
            default:
                break;
        }
    }

    /**
     * 更新退款步骤指示器（仅退款/退货退款/换货）。
     */
    public final void updateRefundSteps(int type, int status) {
        // Chooses three labels and which of them are highlighted, based on type and status. For
        // example, type 2 at status 3 gives 申请退款 / 寄回商品 / 退款成功, with only step 2 highlighted.
        String step1 = "申请退款";
        String step2;
        String step3;
        boolean done1;
        boolean done2;
        boolean done3;

        if (type == 1) { // 仅退款
            step2 = "商家审核";
            step3 = "退款成功";
            // Failure or cancellation replaces the last label. For type 1 the middle step is never
            // highlighted: status 0 highlights step 1, and any other status highlights step 3.
            if (status == 8) step3 = "退款失败";
            else if (status == 7) step3 = "售后取消";
            done1 = status == 0;
            done2 = false;
            done3 = status != 0;
        } else if (type == 2) { // 退货退款
            step2 = "寄回商品";
            step3 = "退款成功";
            if (status == 8) step3 = "退款失败";
            else if (status == 7) step3 = "售后取消";
            done1 = status == 0;
            done2 = status == 2 || status == 3;
            done3 = (status == 1 || status == 7 || status == 8);
        } else { // 换货
            // For an exchange past status 3, a second set of labels takes over (shop confirms,
            // shop ships, outcome). Status 4 or 5 highlights step 2, and 6 or 8 highlights step 3.
            // Status 7 shows 售后取消 as the label but highlights no step.
            if (status > 3) {
                step1 = "商家确认";
                step2 = "商家发货";
                step3 = status == 6 ? "换货成功" : (status == 7 ? "售后取消" : "换货失败");
                done1 = false;
                done2 = status == 4 || status == 5;
                done3 = status == 6 || status == 8;
            } else {
                // For an exchange at status 3 or below, step 3 (商家收货) is never highlighted. Status
                // 1 highlights nothing.
                step1 = "申请换货";
                step2 = "买家退货";
                step3 = "商家收货";
                done1 = status == 0;
                done2 = status == 2 || status == 3;
                done3 = false;
            }
        }

        setStepState(getBinding().ivStep1, getBinding().tvStep1, step1, done1);
        setStepState(getBinding().ivStep2, getBinding().tvStep2, step2, done2);
        setStepState(getBinding().ivStep3, getBinding().tvStep3, step3, done3);
    }

    private void startCountDown(long millis) {
        // The callers in updateStatusText pass only positive values; a zero or negative value just
        // writes zeros and starts no timer.
        if (millis <= 0) {
            getBinding().tvCountDown.setText("00时00分00秒");
            return;
        }
        if (countDownTimer != null) countDownTimer.cancel();
        // Ticks once per second. For example, 90061000 ms is 90061 s: 1 day, remainder 3661 s,
        // which is 1 hour, 1 minute and 1 second, shown as "1天01时01分01秒". The day part is left out
        // when it is zero.
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long totalSeconds = millisUntilFinished / 1000;
                long days = totalSeconds / 86400;
                long hours = (totalSeconds % 86400) / 3600;
                long minutes = (totalSeconds % 3600) / 60;
                long seconds = totalSeconds % 60;
                if (days > 0) {
                    getBinding().tvCountDown.setText(String.format(Locale.getDefault(),
                            "%d天%02d时%02d分%02d秒", days, hours, minutes, seconds));
                } else {
                    getBinding().tvCountDown.setText(String.format(Locale.getDefault(),
                            "%02d时%02d分%02d秒", hours, minutes, seconds));
                }
            }

            @Override
            public void onFinish() {
                getBinding().tvCountDown.setText("00时00分00秒");
                // Reloading at zero shows whatever status the server has after the deadline. If
                // that status still carries a positive countdown, the rebind starts a new timer.
                loadDetail();
            }
        }.start();
    }

    public final void showLogisticsPicker() {
        // Calling with an empty cache shows nothing, which keeps the position lookup in
        // onLogisticsSelected within bounds.
        if (logisticsCompanies.isEmpty()) return;

        String[] names = new String[logisticsCompanies.size()];
        for (int i = 0; i < logisticsCompanies.size(); i++) {
            names[i] = logisticsCompanies.get(i).getLogisticsName();
        }

        // Rows are 44dp tall and the popup is capped at five rows. With 8 companies at density 3,
        // itemHeight is 132 px, so the height is min(1056, 660) = 660 px and the list scrolls.
        int itemHeight = (int) (44 * getResources().getDisplayMetrics().density);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // 列表容器
        ListView listView = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_dropdown_center, names);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        int popupHeight = Math.min(names.length * itemHeight, itemHeight * 5);
        // Spans the full screen width. The background drawable, together with outside-touchable,
        // lets a tap outside the popup dismiss it.
        PopupWindow pw = new PopupWindow(listView, screenWidth, popupHeight, true);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        listView.setOnItemClickListener((parent, view, position, id) -> {
            onLogisticsSelected(pw, parent, view, position, id);
        });

        // 从选择框下方弹出，宽度为屏幕宽度
        View logisticsCompanyRow = getBinding().llLogisticsCompany;
        // Screen coordinates of the company row put the popup flush at x 0, directly under that
        // row.
        int[] location = new int[2];
        logisticsCompanyRow.getLocationOnScreen(location);
        pw.showAtLocation(logisticsCompanyRow, Gravity.NO_GRAVITY, 0,
                location[1] + logisticsCompanyRow.getHeight());
    }

    public final void showRefundRecords() {
        // Uses only the records cached by the last loadRefundRecords; this method makes no request
        // of its own.
        if (refundRecords.isEmpty()) {
            Toast.makeText(this, "暂未生成退款记录", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] items = new String[refundRecords.size()];
        for (int i = 0; i < refundRecords.size(); i++) {
            // Each dialog line uses the same formatRecord text as the preview row.
            items[i] = formatRecord(refundRecords.get(i));
        }
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("退款记录")
                .setItems(items, null)
                .setPositiveButton("知道了", null)
                .show();


    }

    /**
     * 显示售后凭证图片，使用 LinearLayout 动态添加 ImageView
     * 支持的数据含：applyProofImages（逗号分隔的URL列表）
     */
    public final void showProofImages() {
        // Cleared first so that a rebind replaces the thumbnails instead of adding a second set.
        ViewGroup img = getBinding().llProofImages;
        img.removeAllViews();

        String urls = afterSaleDetail.getApplyProofImages();
        if (TextUtils.isEmpty(urls)) {
            getBinding().llProof.setVisibility(View.GONE);
            return;
        }

        List<String> list = Arrays.asList(urls.split(","));
        // split drops trailing empty strings, so a value of only commas, such as ",,", gives zero
        // elements and the section is hidden.
        if (list.isEmpty()) {
            getBinding().llProof.setVisibility(View.GONE);
            return;
        }
        getBinding().llProof.setVisibility(View.VISIBLE);

        // Thumbnails are 59dp squares with an 8dp gap before every one except the first, and 4dp
        // rounded corners; a failed load shows app_logo.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 59, getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, getResources().getDisplayMetrics());
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, getResources().getDisplayMetrics());

        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(radius))
                .error(R.drawable.app_logo);

        for (int i = 0; i < list.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = margin;
            }
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String url = list.get(i).trim();
            // Any URL starting with "http" is used as is, which covers https. A protocol-relative
            // "//host/path" gets "https:" in front, and anything else goes through
            // ApiUrls.normalizeUrl.
            if (!url.startsWith("http")) {
                if (url.startsWith("//")) {
                    url = "https:" + url;
                } else {
                    url = ApiUrls.normalizeUrl(url);
                }
            }
            Glide.with(this).load(url).apply(options).into(iv);

            img.addView(iv);
        }
    }

    public final void loadRefundRecords() {
        int type = afterSaleDetail.getAfterSaleType();
        // Records are looked up by order number, not by the after-sale number, and only refund
        // types 1 and 2 have any. Exchanges, and details without an order number, clear the cache
        // and hide the row.
        if (type != 1 && type != 2) { // 仅退款 / 退货退款 才有退款记录
            refundRecords.clear();
            getBinding().llRefundRecord.setVisibility(View.GONE);
            return;
        }
        String orderId = afterSaleDetail.getOrderNo();
        if (TextUtils.isEmpty(orderId)) {
            refundRecords.clear();
            getBinding().llRefundRecord.setVisibility(View.GONE);
            return;
        }
        // 先隐藏入口，记录加载成功后再显示
        getBinding().llRefundRecord.setVisibility(View.GONE);
        LiveData<RefundRecordEntity> liveData = viewModel.getRefundRecord(orderId);
        liveData.observe(this, new Observer<RefundRecordEntity>() {
            @Override
            public void onChanged(RefundRecordEntity entity) {
                // A null emission is skipped without detaching, so a later non-null emission on
                // the same LiveData is still handled.
                if (entity == null) {
                    return;
                }
                liveData.removeObserver(this);
                refundRecords.clear();
                if (entity.getData() != null) {
                    refundRecords.addAll(entity.getData());
                }
                // When the list is empty or data is null, the row stays hidden, and
                // showRefundRecords will report that there are no records.
                if (refundRecords.isEmpty()) {
                    getBinding().llRefundRecord.setVisibility(View.GONE);
                    return;
                }
                // 展示第一条退款记录
                RefundRecordEntity.Record latest = refundRecords.get(0);
                // Only the first record appears in the row as a preview; the dialog lists all of
                // them.
                getBinding().tvRefundRecord.setText(formatRecord(latest));
                getBinding().llRefundRecord.setVisibility(View.VISIBLE);
            }
        });
    }

    public final String formatRecord(RefundRecordEntity.Record record) {
        String title = refundTypeLabel(record.getRefundType());
        // An empty status becomes 退款处理中. A refund time, when present, goes on its own line after a
        // line break. For example, 12.5 with an empty type and empty status gives "退款金额 ¥12.50 ·
        // 原路退回 · 退款处理中".
        String status = TextUtils.isEmpty(record.getRefundStatus()) ? "退款处理中" : record.getRefundStatus();
        String time = TextUtils.isEmpty(record.getRefundTime()) ? "" : ("\n" + record.getRefundTime());
        return String.format(Locale.getDefault(), "退款金额 ¥%.2f · %s · %s%s",
                record.getRefundMoney(),
                title,
                status,
                time);
    }

    public final String refundTypeLabel(String refundType) {
        if (TextUtils.isEmpty(refundType)) {
            return "原路退回";
        }
        // The match ignores case, looks for substrings and checks in this order, so the first hit
        // wins. For example, "WX_BALANCE" matches "wx" before it reaches the balance check and
        // gets the first label. Values that are empty or match nothing get 原路退回.
        String text = refundType.toLowerCase(Locale.US);
        if (text.contains("wx") || text.contains("wechat")) {
            return "退回微信账户";
        }
        if (text.contains("ali")) {
            return "退回支付宝账户";
        }
        if (text.contains("balance") || text.contains("xb")) {
            return "退回余额账户";
        }
        return "原路退回";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from calling loadDetail and touching the binding after
        // the page is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
