/*
 * Shows a list of coupons in a bottom sheet and reports the chosen coupon id back through one
 * callback. The constructors only store their arguments. show() builds the sheet, sizes it to 70%
 * of screen height, fills a CouponSelectAdapter and wires the close and confirm buttons. show()
 * must run before onConfirmClick, because the adapter that onConfirmClick reads is created in
 * show(). Both buttons close the sheet through dismissDialog().
 */
package order.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.mall.order.entity.OrderPreviewEntity;

import java.util.List;

import app.order.confirm.CouponSelectAdapter;

/**
 * 优惠券选择弹窗
 */
public class CouponSelectDialog {

    // 优惠券选择回调接口
    public interface OnCouponSelectListener {
        /**
         * Receives the id returned by the adapter's getSelectedCouponId() when confirm is tapped.
         */
        void onCouponSelected(long couponId);
    }

    public final Activity activity;
    public final String title;
    /**
     * Full list; only its null-or-empty check decides whether the list or the empty text is shown.
     */
    public final List<OrderPreviewEntity.CouponVo> coupons;
    /**
     * List handed to the adapter; the two shorter constructors pass the same list for both fields.
     */
    public final List<OrderPreviewEntity.CouponVo> selectedCoupons;
    /**
     * Id preselected in the adapter; the constructor without an id passes -1.
     */
    public final long selectedId;
    public final OnCouponSelectListener listener;

    public BottomSheetDialog dialog;
    public CouponSelectAdapter couponAdapter;

    public CouponSelectDialog(Activity activity, String title, List<OrderPreviewEntity.CouponVo> coupons,
                              long selectedId, OnCouponSelectListener listener) {
        // Uses one list as both the full list and the displayed list.
        this(activity, title, coupons, coupons, selectedId, listener);
    }

    public CouponSelectDialog(Activity activity, String title, List<OrderPreviewEntity.CouponVo> coupons,
                              OnCouponSelectListener listener) {
        // Passes -1 as the preselected id.
        this(activity, title, coupons, coupons, -1, listener);
    }

    public CouponSelectDialog(Activity activity, String title, List<OrderPreviewEntity.CouponVo> couponsAll,
                              List<OrderPreviewEntity.CouponVo> couponsSelected, long selectedId,
                              OnCouponSelectListener listener) {
        this.activity = activity;
        this.title = title;
        this.coupons = couponsAll;
        this.selectedCoupons = couponsSelected;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    /**
     * 显示弹窗
     */
    public void show() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_coupon_select, null);
        dialog = BottomSheetUtils.createBottomSheetDialog(activity, R.style.BottomSheetDialogStyle);
        dialog.setContentView(view);

        dialog.setCancelable(true);

        dialog.show();

        // Fetches the sheet container from the Material library layout so its background, height
        // and behavior can be changed; it is looked up only after show() above.
        FrameLayout bottomSheet =
                dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (bottomSheet != null) {

            // 背景设为透明
            bottomSheet.setBackground(new ColorDrawable(Color.TRANSPARENT));

            BottomSheetBehavior<FrameLayout> behavior =
                    BottomSheetBehavior.from(bottomSheet);

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
            behavior.setHideable(true);

            int screenHeight = activity.getResources()
                    .getDisplayMetrics()
                    .heightPixels;

            // The cast truncates, so for example a 2400 px tall screen gives a 1680 px sheet.
            int targetHeight = (int) (screenHeight * 0.7);

            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            params.height = targetHeight;
            bottomSheet.setLayoutParams(params);

            // Expanded state is set again once the new height has been applied, in addition to the
            // call made before resizing.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        BottomSheetUtils.postEdgeToEdge(dialog);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // A null title leaves whatever text the layout already holds.
        if (title != null) {
            tvTitle.setText(title);
        }

        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

        RecyclerView recyclerView = view.findViewById(R.id.rv_coupon_list);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);

        couponAdapter = new CouponSelectAdapter(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(couponAdapter);

        // Emptiness is judged on coupons, while the adapter is filled with selectedCoupons; the
        // two are the same list for the shorter constructors.
        if (coupons != null && !coupons.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            couponAdapter.setPreselectedId(selectedId);
            couponAdapter.setNewData(selectedCoupons);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);
    }

    /**
     * 关闭按钮点击 关闭弹窗
     */
    public final void onCloseClick(View view) {
        dismissDialog();
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        // Does nothing before show() has created the dialog or once it is already closed, so it
        // can be called from both buttons and from outside.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 确认按钮点击 关闭弹窗 回传当前选中的优惠券id
     */
    public final void onConfirmClick(View view) {
        // With no listener the sheet still closes, but nothing is reported.
        if (listener != null) {
            long couponId = couponAdapter.getSelectedCouponId();
            listener.onCouponSelected(couponId);
        }
        dismissDialog();
    }
}
