/*
 * Binds coupon items for one status tab. The layout is chosen once from that status, and status 1
 * or 2 selects the disabled layout. convert formats the face value, minimum spend, expiry date,
 * scope and an expandable usage text. Expansion is remembered by coupon id in expandedIds, so it
 * survives view recycling, and a toggle rebinds only the tapped row. Status 1 and 2 rows get a
 * status icon, and status 0 rows get a use button that reports to OnCouponUseListener.
 */
package app.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.profile.entity.MyCouponEntity;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class CouponAdapter extends BaseQuickAdapter<MyCouponEntity.CouponItem, BaseViewHolder> {

    /**
     * Set in the constructor alongside the layout choice. convert branches on it for the status
     * icon and the use button.
     */
    public int status;
    /**
     * Ids of coupons whose usage text is expanded. Keying by id instead of position keeps the
     * state attached to the right coupon when rows shift or views are recycled.
     */
    public final Set<Long> expandedIds = new HashSet<>();
    public OnCouponUseListener listener;

    /**
     * Implemented by the host to handle the use button on status-0 coupons. It receives the item
     * and its current adapter position.
     */
    public interface OnCouponUseListener {
        void onUseClick(MyCouponEntity.CouponItem item, int position);
    }

    public void setOnCouponUseListener(OnCouponUseListener listener) {
        this.listener = listener;
    }

    public CouponAdapter(int status) {
        // The layout has to be resolved before super runs, so it is computed inline from the
        // argument rather than from the field.
        super((status == 1 || status == 2) ? R.layout.adapter_my_coupon_item_disabled : R.layout.adapter_my_coupon_item);
        this.status = status;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MyCouponEntity.CouponItem item) {
        // currency & faceValue
        TextView tvCurrency = helper.getView(R.id.tv_currency);
        TextView tvFaceValue = helper.getView(R.id.tv_face_value);
        // Coupon type 2 is shown as a discount, with the 折 suffix and no currency symbol. For
        // example, a face value of 8.5 reads "8.5折".
        if (item.getCouponType() == 2) {
            // 优惠折扣：单位设为空，数值显示为 X折
            tvCurrency.setText("");
            tvFaceValue.setText(formatFaceValue(item.getFaceValue()) + "折");
        } else {
            // 其他类型：显示 ¥ 和原始面值
            tvCurrency.setText("¥");
            tvFaceValue.setText(formatFaceValue(item.getFaceValue()));
        }

        // minSpend
        TextView tvMinSpend = helper.getView(R.id.tv_min_spend);
        // A minimum spend of zero or less shows the no-threshold text instead of a spend
        // condition.
        if (item.getMinSpend() > 0) {
            tvMinSpend.setText("满" + formatFaceValue(item.getMinSpend()) + "可用");
        } else {
            tvMinSpend.setText("无门槛");
        }

        // name
        helper.setText(R.id.tv_coupon_name, item.getCouponName() != null ? item.getCouponName() : "");

        // expiration
        if (item.getExpirationTime() != null && !item.getExpirationTime().isEmpty()) {
            // The expiry date is shortened by formatExpiryDate. A null or empty value clears the
            // text so recycled rows don't keep an earlier coupon's date.
            helper.setText(R.id.tv_expiration, "有效期至" + formatExpiryDate(item.getExpirationTime()));
        } else {
            helper.setText(R.id.tv_expiration, "");
        }

        // Scope
        helper.setText(R.id.tv_scope, getScopeText(item));

        // Usage info
        bindUsageInfo(helper, item);

        // status icon
        if (status == 1 || status == 2) {
            ImageView ivStatus = helper.getView(R.id.iv_used_status);
            // Status 1 and status 2 each get their own drawable on the status icon.
            ivStatus.setImageResource(status == 1 ? R.drawable.ic_coupn_used : R.drawable.ic_coupun_dateed);
        }
        
        // use button for unused tab
        if (status == 0) {
            TextView btnUse = helper.getView(R.id.btn_use);
            // Reads the adapter position when the tap happens, so it reflects any moves since
            // binding.
            btnUse.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onUseClick(item, helper.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Drops ".0" from whole numbers. 50.0 gives "50", while 8.5 stays "8.5".
     */
    private String formatFaceValue(double value) {
        // If it's a whole number, show as integer, otherwise show decimals
        if (value == (long) value) {
            return String.valueOf((long) value);
        } else {
            return String.valueOf(value);
        }
    }

    private String formatExpiryDate(String dateTime) {
        if (dateTime == null) return "";
        // Keeps the first ten characters and turns hyphens into dots, so a value of the form
        // yyyy-MM-dd HH:mm:ss becomes yyyy.MM.dd. Shorter strings are returned unchanged, hyphens
        // included.
        if (dateTime.length() >= 10) {
            return dateTime.substring(0, 10).replace("-", ".");
        }
        return dateTime;
    }

    /**
     * A non-empty remark wins, and unlike getUsageText, a remark of only whitespace still counts
     * here. Otherwise useScope 1, 2 and 3 map to fixed texts, and any other value, including 0,
     * falls to the default text.
     */
    public final String getScopeText(MyCouponEntity.CouponItem item) {
        // Priority: remark field
        if (item.getRemark() != null && !item.getRemark().isEmpty()) {
            return item.getRemark();
        }

        // Fallback to useScope enum if remark is empty
        switch (item.getUseScope()) {
            case 1: // 全部商品可用
                return "全品类可用";
            case 2: // 指定商品可用
                return "仅限指定商品可用";
            case 3: // 指定分类可用
                return "仅限指定分类可用";
            default:
                return "仅限部分活动可用";
        }
    }

    /**
     * Tries use instructions, then remark, then the scope text. Trimming means a string of only
     * whitespace is skipped at the first two steps.
     */
    public final String getUsageText(MyCouponEntity.CouponItem item) {
        // Priority: useInstructions,
        // then remark, then default to scope text
        if (item.getUseInstructions() != null && !item.getUseInstructions().trim().isEmpty()) {
            return item.getUseInstructions();
        }
        if (item.getRemark() != null && !item.getRemark().trim().isEmpty()) {
            return item.getRemark();
        }
        return getScopeText(item);
    }

    public final void bindUsageInfo(BaseViewHolder holder, MyCouponEntity.CouponItem item) {
        TextView tvUsageDetail = holder.getView(R.id.tv_usage_detail);
        ImageView ivArrow = holder.getView(R.id.iv_arrow_down);
        View layoutUsageInfo = holder.getView(R.id.layout_usage_info);
        // Visibility and arrow rotation come from the id set, not from the view, so a recycled
        // view always shows its own coupon's state.
        boolean expanded = expandedIds.contains(item.getId());

        tvUsageDetail.setText(getUsageText(item));
        tvUsageDetail.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Turns the arrow half a turn while the text is expanded, and resets it to 0 for collapsed
        // rows.
        ivArrow.setRotation(expanded ? 180f : 0f);

        layoutUsageInfo.setOnClickListener(v -> {
            toggleUsageInfo(item, holder, v);
        });
    }

    public final void toggleUsageInfo(MyCouponEntity.CouponItem item, BaseViewHolder holder, View v) {
        // Set.add returns false when the id is already present. One call therefore expands a
        // collapsed coupon and also detects an expanded one, which the else branch collapses.
        if (expandedIds.add(item.getId())) {
            // Was added, stays expanded
        } else {
            expandedIds.remove(item.getId());
        }
        // The binding position is NO_POSITION while the row is being removed. The set still
        // changes then, but no rebind is requested.
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }
}
