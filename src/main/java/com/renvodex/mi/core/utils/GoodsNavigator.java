/*
 * Starts DetailsPageActivity with the goods id as the long extra "id". It scales the new page up
 * from the tapped image when it can, and otherwise starts it plainly.
 */
package com.renvodex.mi.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import com.renvodex.mi.mall.product.view.DetailsPageActivity;

/**
 * 打开普通商品详情。When the tap came from the goods picture inside an activity, the detail page
 * grows out of that picture.
 */
public final class GoodsNavigator {

    private GoodsNavigator() {
    }

    public static void openGoodsDetail(Context context, long goodsId, ImageView goodsImage) {
        // Ids of zero or below open nothing.
        if (context == null || goodsId <= 0) {
            return;
        }
        Intent intent = new Intent(context, DetailsPageActivity.class).putExtra("id", goodsId);
        // The animation grows from the image's full bounds, so it needs an activity and an image
        // that has already been laid out.
        if (context instanceof Activity && goodsImage != null
                && goodsImage.getWidth() > 0 && goodsImage.getHeight() > 0) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                    goodsImage, 0, 0, goodsImage.getWidth(), goodsImage.getHeight());
            context.startActivity(intent, options.toBundle());
        } else {
            if (!(context instanceof Activity)) {
                // A context that is not an activity has no task of its own to start into.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
