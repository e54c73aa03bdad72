/*
 * Binds the user's evaluations, showing the reviewer avatar and nickname, rating, content, the
 * evaluated goods with an optional spec, and the creation time. Anonymous rows use a default
 * avatar and a fixed nickname instead of the user's own.
 */
package app.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;
import com.renvodex.mi.profile.entity.MyEvaluateEntity;

import androidx.annotation.NonNull;

import app.network.ImageLoadUtils;

public class MyEvaluateAdapter extends BaseQuickAdapter<MyEvaluateEntity.Row, BaseViewHolder> {

    public MyEvaluateAdapter() {
        super(R.layout.item_my_evaluate);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MyEvaluateEntity.Row item) {
        // 用户头像逻辑
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // Anonymous rows set a local drawable and never load the profile photo.
        if (item.isAnonymous()) {
            ivAvatar.setImageResource(R.drawable.common_default_avatar);
        } else {
            ImageLoadUtils.loadImage(getContext(), item.getProfilePhoto(), ivAvatar);
        }

        // 用户昵称
        helper.setText(R.id.tv_nick_name, item.isAnonymous() ? "匿名用户" : item.getNickName());

        // 评分
        AndRatingBar ratingBar = helper.getView(R.id.rb_rating);
        // The rating value is passed straight to the custom rating bar.
        ratingBar.setRating(item.getGoodsRating());

        // 评价内容
        helper.setText(R.id.tv_evaluate_content, item.getEvaluateContent());

        // 商品信息
        ImageLoadUtils.loadImage(getContext(), item.getGoodsPic(), helper.getView(R.id.iv_goods_pic));
        helper.setText(R.id.tv_goods_name, item.getGoodsName());
        
        String goodsSpecName = item.getGoodsSpecName();
        // A null or empty spec hides the view. The else branch also clears the spec shown by a
        // recycled row.
        if (goodsSpecName != null && !goodsSpecName.isEmpty()) {
            helper.getView(R.id.tv_goods_spec).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_goods_spec, goodsSpecName);
        } else {
            helper.getView(R.id.tv_goods_spec).setVisibility(View.GONE);
        }

        // 创建时间
        helper.setText(R.id.tv_create_time, item.getCreateTime());
    }
}
