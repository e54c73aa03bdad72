/*
 * Renders group-buy activity goods as rows with a picture, a name and a styled starting price. A
 * tap on either the row or its buy button goes to one OnGoodsClickListener, which receives the
 * bound entity. The price string from PriceFormatter is wrapped by formatPrice into spans that
 * size, color and bold its parts. Click handlers are attached only if a listener was set before
 * the row was bound.
 */
package adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityGoodsListEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyAdapter extends BaseQuickAdapter<ActivityGoodsListEntity, BaseViewHolder> {

    public interface OnGoodsClickListener {
        void onClick(ActivityGoodsListEntity goods);
    }

    public OnGoodsClickListener listener;

    public GroupBuyAdapter() {
        super(R.layout.item_group_buy_recommend, new ArrayList<>());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ActivityGoodsListEntity item) {
        ImageView ivPic = holder.getView(R.id.ivGoodsPic);
        TextView tvName = holder.getView(R.id.tvGoodsName);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        View tvBuy = holder.getView(R.id.tvBuy);

        Glide.with(ivPic.getContext())
                .load(item.getGoodsPic())
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .centerCrop()
                .into(ivPic);

        tvName.setText(item.getGoodsName());
        String priceAmount = PriceFormatter.formatPriceText(item.getGoodsPrice());
        tvPrice.setText(formatPrice(priceAmount));

        // Rows bound while no listener is set get no new click handlers, so setting the listener
        // later has no effect on them until they are bound again.
        if (listener != null) {
            tvBuy.setOnClickListener(v -> onBuyClick(item, v));
            holder.itemView.setOnClickListener(v -> onItemClick(item, v));
        }
    }

    /**
     * Builds "¥" + number + "起" and styles it by offset: index 0 is the currency sign, indices 1
     * to numberLength are the number, and the rest is the suffix. For "12.50" the text has 7
     * characters: the ¥ is 10dp and red, "12.50" at indices 1 to 5 is 12dp, bold and red, and the
     * suffix is 10dp and gray.
     */
    public final SpannableString formatPrice(String priceNumber) {
        String priceText = "¥" + priceNumber + "起";
        SpannableString spannableString = new SpannableString(priceText);

        int numberLength = priceNumber.length();
        // The second AbsoluteSizeSpan argument, true, means the sizes are in dp rather than
        // pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 1, numberLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), numberLength + 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFFFF3A3A), 0, numberLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFF999999), numberLength + 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, numberLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public final void onBuyClick(ActivityGoodsListEntity entity, View v) {
        listener.onClick(entity);
    }

    public final void onItemClick(ActivityGoodsListEntity entity, View v) {
        listener.onClick(entity);
    }

    public void setListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ActivityGoodsListEntity> data) {
        setNewData(data);
    }
}
