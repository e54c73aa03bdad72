/*
 * Shows a single-choice list of coupons. Each row has the face value, spending threshold, name,
 * expiry and a check mark, and the row is greyed out when the coupon cannot be chosen. The chosen
 * row is tracked only as a list index in selectedPosition. setNewData sets it first, from the data
 * or from preselectedId, and taps then move it through selectItem, which redraws the old and new
 * rows. getSelectedCouponId maps that index back to a coupon id, and setPreselectedId must be
 * called before setNewData to affect the initial choice.
 */
package app.order.confirm;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.order.entity.OrderPreviewEntity;

import java.util.List;

public class CouponSelectAdapter extends BaseQuickAdapter<OrderPreviewEntity.CouponVo, BaseViewHolder> {

    public boolean showNoneOption; // 是否显示"不使用优惠券"选项
    /**
     * Index into the data list of the chosen coupon; -1 means nothing is chosen.
     */
    public int selectedPosition = -1;
    public long preselectedId = -1; // 预选中的优惠券ID
    public boolean allowNoneOption; // 是否允许“不使用”选项

    public CouponSelectAdapter(boolean allowNoneOption) {
        super(R.layout.item_coupon_select);
        this.allowNoneOption = allowNoneOption;
    }

    /**
     * Runs on every bind, so the texts, icon, colours and click handler are all set on each call,
     * leaving nothing over from a recycled row. A row counts as selected when its adapter position
     * equals selectedPosition.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderPreviewEntity.CouponVo coupon) {
        int position = helper.getAdapterPosition();
        boolean isSelected = (position == selectedPosition);
        boolean canSelect = coupon.isCanSelect();

        // 根据优惠券类型显示币种、面值:
        // couponType = 2: 不显示币种，面值后加“折”
        // 其他类型: 显示币种¥，面值为数字
        if (coupon.getCouponType() == 2) {
            helper.setText(R.id.tv_currency, "");
            helper.setText(R.id.tv_face_value, formatAmount(coupon.getFaceValue())+"折");
        } else {
            helper.setText(R.id.tv_currency, "¥");
            helper.setText(R.id.tv_face_value, formatAmount(coupon.getFaceValue()));
        }

        // 门槛
        if (coupon.getMinSpend() > 0) {
            helper.setText(R.id.tv_min_spend, "满" + formatAmount(coupon.getMinSpend()) + "可用");
        } else {
            helper.setText(R.id.tv_min_spend, "无门槛");
        }

        // 选中状态
        if (isSelected) {
            // 选中状态
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_selected);
        } else {
            // 未选中状态
            helper.setImageResource(R.id.iv_check, R.drawable.ic_my_checkbox_selector);
        }
        // 优惠券名称
        helper.setText(R.id.tv_coupon_name, coupon.getCouponName() != null ? coupon.getCouponName() : "");
        // 有效期
        String expiration = formatDate(coupon.getExpirationTime());
        helper.setText(R.id.tv_expiration, "有效期至" + expiration);

        // 根据是否可选设置颜色
        int primaryColor = canSelect ? 0xFFF954B1 : 0xFFCCCCCC;
        int secondaryColor = canSelect ? 0xFF999999 : 0xFFCCCCCC;
        helper.setTextColor(R.id.tv_currency, primaryColor);
        helper.setTextColor(R.id.tv_face_value, primaryColor);
        helper.setTextColor(R.id.tv_min_spend, secondaryColor);
        helper.setTextColor(R.id.tv_coupon_name, primaryColor);
        helper.setTextColor(R.id.tv_expiration, secondaryColor);

        // The handler captures canSelect from this bind; it is replaced on each bind, so it
        // follows the current data.
        helper.itemView.setOnClickListener(v -> selectItem(canSelect, helper, v));
    }

    /**
     * Takes the first ten characters and swaps dashes for dots, so a value shaped like yyyy-MM-dd
     * HH:mm:ss becomes yyyy.MM.dd. Shorter strings are returned unchanged, and null or empty input
     * gives "".
     */
    public final String formatDate(String dateStr) {
        if (dateStr == null || dateStr.isEmpty()) return "";
        // 简单格式化，可以根据实际格式调整
        if (dateStr.length() >= 10) {
            return dateStr.substring(0, 10).replace("-", ".");
        }
        return dateStr;
    }

    public final String formatAmount(double amount) {
        // 如果是整数，不显示小数点；否则按原值显示
        if (amount == (long) amount) {
            return String.valueOf((long) amount);
        }
        return String.valueOf(amount);
    }

    /**
     * 获取选中的优惠券ID
     */
    public long getSelectedCouponId() {
        // Bounds are checked because the data may have been replaced or shortened since the index
        // was set; -1 is returned when no valid row is chosen.
        if (selectedPosition >= 0 && selectedPosition < getData().size()) {
            return getData().get(selectedPosition).getId();
        }
        return -1;
    }

    public final void selectItem(boolean canSelect, BaseViewHolder helper, View v) {
        // Taps on an unselectable coupon, on a row no longer bound to a position, or on the
        // already chosen row change nothing, so a tap never clears the choice.
        if (!canSelect) return;

        int position = helper.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;

        int oldPosition = selectedPosition;
        if (oldPosition == position) return;

        selectedPosition = position;

        // 取消其他选中
        showNoneOption = false;
        // Only the two affected rows are redrawn; oldPosition is -1 when nothing was chosen
        // before.
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(selectedPosition);
    }

    /**
     * 设置预选中的优惠券ID
     */
    public void setPreselectedId(long preselectedId) {
        this.preselectedId = preselectedId;
    }

    @Override
    public void setNewData(List<OrderPreviewEntity.CouponVo> data) {
        // The first coupon flagged as selected in the data, or whose id equals preselectedId,
        // wins, and later matches are ignored. preselectedId counts only when positive, so the
        // default -1 disables it. The index is set before super.setNewData so the rows bind with
        // the right check mark. E.g. with preselectedId 7 and ids [3, 7, 9], none flagged,
        // selectedPosition becomes 1.
        selectedPosition = -1;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                OrderPreviewEntity.CouponVo coupon = data.get(i);
                if (coupon.isSelect() || (preselectedId > 0 && coupon.getId() == preselectedId)) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        // The no-coupon option shows only when nothing matched and the constructor allowed it.
        showNoneOption = selectedPosition == -1 && allowNoneOption;
        super.setNewData(data);
    }
}
