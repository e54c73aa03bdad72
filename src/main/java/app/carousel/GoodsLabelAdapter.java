package app.carousel;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;

/**
 * A horizontal row of a goods item's label names ("a,b" becomes two chips).
 */
public class GoodsLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GoodsLabelAdapter() {
        super(R.layout.adapter_labelname);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_labelName, item != null ? item : "");
    }
}
