/*
 * Renders banner coupon cards with a face value, a minimum-spend subtitle and a receive button
 * whose state follows canReceive. The amount is first set at full width. After layout it is
 * squeezed horizontally to fit, through setAmountText, then a posted adjustTextScaleLater, then
 * adjustTextScale. markReceived flips one matching coupon to received and rebinds only that row.
 * Card taps look up the item by its position at tap time.
 */
package app.profile.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.profile.entity.CouponInfo;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;

public class CouponBannerAdapter extends BaseQuickAdapter<CouponInfo, BaseViewHolder> {

    public OnCouponClickListener listener;

    public interface OnCouponClickListener {
        void onCouponClick(CouponInfo coupon, int position);
    }

    public CouponBannerAdapter(OnCouponClickListener listener) {
        super(R.layout.item_coupon_center_banner);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CouponInfo item) {
        // "0.#" keeps at most one decimal and drops a trailing zero: 20.0 gives "20" and 12.34
        // gives "12.3".
        DecimalFormat df = new DecimalFormat("0.#");

        // 面额显示（类型 1 显示金额，其他显示折扣）
        TextView tvCurrency = helper.getView(R.id.tvCurrency);
        TextView tvAmount = helper.getView(R.id.tvAmount);
        TextView tvBannerDiscountSuffix = helper.getView(R.id.tvBannerDiscountSuffix);
        
        if (item.getCouponType() == 1) {
            // 显示货币符号 + 金额
            tvCurrency.setVisibility(View.VISIBLE);
            tvBannerDiscountSuffix.setVisibility(View.GONE);
            setAmountText(tvAmount, df.format(item.getFaceValue()));
        } else {
            // 隐藏货币符号，显示折扣与后缀
            tvCurrency.setVisibility(View.GONE);
            tvBannerDiscountSuffix.setVisibility(View.VISIBLE);
            // A discount is shown as faceValue / 10, so 85 becomes "8.5" and 80 becomes "8".
            setAmountText(tvAmount, df.format(item.getFaceValue() / 10.0));
        }

        // 副标题
        if (item.getMinSpend() > 0) {
            // The cast truncates, so a minSpend of 99.9 reads as 99. The else branch clears the
            // text so a recycled card does not keep an old subtitle.
            helper.setText(R.id.tvBannerSubTitle, "满" + (int) item.getMinSpend() + "可用");
        } else {
            helper.setText(R.id.tvBannerSubTitle, "");
        }

        // 按钮状态
        TextView tvBannerAction = helper.getView(R.id.tvBannerAction);
        // Both branches set the text and the enabled state, so a recycled card never keeps the
        // previous coupon's button state.
        if (item.isCanReceive()) {
            tvBannerAction.setText("立即领取");
            tvBannerAction.setEnabled(true);
        } else {
            tvBannerAction.setText("已领取");
            tvBannerAction.setEnabled(false);
        }

        // 点击事件
        helper.itemView.setOnClickListener(v -> onItemClick(helper, v));
    }

    private void onItemClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // Skips NO_POSITION so getData().get(-1) is never reached while a row is being removed or
        // is not yet laid out.
        if (position != RecyclerView.NO_POSITION && listener != null) {
            listener.onCouponClick(getData().get(position), position);
        }
    }

    // ==================== 金额字体缩放 ====================
    public final void setAmountText(TextView textView, String text) {
        // The scale is reset to 1 before the new text is set, so a squeeze left by a longer value
        // in a recycled view does not shrink this one.
        textView.setSingleLine(true);
        textView.setEllipsize(null);
        textView.setTextScaleX(1.0f);
        textView.setText(text);
        // The measuring is deferred with post so that getWidth reflects the laid-out size.
        textView.post(() -> adjustTextScaleLater(textView, text));
    }

    public final void adjustTextScaleLater(TextView textView, String text) {
        adjustTextScale(textView, text);
    }

    public final void adjustTextScale(TextView textView, String text) {
        // If the view was rebound with other text before this runnable ran, the stale measurement
        // is dropped.
        if (!text.equals(String.valueOf(textView.getText()))) {
            return;
        }
        int availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Before layout the width can be 0, and the scale then stays 1.
        if (availableWidth <= 0) {
            return;
        }
        float textWidth = textView.getPaint().measureText(text);
        // Only shrinks, never widens: 100 px of room for 125 px of text gives 0.8, and text that
        // fits keeps 1.0.
        float scale = textWidth > availableWidth ? (float) availableWidth / textWidth : 1.0f;
        textView.setTextScaleX(scale);
    }

    /**
     * Matches on both the activity id and the coupon id and stops at the first hit. Nothing
     * changes when no coupon matches.
     */
    public void markReceived(long activityId, long couponId) {
        for (int i = 0; i < getData().size(); i++) {
            CouponInfo item = getData().get(i);
            if (item.getCouponActivityId() == activityId && item.getCouponId() == couponId) {
                item.setCanReceive(false);
                item.setErrorMsg("已领取");
                notifyItemChanged(i);
                break;
            }
        }
    }
}
