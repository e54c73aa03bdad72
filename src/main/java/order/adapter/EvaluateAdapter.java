/*
 * Binds one evaluation row per item. convert fills the header views directly, puts empty text in
 * place of null fields, and passes the list from splitPics to a nested horizontal RecyclerView of
 * pictures. The one-argument constructor lets a subclass reuse this binding with another layout,
 * as long as that layout has the same view ids.
 */
package order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;
import com.renvodex.mi.mall.product.entity.GoodsEvaluateEntity;

import java.util.ArrayList;
import java.util.List;

import adapter.ShopDetailAdapter;

/**
 * The evaluation preview on the goods detail pages: avatar, nickname, star rating, time, text and
 * the evaluation pictures (a comma-separated string) in a horizontal row.
 */
public class EvaluateAdapter extends BaseQuickAdapter<GoodsEvaluateEntity.Row, BaseViewHolder> {

    public EvaluateAdapter() {
        this(R.layout.adapter_evaluate);
    }

    public EvaluateAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsEvaluateEntity.Row item) {
        Glide.with(helper.itemView.getContext())
                .load(item.getProfilePhoto())
                .placeholder(R.drawable.app_logo)
                .error(R.drawable.app_logo)
                .into((ImageView) helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_nickname, item.getNickName() != null ? item.getNickName() : "");
        helper.setText(R.id.tv_time, item.getCreateTime() != null ? item.getCreateTime() : "");
        helper.setText(R.id.tv_content, item.getEvaluateContent() != null ? item.getEvaluateContent() : "");
        AndRatingBar ratingBar = helper.getView(R.id.rating_star);
        ratingBar.setRating(item.getGoodsRating());

        RecyclerView pics = helper.getView(R.id.rv_image);
        List<String> picList = splitPics(item.getEvaluatePic());
        // Both branches set visibility explicitly because cells are recycled, and a cell that
        // showed pictures for one row may be reused for a row without any.
        if (picList.isEmpty()) {
            pics.setVisibility(View.GONE);
        } else {
            pics.setVisibility(View.VISIBLE);
            // A fresh layout manager and picture adapter are set on every bind, so a reused cell
            // never keeps the previous row's pictures.
            pics.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            pics.setAdapter(new ShopDetailAdapter.EvaluatePicAdapter(picList));
        }
    }

    /**
     * "a,b" gives two pictures; blank pieces are skipped.
     */
    public static List<String> splitPics(String pics) {
        List<String> list = new ArrayList<>();
        // Null or empty input gives an empty list, which convert treats as no pictures and hides
        // the row for.
        if (TextUtils.isEmpty(pics)) {
            return list;
        }
        // For example, "a, ,b," gives [a, b]: the blank middle piece is dropped, each kept piece
        // is trimmed, and the empty trailing piece never appears because split drops it.
        for (String pic : pics.split(",")) {
            if (!TextUtils.isEmpty(pic.trim())) {
                list.add(pic.trim());
            }
        }
        return list;
    }
}
