/*
 * Fills video evaluation cards with review text and nickname, using Chinese fallbacks when either
 * is empty, plus a short view count. The card also shows a cover image that falls back to the
 * goods picture, and a circular avatar. Both image URLs go through ApiUrls.normalizeUrl and are
 * loaded with Glide, which shows a placeholder drawable while loading and the same drawable on
 * failure.
 */
package app.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;

import androidx.annotation.NonNull;

import java.util.Locale;

import app.network.ApiUrls;

public class VideoEvaluationAdapter extends BaseQuickAdapter<GoodsDetailEntity.GoodsTestItem, BaseViewHolder> {

    public VideoEvaluationAdapter() {
        super(R.layout.item_goods_video_evaluation);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsDetailEntity.GoodsTestItem item) {
        helper.setText(R.id.tv_content, TextUtils.isEmpty(item.getEvaluateContent()) ? "这个商品值得分享" : item.getEvaluateContent());
        helper.setText(R.id.tv_nickname, TextUtils.isEmpty(item.getNickName()) ? "匿名用户" : item.getNickName());
        helper.setText(R.id.tv_views, formatViews(item.getViews()));

        ImageView ivVideoCover = helper.getView(R.id.iv_video_cover);
        // An empty video cover falls back to the goods picture before the URL is normalized.
        String videoCover = TextUtils.isEmpty(item.getVideoCover()) ? item.getGoodsPic() : item.getVideoCover();
        String normalizedCover = ApiUrls.normalizeUrl(videoCover);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(ivVideoCover)
                .load(normalizedCover)
                .placeholder(R.drawable.ic_video))
                .error(R.drawable.ic_video))
                .centerCrop())
                .into(ivVideoCover);

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        String normalizedAvatar = ApiUrls.normalizeUrl(item.getProfilePhoto());
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(ivAvatar)
                .load(normalizedAvatar)
                .placeholder(R.drawable.common_default_avatar))
                .error(R.drawable.common_default_avatar))
                .circleCrop())
                .into(ivAvatar);
    }

    /**
     * Below 1000 the count is printed as is, with negatives shown as 0. Below 10000 it is shown in
     * thousands with "k": 1500 gives "1.5k" and 9999 rounds to "10.0k". Above that it is shown in
     * units of ten thousand with "w": 12345 gives "1.2w". Locale.US keeps the decimal point a dot.
     */
    public final String formatViews(int views) {
        if (views < 1000) {
            return String.valueOf(Math.max(views, 0));
        }
        if (views < 10000) {
            return String.format(Locale.US, "%.1fk", views / 1000.0);
        }
        return String.format(Locale.US, "%.1fw", views / 10000.0);
    }
}
