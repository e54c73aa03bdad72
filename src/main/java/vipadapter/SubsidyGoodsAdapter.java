/*
 * Binds member-subsidy goods rows and hides each optional part when its data is missing: the
 * brief, the original price, the gift points and the tags. A click goes to the listener if one was
 * given at construction; otherwise it opens the detail activity with the goods id.
 */
package vipadapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.product.entity.VipGoodsEntity;
import com.renvodex.mi.mall.promotion.subsidy.view.MemberSubsidyDetailActivity;

import java.util.List;

/**
 * Rows of member-subsidy goods: picture, name, subsidy line (the brief), price with the original
 * price struck through, gift points and up to two tags. A tap goes to the listener when one is
 * given, else to the member-subsidy detail page of the goods.
 */
public class SubsidyGoodsAdapter extends BaseQuickAdapter<VipGoodsEntity, BaseViewHolder> {

    public interface OnGoodsClickListener {
        void onGoodsClick(VipGoodsEntity goods);
    }

    public static final int MAX_TAGS = 2;

    @Nullable
    public final OnGoodsClickListener listener;

    /**
     * The no-argument form uses the standard row layout and no listener, so clicks open the detail
     * page.
     */
    public SubsidyGoodsAdapter() {
        this(R.layout.item_member_subsidy_list, null);
    }

    public SubsidyGoodsAdapter(@LayoutRes int layoutResId, @Nullable OnGoodsClickListener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VipGoodsEntity item) {
        Glide.with(getContext())
                .load(item.getGoodsPic())
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .into((ImageView) holder.getView(R.id.ivGoodsImage));
        holder.setText(R.id.tvGoodsName, item.getGoodsName() != null ? item.getGoodsName() : "");
        String brief = item.getGoodsBriefIntroduction();
        holder.setText(R.id.tvSubsidyInfo, brief != null ? brief : "");
        holder.setGone(R.id.tvSubsidyInfo, TextUtils.isEmpty(brief));
        holder.setText(R.id.tvPrice, PriceFormatter.format(item.getGoodsPrice()));
        TextView original = holder.getView(R.id.tvOriginalPrice);
        Double originalPrice = item.getGoodsOriginalPrice();
        // The original price is shown only when both prices are known and the original is higher:
        // 99 against 79 shows it, while 79 against 79 hides it.
        boolean showOriginal = originalPrice != null && item.getGoodsPrice() != null
                && originalPrice > item.getGoodsPrice();
        original.setVisibility(showOriginal ? View.VISIBLE : View.GONE);
        if (showOriginal) {
            original.setText("￥" + PriceFormatter.format(originalPrice));
            // OR-ing the flag keeps the TextView's other paint flags.
            original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        Double points = item.getGiftPoints();
        boolean showPoints = points != null && points > 0;
        holder.setGone(R.id.llPointsGift, !showPoints);
        if (showPoints) {
            // Points are shown as a whole number with the fraction dropped: 12.9 shows 12.
            holder.setText(R.id.tvPointsValue, String.valueOf(points.longValue()));
        }
        bindTags(holder.getView(R.id.llTags), item.getTagList());
        holder.itemView.setOnClickListener(v -> onGoodsClick(item, v));
    }

    public final void bindTags(LinearLayout container, @Nullable List<String> tags) {
        container.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        int count = 0;
        for (String tag : tags) {
            // Empty tags are skipped without being counted, so the tags "", "a", "b", "c" show a
            // and b.
            if (TextUtils.isEmpty(tag) || count >= MAX_TAGS) {
                continue;
            }
            TextView view = (TextView) inflater.inflate(R.layout.item_goods_tag, container, false);
            view.setText(tag);
            container.addView(view);
            count++;
        }
    }

    /**
     * A listener takes over the click completely. Without one, a goods item that has no id does
     * nothing.
     */
    public final void onGoodsClick(VipGoodsEntity item, View v) {
        if (listener != null) {
            listener.onGoodsClick(item);
            return;
        }
        if (item.getId() != null) {
            // The boxed id is sent as a long under the "id" extra.
            v.getContext().startActivity(new Intent(v.getContext(), MemberSubsidyDetailActivity.class)
                    .putExtra("id", item.getId().longValue()));
        }
    }
}
