/*
 * Renders the order-confirmation card for each shop: name and logo, a nested list of its goods, a
 * remark box, freight, a delivery-time row and a coupon row. State that must survive view
 * recycling lives in maps keyed by shop id, holding the remarks the user typed and the chosen
 * delivery slot. A delivery pick is written into the shop model and that map, then delivery times
 * for all shops go to deliveryListener and the whole list is redrawn. Coupon picks are only
 * forwarded through couponListener; the adapter sees the result when the owner calls
 * setSelectedCouponKeys and setSelectedCouponIds.
 */
package app.order.confirm;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.order.entity.OrderPreviewEntity;
import com.renvodex.mi.mall.order.entity.OrderPreviewRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import order.dialog.CouponSelectDialog;
import order.dialog.DeliveryTimeDialog;

public class OrderShopAdapter extends BaseQuickAdapter<OrderPreviewEntity.OrderShopVo, BaseViewHolder> {

    public interface ShopItemListener {
        void onPositionChecked(int position);
        void onItemClick(int position);
    }
    
    public int mode;
    /**
     * Coupon ids chosen by the user across all shops; resolveCouponId and hasSelectedCoupon look
     * ids up here without regard to the shop.
     */
    public List<Long> selectedCouponIds = new ArrayList<>(); // 选中的优惠券ID列表
    /**
     * Keys built by couponKey, e.g. shop 12 and coupon 34 give "12_34", so the same coupon id is
     * told apart per shop.
     */
    public Set<String> selectedCouponKeys = new HashSet<>(); // 选中的优惠券唯一标识（格式："shopId_couponId"）
    /**
     * Trimmed, non-empty remark per shop id, filled by RemarkWatcher; a shop without an entry
     * reads as an empty remark.
     */
    public final Map<Long, String> remarks = new HashMap<>();
    /**
     * Delivery choice per shop id, set by applySelection or cached by resolveDeliverySelection.
     */
    public final Map<Long, DeliverySelection> deliverySelections = new HashMap<>();
    public DeliveryChangeListener deliveryListener;
    public CouponSelectListener couponListener;

    public interface DeliveryChangeListener {
        void onDeliveryChanged(List<OrderPreviewRequest.DeliveryTimeVo> deliveryTimes);
    }

    public interface CouponSelectListener {
        void onCouponSelected(long shopId, long couponId);
    }

    /**
     * 更新选中的优惠券状态
     * @param selectedCouponKeys 选中的优惠券唯一标识集合
     */
    public void setSelectedCouponKeys(Set<String> selectedCouponKeys) {
        // Stores a copy, so later changes to the caller's set are not seen until this is called
        // again; null becomes an empty set.
        this.selectedCouponKeys = selectedCouponKeys != null ? new HashSet<>(selectedCouponKeys) : new HashSet<>();
    }
    
    /**
     * 更新选中的优惠券ID列表
     * @param selectedCouponIds 选中的优惠券ID列表
     */
    public void setSelectedCouponIds(List<Long> selectedCouponIds) {
        this.selectedCouponIds = selectedCouponIds != null ? new ArrayList<>(selectedCouponIds) : new ArrayList<>();
    }

    public void setDeliveryListener(DeliveryChangeListener deliveryListener) {
        this.deliveryListener = deliveryListener;
    }

    public void setCouponListener(CouponSelectListener couponListener) {
        this.couponListener = couponListener;
    }

    public OrderShopAdapter(int mode) {
        super(R.layout.adapter_confirmtheorder);
        this.mode = mode;
    }

    public String getRemark(long shopId) {
        String remark = remarks.get(shopId);
        return remark == null ? "" : remark;
    }

    public Map<Long, String> copyRemarks() {
        // Returns a snapshot; edits to it do not reach the adapter.
        return new HashMap<>(remarks);
    }

    public List<OrderPreviewRequest.DeliveryTimeVo> buildDeliveryTimes() {
        List<OrderPreviewRequest.DeliveryTimeVo> deliveryTimes = new ArrayList<>();
        // Adds one entry per shop that has a resolvable delivery choice; shops without one are
        // left out rather than sent with empty ids. Calling resolveDeliverySelection here may also
        // cache a choice taken from the shop model.
        for (OrderPreviewEntity.OrderShopVo shop : getData()) {
            if (shop == null) {
                continue;
            }
            DeliverySelection selection = resolveDeliverySelection(shop);
            if (selection == null || selection.dateId == null || selection.timeSlotId == null) {
                continue;
            }
            deliveryTimes.add(new OrderPreviewRequest.DeliveryTimeVo(
                    shop.getShopId(),
                    selection.dateId,
                    selection.timeSlotId,
                    0
            ));
        }
        return deliveryTimes;
    }

