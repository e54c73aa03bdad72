/*
 * The static method takes a goods action listener, a position and a goods row; its body performs
 * no work.
 */
package order.adapter;

import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;

public final class GoodsActions {

    public static void onGoodsAction(
            OrderGoodsAdapter.OnGoodsActionListener listener,
            int position,
            OrderInfoDetailEntity.OrderGoodsDetail goods) {
    }
}
