/*
 * Shows the result of a commerce qualification application and drives the next step: wait,
 * reapply, pay the deposit or pick goods. The starting mode comes from the intent, and renderState
 * redraws the whole page from the mode and a few flags. initData registers LiveData observers, and
 * their server replies call applyStatus or markDepositPaid to change the mode and redraw. Each
 * onResume asks for the status again, so coming back from the payment page moves the page to the
 * paid state once the server reports it. The pay button either reopens a known pay order or asks
 * the view model to create one, and the paying and awaitingPayOrder flags block repeat taps until
 * a reply or an error arrives.
 */
package com.renvodex.mi.live.commerce.view;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.live.commerce.viewmodel.LiveCommerceViewModel;
import com.renvodex.mi.live.entity.CommerceDepositAmountEntity;
import com.renvodex.mi.live.entity.CommerceDepositEntity;
import com.renvodex.mi.live.entity.CommerceDepositPayEntity;
import com.renvodex.mi.live.entity.CommerceQualificationEntity;
import com.renvodex.mi.live.entity.CommerceQualificationStateEntity;
import com.renvodex.mi.live.goods.view.LiveInLiveGoodsActivity;
import com.renvodex.mi.live.goods.view.LivePrepareGoodsActivity;
import com.renvodex.mi.mall.payment.view.ConfirmPaymentActivity;

import app.ui.binding.LiveCommerceAuditBinding;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 带货审核页：审核中、审核拒绝、审核通过待付保证金、支付完成四种状态。
 */
@Route(path = "/live/commerceAudit")
public class LiveCommerceAuditActivity extends SimpleTitleActivity<LiveCommerceAuditBinding> {

    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_IN_LIVE = "inLive";

    /**
     * Also used as the extra key when the room id is passed to the goods page and the reason to
     * the form page.
     */
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_REJECT_REASON = "rejectReason";
    // 审核中
    public static final int MODE_PENDING = 0;
    // 审核通过
    public static final int MODE_PASSED = 1;
    // 审核拒绝
    public static final int MODE_REJECTED = 2;
    // 支付完成
    public static final int MODE_PAID = 3;

