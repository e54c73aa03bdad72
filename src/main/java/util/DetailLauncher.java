/*
 * Maps a promotion type code to a product detail activity and starts it, passing the item id as
 * the long extra "id". It returns whether an activity was started.
 */
package util;

import android.content.Context;
import android.content.Intent;

import com.renvodex.mi.mall.product.view.DetailsPageActivity;
import com.renvodex.mi.mall.promotion.bargain.view.BargainDetailActivity;
import com.renvodex.mi.mall.promotion.groupbuy.view.GroupBuyDetailActivity;
import com.renvodex.mi.mall.promotion.presale.view.PresaleDetailActivity;
import com.renvodex.mi.mall.promotion.seckill.view.SeckillDetailActivity;
import com.renvodex.mi.mall.promotion.subsidy.view.MemberSubsidyDetailActivity;
import com.renvodex.mi.mall.promotion.zone.view.ZoneGoodsDetailActivity;

public final class DetailLauncher {

    public static boolean startDetailActivity(Context context, long itemId, int promotionType) {
        // A null context or an id of zero or less starts nothing and returns false.
        if (context == null || itemId <= 0) {
            return false;
        }
        Class<?> clazz;
        switch (promotionType) {
            case 0:
                clazz = DetailsPageActivity.class;
                break;
            case 1:
                clazz = SeckillDetailActivity.class;
                break;
            case 2:
                clazz = MemberSubsidyDetailActivity.class;
                break;
            case 3:
                clazz = BargainDetailActivity.class;
                break;
            case 4:
                clazz = GroupBuyDetailActivity.class;
                break;
            case 5:
                clazz = PresaleDetailActivity.class;
                break;
            // Type 12 starts its activity directly, adds a "zoneGoods" flag next to the id, and
            // returns without reaching the shared start call below.
            case 12:
                context.startActivity(new Intent(context, ZoneGoodsDetailActivity.class)
                        .putExtra("id", itemId)
                        .putExtra("zoneGoods", true));
                return true;
            // Codes 6 to 11 and any other unmatched value start nothing.
            default:
                return false;
        }
        context.startActivity(new Intent(context, clazz).putExtra("id", itemId));
        return true;
    }
}
