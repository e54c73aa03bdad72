/*
 * Draws each entry by its state. State 1 shows the upload icon and reports taps with onItemClick.
 * Any other state loads the image and reports its delete button with onRemove. Only positions
 * reach the listener, not entities.
 */
package app.carousel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.ImageAddEntity;

import java.util.ArrayList;

/**
 * Image grid of the refund form: state 1 is the add cell (tap to pick an image), state 2 an
 * uploaded image with a delete button.
 */
public class ImageAddAdapter extends BaseQuickAdapter<ImageAddEntity, BaseViewHolder> {

    public interface OnImageActionListener {
        void onRemove(int position);

        void onItemClick(int position);
    }

    private final OnImageActionListener listener;

    public ImageAddAdapter(OnImageActionListener listener) {
        // Starts with an empty mutable list, so entries can be added later.
        super(R.layout.item_after_sale_image, new ArrayList<>());
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ImageAddEntity item) {
        ImageView image = holder.getView(R.id.iv_image);
        View delete = holder.getView(R.id.iv_delete);
        // Any state other than 1 takes the image branch, not only 2.
        if (item.getState() == 1) {
            image.setImageResource(R.drawable.ic_upload_image);
            // Each branch sets the delete visibility and the image click again, because a recycled
            // holder may have shown the other state.
            delete.setVisibility(View.GONE);
            image.setOnClickListener(v -> {
                // The position goes out unchecked, so the listener can receive -1 (NO_POSITION).
                if (listener != null) listener.onItemClick(holder.getBindingAdapterPosition());
            });
        } else {
            Glide.with(getContext()).load(item.getImage()).centerCrop().into(image);
            delete.setVisibility(View.VISIBLE);
            image.setOnClickListener(null);
            delete.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                // pos >= 0 skips NO_POSITION while the row is being removed, such as on a second
                // tap after the first removal.
                if (listener != null && pos >= 0) listener.onRemove(pos);
            });
        }
    }
}