    private LiveCommerceViewModel viewModel;
    private int mode = MODE_PENDING;
    private boolean inLive;
    /**
     * Once set to true it is never cleared, so later status replies cannot move the page out of
     * the paid state.
     */
    private boolean depositPaid;
    /**
     * True from a pay tap until the create-order reply or any error arrives, and it keeps the
     * action button disabled while set.
     */
    private boolean paying;
    /**
     * Lets the pay-order observer ignore replies that arrive when this page has not asked for an
     * order.
     */
    private boolean awaitingPayOrder;
    /**
     * Holds the last known pay order number, from the deposit query or a created order. When it is
     * set, a pay tap reopens that order instead of creating another.
     */
    private String existingPayOrderNo = "";
    private String roomId = "";
    private String rejectReason = "";
    /**
     * renderState recomputes this as mode == MODE_PASSED, and the observers check it before they
     * draw the amount.
     */
    private boolean depositRequired;
    /**
     * Null until an amount reply arrives, and bindDepositAmount shows a loading text while it is
     * null.
     */
    private BigDecimal depositAmount;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_live_commerce_audit;
    }

    @Override
    public String getTitleText() {
        return getString(titleRes());
    }

    @Override
    public void initParam() {
        // Missing extras fall back to pending mode, not in live, and empty strings for the room id
        // and the reason.
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_PENDING);
        inLive = getIntent().getBooleanExtra(EXTRA_IN_LIVE, false);
        String rid = getIntent().getStringExtra(EXTRA_ROOM_ID);
        roomId = rid == null ? "" : rid;
        String reason = getIntent().getStringExtra(EXTRA_REJECT_REASON);
        rejectReason = reason == null ? "" : reason;
    }

    @Override
    public void initView() {
        renderState();
    }

    @Override
    public void initData() {
        // The view model is created here, so onResume skips reloading while it is still null.
        viewModel = new ViewModelProvider(this).get(LiveCommerceViewModel.class);
        viewModel.getStatusLiveData().observe(this, resp -> {
            // Failed, empty or unsuccessful replies are dropped and leave the page as it is.
            if (resp == null || !resp.isSuccess() || resp.getData() == null) {
                return;
            }
            applyStatus(resp.getData());
        });
        viewModel.getLatestLiveData().observe(this, resp -> {
            if (resp == null || !resp.isSuccess() || resp.getData() == null) {
                return;
            }
            if (!TextUtils.isEmpty(resp.getData().getCreateTime())) {
                getBinding().tvApplyTime.setText(getString(R.string.live_commerce_apply_time, resp.getData().getCreateTime()));
            }
            // The reason from the latest application is used only on the rejected page, and only
            // when neither the intent nor a status reply has already given one.
            if (mode == MODE_REJECTED && TextUtils.isEmpty(rejectReason) && !TextUtils.isEmpty(resp.getData().getRejectReason())) {
                rejectReason = resp.getData().getRejectReason();
                renderState();
            }
        });
        viewModel.getDepositAmountLiveData().observe(this, resp -> {
            if (resp == null || !resp.isSuccess() || resp.getAmount() == null) {
                return;
            }
            depositAmount = resp.getAmount();
            // The amount is always stored but drawn only on the deposit page, and renderState
            // draws it later if the mode becomes MODE_PASSED.
            if (depositRequired) {
                bindDepositAmount(depositAmount);
            }
        });
        viewModel.getDepositLiveData().observe(this, resp -> {
            if (resp == null || !resp.isSuccess() || resp.getData() == null) {
                return;
            }
            if (resp.getData().getAmount() != null) {
                depositAmount = resp.getData().getAmount();
                if (depositRequired) {
                    bindDepositAmount(depositAmount);
                }
            }
            // This is overwritten on every successful reply, and an empty or null value makes the
            // next pay tap create a new order.
            existingPayOrderNo = resp.getData().getPayOrderNo();
            if (resp.getData().isPaid()) {
                markDepositPaid();
            }
        });
        viewModel.getDepositPayLiveData().observe(this, resp -> {
            // Replies are handled only after startDepositPay has set the flag, and the flag is
            // cleared first so the same reply is not handled twice.
            if (!awaitingPayOrder) {
                return;
            }
            awaitingPayOrder = false;
            paying = false;
            getBinding().tvAction.setEnabled(true);
            getBinding().tvAction.setText(R.string.live_commerce_pay_now);
            if (resp != null && resp.isSuccess() && !TextUtils.isEmpty(resp.getPayOrderNo())) {
                openPayment(resp.getPayOrderNo());
                return;
            }
            String msg = resp != null && !TextUtils.isEmpty(resp.getMsg())
                    ? resp.getMsg()
                    : getString(R.string.live_commerce_deposit_create_failed);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        });
        // Any error from the view model frees the pay button, not only errors from creating an
        // order.
        viewModel.getErrorLiveData().observe(this, error -> {
            awaitingPayOrder = false;
            paying = false;
            getBinding().tvAction.setEnabled(true);
            if (depositRequired) {
                getBinding().tvAction.setText(R.string.live_commerce_pay_now);
            }
            if (!TextUtils.isEmpty(error)) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        });
        // Pending and rejected pages fetch the latest application for its time and reason, while
        // the passed page fetches the deposit amount and any existing deposit order.
        if (mode == MODE_PENDING || mode == MODE_REJECTED) {
            viewModel.loadLatest();
        }
        if (mode == MODE_PASSED) {
            viewModel.loadDepositAmount();
            viewModel.loadDeposit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel == null) {
            return;
        }
        viewModel.loadStatus();
        // The deposit is queried again on return, so paying elsewhere and coming back lets the
        // deposit reply mark the page as paid.
        if (depositRequired && !depositPaid) {
            viewModel.loadDeposit();
        }
    }

    private void applyStatus(CommerceQualificationStateEntity.Data state) {
        // Checks run in this order: ready or already paid wins, then needs deposit, then pending,
        // then rejected. A state that matches none of them leaves the page unchanged.
        if (state.isReady() || depositPaid) {
            markDepositPaid();
            return;
        }
        if (state.needsDeposit()) {
            mode = MODE_PASSED;
            renderState();
            viewModel.loadDepositAmount();
            viewModel.loadDeposit();
            return;
        }
        if (state.isPendingReview()) {
            mode = MODE_PENDING;
            renderState();
            viewModel.loadLatest();
            return;
        }
        if (state.isRejected()) {
            rejectReason = state.getRejectReason();
            mode = MODE_REJECTED;
            renderState();
        }
    }

    private void markDepositPaid() {
        depositPaid = true;
        mode = MODE_PAID;
        renderState();
    }

    private void renderState() {
        // depositRequired is derived here, so every mode change must go through renderState to
        // keep it in step.
        depositRequired = mode == MODE_PASSED;
        boolean rejected = mode == MODE_REJECTED;
        boolean paid = mode == MODE_PAID;
        boolean pending = mode == MODE_PENDING;
        setCenterTitle(getString(titleRes()));
        boolean success = mode == MODE_PASSED || paid;
        getBinding().ivAudit.setVisibility(pending ? View.VISIBLE : View.GONE);
        getBinding().tvSuccessMark.setVisibility(View.GONE);
        getBinding().ivReject.setVisibility(rejected ? View.VISIBLE : View.GONE);
        getBinding().ivSuccess.setVisibility(success ? View.VISIBLE : View.GONE);
        applyResultSpacing(pending, paid);
        if (rejected) {
            getBinding().tvAuditTitle.setText(R.string.live_commerce_audit_rejected_title);
            getBinding().tvAuditHint.setText(TextUtils.isEmpty(rejectReason)
                    ? getString(R.string.live_commerce_audit_rejected_hint)
                    : getString(R.string.live_commerce_reject_prefix, rejectReason));
        } else if (paid) {
            getBinding().tvAuditTitle.setText(R.string.live_commerce_pay_success_title);
            getBinding().tvAuditHint.setText("");
        } else if (mode == MODE_PASSED) {
            getBinding().tvAuditTitle.setText(R.string.live_commerce_success_congrats);
            getBinding().tvAuditHint.setText(R.string.live_commerce_success_hint);
        } else {
            getBinding().tvAuditTitle.setText(R.string.live_commerce_audit_pending_wait);
            getBinding().tvAuditHint.setText(R.string.live_commerce_audit_pending_hint);
        }
        getBinding().tvAuditHint.setVisibility(paid ? View.GONE : View.VISIBLE);
        getBinding().tvDeposit.setVisibility(depositRequired ? View.VISIBLE : View.GONE);
        if (depositRequired) {
            bindDepositAmount(depositAmount);
        }
        getBinding().tvApplyTime.setVisibility(pending ? View.VISIBLE : View.GONE);
        // Rebinding keeps the button disabled while a pay order is being created.
        getBinding().tvAction.setEnabled(!paying);
        int textRes;
        if (depositRequired) {
            textRes = R.string.live_commerce_pay_now;
        } else if (rejected) {
            textRes = R.string.live_commerce_reapply;
        } else if (paid) {
            textRes = R.string.live_commerce_go_pick_goods;
        } else {
            textRes = R.string.live_commerce_back;
        }
        getBinding().tvAction.setText(textRes);
        // The listener reads depositRequired and mode when it is clicked, so it always acts on the
        // state currently shown.
        getBinding().tvAction.setOnClickListener(v -> {
            if (depositRequired) {
                startDepositPay();
            } else if (mode == MODE_REJECTED) {
                openForm();
            } else if (mode == MODE_PAID) {
                openGoods();
            } else {
                finish();
            }
        });
    }

    private void applyResultSpacing(boolean pending, boolean paid) {
        // For example, pending uses dp_2, dp_11 and dp_32, paid uses dp_14, dp_7 and dp_38, and
        // rejected and passed use dp_14, dp_7 and dp_45.
        int titleTopDp = pending ? R.dimen.dp_2 : R.dimen.dp_14;
        int hintTopDp = pending ? R.dimen.dp_11 : R.dimen.dp_7;
        int actionTopDp = paid ? R.dimen.dp_38 : pending ? R.dimen.dp_32 : R.dimen.dp_45;
        setTopMargin(getBinding().tvAuditTitle, titleTopDp);
        setTopMargin(getBinding().tvAuditHint, hintTopDp);
        ConstraintLayout.LayoutParams actionParams = (ConstraintLayout.LayoutParams) getBinding().tvAction.getLayoutParams();
        actionParams.topMargin = getResources().getDimensionPixelSize(actionTopDp);
        // Setting goneTopMargin to the same value keeps the gap when the anchor is gone, as
        // tvDeposit is in every mode except passed.
        actionParams.goneTopMargin = actionParams.topMargin;
        // On the paid page the button is placed below the title, and in every other mode it is
        // placed below the deposit text.
        actionParams.topToBottom = paid
                ? getBinding().tvAuditTitle.getId()
                : getBinding().tvDeposit.getId();
        getBinding().tvAction.setLayoutParams(actionParams);
    }

    private void setTopMargin(View view, int dimenRes) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views whose layout params carry no margins are left unchanged.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        marginParams.topMargin = getResources().getDimensionPixelSize(dimenRes);
        view.setLayoutParams(marginParams);
    }

    private void bindDepositAmount(BigDecimal amount) {
        if (amount == null) {
            getBinding().tvDeposit.setText(R.string.live_commerce_deposit_amount_loading);
            return;
        }
        String text = getString(R.string.live_commerce_deposit_amount_value, formatAmount(amount));
        SpannableString spannable = new SpannableString(text);
        // 货币符号用小号字，金额用大号字
        if (!text.isEmpty() && text.charAt(0) == '\u00A5') {
            // The true flag makes the sizes dp, and for a text like ¥12.50 the sign covers index 0
            // to 1 and the digits cover 1 to 6. Text that does not start with the sign is shown
            // without spans.
            spannable.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(40, true), 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        getBinding().tvDeposit.setText(spannable);
    }

    private static String formatAmount(BigDecimal value) {
        // The Chinese locale and the pattern 0.00 are forced, so 12.5 gives "12.50" and 3 gives
        // "3.00". DecimalFormat rounds half-even by default, so 0.125 gives "0.12".
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);
        format.applyPattern("0.00");
        return format.format(value);
    }

    private void startDepositPay() {
        // Repeat taps while an order is being created, and taps after payment, do nothing.
        if (paying || depositPaid) {
            return;
        }
        // A known pay order is reopened instead of a second one being created for the same
        // deposit.
        if (!TextUtils.isEmpty(existingPayOrderNo)) {
            openPayment(existingPayOrderNo);
            return;
        }
        paying = true;
        awaitingPayOrder = true;
        getBinding().tvAction.setEnabled(false);
        getBinding().tvAction.setText(R.string.live_commerce_deposit_creating);
        viewModel.createDepositPay();
    }

    private void openPayment(String payOrderNo) {
        if (TextUtils.isEmpty(payOrderNo)) {
            Toast.makeText(this, R.string.live_commerce_deposit_create_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The order number is stored so the next pay tap reopens this order.
        existingPayOrderNo = payOrderNo;
        Intent intent = new Intent(this, ConfirmPaymentActivity.class);
        intent.putExtra("payOrderNo", payOrderNo);
        // The total price is empty when no amount has loaded yet.
        intent.putExtra("totalPrice", depositAmount == null ? "" : formatAmount(depositAmount));
        intent.putExtra("skipResultPage", true);
        // The payment page is given these three pay type codes.
        ArrayList<String> payTypes = new ArrayList<>();
        payTypes.add("wx_app");
        payTypes.add("ali_app");
        payTypes.add("douyin_app");
        intent.putStringArrayListExtra("payTypeList", payTypes);
        startActivity(intent);
    }

    private void openGoods() {
        // The goods page that opens depends on whether this page was started from inside a live
        // room, and this page closes afterwards.
        Intent intent = inLive
                ? new Intent(this, LiveInLiveGoodsActivity.class)
                : new Intent(this, LivePrepareGoodsActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        startActivity(intent);
        finish();
    }

    private void openForm() {
        // The form opens in refill mode with the current reason, and this page closes.
        startActivity(new Intent(this, LiveCommerceFormActivity.class)
                .putExtra("refill", true)
                .putExtra(EXTRA_REJECT_REASON, rejectReason));
        finish();
    }

    private int titleRes() {
        if (mode == MODE_REJECTED) {
            return R.string.live_commerce_audit_rejected;
        }
        if (mode == MODE_PAID) {
            return R.string.live_commerce_pay_success;
        }
        if (mode == MODE_PASSED) {
            return R.string.live_commerce_audit_success;
        }
        // Any mode other than the three above, including unknown values from the intent, gets the
        // pending title.
        return R.string.live_commerce_audit_pending;
    }
}
