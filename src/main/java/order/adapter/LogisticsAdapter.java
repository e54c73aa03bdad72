/*
 * Shows logistics records as rows in the adapter_viewlogistics layout. For each WuliuEntity,
 * convert writes its accept time, accept station and location into three text views.
 */
package order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.order.entity.WuliuEntity;

import androidx.annotation.NonNull;

public class LogisticsAdapter extends BaseQuickAdapter<WuliuEntity, BaseViewHolder> {

    public LogisticsAdapter() {
        super(R.layout.adapter_viewlogistics);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, WuliuEntity item) {

        helper.setText(R.id.tvAcceptTime, item.getAccepttime());
        helper.setText(R.id.tvAcceptStation, item.getAcceptstation());
        // The location value goes into the view with id tv_state.
        helper.setText(R.id.tv_state, item.getLocation());
    }
}
