/*
 * Reports refund or comment requests for one goods line, passing the int order number and that
 * line's detail entity.
 */
package app.shop.listener;

import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;

public interface OrderGoodsListener {
    void onGoodsRefund(int orderNo, OrderInfoDetailEntity.OrderGoodsDetail entity);

    void onGoodsComment(int orderNo, OrderInfoDetailEntity.OrderGoodsDetail entity);
}