    /**
     * Runs on each bind of a shop card. A fresh goods adapter and layout manager are attached each
     * time, so the nested list shows this shop's goods even when the card view is reused.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderPreviewEntity.OrderShopVo shopModel) {
        int aPosition = helper.getAdapterPosition();
        helper.setText(R.id.tv_companyname, shopModel.getShopName());

        // 加载店铺Logo
        if (!TextUtils.isEmpty(shopModel.getShopLogo())) {
            ImageLoadUtils.loadImage(getContext(), shopModel.getShopLogo(), helper.getView(R.id.iv_shop_logo));
        } else {
            // 如果没有Logo，使用默认的占位图
            ((ImageView) helper.getView(R.id.iv_shop_logo)).setImageResource(R.drawable.ic_shop_logo);
        }

        BaseQuickAdapter<OrderPreviewEntity.OrderGoodsVo, BaseViewHolder> adapter = new OrderGoodsAdapter(mode);
        RecyclerView recyclerView = helper.getView(R.id.rv_shopping_cart_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(shopModel.getShopGoodsList());

        bindRemark(helper, shopModel.getShopId());

        // 店铺邮费
        double freightAmount = shopModel.getFreightAmount();
        // "%.2f" rounds to two decimals, e.g. 8.5 shows as "¥8.50".
        helper.setText(R.id.tv_freight, "¥" + String.format("%.2f", freightAmount));
        bindDeliveryTime(helper, shopModel);

        // 处理优惠券信息
        List<OrderPreviewEntity.CouponVo> shopCouponList = shopModel.getShopCouponList();
        if (shopCouponList != null && !shopCouponList.isEmpty()) {
            helper.setVisible(R.id.ll_shop_coupon, true);

            // 查找当前选中的优惠券
            if (hasSelectedCoupon(shopCouponList, shopModel.getUseUserCouponId())) {
                // 有选中的优惠券，显示折扣金额
                double discountAmount = shopModel.getShopCouponDiscountAmount();
                // The amount comes from the shop model, not from the coupon list.
                helper.setText(R.id.tv_shop_coupon_info, "-¥" + String.format("%.2f", discountAmount));
                helper.setTextColor(R.id.tv_shop_coupon_info, 0xFFFF1717); // 红色
            } else {
                // 没有选中，显示可用优惠券数量
                int availableCount = 0;
                // Only coupons flagged as selectable are counted: three coupons with two
                // selectable show "2张可用".
                for (OrderPreviewEntity.CouponVo coupon : shopCouponList) {
                    if (coupon.isCanSelect()) {
                        availableCount++;
                    }
                }
                helper.setText(R.id.tv_shop_coupon_info, availableCount + "张可用");
                helper.setTextColor(R.id.tv_shop_coupon_info, 0xFF999999); // 灰色
            }
        } else {
            // 没有优惠券，隐藏整行
            helper.setGone(R.id.ll_shop_coupon, true);
        }

        // 点击优惠券行弹出对话框
        helper.getView(R.id.ll_shop_coupon).setOnClickListener(v -> {
            // The listener is set even when the row is hidden; showCouponDialog returns early for
            // an empty list.
            showCouponDialog(shopCouponList, helper, v);
        });
    }

    /**
     * The row always stays visible, but it is disabled and dimmed when the shop has no usable
     * slot. Its label is the resolved choice, a prompt to pick one, or a note that none is
     * available.
     */
    public final void bindDeliveryTime(BaseViewHolder helper, OrderPreviewEntity.OrderShopVo shopModel) {
        List<OrderPreviewEntity.DeliveryTimeRes> deliveryTimeResList = validDeliveryTimes(shopModel);
        final boolean hasDeliveryTimes = deliveryTimeResList != null && !deliveryTimeResList.isEmpty();
        View deliveryRow = helper.getView(R.id.ll_delivery_time);
        deliveryRow.setVisibility(View.VISIBLE);
        deliveryRow.setEnabled(hasDeliveryTimes);
        deliveryRow.setAlpha(hasDeliveryTimes ? 1f : 0.55f);
        DeliverySelection selection = hasDeliveryTimes ? resolveDeliverySelection(shopModel) : null;
        helper.setText(R.id.tv_delivery_time, selection == null ? (hasDeliveryTimes ? "请选择发货时间" : "暂无可选发货时间") : selection.label);
        if (!hasDeliveryTimes) {
            // Clearing the listener matters because the row view may be reused from a shop that
            // did have slots.
            deliveryRow.setOnClickListener(null);
            return;
        }
        // The list and current choice are captured at bind time; after a pick, applySelection
        // redraws everything so the next tap sees fresh values.
        deliveryRow.setOnClickListener(v -> showDeliveryPicker(deliveryTimeResList, selection, shopModel, v));
    }

