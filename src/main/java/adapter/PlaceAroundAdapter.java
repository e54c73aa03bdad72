/*
 * Lists nearby shops by title and address. A tap on a row's claim control goes to a
 * ShopClickListener with that shop, and the row itself has no click handler.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.syvora.entity.PlaceAroundEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PlaceAroundAdapter extends BaseQuickAdapter<PlaceAroundEntity.ShopItem, BaseViewHolder> {

    public ShopClickListener listener;

    public interface ShopClickListener {
        void onClick(PlaceAroundEntity.ShopItem shop);
    }

    public PlaceAroundAdapter() {
        super(R.layout.item_place_around_shop, new ArrayList<>());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PlaceAroundEntity.ShopItem shop) {
        TextView tvShopName = holder.getView(R.id.tvShopName);
        TextView tvAddress = holder.getView(R.id.tvShopAddress);
        TextView tvClaim = holder.getView(R.id.tvClaim);
        tvShopName.setText(shop.title);
        tvAddress.setText(shop.address);
        tvClaim.setOnClickListener(view -> onClaimClick(shop, view));
    }

    /**
     * The listener is read at click time, so one set after binding still receives clicks. With
     * none set, the tap is ignored.
     */
    public final void onClaimClick(PlaceAroundEntity.ShopItem shop, View view) {
        if (listener != null) listener.onClick(shop);
    }

    public void setListener(ShopClickListener l) {
        this.listener = l;
    }

    /**
     * Replaces the whole list through the base adapter rather than merging new rows into it.
     */
    public void setData(List<PlaceAroundEntity.ShopItem> data) {
        setNewData(data);
    }
}
