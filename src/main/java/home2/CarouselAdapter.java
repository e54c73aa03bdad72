/*
 * Binds each CarouselEntity.Data into one banner page. Glide loads the picture, with the
 * placeholder shown while loading or on failure, and the carousel title becomes its content
 * description.
 */
package home2;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.CarouselEntity;

/**
 * Pages of a banner pager: one carousel picture per page. Taps are handled by the row that holds
 * the pager.
 */
public class CarouselAdapter extends BaseQuickAdapter<CarouselEntity.Data, BaseViewHolder> {

    public CarouselAdapter() {
        super(R.layout.item_banner);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CarouselEntity.Data item) {
        ImageView image = holder.getView(R.id.ivBanner);
        // The scale type is set in code on each bind, so the picture fills the page and is
        // cropped, whatever the layout declares.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(item.getCarouselTitle());
        Glide.with(getContext())
                .load(item.getCarouselImage())
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .into(image);
    }
}