    /**
     * One RemarkWatcher is kept per EditText in its tag, so rebinding never stacks extra listeners
     * that keep writing to earlier shops. The watcher is pointed at the new shop and suppressed
     * while the stored remark is filled in, so that fill is not handled as typing. It is released
     * afterwards so user input is recorded.
     */
    public final void bindRemark(BaseViewHolder helper, long shopId) {
        EditText editText = helper.getView(R.id.et_remark);
        RemarkWatcher watcher = (RemarkWatcher) editText.getTag();
        if (watcher == null) {
            watcher = new RemarkWatcher();
            editText.setTag(watcher);
            editText.addTextChangedListener(watcher);
        }
        watcher.bind(shopId, true);
        editText.setText(getRemark(shopId));
        watcher.bind(shopId, false);
    }

    /**
     * Copies the box's text into remarks for whichever shop it is currently bound to.
     */
    public final class RemarkWatcher implements TextWatcher {
        public long shopId;
        public boolean suppressed;

        public void bind(long shopId, boolean suppressed) {
            this.shopId = shopId;
            this.suppressed = suppressed;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Ignores suppressed updates and shop ids of zero or below.
            if (suppressed || shopId <= 0L) {
                return;
            }
            String value = s.toString().trim();
            // Clearing the text, or typing only spaces, removes the entry instead of storing an
            // empty remark.
            if (value.isEmpty()) {
                remarksOf(OrderShopAdapter.this).remove(shopId);
            } else {
                remarksOf(OrderShopAdapter.this).put(shopId, value);
            }
        }
    }

    public static Map remarksOf(OrderShopAdapter adapter) {
        return adapter.remarks;
    }

    /**
     * Returns the first coupon in this shop's list whose id the user selected, otherwise the first
     * coupon flagged as selected in the data, otherwise -1.
     */
    public final long resolveCouponId(List<OrderPreviewEntity.CouponVo> shopCouponList) {
        if (shopCouponList != null) {
            for (OrderPreviewEntity.CouponVo coupon : shopCouponList) {
                if (coupon != null && selectedCouponIds.contains(coupon.getId())) {
                    return coupon.getId();
                }
            }
        }
        return firstSelectedCouponId(shopCouponList);
    }

    /**
     * A cached choice is kept only while its date and slot still appear among the valid times.
     * Otherwise the date and slot ids stored on the shop model are looked up, and a match is built
     * with its label, cached for the shop and returned. Null means neither source points to an
     * existing slot.
     */
    public final DeliverySelection resolveDeliverySelection(OrderPreviewEntity.OrderShopVo shopModel) {
        DeliverySelection selection = deliverySelections.get(shopModel.getShopId());
        List<OrderPreviewEntity.DeliveryTimeRes> validDeliveryTimes = validDeliveryTimes(shopModel);
        if (isSelectionValid(selection, validDeliveryTimes)) {
            return selection;
        }
        Long dateId = shopModel.getUseDeliveryDateId();
        Long timeSlotId = shopModel.getUseDeliveryTimeSlotId();
        if (dateId == null || timeSlotId == null) {
            return null;
        }
        for (OrderPreviewEntity.DeliveryTimeRes dayRes : validDeliveryTimes) {
            List<OrderPreviewEntity.DeliveryTimeSlotRes> slots = dayRes.getTimeSlots();
            if (!dateId.equals(dayRes.getDateId()) || slots == null) {
                continue;
            }
            for (OrderPreviewEntity.DeliveryTimeSlotRes slot : slots) {
                if (slot != null && timeSlotId.equals(slot.getId())) {
                    DeliverySelection created = new DeliverySelection(
                            dayRes.getDateId(),
                            slot.getId(),
                            formatDeliveryLabel(dayRes, slot)
                    );
                    deliverySelections.put(shopModel.getShopId(), created);
                    return created;
                }
            }
        }
        return null;
    }

