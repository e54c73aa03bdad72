/*
 * Fills goods cells for a company's product grid with the formatted min price and the goods image.
 * A button card in each cell opens DetailsPageActivity with the goods id under the extra "id".
 * Whole-cell taps report the adapter position to the listener, which must be non-null.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.syvora.entity.CompanyusergetListEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import androidx.annotation.NonNull;

import app.network.ImageLoadUtils;

public class ProductItemAdapter extends BaseQuickAdapter<CompanyusergetListEntity.Data.ListBean.GoodsList, BaseViewHolder> {

    public ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public ProductItemAdapter(ItemClickListener listener) {
        super(R.layout.adapter_product_item);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CompanyusergetListEntity.Data.ListBean.GoodsList item) {
        helper.setText(R.id.tv_minPrice, PriceFormatter.formatAmount(item.getMinPrice()));

        // 加载商品图片
        ImageLoadUtils.loadImage(getContext(), item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_logo));

        ((CardView) helper.getView(R.id.cv_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item captured by this listener is the current bind's item, because the
                // listener is replaced on every bind. A recycled cell therefore opens the goods it
                // now shows.
                getContext().startActivity(new Intent(getContext(), DetailsPageActivity.class)
                        .putExtra("id", item.getGoodsId())
                );
            }
        });

        helper.itemView.setOnClickListener(v -> onItemViewClick(helper, v));
    }

    private void onItemViewClick(BaseViewHolder helper, View view) {
        // The position is read when the tap happens, and taps are ignored while the holder has no
        // position.
        int position = helper.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(position);
        }
    }
}
