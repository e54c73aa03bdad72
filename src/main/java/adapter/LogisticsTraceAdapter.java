package adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.order.entity.LogisticsTraceEntity;

/**
 * The timeline of one package: time, description and location of each trace, newest first as the
 * server sends them. The first row is marked as the latest one and has no line above it.
 */
public class LogisticsTraceAdapter extends BaseQuickAdapter<LogisticsTraceEntity.Trace, BaseViewHolder> {

    public LogisticsTraceAdapter() {
        super(R.layout.adapter_viewlogistics);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LogisticsTraceEntity.Trace item) {
        helper.setText(R.id.tvAcceptTime, item.getTime());
        helper.setText(R.id.tvAcceptStation, item.getContent());
        helper.setText(R.id.tv_state, item.getLocation());
        boolean latest = helper.getAdapterPosition() == 0;
        helper.setGone(R.id.tv_new, !latest);
        helper.getView(R.id.tvTopLine).setVisibility(latest ? View.INVISIBLE : View.VISIBLE);
    }
}