    /**
     * Keeps each day that has a date id and at least one slot with an id. The day is added with
     * its whole slot list, so readers still have to skip null slots inside it. Never returns null.
     */
    public final List<OrderPreviewEntity.DeliveryTimeRes> validDeliveryTimes(OrderPreviewEntity.OrderShopVo shopModel) {
        List<OrderPreviewEntity.DeliveryTimeRes> validDeliveryTimes = new ArrayList<>();
        if (shopModel == null || shopModel.getDeliveryTimeResList() == null) {
            return validDeliveryTimes;
        }
        for (OrderPreviewEntity.DeliveryTimeRes dayRes : shopModel.getDeliveryTimeResList()) {
            if (dayRes == null || dayRes.getDateId() == null) {
                continue;
            }
            List<OrderPreviewEntity.DeliveryTimeSlotRes> slots = dayRes.getTimeSlots();
            if (slots == null) {
                continue;
            }
            for (OrderPreviewEntity.DeliveryTimeSlotRes slot : slots) {
                if (slot != null && slot.getId() != null) {
                    validDeliveryTimes.add(dayRes);
                    break;
                }
            }
        }
        return validDeliveryTimes;
    }

    public final boolean isSelectionValid(DeliverySelection selection, List<OrderPreviewEntity.DeliveryTimeRes> deliveryTimeResList) {
        // Both places that build a selection check its ids first, so the equals calls below never
        // run on a null id.
        if (selection == null || deliveryTimeResList == null) {
            return false;
        }
        for (OrderPreviewEntity.DeliveryTimeRes dayRes : deliveryTimeResList) {
            if (!selection.dateId.equals(dayRes.getDateId()) || dayRes.getTimeSlots() == null) {
                continue;
            }
            for (OrderPreviewEntity.DeliveryTimeSlotRes slot : dayRes.getTimeSlots()) {
                if (slot != null && selection.timeSlotId.equals(slot.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void showDeliveryPicker(List<OrderPreviewEntity.DeliveryTimeRes> deliveryTimeResList, DeliverySelection current, OrderPreviewEntity.OrderShopVo shopModel, View anchor) {
        // Without a current choice the dialog starts at the ids stored on the shop model, which
        // may be null.
        Long selectedDateId = current == null ? shopModel.getUseDeliveryDateId() : current.dateId;
        Long selectedTimeId = current == null ? shopModel.getUseDeliveryTimeSlotId() : current.timeSlotId;
        // The callback passes the picked day and slot to applySelection.
        Dialog dialog = new DeliveryTimeDialog(getContext(), deliveryTimeResList, selectedDateId, selectedTimeId,
                (dayRes, timeSlot) -> applySelection(shopModel, dayRes, timeSlot));
        dialog.show();
    }

    public final void showCouponDialog(List<OrderPreviewEntity.CouponVo> shopCouponList, BaseViewHolder helper, View anchor) {
        if (shopCouponList == null || shopCouponList.isEmpty()) {
            return;
        }
        // Position is read at click time rather than bind time, so the shop comes from the current
        // data; a row that is no longer bound does nothing.
        int position = helper.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        OrderPreviewEntity.OrderShopVo shopModel = getData().get(position);
        long shopId = shopModel.getShopId();
        List<OrderPreviewEntity.CouponVo> selectableCoupons = markUsableCoupons(shopCouponList, shopId);
        long selectedCouponId = resolveCouponId(shopCouponList);
        // The context is cast to Activity, so this adapter must be created with an Activity
        // context. The dialog receives the original list, the adjusted copies and the current
        // choice, and the picked id goes to onCouponPicked.
        CouponSelectDialog dialog = new CouponSelectDialog((Activity) getContext(), "优惠券", shopCouponList, selectableCoupons,
                selectedCouponId, couponId -> onCouponPicked(shopId, couponId));
        dialog.show();
    }

    /**
     * Works on copies so that changing canSelect leaves the shop data untouched. A coupon whose
     * shop-and-id key is in selectedCouponKeys is made selectable even if its own flag is false,
     * and the others keep their flag. Null entries are dropped.
     */
    public final List<OrderPreviewEntity.CouponVo> markUsableCoupons(List<OrderPreviewEntity.CouponVo> shopCouponList, long shopId) {
        List<OrderPreviewEntity.CouponVo> selectableCoupons = new ArrayList<>();
        for (OrderPreviewEntity.CouponVo coupon : shopCouponList) {
            if (coupon == null) {
                continue;
            }
            OrderPreviewEntity.CouponVo item = copyCoupon(coupon);
            if (selectedCouponKeys.contains(couponKey(shopId, item.getId()))) {
                item.setCanSelect(true);
            }
            selectableCoupons.add(item);
        }
        return selectableCoupons;
    }

    /**
     * Only forwards the pick and changes no adapter state here; the owner must push the new
     * selection back through the setters.
     */
    public final void onCouponPicked(long shopId, long couponId) {
        if (couponListener != null) {
            couponListener.onCouponSelected(shopId, couponId);
        }
    }

    public final String couponKey(long shopId, long couponId) {
        return shopId + "_" + couponId;
    }

    /**
     * Incomplete picks are ignored. The choice is written into both the shop model and the cache,
     * so either source yields it on the next bind. The listener receives delivery times for all
     * shops, then the whole list is redrawn.
     */
    public final void applySelection(OrderPreviewEntity.OrderShopVo shopModel, OrderPreviewEntity.DeliveryTimeRes dayRes,
                                OrderPreviewEntity.DeliveryTimeSlotRes timeSlot) {
        if (dayRes == null || timeSlot == null || dayRes.getDateId() == null || timeSlot.getId() == null) {
            return;
        }
        shopModel.setUseDeliveryDateId(dayRes.getDateId());
        shopModel.setUseDeliveryTimeSlotId(timeSlot.getId());
        deliverySelections.put(shopModel.getShopId(), new DeliverySelection(
                dayRes.getDateId(),
                timeSlot.getId(),
                formatDeliveryLabel(dayRes, timeSlot)
        ));
        if (deliveryListener != null) {
            deliveryListener.onDeliveryChanged(buildDeliveryTimes());
        }
        notifyDataSetChanged();
    }

    public final String formatDeliveryLabel(OrderPreviewEntity.DeliveryTimeRes dayRes,
                                       OrderPreviewEntity.DeliveryTimeSlotRes timeSlot) {
        String date = DeliveryTimeDialog.formatDate(dayRes == null ? null : dayRes.getDate());
        String time = DeliveryTimeDialog.formatTimeSlot(timeSlot);
        // With an empty date only the slot text is shown; otherwise date and slot are joined by a
        // space.
        return TextUtils.isEmpty(date) ? time : date + " " + time;
    }

    /**
     * Fixed choice of day and slot for one shop, with the text shown in its delivery row.
     */
    public static final class DeliverySelection {
        public final Long dateId;
        public final Long timeSlotId;
        public final String label;

        public DeliverySelection(Long dateId, Long timeSlotId, String label) {
            this.dateId = dateId;
            this.timeSlotId = timeSlotId;
            this.label = label;
        }
    }

    /**
     * 检查是否有选中的优惠券
     */
    public final boolean hasSelectedCoupon(List<OrderPreviewEntity.CouponVo> couponList, String useUserCouponId) {
        // 检查CouponVo中是否有被选中的
        long selectedId = parseIdOrZero(useUserCouponId);
        // With no list, a positive coupon id on the shop model alone counts as a selection.
        if (couponList == null) {
            return selectedId > 0;
        }
        for (OrderPreviewEntity.CouponVo coupon : couponList) {
            if (coupon == null) {
                continue;
            }
            long couponId = coupon.getId();
            // A coupon counts as selected if the data flags it, if its id equals the shop model's
            // coupon id, or if the user chose it.
            boolean selectedByResponse = coupon.isSelect()
                    || (selectedId > 0 && selectedId == couponId);
            boolean selectedByUser = selectedCouponIds.contains(couponId);
            if (selectedByResponse || selectedByUser) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the flags in the data; it returns -1 when none is set or the list is null.
     */
    public final long firstSelectedCouponId(List<OrderPreviewEntity.CouponVo> couponList) {
        if (couponList == null) {
            return -1;
        }
        for (OrderPreviewEntity.CouponVo coupon : couponList) {
            if (coupon != null && coupon.isSelect()) {
                return coupon.getId();
            }
        }
        return -1;
    }

    public final long parseIdOrZero(String id) {
        // Null, empty or non-numeric text gives 0: "57" gives 57, "abc" gives 0.
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public final OrderPreviewEntity.CouponVo copyCoupon(OrderPreviewEntity.CouponVo coupon) {
        // Builds a new coupon field by field; any field not set here keeps the new object's
        // default.
        OrderPreviewEntity.CouponVo item = new OrderPreviewEntity.CouponVo();
        item.setId(coupon.getId());
        item.setCouponId(coupon.getCouponId());
        item.setCouponName(coupon.getCouponName());
        item.setCouponType(coupon.getCouponType());
        item.setFaceValue(coupon.getFaceValue());
        item.setMinSpend(coupon.getMinSpend());
        item.setUseScope(coupon.getUseScope());
        item.setRemark(coupon.getRemark());
        item.setExpirationTime(coupon.getExpirationTime());
        item.setSelect(coupon.isSelect());
        item.setCanSelect(coupon.isCanSelect());
        return item;
    }
}
