/*
 * Fills each collected-goods row with its image, name, sales text, a struck-through max price, a
 * min price, and a horizontal strip of labels split from one comma-separated string. Row taps are
 * passed to the listener given at construction as the adapter position read at tap time. Taps are
 * dropped while the holder has no position.
 */
package app.adapters;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.profile.entity.GoodsCollectGoodsListEntity;

import app.carousel.GoodsLabelAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.network.ImageLoadUtils;

public class CollectGoodsAdapter extends BaseQuickAdapter<GoodsCollectGoodsListEntity.data.list, BaseViewHolder> {
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CollectGoodsAdapter(OnItemClickListener listener) {
        super(R.layout.adapter_commodity);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsCollectGoodsListEntity.data.list item) {
        ImageLoadUtils.loadImage(getContext(), item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_sell, "销量" + item.getSell());
        helper.setText(R.id.tvDate, PriceFormatter.formatPrice(item.getMaxPrice()));
        TextView tvDate = helper.getView(R.id.tvDate);
        // OR-ing in the strike-through bit keeps the paint's other flags. The bit stays set on
        // recycled holders, which is harmless because this view is struck through for every row.
        tvDate.getPaint().setFlags(tvDate.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        helper.setText(R.id.tvAmount, PriceFormatter.formatPrice(item.getMinPrice()));
        // A null or empty label string leaves this list empty, so setNewData below clears any tags
        // left from the row the holder showed before. "a,b" gives two tags.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getLabelName())) {
            String[] strings = item.getLabelName().split(",");
            for (String s : strings) {
                list.add(s);
            }
        }
        RecyclerView rvTag = helper.getView(R.id.rvTag);
        GoodsLabelAdapter adapter;
        // The tag adapter and its horizontal layout manager are created only on a holder's first
        // bind and reused on later binds, so rebinding just swaps the data.
        if (rvTag.getAdapter() == null) {
            adapter = new GoodsLabelAdapter();
            rvTag.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvTag.setAdapter(adapter);
        } else {
            adapter = (GoodsLabelAdapter) rvTag.getAdapter();
        }
        adapter.setNewData(list);
        helper.itemView.setOnClickListener(v -> onItemViewClick(helper, v));
    }


    private void onItemViewClick(BaseViewHolder helper, View view) {
        // The position is read when the tap happens rather than captured at bind time, so it stays
        // correct after rows above are inserted or removed. The listener is called directly, so it
        // must be non-null.
        int position = helper.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(position);
        }
    }
}
