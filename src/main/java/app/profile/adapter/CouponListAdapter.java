/*
 * Renders coupon-center list rows with a title, a usage condition, a face value and a receive
 * button. The amount text goes through the same set-then-post-then-shrink sequence so long values
 * fit their single line. Only the receive button is clickable; it resolves the coupon from the
 * holder's position when tapped. markReceived updates one matching coupon in place and rebinds
 * just that row.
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

public class CouponListAdapter extends BaseQuickAdapter<CouponInfo, BaseViewHolder> {

    public OnCouponClickListener listener;

    public interface OnCouponClickListener {
        void onCouponClick(CouponInfo coupon, int position);
    }

    public CouponListAdapter(OnCouponClickListener listener) {
        super(R.layout.item_coupon_center_list);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CouponInfo item) {
        // 标题
        helper.setText(R.id.tvCouponTitle, item.getCouponName());

        // 副标题（使用条件）
        if (item.getMinSpend() > 0) {
            helper.setText(R.id.tvCouponDesc, "满" + (int) item.getMinSpend() + "可用");
        } else {
            // The remark is used only when there is no minimum spend; a null remark becomes empty
            // text so old content is cleared.
            helper.setText(R.id.tvCouponDesc, item.getRemark() != null ? item.getRemark() : "");
        }

        // 面额显示（类型 1 显示金额，其他显示折扣）
        DecimalFormat df = new DecimalFormat("0.##");
        TextView tvCouponCurrency = helper.getView(R.id.tvCouponCurrency);
        TextView tvCouponPrice = helper.getView(R.id.tvCouponPrice);
        TextView tvCouponSuffix = helper.getView(R.id.tvCouponDiscountSuffix);
        
        if (item.getCouponType() == 1) {
            // 显示货币符号 + 金额
            tvCouponCurrency.setVisibility(View.VISIBLE);
            tvCouponSuffix.setVisibility(View.GONE);
            setAmountText(tvCouponPrice, df.format(item.getFaceValue()));
        } else {
            // 隐藏货币符号，显示折扣与后缀
            tvCouponCurrency.setVisibility(View.GONE);
            tvCouponSuffix.setVisibility(View.VISIBLE);
            // Discount coupons show faceValue / 10, so 75 becomes "7.5".
            setAmountText(tvCouponPrice, df.format(item.getFaceValue() / 10.0));
        }

        // 领取按钮
        TextView tvReceiveNow = helper.getView(R.id.tvReceiveNow);
        if (item.isCanReceive()) {
            tvReceiveNow.setText("立即领取");
            tvReceiveNow.setEnabled(true);
            // The alpha is set in both branches so the dimmed look of a received coupon does not
            // carry over to a recycled row.
            tvReceiveNow.setAlpha(1f);
        } else {
            tvReceiveNow.setText("已领取");
            tvReceiveNow.setEnabled(false);
            tvReceiveNow.setAlpha(0.5f);
        }

        // The listener is set even on a disabled button, but a disabled view receives no clicks,
        // so only receivable coupons reach onReceiveClick.
        tvReceiveNow.setOnClickListener(v -> onReceiveClick(helper, v));
    }

    private void onReceiveClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // A NO_POSITION check prevents indexing with -1 during removal animations.
        if (position != RecyclerView.NO_POSITION && listener != null) {
            listener.onCouponClick(getData().get(position), position);
        }
    }

    // ==================== 金额字体缩放 ====================
    private void setAmountText(TextView textView, String text) {
        // Single line without ellipsis so the text is never cut, only squeezed later. The scale
        // goes back to 1 for each new value.
        textView.setSingleLine(true);
        textView.setEllipsize(null);
        textView.setTextScaleX(1.0f);
        textView.setText(text);
        textView.post(() -> adjustTextScaleLater(textView, text));
    }

    private void adjustTextScaleLater(TextView textView, String text) {
        adjustTextScale(textView, text);
    }

    private void adjustTextScale(TextView textView, String text) {
        // Skips the adjustment if the view has already been rebound with different text.
        if (!text.equals(String.valueOf(textView.getText()))) return;
        int availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (availableWidth <= 0) return;
        float textWidth = textView.getPaint().measureText(text);
        // Example: 80 px of room for 100 px of text gives a scale of 0.8; text that fits is never
        // stretched.
        float scale = textWidth > availableWidth ? (float) availableWidth / textWidth : 1.0f;
        textView.setTextScaleX(scale);
    }

    /**
     * Both ids must match, and only the first match is changed and refreshed.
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
