/*
 * Renders one order-detail goods row per item and passes button and row taps to the
 * OnGoodsActionListener given at construction. convert fills in the picture, name, optional
 * operation tag, spec text, pay amount, quantity and gift points. It then chooses which footer
 * buttons appear from the goods and spec ids, the order status and the refund flags. parseSpecName
 * turns a spec value that may be a JSON object into space-separated text. The listener may be
 * null, and every click handler checks it before calling.
 */
package order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;

import androidx.annotation.NonNull;

import app.network.ImageLoadUtils;

public class OrderGoodsAdapter extends BaseQuickAdapter<OrderInfoDetailEntity.OrderGoodsDetail, BaseViewHolder> {

    /**
     * Each callback receives the adapter position captured at bind time and the bound goods item.
     */
    public interface OnGoodsActionListener {
        void onAfterSale(int position, OrderInfoDetailEntity.OrderGoodsDetail goods);
        void onRefund(int position, OrderInfoDetailEntity.OrderGoodsDetail goods);
        void onGoodsClicked(int position, OrderInfoDetailEntity.OrderGoodsDetail goods);
        void onAddToCart(int position, OrderInfoDetailEntity.OrderGoodsDetail goods);
    }

    /**
     * The field is public and not final, so it can be replaced after construction; click handlers
     * read it when tapped, not when bound.
     */
    public OnGoodsActionListener listener;

    public OrderGoodsAdapter(OnGoodsActionListener listener) {
        super(R.layout.item_view_order_goods);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderInfoDetailEntity.OrderGoodsDetail item) {
        // Read once per bind and captured by every click lambda below, so callbacks report the
        // index from this row's most recent bind.
        int position = helper.getAdapterPosition();

        // 1. 商品图片
        ImageLoadUtils.loadImage(getContext(), item.getGoodsPic(), helper.getView(R.id.iv_goods_pic));

        // 2. 商品名称
        helper.setText(R.id.tv_goods_name, item.getGoodsName());

        // 3. 运营标签
        if (item.getGoodsOperationTag() != null && !item.getGoodsOperationTag().isEmpty()) {
            // Made visible explicitly because a recycled row may have had this view hidden for an
            // earlier item.
            helper.setVisible(R.id.iv_operation_tag, true);
            ImageLoadUtils.loadImage(getContext(), item.getGoodsOperationTag(), helper.getView(R.id.iv_operation_tag));
        } else {
            // Gone rather than invisible, so a missing tag takes no space in the row.
            helper.setGone(R.id.iv_operation_tag, true);
        }

        // 4. 规格名称
        String specName = parseSpecName(item.getGoodsSpecName());
        // parseSpecName maps null or empty input to an empty string, which hides the spec view
        // here.
        if (specName != null && !specName.isEmpty()) {
            helper.setText(R.id.tv_spec_name, specName);
            helper.setVisible(R.id.tv_spec_name, true);
        } else {
            helper.setGone(R.id.tv_spec_name, true);
        }

        // 5. 价格
        helper.setText(R.id.tv_price_symbol, "¥");
        // The amount is printed with String.valueOf; the currency sign comes only from the
        // separate symbol view.
        helper.setText(R.id.tv_price, String.valueOf(item.getGoodsPayAmount()));

        // 6. 数量
        helper.setText(R.id.tv_num, "x" + item.getGoodsNum());

        // 7. 赠送积分
        if (item.getGiftPoints() > 0) {
            helper.setVisible(R.id.tv_gift_points, true);
            // Example: 15 gift points shows as 赠送15积分; zero or below hides the label.
            helper.setText(R.id.tv_gift_points, "赠送" + item.getGiftPoints() + "积分");
        } else {
            helper.setGone(R.id.tv_gift_points, true);
        }

        // 8. 底部按钮: 加入购物车
        long goodsId = item.getGoodsId() == null ? 0 : item.getGoodsId();
        // When getGoodsSpecId is null, the value from getGoodsSpec is used instead; a null goods
        // id becomes 0 and so disables add-to-cart.
        long goodsSpecId = item.getGoodsSpecId() == null ? item.getGoodsSpec() : item.getGoodsSpecId();
        // Both ids must be positive: goods id 12 with spec id 0 hides the button. setVisible with
        // false makes the button invisible, not gone.
        boolean canAddToCart = goodsId > 0 && goodsSpecId > 0;
        helper.setVisible(R.id.tv_add_to_cart, canAddToCart);
        if (canAddToCart) {
            helper.getView(R.id.tv_add_to_cart).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddToCart(position, item);
                }
            });
        }

        // 9. 底部按钮: 售后/申请售后
        // 根据商品的 canRefund 标志和订单状态决定按钮的显示
        boolean isOrderCompleted = item.getOrderStatus() >= 2 && item.getOrderStatus() <= 4;
        // Statuses 2, 3 and 4 count as completed. Example: status 3, canRefund false and
        // afterSaleStatus 1 shows the button as 售后详情; status 1 hides it whatever the flags say.
        boolean shouldShowRefundBtn = isOrderCompleted && (item.isCanRefund() || item.getAfterSaleStatus() > 0);
        helper.setVisible(R.id.tv_action, shouldShowRefundBtn);
        if (shouldShowRefundBtn) {
            // canRefund wins, so an item that is refundable and also has an after-sale record
            // shows 申请售后 and calls onRefund.
            if (isOrderCompleted && item.isCanRefund()) {
                // 商品可以退款
                helper.setText(R.id.tv_action, "申请售后");
                helper.getView(R.id.tv_action).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onRefund(position, item);
                    }
                });
            } else if (isOrderCompleted && item.getAfterSaleStatus() > 0) {
                // 订单已完成且有售后记录，显示"售后详情"
                helper.setText(R.id.tv_action, "售后详情");
                helper.getView(R.id.tv_action).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAfterSale(position, item);
                    }
                });
            }
        }

        // 10. Item 点击
        helper.setVisible(R.id.ll_action, canAddToCart || shouldShowRefundBtn);
        // The action container set just above is shown when either button is shown, and made
        // invisible otherwise; the whole row always gets the goods-click handler.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoodsClicked(position, item);
            }
        });
    }

    /**
     * Example: {"颜色":"红","尺寸":"L"} gives "红 L" in key iteration order. Plain text such as " 红色 "
     * comes back trimmed, and null or empty input gives an empty string.
     */
    public final String parseSpecName(String jsonOrText) {
        if (jsonOrText == null || jsonOrText.isEmpty()) return "";
        
        String trimmed = jsonOrText.trim();
        if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(trimmed);
                StringBuilder sb = new StringBuilder();
                java.util.Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.optString(key);
                    // 只取 value，如果是多个属性可以用空格分隔
                    if (value != null && !value.isEmpty()) {
                        if (sb.length() > 0) sb.append(" ");
                        sb.append(value);
                    }
                }
                // If every value was empty or parsing threw, control falls through and the trimmed
                // original text is returned.
                if (sb.length() > 0) return sb.toString();
            } catch (Exception e) {
                // 解析失败，原样返回
            }
        }
        
        return trimmed;
    }
}
