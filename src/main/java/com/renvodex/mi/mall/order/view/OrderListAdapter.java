/*
 * Turns order and after-sale list entities into flat OrderItem rows and shows them in a
 * RecyclerView, choosing one of six row layouts per item. Data enters through
 * setOrders/appendOrders, setAfterSales/appendAfterSales, or setData/appendItems for prebuilt
 * items. Each converter fills an OrderItem whose viewType then drives getItemViewType and
 * onCreateViewHolder. Each holder binds the shared shop, goods, price, status and group-buy views
 * in BaseOrderViewHolder.bind, then its own action buttons, and forwards clicks to the
 * OrderActionListener. Pending-payment rows run per-order CountDownTimers kept in countdownTimers
 * by order number; these are cancelled when setData or setOrders reload the list and when a row is
 * recycled, and their end is reported to the CountdownEndListener.
 */
package com.renvodex.mi.mall.order.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.DensityUtils;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.order.entity.AfterSaleListEntity;
import com.renvodex.mi.mall.order.entity.OrderInfoListEntity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyTeamInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import util.TimeUtils;

/**
 * The row holder subclasses are non-static inner classes, so their constructor-wired click
 * handlers read this adapter's orders, listener, countdownTimers and countdownListener directly.
 * BaseOrderViewHolder is static and instead receives the listener as an argument on each bind.
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes for row layouts, not server order statuses; mapViewType translates between
     * the two. For example, server status 1 gives TYPE_PENDING_SHIPMENT, value 6.
     */
    public static final int TYPE_PENDING_PAYMENT = 1;
    public static final int TYPE_PENDING_RECEIPT = 2;
    public static final int TYPE_PENDING_REVIEW = 3;
    public static final int TYPE_COMPLETED = 4;
    public static final int TYPE_AFTER_SALES = 5;
    public static final int TYPE_PENDING_SHIPMENT = 6;
    /**
     * Button padding in dp, the same values 11 and 4 that applyPadding and padViews convert to
     * pixels.
     */
    public static final int BUTTON_PADDING_HORIZONTAL_DP = 11;
    public static final int BUTTON_PADDING_VERTICAL_DP = 4;

    /**
     * Backing list shared by the adapter and every row holder. Holders index it with
     * getAdapterPosition at click time, so every change to it is paired here with a matching
     * notify call. setData swaps in the caller's own list object, and later appends add to that
     * object.
     */
    public List<OrderItem> orders = new ArrayList<>();
    /**
     * Used for inflating row layouts and for dp-to-pixel conversion in applyPadding.
     */
    public Context context;
    /**
     * May be null; every click path checks it before calling.
     */
    public OrderActionListener listener;
    public CountdownEndListener countdownListener;
    /**
     * Running countdown timers keyed by order number. There is at most one per order, because
     * startCountdown cancels any existing entry before putting a new one. Entries leave the map
     * when the timer finishes, when the row bound to that order is recycled, or in
     * clearCountdowns.
     */
    public Map<String, CountDownTimer> countdownTimers = new HashMap<>();

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Cancels every running timer and empties the map. It runs before a full reload so that timers
     * from old rows stop writing into views that will be rebound to other orders.
     */
    public void clearCountdowns() {
        for (CountDownTimer t : countdownTimers.values()) {
            if (t != null) t.cancel();
        }
        countdownTimers.clear();
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public void setCountdownListener(CountdownEndListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    /**
     * Replaces all rows with prebuilt items, stopping all countdowns first, then redraws
     * everything.
     */
    public void setData(List<OrderItem> data) {
        clearCountdowns();
        orders = data;
        notifyDataSetChanged();
    }

    /**
     * Adds to the end and announces only the inserted range. For example, 10 existing rows plus 5
     * new ones announce positions 10 to 14, so existing rows keep their holders and timers. Null
     * or empty input does nothing.
     */
    public void appendItems(List<OrderItem> data) {
        if (data == null || data.isEmpty()) return;
        int start = orders.size();
        orders.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public List<OrderItem> getData() {
        return orders;
    }

    /**
     * Maps a server order status to a row layout: 1 to shipment, 2 to receipt, 3 to review, and 4,
     * 5 and -1 to completed. Every other value, including 0, falls to pending payment.
     */
    public static int mapViewType(int orderStatus) {
        switch (orderStatus) {
            case 1:
                return TYPE_PENDING_SHIPMENT;
            case 2:
                return TYPE_PENDING_RECEIPT;
            case 3:
                return TYPE_PENDING_REVIEW;
            case 4:
            case 5:
                return TYPE_COMPLETED;
            case -1:
                return TYPE_COMPLETED;
            default:
                return TYPE_PENDING_PAYMENT;
        }
    }

    /**
     * Clears timers and rows, then converts each entity in order. A null input leaves an empty
     * list. Unlike setData, this keeps the same list object and refills it in place.
     */
    public void setOrders(List<OrderInfoListEntity.OrderInfo> orderInfos) {
        clearCountdowns();
        orders.clear();
        if (orderInfos != null) {
            for (OrderInfoListEntity.OrderInfo info : orderInfos) {
                OrderItem item = toOrderItem(info);
                if (item != null) {
                    orders.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts only the items actually added, so the inserted-range notification matches. With 8
     * rows and 3 entities, positions 8 to 10 are announced; if nothing is added, no notification
     * is sent.
     */
    public void appendOrders(List<OrderInfoListEntity.OrderInfo> orderInfos) {
        if (orderInfos == null || orderInfos.isEmpty()) return;
        int start = orders.size();
        int buildCount = 0;
        for (OrderInfoListEntity.OrderInfo info : orderInfos) {
            OrderItem item = toOrderItem(info);
            if (item != null) {
                orders.add(item);
                buildCount++;
            }
        }
        if (buildCount > 0) {
            notifyItemRangeInserted(start, buildCount);
        }
    }

    /**
     * Rebuilds the list in place from after-sale records, each becoming a TYPE_AFTER_SALES row; a
     * null input leaves the list empty.
     */
    public void setAfterSales(List<AfterSaleListEntity.AfterSaleInfo> afterSaleInfos) {
        orders.clear();
        if (afterSaleInfos != null) {
            for (AfterSaleListEntity.AfterSaleInfo info : afterSaleInfos) {
                OrderItem item = toAfterSaleItem(info);
                if (item != null) {
                    orders.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after-sale rows and announces just the new range, counted the same way as
     * appendOrders.
     */
    public void appendAfterSales(List<AfterSaleListEntity.AfterSaleInfo> afterSaleInfos) {
        if (afterSaleInfos == null || afterSaleInfos.isEmpty()) return;
        int start = orders.size();
        int buildCount = 0;
        for (AfterSaleListEntity.AfterSaleInfo info : afterSaleInfos) {
            OrderItem item = toAfterSaleItem(info);
            if (item != null) {
                orders.add(item);
                buildCount++;
            }
        }
        if (buildCount > 0) {
            notifyItemRangeInserted(start, buildCount);
        }
    }

    /**
     * Builds an after-sales row. The after-sale number is stored as both orderNo and afterSaleNo,
     * so holder callbacks that pass getOrderNo receive the after-sale number. The apply amount
     * fills both price and amount, while orderStatus and timeoutMillis keep their zero defaults.
     */
    public final OrderItem toAfterSaleItem(AfterSaleListEntity.AfterSaleInfo info) {
        OrderItem item = new OrderItem();
        item.setViewType(TYPE_AFTER_SALES);
        item.setOrderNo(info.getAfterSaleNo());
        item.setAfterSaleNo(info.getAfterSaleNo());
        item.setStatusDesc(info.getAfterSaleStatusDesc());

        item.setId(info.getId());
        item.setShopId(info.getShopId());
        item.setShopName(info.getShopName());
        item.setShopLogo(info.getShopLogo());

        item.setPrice(info.getApplyAmount());
        item.setGoodsName(info.getGoodsName());
        item.setGoodsPic(info.getGoodsPic());
        item.setAmount(info.getApplyAmount());
        item.setGoodsSpec(formatSpec(info.getGoodsSpecName()));
        item.setGoodsId(info.getGoodsId());
        return item;

    }

    /**
     * Flattens one order into a row, taking goods details from the first goods entry only. When
     * there is more than one entry, goodsQuantity records the entry count; otherwise it stays 0.
     */
    public final OrderItem toOrderItem(OrderInfoListEntity.OrderInfo info) {
        OrderItem item = new OrderItem();
        // 统一先落 orderStatus，再映射 UI 分组类型。
        item.setOrderStatus(info.getOrderStatus());
        // The view type is derived from the same status stored just above, so orderStatus and
        // viewType always agree for order rows.
        item.setViewType(mapViewType(info.getOrderStatus()));

        item.setOrderNo(info.getOrderNo());
        item.setPayOrderNo(info.getPayOrderNo());
        // Boolean.TRUE.equals turns a null isSetMeal into false instead of failing on unboxing.
        item.setSetMeal(Boolean.TRUE.equals(info.getIsSetMeal()));
        item.setCanEvaluation(info.isCanEvaluation());
        item.setStatusDesc(info.getOrderStatusDesc());
        item.setCancelAuditStatus(info.getCancelAuditStatus());
        item.setCancelAuditStatusDesc(info.getCancelAuditStatusDesc());
        item.setAfterSaleNo(info.getAfterSaleNo());
        item.setAfterSaleStatusDesc(info.getAfterSaleStatusDesc());

        item.setId(info.getId());
        item.setShopId(info.getShopId());
        item.setShopName(info.getShopName());
        item.setShopLogo(info.getShopLogo());
        item.setShopType(info.getShopType());

        // 价格与金额均取后端下发的实付金额 payAmount
        item.setPrice(info.getPayAmount());
        item.setAmount(info.getPayAmount());
        
        // 设置超时时间
        if (info.getTimeoutTimeMills() != null) {
            item.setTimeoutMillis(info.getTimeoutTimeMills());
        } else {
            // A missing timeout is stored as 0, since timeoutMillis is a primitive long and cannot
            // hold null.
            item.setTimeoutMillis(0L);
        }

        item.setActivityType(info.getActivityType());
        // Team info may be null. isGroupOpen and bindGroupAvatars both treat null as having no
        // group.
        item.setTeamInfo(info.getGroupBuyTeamInfo());
        item.setCanFreeGroup(info.isCanFreeGroup());
        item.setCanModifyAddress(info.isCanModifyAddress());
        item.setGroupBuyGoodsId(info.getGroupBuyGoodsId());
        item.setActivityId(info.getActivityId());

        List<OrderInfoListEntity.OrderGoods> goods = info.getOrderGoodsList();
        if (goods != null && !goods.isEmpty()) {
            OrderInfoListEntity.OrderGoods firstGoods = goods.get(0);
            item.setGoodsName(firstGoods.getGoodsName());
            item.setGoodsPic(firstGoods.getGoodsPic());
            item.setGoodsNum(firstGoods.getGoodsNum());
            // Prefers the spec name and falls back to skuInfo when the name is null or empty;
            // formatSpec then flattens either form to plain text.
            String specText = !TextUtils.isEmpty(firstGoods.getGoodsSpecName()) ? firstGoods.getGoodsSpecName() : firstGoods.getSkuInfo();
            item.setGoodsSpec(formatSpec(specText));
            item.setGoodsId(firstGoods.getGoodsId());
            // A goods-level after-sale number overrides the order-level one set above, but only
            // when it is non-empty.
            if (!TextUtils.isEmpty(firstGoods.getAfterSaleNo())) {
                item.setAfterSaleNo(firstGoods.getAfterSaleNo());
            }
            if (goods.size() > 1) {
                item.setGoodsQuantity(goods.size());
            }
        }

        return item;
    }

    /**
     * 订单列表每个商品的规格字段存在两种类型：
     * 1) 后端直接下发展示文案，例如 "均码"；
     * 2) JSON 对象，例如 {"L字号":"L字号"}，此时取各非空值以 " / " 连接。
     * 本方法确保列表展示时始终得到一个简洁的纯文本。
     */
    public final String formatSpec(String raw) {
        // Null stays null, so bind's null check hides the spec tag.
        if (raw == null) {
            return null;
        }
        String trimmed = raw.trim();
        // Blank input is returned as given, without trimming.
        if (trimmed.isEmpty()) {
            return raw;
        }
        // Only text starting with a brace is parsed as JSON; anything else is returned trimmed,
        // e.g. "  M  " gives "M".
        if (!trimmed.startsWith("{")) {
            return trimmed;
        }
        try {
            JSONObject obj = new JSONObject(trimmed);
            StringBuilder sb = new StringBuilder();
            // Values are joined in the order obj.keys() yields them, e.g. {"a":"Red","b":"XL"}
            // gives "Red / XL".
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.opt(key);
                // opt returns JSONObject.NULL for an explicit JSON null, so both forms of absence
                // are skipped.
                if (value == null || value == JSONObject.NULL) {
                    continue;
                }
                // Non-string values go through String.valueOf, so {"size":42} gives "42".
                String piece = String.valueOf(value).trim();
                if (piece.isEmpty()) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(" / ");
                }
                sb.append(piece);
            }
            // If every value was null or blank, control falls through and returns the trimmed JSON
            // text itself.
            if (sb.length() > 0) {
                return sb.toString();
            }
        } catch (Exception ignored) {
            // 解析失败，退回去除首尾空白后的字符串
        }
        return trimmed;
    }

    /**
     * Converts 11 dp and 4 dp to pixels with the adapter context and applies them to each non-null
     * button. Subclass constructors call it, so it runs once per holder rather than once per bind.
     */
    public final void applyPadding(TextView... views) {
        int padH = DensityUtils.dp2px(context, 11);
        int padV = DensityUtils.dp2px(context, 4);
        for (TextView tv : views) {
            if (tv != null) {
                tv.setPadding(padH, padV, padH, padV);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position falls back to 1, TYPE_PENDING_PAYMENT. Otherwise the type
        // stored on the item when it was built decides the layout.
        if (position >= orders.size()) {
            return 1;
        }
        return orders.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Each holder class looks up its buttons by id in its own layout and uses them without
        // null checks, so each view type must stay paired with the layout that contains those ids.
        switch (viewType) {
            case TYPE_PENDING_PAYMENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_order_pending_payment, parent, false);
                return new PendingPaymentViewHolder(view);
            case TYPE_PENDING_SHIPMENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_order_pending_shipment, parent, false);
                return new PendingShipmentViewHolder(view);
            case TYPE_PENDING_RECEIPT:
                view = LayoutInflater.from(context).inflate(R.layout.item_order_pending_receipt, parent, false);
                return new PendingReceiptViewHolder(view);
            case TYPE_PENDING_REVIEW:
                view = LayoutInflater.from(context).inflate(R.layout.item_order_pending_review, parent, false);
                return new PendingReviewViewHolder(view);
            case TYPE_COMPLETED:
                view = LayoutInflater.from(context).inflate(R.layout.item_order_completed, parent, false);
                return new CompletedViewHolder(view);
            case TYPE_AFTER_SALES:
                view = LayoutInflater.from(context).inflate(R.layout.item_order_after_sales, parent, false);
                return new AfterSalesViewHolder(view);
            default:
                // 默认使用待付款样式
                view = LayoutInflater.from(context).inflate(R.layout.item_order_pending_payment, parent, false);
                return new PendingPaymentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderItem order = orders.get(position);
        // Binding goes through bindWithListener, which runs the subclass bind and then sets the
        // row click and group-buy actions. The current listener is passed on every bind.
        if (holder instanceof BaseOrderViewHolder) {
            ((BaseOrderViewHolder) holder).bindWithListener(order, listener);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BaseOrderViewHolder) {
            // boundOrderNo was recorded in bind. Cancelling that order's timer stops a recycled
            // pending-payment row from writing the old order's countdown into a view that may next
            // show another order.
            String orderNo = ((BaseOrderViewHolder) holder).boundOrderNo;
            if (orderNo != null) {
                CountDownTimer t = countdownTimers.remove(orderNo);
                if (t != null) t.cancel();
            }
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Holds views common to every row layout. The shop, goods, status, price and tag views are
     * used without null checks, so each layout must contain those ids. The group-buy views are
     * null-checked and may be absent.
     */
    public abstract static class BaseOrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Order number of the last item bound; onViewRecycled reads it to find the timer to
         * cancel.
         */
        public String boundOrderNo;
        public ImageView shopLogoView;
        public TextView shopNameView;
        public TextView orderStatusView;
        public ShapeImageView productImageView;
        public TextView productTitleView;
        public TextView tag1View;
        public TextView tag2View;
        public TextView tag3View;
        public LinearLayout tagsLayout;
        public TextView quantityView;
        public TextView priceView;
        
        // 拼团相关视图
        public LinearLayout groupAvatarsLayout;
        public LinearLayout groupActionsLayout;
        public LinearLayout normalActionsLayout;
        public TextView cancelGroupBuyView;
        public TextView freeGroupBuyView;
        public TextView inviteGroupBuyView;

        public BaseOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            
            // 初始化通用视图
            shopLogoView = itemView.findViewById(R.id.ivShopLogo);
            shopNameView = itemView.findViewById(R.id.tvShopName);
            orderStatusView = itemView.findViewById(R.id.tvOrderStatus);
            productImageView = itemView.findViewById(R.id.ivProductImage);
            productTitleView = itemView.findViewById(R.id.tvProductTitle);
            tag1View = itemView.findViewById(R.id.tvTag1);
            tag2View = itemView.findViewById(R.id.tvTag2);
            tag3View = itemView.findViewById(R.id.tvTag3);
            tagsLayout = itemView.findViewById(R.id.llTags);
            quantityView = itemView.findViewById(R.id.tvQuantity);
            priceView = itemView.findViewById(R.id.tvPrice);
            
            // 拼团相关视图
            groupAvatarsLayout = itemView.findViewById(R.id.llGroupBuyAvatars);
            groupActionsLayout = itemView.findViewById(R.id.llGroupBuyActions);
            normalActionsLayout = itemView.findViewById(R.id.llNormalOrderActions);
            cancelGroupBuyView = itemView.findViewById(R.id.btnCancelGroupBuy);
            freeGroupBuyView = itemView.findViewById(R.id.btnFreeGroupBuy);
            inviteGroupBuyView = itemView.findViewById(R.id.btnInviteGroupBuy);
        }

        /**
         * Subclasses call super.bind first and then adjust their own buttons, so the shared fields
         * are always filled before any early return in a subclass.
         */
        public void bind(OrderItem order) {
            // 记录当前绑定的订单，用于 onViewRecycled 精确取消计时器
            this.boundOrderNo = order.getOrderNo();
            
            // 绑定通用数据
            shopNameView.setText(order.getShopName());
            productTitleView.setText(order.getGoodsName());
            // Shows the goods count of the first goods entry, prefixed with "x".
            quantityView.setText("x" + order.getGoodsNum());
            // The displayed figure is amount, while onPay receives price. Both are set from the
            // same value by the converters.
            priceView.setText(PriceFormatter.formatPrice(order.getAmount()));

            // 根据订单状态、取消审核状态与售后状态选出展示的状态文案
            String displayStatusDesc = OrderStatusTextHelper.pickTextForStatusTwoToFour(
                    order.getOrderStatus(),
                    order.getStatusDesc(),
                    order.getCancelAuditStatus(),
                    order.getCancelAuditStatusDesc(),
                    order.getAfterSaleStatusDesc()
            );
            // A null or empty pick clears the text explicitly, since a recycled view may still
            // hold the previous order's status.
            if (!TextUtils.isEmpty(displayStatusDesc)) {
                orderStatusView.setText(displayStatusDesc);
            } else {
                orderStatusView.setText("");
            }
            // When there is no picture, the holder's pending Glide request is cleared before the
            // fallback is set. This stops an older load for a previous order from finishing later
            // and overwriting the image.
            if (order.getGoodsPic() != null && !order.getGoodsPic().isEmpty()) {
                Glide.with(itemView.getContext())
                        .load(order.getGoodsPic())
                        .placeholder(R.drawable.app_logo)
                        .error(R.drawable.app_logo)
                        .into(productImageView);
            } else {
                Glide.with(itemView.getContext()).clear(productImageView);
                productImageView.setImageResource(R.drawable.app_logo);
            }
            if (order.getShopLogo() != null && !order.getShopLogo().isEmpty()) {
                Glide.with(itemView.getContext())
                        .load(order.getShopLogo())
                        .placeholder(R.drawable.app_logo)
                        .error(R.drawable.app_logo)
                        .into(shopLogoView);
            } else {
                Glide.with(itemView.getContext()).clear(shopLogoView);
                shopLogoView.setImageResource(R.drawable.app_logo);
            }

            // Only tag1 is used, holding the formatted spec; tag2 and tag3 are hidden in both
            // branches.
            if (order.getGoodsSpec() != null && !order.getGoodsSpec().isEmpty()) {
                tag1View.setText(order.getGoodsSpec());
                tag1View.setVisibility(View.VISIBLE);
                tag2View.setVisibility(View.GONE);
                tag3View.setVisibility(View.GONE);
            } else {
                tag1View.setVisibility(View.GONE);
                tag2View.setVisibility(View.GONE);
                tag3View.setVisibility(View.GONE);
            }
            
            // 绑定拼团头像
            bindGroupAvatars(order);
        }
        
        /**
         * A null team info counts as not open, as does any groupStatus other than 0.
         */
        public boolean isGroupOpen(OrderItem order) {
            GroupBuyTeamInfoEntity.GroupBuyTeamInfo teamInfo = order.getTeamInfo();
            // status=0 进行中。其余状态均不展示“拼团中/邀请/一键成团”动作。
            return teamInfo != null && teamInfo.getGroupStatus() == 0;
        }

        /**
         * The row click and group-buy handlers are reassigned on every bind and capture this
         * bind's order object. The subclass buttons, by contrast, are wired once in their
         * constructors and read orders at the current adapter position.
         */
        public void bindWithListener(OrderItem order, OrderActionListener listener) {
            bind(order);

            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                // NO_POSITION means the holder is being removed or has not yet been laid out; such
                // clicks are dropped.
                if (pos == RecyclerView.NO_POSITION) return;
                if (listener != null) listener.onItemClick(order);
            });

            int status = order.getOrderStatus();
            // Group actions replace the normal action row only for server status 1 with an open
            // team. For example, status 1 with groupStatus 0 shows the group row, while status 1
            // with groupStatus 1 shows the normal row.
            boolean showGroupActions = (status == 1 && isGroupOpen(order));
            if (groupActionsLayout != null) {
                groupActionsLayout.setVisibility(showGroupActions ? View.VISIBLE : View.GONE);
            }
            if (normalActionsLayout != null) {
                normalActionsLayout.setVisibility(showGroupActions ? View.GONE : View.VISIBLE);
            }

            if (showGroupActions) {
                padViews(cancelGroupBuyView, freeGroupBuyView, inviteGroupBuyView);

                if (freeGroupBuyView != null) {
                    // The one-click group button shows only when the server marked the order
                    // canFreeGroup.
                    freeGroupBuyView.setVisibility(order.isCanFreeGroup() ? View.VISIBLE : View.GONE);
                }
                if (inviteGroupBuyView != null) {
                    inviteGroupBuyView.setVisibility(View.GONE);
                }

                if (cancelGroupBuyView != null) {
                    cancelGroupBuyView.setOnClickListener(v -> {
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        if (listener != null) listener.onCancelGroupBuy(order);
                    });
                }
                if (freeGroupBuyView != null) {
                    freeGroupBuyView.setOnClickListener(v -> {
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        if (listener != null) listener.onFreeGroupBuy(order);
                    });
                }
                if (inviteGroupBuyView != null) {
                    inviteGroupBuyView.setOnClickListener(v -> {
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        if (listener != null) listener.onInviteGroupBuy(order);
                    });
                }
            }
        }
        
        // 绑定拼团头像
        public final void bindGroupAvatars(OrderItem order) {
            // Layouts without an avatar container skip this step entirely.
            if (groupAvatarsLayout == null) return;
            
            // Old avatars are removed first because the holder is reused and avatar views are
            // created anew on each bind.
            groupAvatarsLayout.removeAllViews();
            GroupBuyTeamInfoEntity.GroupBuyTeamInfo teamInfo = order.getTeamInfo();
            if (teamInfo == null) {
                groupAvatarsLayout.setVisibility(View.GONE);
                return;
            }
            groupAvatarsLayout.setVisibility(View.VISIBLE);
            
            // 优先使用团队头像地址列表
            List<String> avatarUrls = teamInfo.getTeamProfilePhotoList();
            // The member list is read only when the team photo list is null or empty. Members with
            // no photo are skipped, so the collected list can be shorter than the member count.
            if (avatarUrls == null || avatarUrls.isEmpty()) {
                // 没有团队头像列表时，从团队成员中收集头像
                List<GroupBuyTeamInfoEntity.GroupBuyTeamUser> users = teamInfo.getGroupBuyTeamUserResList();
                if (users != null && !users.isEmpty()) {
                    avatarUrls = new ArrayList<>();
                    for (GroupBuyTeamInfoEntity.GroupBuyTeamUser user : users) {
                        if (user.getProfilePhoto() != null && !user.getProfilePhoto().isEmpty()) {
                            avatarUrls.add(user.getProfilePhoto());
                        }
                    }
                }
            }
            
            // 成团人数不超过 3 时展示 2 个头像，否则展示 3 个
            int groupSize = teamInfo.getGroupSize();
            // For example, groupSize 2 gives 2 slots and groupSize 5 gives 3. Slots without a
            // usable URL get the placeholder, so the slot count never depends on how many photos
            // exist.
            int avatarCount = groupSize <= 3 ? 2 : 3;
            for (int i = 0; i < avatarCount; i++) {
                ImageView avatarView = new ImageView(itemView.getContext());
                int size = DensityUtils.dp2px(itemView.getContext(), 28);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                if (i > 0) {
                    // A negative start margin of 6 dp makes each avatar after the first overlap
                    // the previous one.
                    params.setMarginStart(DensityUtils.dp2px(itemView.getContext(), -6));
                }
                avatarView.setLayoutParams(params);
                avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                avatarView.setBackgroundResource(R.drawable.bg_group_avatar_placeholder);
                // With 1 URL and 3 slots, slot 0 loads the photo and slots 1 and 2 show the
                // placeholder.
                if (avatarUrls != null && i < avatarUrls.size() && avatarUrls.get(i) != null && !avatarUrls.get(i).isEmpty()) {
                    Glide.with(itemView.getContext())
                            .load(avatarUrls.get(i))
                            .placeholder(R.drawable.bg_group_avatar_placeholder)
                            .error(R.drawable.bg_group_avatar_placeholder)
                            .circleCrop()
                            .into(avatarView);
                } else {
                    avatarView.setImageResource(R.drawable.bg_group_avatar_placeholder);
                }
                groupAvatarsLayout.addView(avatarView);
            }
        }
        
        /**
         * Applies the same dp padding as applyPadding, but uses the item view's context, since
         * this static class has no reference to the adapter. bindWithListener calls it on every
         * bind that shows group actions.
         */
        public final void padViews(TextView... tvs) {
            int padH = DensityUtils.dp2px(itemView.getContext(), 11);
            int padV = DensityUtils.dp2px(itemView.getContext(), 4);
            for (TextView tv : tvs) {
                if (tv != null) {
                    tv.setPadding(padH, padV, padH, padV);
                }
            }
        }
    }

    /**
     * Row for unpaid orders. Its buttons are wired once here and look up the current order by
     * adapter position when clicked. Each bind starts this order's countdown in the shared timer
     * map.
     */
    public class PendingPaymentViewHolder extends BaseOrderViewHolder {
        public TextView cancelView;
        public TextView confirmView;
        public TextView countdownTimeView;
        public TextView countdownTextView;

        public PendingPaymentViewHolder(@NonNull View itemView) {
            super(itemView);
            countdownTimeView = itemView.findViewById(R.id.tvCountdownTime);
            countdownTextView = itemView.findViewById(R.id.tvCountdownText);
            cancelView = itemView.findViewById(R.id.btnCancel);
            confirmView = itemView.findViewById(R.id.btnConfirm);

            applyPadding(cancelView, confirmView);

            cancelView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (listener != null) {
                    // Only the order number is passed on, not the item.
                    listener.onCancelPendingPayment(orders.get(pos).getOrderNo());
                }
            });
            
            confirmView.setOnClickListener(this::onConfirmClick);
        }
        
        private void onConfirmClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                // price is sent as the amount, which for order rows is the payAmount set in
                // toOrderItem.
                listener.onPay(orders.get(pos).getOrderNo(), orders.get(pos).getPrice());
            }
        }

        @Override
        public void bind(OrderItem order) {
            super.bind(order);
            // Each bind restarts this order's countdown, passing the stored timeout through
            // TimeUtils.normalizeToNow to get the duration.
            startCountdown(order.getOrderNo(), TimeUtils.normalizeToNow(order.getTimeoutMillis()));
        }

        public final void startCountdown(String orderNo, long timeoutMillis) {
            // Cancelling any timer already registered for this order keeps at most one per order
            // number, even when the same order is bound twice.
            CountDownTimer existing = countdownTimers.get(orderNo);
            if (existing != null) existing.cancel();

            // A non-positive duration shows zero and reports the end at once, synchronously inside
            // bind, without registering a timer.
            if (timeoutMillis <= 0) {
                countdownTimeView.setText(TimeUtils.formatDuration(0));
                notifyCountdownEnd(orderNo);
                return;
            }

            // Ticks every 1000 ms and writes to this holder's countdownTimeView. That is why the
            // timer is cancelled when the holder is recycled or the list is reloaded.
            CountDownTimer timer = new CountDownTimer(timeoutMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countdownTimeView.setText(TimeUtils.formatDuration(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    countdownTimeView.setText(TimeUtils.formatDuration(0));
                    // Removes its own entry from the map before reporting the end.
                    countdownTimers.remove(orderNo);
                    notifyCountdownEnd(orderNo);
                }
            };
            countdownTimers.put(orderNo, timer);
            timer.start();
        }

        /**
         * Does nothing when no CountdownEndListener is set.
         */
        public final void notifyCountdownEnd(String orderNo) {
            if (countdownListener != null) {
                countdownListener.onCountdownEnd(orderNo);
            }
        }
    }

    /**
     * Row for server status 1, which also hosts group-buy orders; both buttons change meaning when
     * the team is open.
     */
    public class PendingShipmentViewHolder extends BaseOrderViewHolder {
        public final TextView cancelShipmentView;
        public final TextView urgeShipmentView;
        public final LinearLayout shipmentActionsLayout;

        public PendingShipmentViewHolder(@NonNull View itemView) {
            super(itemView);
            cancelShipmentView = itemView.findViewById(R.id.btnCancelShipment);
            urgeShipmentView = itemView.findViewById(R.id.btnUrgeShipment);
            shipmentActionsLayout = itemView.findViewById(R.id.llShipmentActions);
            applyPadding(cancelShipmentView, urgeShipmentView);
            // With an open team, this button cancels the group buy; otherwise it calls
            // onCancelOrder with the whole item.
            cancelShipmentView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (listener != null) {
                    OrderItem order = orders.get(pos);
                    if (isGroupOpen(order)) {
                        listener.onCancelGroupBuy(order);
                    } else {
                        listener.onCancelOrder(order);
                    }
                }
            });
            urgeShipmentView.setOnClickListener(this::onUrgeShipmentClick);
        }

        private void onUrgeShipmentClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                OrderItem order = orders.get(pos);
                // With an open team, this button forms the group at once; otherwise it urges
                // shipment by order number.
                if (isGroupOpen(order)) {
                    listener.onFreeGroupBuy(order);
                } else {
                    listener.onUrgeShipment(order.getOrderNo());
                }
            }
        }

        @Override
        public void bind(OrderItem order) {
            super.bind(order);

            boolean cancelAuditFilled = OrderStatusTextHelper.isFilled(order.getCancelAuditStatus(), order.getCancelAuditStatusDesc());
            boolean groupOpen = isGroupOpen(order);
            // The whole action row is hidden for an open group or when
            // OrderStatusTextHelper.isFilled returns true for the cancel-audit fields.
            boolean hideShipmentActions = groupOpen || cancelAuditFilled;

            // Visibility is set on every bind, so a holder that hid the row for one order shows it
            // again for the next.
            shipmentActionsLayout.setVisibility(hideShipmentActions ? View.GONE : View.VISIBLE);
            if (hideShipmentActions) {
                return;
            }

            cancelShipmentView.setVisibility(View.VISIBLE);
            cancelShipmentView.setText("\u4fee\u6539\u5730\u5740");
            urgeShipmentView.setVisibility(View.VISIBLE);
            urgeShipmentView.setText("\u50ac\u53d1\u8d27");
        }
    }

    /**
     * Row for server status 2. Which buttons show depends on shopType and on whether the
     * cancel-audit fields are filled.
     */
    public class PendingReceiptViewHolder extends BaseOrderViewHolder {
        public TextView logisticsView;
        public TextView delayReceiveView;
        public TextView confirmView;
        public TextView verifyWriteView;

        public PendingReceiptViewHolder(@NonNull View itemView) {
            super(itemView);
            logisticsView = itemView.findViewById(R.id.btnLogistics);
            delayReceiveView = itemView.findViewById(R.id.btnDelayReceive);
            confirmView = itemView.findViewById(R.id.btnConfirm);
            verifyWriteView = itemView.findViewById(R.id.btnVerifyWrite);

            applyPadding(logisticsView, delayReceiveView, confirmView, verifyWriteView);

            logisticsView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (listener != null) listener.onViewLogistics(orders.get(pos).getOrderNo());
            });
            delayReceiveView.setOnClickListener(this::onDelayReceiveClick);
            confirmView.setOnClickListener(this::onConfirmReceiptClick);
            verifyWriteView.setOnClickListener(this::onVerifyWriteClick);
            
        }
        
        private void onDelayReceiveClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (listener != null) listener.onDelayReceive(orders.get(pos).getOrderNo());
        }
        
        private void onConfirmReceiptClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (listener != null) listener.onConfirmReceipt(orders.get(pos).getOrderNo());
        }
        
        private void onVerifyWriteClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (listener != null) listener.onVerifyWrite(orders.get(pos).getOrderNo());
        }

        @Override
        public void bind(OrderItem order) {
            super.bind(order);

            boolean cancelAuditFilled = OrderStatusTextHelper.isFilled(order.getCancelAuditStatus(), order.getCancelAuditStatusDesc());
            // Delay-receive shows only when shopType is not 1 and there is no filled cancel audit.
            boolean showDelayReceive = order.getShopType() != 1 && !cancelAuditFilled;
            delayReceiveView.setVisibility(showDelayReceive ? View.VISIBLE : View.GONE);

            // With a filled cancel audit, only logistics remains visible among these buttons.
            if (cancelAuditFilled) {
                logisticsView.setVisibility(View.VISIBLE);
                confirmView.setVisibility(View.GONE);
                verifyWriteView.setVisibility(View.GONE);
                return;
            }

            // For example, shopType 1 shows only verify-write, while any other shopType shows
            // logistics, delay-receive and confirm.
            if (order.getShopType() == 1) {
                logisticsView.setVisibility(View.GONE);
                confirmView.setVisibility(View.GONE);
                verifyWriteView.setVisibility(View.VISIBLE);
            } else {
                logisticsView.setVisibility(View.VISIBLE);
                confirmView.setVisibility(View.VISIBLE);
                verifyWriteView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for server status 3, with review and video-evaluation buttons wired once by position.
     */
    public class PendingReviewViewHolder extends BaseOrderViewHolder {
        public TextView reviewView;
        public TextView videoEvaluationView;

        public PendingReviewViewHolder(@NonNull View itemView) {
            super(itemView);
            videoEvaluationView = itemView.findViewById(R.id.btnVideoEvaluation);
            reviewView = itemView.findViewById(R.id.btnReview);

            applyPadding(videoEvaluationView, reviewView);

            reviewView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (listener != null) listener.onReview(orders.get(pos).getOrderNo());
            });
            
            videoEvaluationView.setOnClickListener(this::onVideoEvaluationClick);
        }
        
        private void onVideoEvaluationClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (listener != null) listener.onVideoEvaluation(orders.get(pos).getOrderNo());
        }

        @Override
        public void bind(OrderItem order) {
            super.bind(order);
            boolean cancelAuditFilled = OrderStatusTextHelper.isFilled(order.getCancelAuditStatus(), order.getCancelAuditStatusDesc());
            // Review hides only for a filled cancel audit; video evaluation additionally needs
            // canEvaluation.
            reviewView.setVisibility(cancelAuditFilled ? View.GONE : View.VISIBLE);
            videoEvaluationView.setVisibility(cancelAuditFilled || !order.isCanEvaluation() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Row shared by server statuses 4, 5 and -1, with delete and video-evaluation buttons.
     */
    public class CompletedViewHolder extends BaseOrderViewHolder {
        public TextView deleteView;
        public TextView videoEvaluationView;

        public CompletedViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(R.id.btnDelete);
            videoEvaluationView = itemView.findViewById(R.id.btnVideoEvaluation);

            applyPadding(deleteView, videoEvaluationView);

            deleteView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (listener != null) listener.onDeleteOrder(orders.get(pos).getOrderNo());
            });
            
            videoEvaluationView.setOnClickListener(this::onVideoEvaluationClick);
        }
        
        private void onVideoEvaluationClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (listener != null) listener.onVideoEvaluation(orders.get(pos).getOrderNo());
        }

        @Override
        public void bind(OrderItem order) {
            super.bind(order);

            boolean cancelAuditFilled = OrderStatusTextHelper.isFilled(order.getCancelAuditStatus(), order.getCancelAuditStatusDesc());
            deleteView.setVisibility(cancelAuditFilled ? View.GONE : View.VISIBLE);
            // Video evaluation appears only for status 4. For example, status 5 with canEvaluation
            // true still hides it.
            videoEvaluationView.setVisibility(
                    cancelAuditFilled || order.getOrderStatus() != 4 || !order.isCanEvaluation()
                            ? View.GONE
                            : View.VISIBLE
            );
        }
    }

    /**
     * Has one button and no bind override, so only the base binding runs. Its click passes
     * getOrderNo, which toAfterSaleItem set to the after-sale number.
     */
    public class AfterSalesViewHolder extends BaseOrderViewHolder {
        public TextView afterSalesView;

        public AfterSalesViewHolder(@NonNull View itemView) {
            super(itemView);
            afterSalesView = itemView.findViewById(R.id.btnAfterSales);

            applyPadding(afterSalesView);

            afterSalesView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (listener != null) listener.onAfterSales(orders.get(pos).getOrderNo());
            });
        }
    }

    /**
     * Flat, mutable row model filled by toOrderItem, toAfterSaleItem or the caller of setData.
     * viewType picks the layout, while orderStatus keeps the server value that holders compare
     * directly: 1 for group actions and 4 for video evaluation.
     */
    public static class OrderItem {
        public int viewType;

        public int orderStatus;

        public String orderNo;

        public String payOrderNo;

        public boolean isSetMeal;

        public boolean canEvaluation;

        public String statusDesc;

        public Long id;
        
        /**
         * Holds payAmount for order rows and applyAmount for after-sale rows; onPay receives this
         * value.
         */
        public double price;

        public String goodsName;
        
        /**
         * Count from the first goods entry only.
         */
        public int goodsNum;  // 商品数量
        
        /**
         * Set from the same source as price; this is the value bind displays.
         */
        public double amount;

        public Long shopId;

        public String goodsPic;

        public String shopName;

        public String shopLogo;

        public String goodsSpec;

        public int shopType;

        /**
         * Raw timeout from the server, or 0 when none was sent; the pending-payment holder
         * normalises it before counting down.
         */
        public long timeoutMillis;

        /**
         * Number of goods entries when there are more than one, otherwise 0.
         */
        public int goodsQuantity;

        /**
         * Nullable. It is passed with its description to OrderStatusTextHelper, which decides both
         * the status text and whether action buttons are hidden.
         */
        public Integer cancelAuditStatus;

        public String cancelAuditStatusDesc;

        public String afterSaleNo;

        public String afterSaleStatusDesc;

        public Integer activityType;

        /**
         * Null for rows without team info, which then show no avatars and no group actions.
         */
        public GroupBuyTeamInfoEntity.GroupBuyTeamInfo teamInfo;

        public boolean canFreeGroup;

        public boolean canModifyAddress;

        public Long groupBuyGoodsId;

        public Long activityId;

        public Long goodsId;

        public void setActivityId(Long activityId) {
            this.activityId = activityId;
        }

        public void setActivityType(Integer activityType) {
            this.activityType = activityType;
        }

        public void setAfterSaleNo(String afterSaleNo) {
            this.afterSaleNo = afterSaleNo;
        }

        public void setAfterSaleStatusDesc(String afterSaleStatusDesc) {
            this.afterSaleStatusDesc = afterSaleStatusDesc;
        }

        public void setCanEvaluation(boolean canEvaluation) {
            this.canEvaluation = canEvaluation;
        }

        public void setCanFreeGroup(boolean canFreeGroup) {
            this.canFreeGroup = canFreeGroup;
        }

        public void setCanModifyAddress(boolean canModifyAddress) {
            this.canModifyAddress = canModifyAddress;
        }

        public void setCancelAuditStatus(Integer cancelAuditStatus) {
            this.cancelAuditStatus = cancelAuditStatus;
        }

        public void setCancelAuditStatusDesc(String cancelAuditStatusDesc) {
            this.cancelAuditStatusDesc = cancelAuditStatusDesc;
        }

        public void setGoodsId(Long goodsId) {
            this.goodsId = goodsId;
        }

        public void setGroupBuyGoodsId(Long groupBuyGoodsId) {
            this.groupBuyGoodsId = groupBuyGoodsId;
        }

        public void setTeamInfo(GroupBuyTeamInfoEntity.GroupBuyTeamInfo teamInfo) {
            this.teamInfo = teamInfo;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPayOrderNo(String payOrderNo) {
            this.payOrderNo = payOrderNo;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public void setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        public void setGoodsSpec(String goodsSpec) {
            this.goodsSpec = goodsSpec;
        }

        public void setGoodsQuantity(int goodsQuantity) {
            this.goodsQuantity = goodsQuantity;
        }

        public void setSetMeal(boolean setMeal) {
            isSetMeal = setMeal;
        }

        public boolean isSetMeal() {
            return isSetMeal;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public double getAmount() {
            return amount;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public String getAfterSaleNo() {
            return afterSaleNo;
        }

        public String getAfterSaleStatusDesc() {
            return afterSaleStatusDesc;
        }

        public Long getId() {
            return id;
        }

        public Integer getActivityType() {
            return activityType;
        }

        public Integer getCancelAuditStatus() {
            return cancelAuditStatus;
        }

        /**
         * Returns the first positive id in this order: team id, then group-buy goods id, then
         * activity id, else 0. For example, no team, a null groupBuyGoodsId and activityId 12 give
         * 12.
         */
        public long getGroupId() {
            GroupBuyTeamInfoEntity.GroupBuyTeamInfo teamInfo = getTeamInfo();
            if (teamInfo != null && teamInfo.getTeamId() > 0) {
                return teamInfo.getTeamId();
            }
            return (groupBuyGoodsId != null && groupBuyGoodsId > 0) ? groupBuyGoodsId
                    : (activityId != null && activityId > 0 ? activityId : 0L);
        }

        public GroupBuyTeamInfoEntity.GroupBuyTeamInfo getTeamInfo() {
            return teamInfo;
        }

        public String getCancelAuditStatusDesc() {
            return cancelAuditStatusDesc;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public Long getGoodsId() {
            return goodsId;
        }

        public Long getGroupBuyGoodsId() {
            return groupBuyGoodsId;
        }

        public Long getActivityId() {
            return activityId;
        }

        public Long getShopId() {
            return shopId;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public double getPrice() {
            return price;
        }

        public int getShopType() {
            return shopType;
        }

        public String getPayOrderNo() {
            return payOrderNo;
        }

        public int getViewType() {
            return viewType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getGoodsSpec() {
            return goodsSpec;
        }

        public int getGoodsQuantity() {
            return goodsQuantity;
        }

        public long getTimeoutMillis() {
            return timeoutMillis;
        }

        public boolean isCanEvaluation() {
            return canEvaluation;
        }

        public boolean isCanFreeGroup() {
            return canFreeGroup;
        }

        public boolean isCanModifyAddress() {
            return canModifyAddress;
        }
    }

    /**
     * Callbacks raised from row clicks. onItemClick, onCancelOrder and the three group-buy
     * callbacks receive the whole OrderItem, so a handler can read team and activity fields such
     * as getGroupId.
     */
    public interface OrderActionListener {
        void onItemClick(OrderItem order);
        void onCancelOrder(OrderItem order);
        void onViewLogistics(String orderNo);
        void onConfirmReceipt(String orderNo);
        void onReview(String orderNo);
        void onDeleteOrder(String orderNo);
        void onAfterSales(String orderNo);
        void onUrgeShipment(String orderNo);
        void onCancelPendingPayment(String orderNo);
        void onOrderTimeout(Long outTradeNo);
        void onCancelGroupBuy(OrderItem order);
        void onFreeGroupBuy(OrderItem order);
        void onInviteGroupBuy(OrderItem order);
        void onVideoEvaluation(String orderNo);
        void onVerifyWrite(String orderNo);
        void onDelayReceive(String orderNo);
        void onPay(String orderNo,double amount);
    }

    /**
     * Told when a pending-payment countdown reaches zero, or when its duration is already
     * non-positive at bind time. The order number identifies which row expired.
     */
    public interface CountdownEndListener {
        void onCountdownEnd(String orderNo);
    }
}
